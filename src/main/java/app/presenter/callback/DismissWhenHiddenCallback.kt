/*
 * Closes the given loading dialog when onResult receives false, and does nothing when it receives
 * true.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

class DismissWhenHiddenCallback(private val dialog: LoadingDialog) : BooleanCallback {
    override fun onResult(result: Boolean) {
        if (!result) {
            dialog.dismiss()
        }
    }
}
