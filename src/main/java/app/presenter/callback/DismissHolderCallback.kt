/*
 * On a false result, dismisses whatever dialog the Ref holder has at that moment, if any; true
 * does nothing.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import kotlin.jvm.internal.Ref

class DismissHolderCallback(private val holder: Ref.ObjectRef<LoadingDialog?>) : BooleanCallback {

    override fun onResult(result: Boolean) {
        if (!result) {
            holder.element?.dismiss()
        }
    }
}
