/*
 * Dismisses the optional dialog when onResult gets false. PayListPresenter.requestPayList passes
 * it along with the same dialog.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

class PayListDismissCallback(private val dialog: LoadingDialog?) : BooleanCallback {
    override fun onResult(result: Boolean) {
        if (!result) {
            dialog?.dismiss()
        }
    }
}
