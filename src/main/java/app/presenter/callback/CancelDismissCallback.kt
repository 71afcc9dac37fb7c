/*
 * Dismisses the loading dialog only when onResult gets false. CustomizedOrderPresenter passes it
 * with cancelOrder and giveTicket.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

class CancelDismissCallback(private val dialog: LoadingDialog): BooleanCallback {
    override fun onResult(result: Boolean) {
        if (!result) {
            dialog.dismiss()
        }
    }

}
