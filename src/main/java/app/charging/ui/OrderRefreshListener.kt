package app.charging.ui

import com.telrolio.glcxw.ui.charging_pile.OrderFragment
import e.v.a.b.a.j

class OrderRefreshListener(
    val fragment: OrderFragment
) : e.v.a.b.f.c {

    override fun a(refreshLayout: j) {
        // A refresh resets paging to page 1 before reloading.
        fragment.pageNumber = 1
        fragment.loadOrders()
    }
}
