/*
 * Closes the loading dialog passed at construction once onResult gets false; a true value leaves
 * it showing.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

/** Dismiss loading when in-flight=false. */
class DismissBoolCallbackB(val dialog: LoadingDialog) : BooleanCallback {
    override fun onResult(inFlight: Boolean) {
        if (!inFlight) dialog.dismiss()
    }
}
