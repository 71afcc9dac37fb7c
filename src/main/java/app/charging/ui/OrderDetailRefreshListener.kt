package app.charging.ui

import com.telrolio.glcxw.ui.charging_pile.ChargingPileOrderDetailsFragment
import e.v.a.b.a.j

class OrderDetailRefreshListener(
    val fragment: ChargingPileOrderDetailsFragment
) : e.v.a.b.f.c {

    override fun a(refreshLayout: j) {
        // 8 is View.GONE, so the awaiting list is hidden before the details are requested again.
        ChargingPileOrderDetailsFragment.bindingOf(fragment).rvAwaiting.setVisibility(8)
        fragment.requestOrderDetails()
    }
}
