package app.presenter.callback

import app.net.callback.BooleanCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class RefreshFinishCallback(private val layout: SmartRefreshLayout) : BooleanCallback {
    override fun onResult(result: Boolean) {
        // finishRefresh(0) is called on the layout only when the result is false.
        if (!result) {
            layout.finishRefresh(0)
        }
    }
}
