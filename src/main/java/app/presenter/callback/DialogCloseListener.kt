/*
 * onResult(false) dismisses the held LoadingDialog, and true leaves it showing. JsonPresenter uses
 * it to close its request dialog.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.telrolio.glcxw.base.dialogs.LoadingDialog

/**
 * 回调结果为 false 时关闭加载对话框
 */
class DialogCloseListener(val loadingDialog: LoadingDialog) : BooleanCallback {
    
    /**
     * 参数为false时关闭加载对话框
     */
    override fun onResult(result: Boolean) {
        if (!result) {
            loadingDialog.dismiss()
        }
    }
}
