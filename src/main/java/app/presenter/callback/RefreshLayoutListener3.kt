/*
 * Ends a SmartRefreshLayout refresh when an operation reports failure.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class RefreshLayoutListener3(refreshLayout: com.scwang.smartrefresh.layout.SmartRefreshLayout) :
    BooleanCallback {

    private val mRefreshLayout: com.scwang.smartrefresh.layout.SmartRefreshLayout

    init {
        mRefreshLayout = refreshLayout
    }

    /**
     * A true result leaves the refresh state alone. A false result ends it with zero delay.
     */
    override fun onResult(isSuccess: Boolean) {
        if (!isSuccess) {
            mRefreshLayout.finishRefresh(0)
        }

    }
}
