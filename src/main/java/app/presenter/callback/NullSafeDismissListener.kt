/*
 * Dismisses the dialog only on a false result; when the dialog is null, nothing happens.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

class NullSafeDismissListener(private val dialog: LoadingDialog?) : BooleanCallback {
    override fun onResult(success: Boolean) {
        if (!success) dialog?.dismiss()
    }
}
