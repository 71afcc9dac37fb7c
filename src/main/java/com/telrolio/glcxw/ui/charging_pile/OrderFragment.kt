/*
 * Shows a paged, pull-to-refresh list of orders that can be filtered by business type, or locked
 * to one order status through the arguments. OrderListPresenter is created in onViewCreated and
 * calls back with business types through showBusinessTypes and with pages through showOrders.
 * loadOrders builds each request from the shared fields pageNumber, pageSize, businessType and
 * orderStatus. Refreshes start with autoRefresh when the view is created, when the fragment
 * becomes visible and after a type is picked. Until the view is destroyed, a ChargeEndEvent
 * subscription also reloads the orders.
 */
package com.telrolio.glcxw.ui.charging_pile

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.core.adapter.OrderListAdapter
import app.callback.BusinessTypeListener
import app.charging.ui.OrderLoadMoreListener
import app.charging.ui.OrderRefreshListener
import app.contract.OrderListView
import app.databinding.ToolbarBaseBinding
import app.core.common.event.ChargeEndEvent
import app.databinding.model.BalanceDetailModel
import app.popup.BusinessTypePopup
import app.presenter.callback.OrderListPresenter
import app.util.EventBus
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.BusinessTypeBean
import com.telrolio.glcxw.base.respmodels.OrderListResponse
import me.yokeyword.fragmentation.SupportFragment
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class OrderFragment : BaseFragment<ToolbarBaseBinding, BalanceDetailModel>(), OrderListView,
    BusinessTypeListener {
    lateinit var orderListAdapter: OrderListAdapter
    /**
     * Read from the "order_status" argument. 0, which is also the Bundle default when the key is
     * absent, means no status filter and leaves the type popup usable; any positive value is sent
     * as orderStatus and locks the type choice.
     */
    private var orderStatus = 0
    private lateinit var orderTypePopup: BusinessTypePopup

    private lateinit var orderListPresenter: OrderListPresenter
    private val businessTypes = ArrayList<BusinessTypeBean>()
    private val orderRecords = ArrayList<OrderListResponse.RecordsBean>()
    /**
     * Next page to request, starting at 1; showOrders advances it after each non-empty page and
     * treats 1 as a fresh list.
     */
    var pageNumber = 1
    private val pageSize = 10
    /**
     * Selected business type; 0 stands for all orders and is left out of the request.
     */
    private var businessType = 0
    /**
     * Set by showOrders: true only when the last page came back full.
     */
    var hasMore = true

    companion object {
        @JvmStatic
        fun getBinding(fragment: OrderFragment): ToolbarBaseBinding = fragment.mBinding

        fun start(from: SupportFragment, args: Bundle?) {
            from.start(OrderFragment().also { it.arguments = args }, 1)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_order
    override fun getVariableId(): Int = 9
    override fun getBackgroundColorRes(): Int = R.color.transparent
    override fun initData() {

    }

    /**
     * A type-0 entry is put at the front after the presenter's types, so the popup offers a way to
     * clear the filter.
     */
    override fun showBusinessTypes(list: List<com.telrolio.glcxw.base.respmodels.BusinessTypeBean>) {
        businessTypes.addAll(list)
        businessTypes.add(0, BusinessTypeBean(type = 0, desc = "全部订单"))
    }


    /**
     * Ends both the load-more and the refresh indicators, the latter with no delay.
     */
    override fun refreshOrderList() {
        orderListAdapter.loadMoreModule.loadMoreComplete()
        binding.swipeLayout.finishRefresh(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, the title falls back to all orders and orderStatus stays 0.
        arguments?.let {
            it.getString("order_title")?.let { title -> binding.tvCenterTitle.text = title }
            orderStatus = it.getInt("order_status")
            if (orderStatus > 0){
                binding.ivArrowDown.visibility = View.GONE
            }
        } ?: run {
            binding.tvCenterTitle.text = "全部订单"
        }
        val backDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.abc_ic_ab_back_material)
        backDrawable?.setColorFilter(ContextCompat.getColor(requireContext(), getTitleColorRes()), PorterDuff.Mode.SRC_ATOP)
        binding.shareImage.setImageDrawable(backDrawable)
        binding.shareImage.setOnClickListener {
            pop()
        }
        // The presenter has to exist before loadOrders can run, since that method calls into it.
        orderListPresenter = OrderListPresenter(this)
        orderListPresenter.loadOrderList()
        binding.orderRecyclerView.layoutManager = LinearLayoutManager(binding.orderRecyclerView.context)

        orderListAdapter = OrderListAdapter(this, orderRecords)
        binding.swipeLayout.setOnRefreshListener(OrderRefreshListener(this))
        orderListAdapter.loadMoreModule.setOnLoadMoreListener(OrderLoadMoreListener(this))
        binding.orderRecyclerView.adapter = orderListAdapter
        // Starts the first refresh once the adapter and listeners are attached.
        binding.swipeLayout.autoRefresh()
        binding.rootLayout.setOnClickListener {
            // A fixed status means the type filter cannot change, so the click does nothing.
            if (orderStatus > 0){
                return@setOnClickListener
            }
            val popupIndicator =
                LayoutInflater.from(requireContext()).inflate(R.layout.popup_choice_order_type, null)
            val rvOrderType: RecyclerView = popupIndicator.findViewById(R.id.rv_order_type)
            // The popup is rebuilt on each click with the currently selected type; the field keeps
            // it so onBusinessTypeSelected can dismiss it.
            orderTypePopup = BusinessTypePopup(
                requireContext(),
                businessTypes,
                popupIndicator,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                rvOrderType,
                businessType,
                this
            )
            val popupWindow = orderTypePopup.popupWindow
            if (popupWindow != null && !popupWindow.isShowing) {
                // Shown under the app bar with a 5-pixel vertical offset, and only if it is not
                // already showing.
                popupWindow.showAsDropDown(binding.appBar, 0, 5)
            }
        }
        // Every ChargeEndEvent reloads using the current page number and filters.
        val chargeEndSubscription = EventBus.getInstance().subject.ofType(ChargeEndEvent::class.java).subscribe {
            loadOrders()
        }
        // Tied to the view lifecycle, so the subscription ends when the view does rather than when
        // the fragment does.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                chargeEndSubscription.unsubscribe()
            }
        })
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Refreshes again each time the fragment becomes visible, for example when returning from
        // another fragment.
        binding.swipeLayout.autoRefresh()
    }

    /**
     * Example: with pageNumber 2, businessType 0 and orderStatus 3, the body is
     * {"pageNumbers":2,"countPerPages":10,"orderStatus":3}. The swipe layout is passed to the
     * presenter along with the request.
     */
    fun loadOrders() {
        val params = JsonObject().also {
            it.addProperty("pageNumbers", pageNumber)
            it.addProperty("countPerPages", pageSize)
            if (businessType > 0) {
                it.addProperty("businessType", businessType)
            }
            if (orderStatus > 0){
                it.addProperty("orderStatus",orderStatus)
            }
        }
        orderListPresenter.loadOrders(params,binding.swipeLayout,null)
    }

    /**
     * The new filter takes effect through autoRefresh, after the title is changed and the popup is
     * closed.
     */
    override fun onBusinessTypeSelected(bean: BusinessTypeBean) {
        businessType = bean.type
        setTitleText(bean.desc)
        orderTypePopup.popupWindow?.dismiss()
        binding.swipeLayout.autoRefresh()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showOrders(response: OrderListResponse) {
        // A first page replaces earlier rows instead of being appended to them.
        if (pageNumber == 1) {
            orderRecords.clear()
        }
        response.records?.let {
            if (it.size > 0) {
                // 10 rows gives true and 7 gives false, so a final page of exactly 10 rows still
                // reports more.
                hasMore = it.size == pageSize
                orderListAdapter.data.addAll(it)
                // Example: 10 rows are shown and 7 arrive, so data holds 17, insertStart is 10 and
                // the insert is reported at 11 when a header exists.
                val insertStart = orderListAdapter.data.size - it.size
                // Inserted rows are shifted by one when the adapter has a header
                orderListAdapter.notifyItemRangeInserted((if (orderListAdapter.hasHeaderLayout()) 1 else 0) + insertStart, it.size)
                // When the data holds only this page, the whole list is redrawn; this covers a
                // first page after the clear.
                if (orderListAdapter.data.size == it.size) {
                    orderListAdapter.notifyDataSetChanged()
                }
                // Only a non-empty page moves on to the next page number.
                pageNumber++
            } else {
                // An empty page redraws the list, shows the no-content view and stops further
                // loads.
                orderListAdapter.notifyDataSetChanged()
                val noContentView = LayoutInflater.from(requireContext()).inflate(R.layout.view_no_content,
                    binding.orderRecyclerView, false)
                orderListAdapter.setEmptyView(noContentView)
                hasMore = false
            }
        } ?: run {
            // Null records are handled the same way as an empty page.
            orderListAdapter.notifyDataSetChanged()
            val noContentView = LayoutInflater.from(requireContext()).inflate(R.layout.view_no_content,
                binding.orderRecyclerView, false)
            orderListAdapter.setEmptyView(noContentView)
            hasMore = false
        }
    }
}
