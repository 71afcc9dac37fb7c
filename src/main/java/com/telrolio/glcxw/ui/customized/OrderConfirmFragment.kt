/*
 * Loads one order through CustomizedOrderPresenter and redraws on each OrderView callback. load
 * sends confirmOrder with params(); showOrderConfirm stores mOrder, fills the texts, sets which
 * buttons show, rebuilds or refreshes the ticket pages and restarts the countdown. Pay opens
 * OrderPayFragment, and any fragment result reloads the order; cancel and give go through the
 * presenter and reload when they answer. The countdown's Handler and Runnable live in the shared
 * countdown object, so stopCountdown must run before a new one is posted and when the view goes
 * away.
 */
package com.telrolio.glcxw.ui.customized

import android.os.Bundle
import android.os.Handler
import android.view.View
import app.contract.OrderView
import app.order.ui.CountdownRunnable
import app.order.ui.OrderConfirmPagerAdapter
import app.order.ui.PassengerPageListener
import androidx.fragment.app.Fragment
import app.presenter.callback.CustomizedOrderPresenter
import app.travel.main.databinding.FragmentOrderConfirmBinding
import app.util.UserHolder
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.ComplimentaryTicketBean
import com.telrolio.glcxw.base.respmodels.HotelDetailBean
import com.telrolio.glcxw.base.respmodels.OrderCancelBean
import com.telrolio.glcxw.base.respmodels.OrderConfirmBean
import com.telrolio.glcxw.ui.WebFragment
import app.util.DialogUtils
import app.databinding.model.BindingModel
import me.yokeyword.fragmentation.SupportFragment
import java.text.SimpleDateFormat

/**
 * A booked customized-bus order ("orderId"): its line, date and price, a 20-minute payment
 * countdown (CountdownRunnable cancels the order when it runs out), pay and cancel; once paid, its
 * tickets on a pager (TicketFragment), where each is checked in.
 */
class OrderConfirmFragment : BaseFragment<FragmentOrderConfirmBinding, BindingModel>(), OrderView {

    /** The running countdown, shared as CountdownRunnable reposts it. */
    object countdown {
        /**
         * These fields belong to the object, not to an instance, so every OrderConfirmFragment
         * shares one countdown.
         */
        var handler: Handler? = null
        var runnable: Runnable? = null
    }

    companion object {
        /** Order status of an unpaid order. */
        const val STATUS_UNPAID = 0

        @JvmStatic
        fun start(from: SupportFragment, args: Bundle?) {
            from.start(OrderConfirmFragment().apply { arguments = args })
        }
    }

    var presenter: CustomizedOrderPresenter? = null
    var mOrder: OrderConfirmBean? = null
    /** The ticket pages of a paid order, one a passenger (OrderConfirmPagerAdapter shows them). */
    val mFragments = ArrayList<Fragment>()

    override fun getLayoutId(): Int = R.layout.fragment_order_confirm

    override fun getVariableId(): Int = 0

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(getString(R.string.order_confirm_title))
        presenter = CustomizedOrderPresenter(this)
        mBinding.tvPay.setOnClickListener {
            // mOrder stays null until the first showOrderConfirm, so a tap before that does
            // nothing.
            val order = mOrder ?: return@setOnClickListener
            val args = Bundle()
            args.putString("payType", "glcx_custombuspay")
            args.putString("orderId", order.order_id)
            args.putString("orderAmount", order.order_price)
            OrderPayFragment.start(this, args)
        }
        mBinding.tvCancel.setOnClickListener {
            presenter!!.cancelOrder(params(), DialogUtils.DialogHelper.newLoadingDialog(fragmentManager))
        }
        // the give row gives the ticket of the page shown
        mBinding.tvGive.setOnClickListener {
            // The pager page index matches the passenger index because showTickets makes one page
            // for each entry, in order; for example, page 1 gives passenger_info[1].ticket_id.
            val ticket = mOrder?.passenger_info?.getOrNull(mBinding.orderPager.currentItem) ?: return@setOnClickListener
            presenter!!.giveTicket(params().apply { addProperty("TicketId", ticket.ticket_id) }, DialogUtils.DialogHelper.newLoadingDialog(fragmentManager))
        }
        load()
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Any result from a started fragment, whatever its code, fetches the order again, so the
        // status after paying is shown.
        load()
    }

    fun load() {
        presenter!!.confirmOrder(params(), DialogUtils.DialogHelper.newLoadingDialog(fragmentManager))
    }

    /**
     * Each call builds a new object, so the TicketId that giveTicket adds never reaches later
     * requests.
     */
    private fun params(): JsonObject {
        val params = JsonObject()
        params.addProperty("MemberId", UserHolder.userInfoBean.memberId)
        params.addProperty("OrderId", arguments!!.getString("orderId"))
        return params
    }

    override fun showOrderConfirm(bean: OrderConfirmBean) {
        mOrder = bean
        mBinding.tvTransName.text = bean.order_name
        mBinding.tvTransTime.text = bean.rideDate + " " + bean.startTime
        mBinding.tvMoney.text = "¥" + bean.order_price
        mBinding.tvPayStatus.text = bean.statusName
        mBinding.tvNo.text = "订单号:" + bean.order_id
        mBinding.tvOrderTime.text = "下单时间:" + bean.order_time
        mBinding.tvTicketCount.text = "票数:${bean.count}张"
        mBinding.tvStationFrom.text = bean.ride_station_name
        mBinding.tvStationTo.text = bean.reach_station_name
        val unpaid = bean.status == STATUS_UNPAID
        // Status 0 shows pay and cancel, status 1 shows only cancel, and any other status shows
        // neither.
        mBinding.tvPay.visibility = if (unpaid) View.VISIBLE else View.GONE
        mBinding.tvCancel.visibility = if (unpaid || bean.status == 1) View.VISIBLE else View.GONE
        showTickets(bean)
        // The old countdown is removed before a new one is posted, so repeated loads never leave
        // two runnables counting.
        stopCountdown()
        if (unpaid) {
            countdown.handler = Handler()
            countdown.runnable = CountdownRunnable(this, SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
            countdown.handler!!.post(countdown.runnable!!)
        } else {
            mBinding.tvLeftTime.text = ""
        }
    }

    /** The tickets of a paid order (one page each), or none. */
    private fun showTickets(bean: OrderConfirmBean) {
        // An unpaid order shows no tickets even if passenger_info has entries; a null list counts
        // as empty.
        val tickets = if (bean.status == STATUS_UNPAID) emptyList() else bean.passenger_info.orEmpty()
        mBinding.llProof.visibility = if (tickets.isEmpty()) View.GONE else View.VISIBLE
        mBinding.orderPager.visibility = mBinding.llProof.visibility
        if (tickets.isEmpty()) {
            mBinding.llGive.visibility = View.GONE
            return
        }
        // Pages are rebuilt only when the ticket count changes, and otherwise each TicketFragment
        // refreshes through show(). For example, 2 tickets then 3 rebuilds the pages, while 2 then
        // 2 refreshes them.
        if (mFragments.size != tickets.size) {
            mFragments.clear()
            tickets.indices.forEach { mFragments.add(TicketFragment.of(it)) }
            mBinding.orderPager.adapter = OrderConfirmPagerAdapter(this, childFragmentManager)
            // Clearing first keeps a rebuild from stacking a second PassengerPageListener.
            mBinding.orderPager.clearOnPageChangeListeners()
            mBinding.orderPager.addOnPageChangeListener(PassengerPageListener(this))
        } else {
            mFragments.forEach { (it as TicketFragment).show() }
        }
        // A new PassengerPageListener is run by hand for the current page, since a reload brings
        // no page change.
        PassengerPageListener(this).onPageSelected(mBinding.orderPager.currentItem)
    }

    override fun showOrderCancel(bean: OrderCancelBean) {
        // The countdown stops at once, and the reload fetches the cancelled status.
        stopCountdown()
        load()
    }

    /** The given ticket's page (its address from the gateway), opened as the app's other H5 pages; the order reloads to show it given. */
    override fun showTicket(bean: ComplimentaryTicketBean) {
        WebFragment.start(this, Bundle().apply {
            putString("keyWebTitle", "赠票")
            putString("keyWebUrl", bean.ComplimentaryUrl)
        })
        load()
    }

    override fun showHotelDetail(bean: HotelDetailBean) {
    }

    fun stopCountdown() {
        // With no runnable, the elvis returns early and leaves the handler set; otherwise the
        // callbacks are removed and the handler is cleared.
        countdown.handler?.removeCallbacks(countdown.runnable ?: return)
        countdown.handler = null
    }

    override fun onDestroyView() {
        // Stopping here keeps the runnable, which holds this fragment, from running after the view
        // is gone.
        stopCountdown()
        super.onDestroyView()
    }
}
