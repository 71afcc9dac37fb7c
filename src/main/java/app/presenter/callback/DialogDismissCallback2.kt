/*
 * A BooleanCallback that dismisses the given loading dialog only when the flag is false; true
 * leaves it showing.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

class DialogDismissCallback2(private val dialog: LoadingDialog) : BooleanCallback {
    override fun onResult(success: Boolean) {
        if (!success) {
            dialog.dismiss()
        }
    }
}
