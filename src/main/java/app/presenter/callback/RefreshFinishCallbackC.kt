/*
 * When onResult gets false, tells the SmartRefreshLayout to finish refreshing with zero delay;
 * true does nothing.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/** Notifies the refresh layout when in-flight=false. */
class RefreshFinishCallbackC(val layout: SmartRefreshLayout) : BooleanCallback {
    override fun onResult(inFlight: Boolean) {
        if (!inFlight) layout.finishRefresh(0)
    }
}
