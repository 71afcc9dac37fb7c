/*
 * Shows the member's orders in a pull-to-refresh list. load() posts MemberId through
 * OrderActionPresenter, which hands back showOrderPage to replace orders. A long press posts a
 * delete, and showDeleteResult loads the list again. load() needs both the presenter and the
 * binding, which is why onSupportVisible only calls it once the binding is ready.
 */
package com.telrolio.glcxw.ui.customized

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.contract.OrderActionView
import app.databinding.model.BindingModel
import app.databinding.SearchRefreshBinding
import app.presenter.callback.OrderActionPresenter
import app.ui.adapter.BaseListAdapter
import lib.shared.app.adapter.OrderActionHost
import app.ui.adapter.ListViewHolder
import app.util.UserHolder
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.OrderDelBean
import com.telrolio.glcxw.base.respmodels.OrderListBean
import me.yokeyword.fragmentation.SupportFragment

/**
 * The customized-bus "orders" tab (fourth radio tab of CustomizedMainFragment): the member's orders
 * from OrderActionPresenter (the view its OrderActionView contract names), newest first, reloaded
 * each time the tab shows; a row opens the order on OrderConfirmFragment, a long press deletes it
 * (OrderActionPresenter.deleteOrder).
 */
class OrderListFragment : BaseFragment<SearchRefreshBinding, BindingModel>(), OrderActionView {

    /**
     * Backs the adapter directly and is refilled in place, so the adapter keeps the same list
     * instance.
     */
    val orders = ArrayList<OrderListBean.OrderBean>()
    private var presenter: OrderActionPresenter? = null

    override fun getLayoutId(): Int = R.layout.fragment_customized

    override fun getVariableId(): Int = 3

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(getString(R.string.bus_order_list_title))
        presenter = OrderActionPresenter(this)
        val adapter = object : BaseListAdapter<OrderListBean.OrderBean>(context, orders) {
            override fun getItemLayoutId(viewType: Int): Int = R.layout.item_route

            // Left empty; taps reach the itemListener set below.
            override fun onItemClicked(v: View?, item: OrderListBean.OrderBean?, position: Int, holder: ListViewHolder?) {
            }

            override fun bindItem(holder: ListViewHolder, item: OrderListBean.OrderBean, position: Int) {
                holder.getView<TextView>(R.id.tv_route_name).text = item.order_name + "  " + item.statusName
                holder.getView<TextView>(R.id.tv_route_stations).text = item.rideDate + " " + item.startTime + "  ¥" + item.order_price
            }
        }
        adapter.itemListener = object : BaseListAdapter.ItemListener<OrderListBean.OrderBean> {
            override fun onItemClick(view: View?, item: OrderListBean.OrderBean?, position: Int) {
                // the order's own action: open it on the confirm page
                OrderActionClickListener(1, OrderActionHost(this@OrderListFragment), item).onClick(view)
            }

            override fun onItemLongClick(v: View?, t: OrderListBean.OrderBean?, position: Int) {
                val params = JsonObject()
                params.addProperty("MemberId", UserHolder.userInfoBean.memberId)
                // Deletes right on long press, sending MemberId and the row's OrderId with no
                // confirmation step.
                params.addProperty("OrderId", t!!.order_id)
                presenter!!.deleteOrder(params)
            }
        }
        binding.recyclerView.adapter = adapter
        // A pull reuses load(), which passes swipeLayout to the presenter with each request.
        binding.swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                load()
            }
        })
    }

    /**
     * Reloads every time the tab becomes visible, not only the first time.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (isBindingReady()) load()
    }

    fun load() {
        val params = JsonObject()
        params.addProperty("MemberId", UserHolder.userInfoBean.memberId)
        // The presenter is assigned in onViewCreated, so load() must not run earlier.
        presenter!!.loadOrderPage(params, binding.swipeLayout)
    }

    override fun showOrderPage(bean: OrderListBean) {
        orders.clear()
        bean.orderList?.let { orders.addAll(it) }
        // The adapter is a local of onViewCreated, so it is reached through the RecyclerView to
        // notify.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Any delete result, whatever it holds, triggers a fresh load.
     */
    override fun showDeleteResult(bean: OrderDelBean) {
        load()
    }
}
