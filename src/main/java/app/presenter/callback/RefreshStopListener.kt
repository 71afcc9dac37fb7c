package app.presenter.callback

import app.net.callback.BooleanCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Calls finishRefresh(0) on the layout only when the flag is false.
 */
class RefreshStopListener(private val layout: SmartRefreshLayout) : BooleanCallback {

    override fun onResult(finishing: Boolean) {
        if (!finishing) {
            layout.finishRefresh(0)
        }
    }
}
