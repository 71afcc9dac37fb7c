/*
 * Dismisses a loading dialog when an operation reports failure.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

class LoadingDialogDismisser(dialog: LoadingDialog) : BooleanCallback {
    private val dialog: LoadingDialog

    init {
        this.dialog = dialog
    }

    /**
     * A true result leaves the dialog open.
     */
    override fun onResult(isSuccess: Boolean) {
        if (!isSuccess) {
            dialog.dismiss()
        }
    }
}
