package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

/**
 * Dismisses the dialog only when the flag passed in is false.
 */
class LoadingDismissListener(private val dialog: LoadingDialog) : BooleanCallback {

    override fun onResult(finishing: Boolean) {
        if (!finishing) {
            dialog.dismiss()
        }
    }
}
