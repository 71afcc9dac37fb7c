package app.presenter.callback

import app.net.callback.BooleanCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class RefreshLayoutListener2(
    private val refreshLayout: SmartRefreshLayout
) : BooleanCallback {
    /**
     * Only a false result calls finishRefresh; a true result does nothing.
     */
    override fun onResult(success: Boolean) {
        if (!success) {
            refreshLayout.finishRefresh(0)
        }
    }
}
