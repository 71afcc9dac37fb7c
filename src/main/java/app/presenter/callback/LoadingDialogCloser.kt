/*
 * Closes a loading dialog when an operation reports failure.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

class LoadingDialogCloser(dialog: LoadingDialog) : BooleanCallback {

    private val dialog: LoadingDialog

    init {
        this.dialog = dialog
    }

    /**
     * On success the dialog is left open.
     */
    override fun onResult(isSuccess: Boolean) {
        if (!isSuccess) {
            dialog.dismiss()
        }
    }
}
