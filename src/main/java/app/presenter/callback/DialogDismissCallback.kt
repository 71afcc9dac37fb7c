/*
 * Dismisses the given loading dialog when the boolean result is false; a true result leaves it
 * showing.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

class DialogDismissCallback(private val dialog: LoadingDialog) : BooleanCallback {
    override fun onResult(value: Boolean) {
        if (!value) {
            dialog.dismiss()
        }
    }
}
