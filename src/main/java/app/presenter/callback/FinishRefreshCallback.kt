package app.presenter.callback

import app.net.callback.BooleanCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * On a false result it calls finishRefresh(0). A true result leaves the layout alone.
 */
class FinishRefreshCallback(private val refreshLayout: SmartRefreshLayout) : BooleanCallback {
    override fun onResult(value: Boolean) {
        if (!value) {
            refreshLayout.finishRefresh(0)
        }
    }
}
