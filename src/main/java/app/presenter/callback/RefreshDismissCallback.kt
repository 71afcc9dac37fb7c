/*
 * Ends the refresh on the SmartRefreshLayout at once, with zero delay, when onResult gets false; a
 * true result leaves it running.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class RefreshDismissCallback(private val refreshLayout: SmartRefreshLayout) : BooleanCallback {
    override fun onResult(result: Boolean) {
        if (!result) {
            refreshLayout.finishRefresh(0)
        }
    }
}
