/*
 * On a false result, dismisses the loading dialog. A true result keeps the dialog on screen.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

class LoadingDismissOnFailure(private val loadingDialog: LoadingDialog) : BooleanCallback {
    override fun onResult(result: Boolean) {
        if (!result) {
            loadingDialog.dismiss()
        }
    }
}
