/*
 * Dismisses the held loading dialog only for a false result; a true result leaves that dialog
 * untouched.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

class LoadingDialogListener2(
    private val loadingDialog: LoadingDialog
) : BooleanCallback {
    override fun onResult(success: Boolean) {
        if (!success) {
            loadingDialog.dismiss()
        }
    }
}
