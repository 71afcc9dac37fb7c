/*
 * Closes the loading dialog only when the result is false; a true result leaves it open.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

class DialogDismissListener3(private val dialog: LoadingDialog) : BooleanCallback {
    override fun onResult(success: Boolean) {
        if (!success) dialog.dismiss()
    }
}
