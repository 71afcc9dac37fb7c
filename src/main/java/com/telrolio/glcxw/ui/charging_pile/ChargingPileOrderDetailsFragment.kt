/*
 * Shows the details of one charging order. It reads the order number, business type, repair
 * number, amount, refund flag and title from the arguments, then fills a list, a total, a price
 * line and a supplement panel. requestOrderDetails sends orderNo and businessType to
 * OrderDetailPresenter, and showOrderDetails is the callback that renders the reply. The presenter
 * is created in onViewCreated, so no request may be made before that. showOrderDetails picks one
 * of four row builders by order status and updates orderAmount and repairNo, which the pay button
 * then passes to ChargePileOrderPayFragment.
 */
package com.telrolio.glcxw.ui.charging_pile

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.OrderDetailsBean
import com.telrolio.glcxw.base.respmodels.OrderDetailsResponse
import com.telrolio.glcxw.ui.charging_pile.scan_code.InputCodeActivity
import app.adapter.OrderDetailsAdapter
import app.databinding.RefreshButtonBinding
import app.presenter.callback.OrderDetailPresenter
import app.charging.ui.OrderDetailRefreshListener
import app.ui.support.OrderDetailConverter
import app.contract.ChargeRetryView
import app.databinding.model.BalanceDetailModel
import me.yokeyword.fragmentation.SupportFragment
import androidx.recyclerview.widget.DividerItemDecoration
import java.text.DecimalFormat

class ChargingPileOrderDetailsFragment
    : BaseFragment<RefreshButtonBinding, BalanceDetailModel>(), ChargeRetryView {
    // Rows for the list. The adapter is built with this first empty list, and showOrderDetails
    // replaces the reference and pushes the new rows.
    private var orderList: ArrayList<OrderDetailsBean> = arrayListOf()
    private var title: String = ""
    private var orderId: String = ""
    private var repairNo: String = ""
    // Defaults to 2 when the argument is missing, and is sent to the server as a string.
    private var businessType = 2
    // From the arguments. Together with repairStatus it picks the refunded pay-details branch in
    // showOrderDetails.
    private var isRefund = false
    // Starts from the arguments but is replaced by supplementedAmount when the order awaits a
    // supplement. The pay button sends its value at the moment of the tap.
    private var orderAmount: Double = 0.0
    private var presenter: OrderDetailPresenter? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_charging_pile_order_details
    }

    override fun initData() {
    }

    override fun getVariableId(): Int {
        return 9
    }

    override fun getBackgroundColorRes(): Int {
        return R.color.color_ECF3F4
    }

    // Only stops the refresh animation and loads nothing itself.
    override fun onRefresh() {
        mBinding.refreshLayout.finishRefresh()
    }

    // presenter!! requires onViewCreated to have run. For example, orderId "A1" with the default
    // type sends {"orderNo":"A1","businessType":"2"}.
    fun requestOrderDetails() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("orderNo", orderId)
        jsonObject.addProperty("businessType", "$businessType")
        presenter!!.loadOrderDetail(jsonObject, mBinding.refreshLayout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            orderId = bundle.getString("orderId", "")
            repairNo = bundle.getString("orderRepairNo", "")
            orderAmount = bundle.getDouble("order_amount")
            bundle.getInt("order_pay_status", 0)
            businessType = bundle.getInt("businessType", 2)
            isRefund = bundle.getBoolean("is_refund", false)
            title = bundle.getString("order_title", "")
        }
        setupToolbar(title)

        val toolbar = mBinding.toolbarView.findViewById<Toolbar>(R.id.tool_bar)
        // Inside InputCodeActivity, back pops while more than one entry is on the back stack and
        // finishes the activity when this is the last one. In any other host it always pops.
        toolbar.setNavigationOnClickListener {
            val activity = activity
            if (activity is InputCodeActivity) {
                val fragmentManager = activity.supportFragmentManager
                if (fragmentManager.backStackEntryCount > 1) {
                    pop()
                } else {
                    activity.finish()
                }
            } else {
                pop()
            }
        }
        presenter = OrderDetailPresenter(this)
        val itemDecoration = DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
        // context!! requires the fragment to be attached. If the drawable is null, the decoration
        // keeps its default divider.
        val myDivider = ContextCompat.getDrawable(context!!, R.drawable.shape_line)
        if (myDivider != null) {
            itemDecoration.setDrawable(myDivider)
        }
        mBinding.rvOrderList.addItemDecoration(itemDecoration)
        mBinding.rvOrderList.layoutManager = LinearLayoutManager(mBinding.rvOrderList.context)
        val adapter = OrderDetailsAdapter(
            mBinding.rvOrderList.context,
            orderList
        )
        mBinding.rvOrderList.adapter = adapter
        mBinding.ivIcon.visibility = View.VISIBLE
        // With no orderId no load is started and the refresh indicator is closed at once.
        if (!TextUtils.isEmpty(orderId)) {
            mBinding.refreshLayout.autoRefresh()
        } else {
            mBinding.refreshLayout.finishRefresh(0)
        }
        mBinding.refreshLayout.setOnRefreshListener(OrderDetailRefreshListener(this))
        mBinding.actionButton.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("orderId", orderId)
            bundle.putString("orderRepairNo", repairNo)
            bundle.putDouble("order_amount", orderAmount)
            ChargePileOrderPayFragment.start(this, bundle)
        }
    }

    // Also starts a refresh when orderId is set, so together with onViewCreated a refresh can be
    // started twice.
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        if (!TextUtils.isEmpty(orderId)) {
            mBinding.refreshLayout.autoRefresh()
        }
    }

    override fun showOrderDetails(orderDetails: OrderDetailsResponse) {
        // Any exception is printed and swallowed, so views already updated before the failure keep
        // their new values.
        try {
            // 待支付
            if (orderDetails.repairStatus == 1) {
                // The branch order matters. repairStatus 1 wins first. Then refundStatus 3 with
                // orderStatus 82, then the isRefund argument unless repairStatus is 2. Everything
                // else counts as ended. For example, isRefund true with repairStatus 2 falls
                // through to the repair details shown as "已结束".
                orderList = OrderDetailConverter.buildSupplementDetails(orderDetails, 0)
                setTitleText("待支付")
            }
            // 已退款
            else if (orderDetails.refundStatus == 3 && orderDetails.orderStatus == 82) {
                orderList = OrderDetailConverter.buildChargeDetails(orderDetails)
                setTitleText("已退款")
            } else if (isRefund && orderDetails.repairStatus != 2) {
                orderList = OrderDetailConverter.buildPayDetails(orderDetails)
                setTitleText("已退款")
            }
            // 已结束
            else {
                orderList = OrderDetailConverter.buildRepairDetails(orderDetails)
                setTitleText("已结束")
            }
            // Two decimals with thousands grouping, for example 1234.5 becomes "1,234.50".
            val df = DecimalFormat(",##0.00")
            mBinding.tvOrderDetailsAccount.text = "￥" + df.format(orderDetails.orderMoney)
            // An empty result leaves the rows already shown in place.
            if (orderList.size > 0) {
                mBinding.rvOrderList.setNewData(orderList)
            }
            val listPrice = orderDetails.data
            if (listPrice != null && listPrice.isNotEmpty()) {
                // Only the entry at index 0 sets the price text; later entries only raise the
                // counter.
                var index = 0
                for (price in listPrice) {
                    if (index == 0) {
                        if (!TextUtils.isEmpty(price.pileChargeStandard)) {
                            val dfPrice = DecimalFormat(",####0.0000")
                            // Four decimals, e.g. "1.2" -> "1.2000". A non-numeric value is
                            // shown as "-".
                            val chargeStandard = price.pileChargeStandard?.toDoubleOrNull()
                            mBinding.tvOrderDetailsElectricity.text = if (chargeStandard != null) dfPrice.format(chargeStandard) + "元/度 " + "全天统一价格" else "-"
                        } else {
                            mBinding.tvOrderDetailsElectricity.text = "-"
                        }
                    }
                    index++
                }
            } else {
                mBinding.tvOrderDetailsElectricity.text = "-"
            }

            // 待补交时显示补交金额
            if (orderDetails.repairStatus == 1) {
                mBinding.rvAwaiting.visibility = View.VISIBLE
                // Shows the supplement with the same two-decimal format, and keeps the amount and
                // repair number for the pay button.
                mBinding.tvAwaitingValues.text = df.format(orderDetails.supplementedAmount) + "元"
                orderAmount = orderDetails.supplementedAmount
                repairNo = orderDetails.orderRepairNo.toString()
            } else {
                mBinding.rvAwaiting.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Launcher {
        @JvmStatic
        fun bindingOf(fragment: ChargingPileOrderDetailsFragment) = fragment.mBinding

        /**
         * Creates the fragment with the given arguments and pushes it from the calling fragment.
         * Without orderId the page opens without loading.
         */
        fun launch(fragment: SupportFragment, bundle: Bundle?) {
            val toFragment = ChargingPileOrderDetailsFragment()
            toFragment.arguments = bundle
            fragment.start(toFragment)
        }
    }
}
