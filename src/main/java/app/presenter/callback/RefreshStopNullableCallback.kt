/*
 * On a false result, stops the refresh with zero delay. With a null layout it does nothing.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class RefreshStopNullableCallback(private val refreshLayout: SmartRefreshLayout?) : BooleanCallback {
    override fun onResult(result: Boolean) {
        if (!result) {
            refreshLayout?.finishRefresh(0)
        }
    }
}
