/*
 * A BooleanCallback that dismisses the loading dialog on every result, true or false.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

class DismissOnAnyResultCallback(private val loadingDialog: LoadingDialog) : BooleanCallback {
    override fun onResult(result: Boolean) {
        loadingDialog.dismiss()
    }
}
