/*
 * BooleanCallback that ignores onResult, for use where there is no dialog to close.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback

/**
 * 无操作对话框关闭监听器，回调时不执行任何操作。
 */
class NoOpDismissListener : BooleanCallback {
    override fun onResult(isDestroyed: Boolean) {
        // 空函数体，不执行任何操作
    }
}
