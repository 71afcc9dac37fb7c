/*
 * BooleanCallback that dismisses the loading dialog only when the result is false; a true result
 * leaves the dialog showing.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

class LoadingDialogDismissListener(
    private val loadingDialog: LoadingDialog
) : BooleanCallback {
    override fun onResult(success: Boolean) {
        if (!success) {
            loadingDialog.dismiss()
        }
    }
}
