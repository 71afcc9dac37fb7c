/*
 * Dismisses the given loading dialog only on a false result; true leaves it showing.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

class DismissDialogCallbackB(private val dialog: LoadingDialog) : BooleanCallback {
    override fun onResult(result: Boolean) {
        if (!result) {
            dialog.dismiss()
        }
    }
}
