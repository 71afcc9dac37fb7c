/*
 * Dismisses the dialog, if there is one, when onResult gets false.
 * CustomizedOrderPresenter.confirmOrder passes it with a nullable dialog.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

class ConfirmDismissCallback(private val dialog: LoadingDialog?) : BooleanCallback {
    override fun onResult(result: Boolean) {
        if (!result) {
            dialog?.dismiss()
        }
    }
}
