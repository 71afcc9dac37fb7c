/*
 * Same behaviour as DialogCloseListener: false dismisses the held dialog, and true does nothing.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

/**
 * 结果为 false 时关闭加载对话框的监听器
 */
class DismissDialogListener(
    val dialog: LoadingDialog
) : BooleanCallback {
    override fun onResult(visible: Boolean) {
        if (!visible) {
            dialog.dismiss()
        }
    }
}
