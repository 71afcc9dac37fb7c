package app.charging.ui

import com.telrolio.glcxw.ui.charging_pile.ChargingPileOrderDetailsFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout

class OrderDetailRefreshListener(
    val fragment: ChargingPileOrderDetailsFragment
) : com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // 8 is View.GONE, so the awaiting list is hidden before the details are requested again.
        ChargingPileOrderDetailsFragment.bindingOf(fragment).rvAwaiting.setVisibility(8)
        fragment.requestOrderDetails()
    }
}
