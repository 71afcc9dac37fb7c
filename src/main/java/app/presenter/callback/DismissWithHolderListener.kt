/*
 * Dismisses whatever dialog the shared ObjectRef holds when onResult gets false, reading it at
 * call time; a null element or true does nothing.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import kotlin.jvm.internal.Ref

class DismissWithHolderListener(private val dialogRef: Ref.ObjectRef<LoadingDialog?>) : BooleanCallback {

    override fun onResult(finishing: Boolean) {
        if (!finishing) {
            dialogRef.element?.dismiss()
        }
    }
}
