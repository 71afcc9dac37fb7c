/*
 * A BooleanCallback that ignores every value passed to onResult.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback

/**
 * 无操作监听器
 * 作用：提供一个不执行任何操作的监听器
 */
class NoOpListener : BooleanCallback {
    /**
     * Both true and false leave all state unchanged.
     */
    override fun onResult(success: Boolean) {
        // 不执行任何操作
    }
}
