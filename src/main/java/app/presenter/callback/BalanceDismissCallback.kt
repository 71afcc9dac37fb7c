/*
 * Closes the given loading dialog when onResult receives false, and leaves it open when the result
 * is true.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

class BalanceDismissCallback(private val dialog: LoadingDialog) : BooleanCallback {
    override fun onResult(result: Boolean) {
        if (!result) {
            dialog.dismiss()
        }
    }
}
