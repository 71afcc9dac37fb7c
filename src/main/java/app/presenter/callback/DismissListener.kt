/*
 * BooleanCallback that closes the given LoadingDialog when onResult gets false and leaves it open
 * when onResult gets true.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

/**
 * 对话框关闭监听器：回调结果为 false 时关闭 LoadingDialog。
 */
class DismissListener(val dialog: LoadingDialog) : BooleanCallback {
    override fun onResult(isDestroyed: Boolean) {
        if (!isDestroyed) {
            dialog.dismiss()
        }
    }
}
