/*
 * When onResult receives false the dialog is dismissed; a true result changes nothing.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

class DismissWhenHiddenCallbackC(private val dialog: LoadingDialog) : BooleanCallback {
    override fun onResult(result: Boolean) {
        if (!result) {
            dialog.dismiss()
        }
    }
}
