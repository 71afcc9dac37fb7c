/*
 * Dismisses the loading dialog held in a shared reference when the callback receives false; true
 * is ignored.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import kotlin.jvm.internal.Ref

/** Dismiss a held LoadingDialog when in-flight=false. */
class DialogHolderCallback(
    val holder: Ref.ObjectRef<LoadingDialog?>
) : BooleanCallback {
    override fun onResult(inFlight: Boolean) {
        // The element is read at call time, so a dialog stored after construction is used, and a
        // null element means nothing is dismissed.
        if (!inFlight) holder.element?.dismiss()
    }
}
