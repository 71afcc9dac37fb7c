package app.presenter.callback

import app.net.callback.BooleanCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * On a false result, calls finishRefresh(0) on a layout that may not be null.
 */
class RefreshStopCallback(private val refreshLayout: SmartRefreshLayout) : BooleanCallback {
    override fun onResult(result: Boolean) {
        if (!result) {
            refreshLayout.finishRefresh(0)
        }
    }
}
