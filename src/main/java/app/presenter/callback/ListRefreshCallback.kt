/*
 * Ends the refresh of the given SmartRefreshLayout, with zero delay, when the callback receives
 * false.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * ListRefreshCallback — 列表加载回调
 *
 * 请求结束后通知刷新布局。
 */
class ListRefreshCallback(
    val layout: SmartRefreshLayout
) : BooleanCallback {
    override fun onResult(inFlight: Boolean) {
        if (!inFlight) layout.finishRefresh(0)
    }
}
