/*
 * Dismisses the dialog on a false result, and a null dialog makes the call a no-op.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

class NullCheckedDismissCallback(private val dialog: LoadingDialog?) : BooleanCallback {
    override fun onResult(result: Boolean) {
        if (!result) {
            dialog?.dismiss()
        }
    }
}
