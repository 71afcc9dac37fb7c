/*
 * Dismisses the given loading dialog on a false result; a true result leaves the dialog showing.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

class LoadingDismissCallback3(private val dialog: LoadingDialog) : BooleanCallback {
    override fun onResult(value: Boolean) {
        if (!value) {
            dialog.dismiss()
        }
    }
}
