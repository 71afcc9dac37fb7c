package app.presenter.callback

import app.net.callback.BooleanCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Calls finishRefresh(0) on the layout only when the result is false.
 */
class LayoutRefreshCallback(private val refreshLayout: SmartRefreshLayout) : BooleanCallback {
    override fun onResult(value: Boolean) {
        if (!value) {
            refreshLayout.finishRefresh(0)
        }
    }
}
