/*
 * Like DialogCloseListener: onResult(false) dismisses the held dialog, and true leaves it open.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

/**
 * 回调结果为 false 时关闭加载对话框
 */
class LoadingDismissListener(val loadingDialog: LoadingDialog) : BooleanCallback {
    override fun onResult(result: Boolean) {
        if(!result){
            loadingDialog.dismiss()
        }
    }
}
