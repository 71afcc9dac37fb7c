package app.presenter.callback

import app.net.callback.BooleanCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Calls finishRefresh(0) on the refresh layout only when the result is false.
 */
class RefreshLoadingListener(private val refreshLayout: SmartRefreshLayout) : BooleanCallback {
    override fun onResult(success: Boolean) {
        if (!success) refreshLayout.finishRefresh(0)
    }
}
