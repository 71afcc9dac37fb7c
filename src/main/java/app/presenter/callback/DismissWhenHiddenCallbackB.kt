/*
 * Dismisses the loading dialog on a false result, and leaves it showing on a true result.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

class DismissWhenHiddenCallbackB(private val dialog: LoadingDialog) : BooleanCallback {
    override fun onResult(result: Boolean) {
        if (!result) {
            dialog.dismiss()
        }
    }
}
