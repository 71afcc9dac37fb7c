/*
 * Lists the charging-pile orders that still need a supplementary payment and hands the loaded data
 * to the pay page. Pull-to-refresh, and the automatic refresh on view creation and each time the
 * page becomes visible again, ask SupplementOrderPresenter for the first page of up to 50 records.
 * showSupplementOrders, the SupplementOrderView callback, stores the bean, rebuilds the list
 * adapter and shows the total amount. The pay button forwards the last stored bean to
 * ChargePileOrderPayFragment, so it carries whatever the most recent load returned.
 */
package com.telrolio.glcxw.ui.charging_pile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.SupplementOrderBean
import app.charging.ui.NoOpItemClickListener
import app.charging.ui.OrderSupplementAdapter
import app.contract.SupplementOrderView
import app.databinding.RetryRecyclerBinding
import app.databinding.model.BindingModel
import app.presenter.callback.SupplementOrderPresenter
import app.ui.support.CollectionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import me.yokeyword.fragmentation.SupportFragment

/**
 * 补充订单支付页。
 *
 * 展示需要补充支付的订单明细，并跳转到支付页完成补交。
 */
class ChargePileSupplementOrderFragment :
    BaseFragment<RetryRecyclerBinding, BindingModel>(), SupplementOrderView {
    /**
     * Holds the latest loaded bean; it is null until the first load arrives, and the pay button
     * passes it on as it is.
     */
    var supplementOrder: SupplementOrderBean? = null
    private var adapter: BaseQuickAdapter<*, *>? = null
    var presenter: SupplementOrderPresenter? = null

    override fun initData() {}

    override fun getLayoutId(): Int = R.layout.fragment_charge_pile_supplement_order

    override fun getVariableId(): Int = 3

    /**
     * Only stops the refresh animation; loading itself is driven by the refresh listener set in
     * onViewCreated.
     */
    override fun refreshData() {
        binding.swipeLayout.finishRefresh()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Reloads each time the page becomes visible again, for example when the user comes back
        // from the pay page, so the list and total are fetched anew.
        binding.swipeLayout.autoRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(getString(R.string.supplement_order_title))
        // Created before the refresh listener and autoRefresh below, which dereference it with !!.
        presenter = SupplementOrderPresenter(this)
        //加载数据
        binding.swipeLayout.setOnRefreshListener(OnRefreshListener {
            val params = JsonObject()
            // Always page 1 with 50 records per page; nothing here requests further pages.
            params.addProperty("pageNumbers", 1)
            params.addProperty("countPerPages", 50)
            presenter!!.loadSupplementOrders(params, binding.swipeLayout)
        })
        binding.btnRetry.setOnClickListener { v: View? ->
            val bundle = Bundle()
            // Order type 2 and the stored bean are the only arguments passed; the bean is null if
            // no load has finished yet.
            bundle.putInt("charge_pile_order_type", 2)
            //补充订单使用的key
            bundle.putSerializable("charge_pile_order_flag", supplementOrder)
            ChargePileOrderPayFragment.start(this, bundle)
        }
        binding.swipeLayout.autoRefresh()
    }

    override fun showSupplementOrders(bean: SupplementOrderBean) {
        this.supplementOrder = bean
        // When records are null, the previous adapter and list are left as they were.
        bean.pageResult.records?.let {
            run {
                // A new layout manager and adapter are built on every call, so each load replaces
                // the previous list entirely rather than appending to it.
                val linearLayoutManager = LinearLayoutManager(activity)
                binding.rvSupplementOrder.layoutManager = linearLayoutManager
                adapter = OrderSupplementAdapter(
                    it,
                    R.layout.item_supplement_pay_layout,
                    it,
                )

                binding.rvSupplementOrder.adapter = adapter

                //点击事件
                adapter?.setOnItemClickListener(NoOpItemClickListener)

                // Only an empty, non-null list gets the no-content layout, inflated with the
                // RecyclerView as parent for its layout params but not attached, since the adapter
                // adds it itself.
                if (it.isEmpty()) {
                    val view = LayoutInflater.from(context)
                        .inflate(
                            R.layout.view_no_content,
                            binding.rvSupplementOrder,
                            false
                        )
                    adapter?.setEmptyView(view)
                }
            }
        }
        // Runs even when records are null, so the total updates while the list stays as it was; a
        // sumAmount of 12.5 goes to formatAmount as the string "12.5" before the yen sign is
        // prefixed.
        binding.tvPayMoney.text = "¥" + CollectionUtils.formatAmount(bean.sumAmount.toString())
    }

    /**
     * 补充订单页面启动器。
     */
    companion object Launcher {
        fun start(originator: SupportFragment, arguments: Bundle?) {
            val newInstance = ChargePileSupplementOrderFragment()
            newInstance.setArguments(arguments)
            // start keeps the originator on the stack, unlike the success page's startWithPop, so
            // back returns to the caller.
            originator.start(newInstance)
        }
    }
}
