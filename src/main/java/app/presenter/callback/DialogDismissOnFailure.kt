/*
 * A BooleanCallback that dismisses the loading dialog only when the result is false. A true result
 * leaves it shown.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

class DialogDismissOnFailure(private val loadingDialog: LoadingDialog) : BooleanCallback {
    override fun onResult(result: Boolean) {
        if (!result) {
            loadingDialog.dismiss()
        }
    }
}
