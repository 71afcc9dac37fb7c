/*
 * On a false BooleanCallback result the held loading dialog is dismissed; on true nothing happens.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

class DismissDialogCallback3(private val dialog: LoadingDialog) : BooleanCallback {
    override fun onResult(isPassed: Boolean) {
        if (!isPassed) {
            dialog.dismiss()
        }
    }
}
