/*
 * Pull-to-refresh handler for OrderFragment. It first sets pageNumber back to 1 and then calls
 * loadOrders, so that call sees page 1.
 */
package app.charging.ui

import com.telrolio.glcxw.ui.charging_pile.OrderFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout

class OrderRefreshListener(
    val fragment: OrderFragment
) : com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.pageNumber = 1
        fragment.loadOrders()
    }
}
