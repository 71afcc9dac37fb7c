/*
 * On pull-to-refresh, hides the fragment's rvAwaiting list and then asks the order-details
 * fragment to request its details again. The RefreshLayout argument is not read.
 */
package app.charging.ui

import android.view.View
import com.telrolio.glcxw.ui.charging_pile.ChargingPileOrderDetailsFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout

class OrderDetailRefreshListener(
    val fragment: ChargingPileOrderDetailsFragment
) : com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The awaiting list is hidden before the details are requested again.
        ChargingPileOrderDetailsFragment.bindingOf(fragment).rvAwaiting.setVisibility(View.GONE)
        fragment.requestOrderDetails()
    }
}
