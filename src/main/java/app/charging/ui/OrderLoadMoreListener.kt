package app.charging.ui

import com.telrolio.glcxw.ui.charging_pile.OrderFragment

class OrderLoadMoreListener(
    val fragment: OrderFragment
) : e.b.a.a.a.j.g {

    override fun a() {
        OrderFragment.getBinding(fragment).recyclerView.postDelayed(object : Runnable {
            override fun run() {
                // hasMore is read after the 500 ms delay. When it is false, this calls a(false)
                // and skips loading.
                if (!fragment.hasMore) {
                    fragment.orderListAdapter.a().a(false)
                    return
                }
                fragment.loadOrders()
            }
        }, 500L)
    }
}
