/*
 * Same as DismissDialogListener: the dialog is dismissed only when onResult receives false.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

/**
 * 结果为 false 时关闭加载对话框
 */
class DismissOnHideListener(
    val dialog: LoadingDialog
) : BooleanCallback {
    override fun onResult(visible: Boolean) {
        if (!visible) {
            dialog.dismiss()
        }
    }
}
