package app.charging.ui

import com.telrolio.glcxw.ui.charging_pile.OrderFragment

class OrderLoadMoreListener(
    val fragment: OrderFragment
) : com.chad.library.adapter.base.listener.OnLoadMoreListener {

    override fun onLoadMore() {
        OrderFragment.getBinding(fragment).orderRecyclerView.postDelayed(object : Runnable {
            override fun run() {
                // hasMore is read after the 500 ms delay. When it is false, this calls loadMoreEnd(false)
                // and skips loading.
                if (!fragment.hasMore) {
                    fragment.orderListAdapter.loadMoreModule.loadMoreEnd(false)
                    return
                }
                fragment.loadOrders()
            }
        }, 500L)
    }
}
