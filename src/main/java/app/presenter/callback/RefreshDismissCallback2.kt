/*
 * Ends a SmartRefreshLayout refresh at once, with zero delay, when the BooleanCallback reports
 * false; true leaves it running.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class RefreshDismissCallback2(private val layout: SmartRefreshLayout) : BooleanCallback {
    override fun onResult(isPassed: Boolean) {
        if (!isPassed) {
            layout.finishRefresh(0)
        }
    }
}
