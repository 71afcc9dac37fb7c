/*
 * Shows one ticket of the order loaded by the parent OrderConfirmFragment, chosen by the index
 * argument, and checks it in. The page keeps no ticket of its own: show() and check() read
 * order.mOrder each time they run. After the parent reloads, the page changes only when show() is
 * called again. A successful check just asks the parent to load() again.
 */
package com.telrolio.glcxw.ui.customized

import android.os.Bundle
import android.view.View
import app.databinding.model.BindingModel
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.travel.main.databinding.FragmentTicketBinding
import app.util.SecureRequestHelper
import app.util.ToastUtils
import app.util.UserHolder
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import models.BaseBean
import retrofit2.Response

/**
 * One passenger's ticket on the order confirm page's pager (OrderConfirmPagerAdapter): its number,
 * seat and state; "check" checks it in (CustomizedBus/TicketChecking) and reloads the order.
 */
class TicketFragment : BaseFragment<FragmentTicketBinding, BindingModel>() {

    companion object {
        fun of(index: Int): TicketFragment = TicketFragment().apply {
            arguments = Bundle().apply { putInt("index", index) }
        }
    }

    /**
     * The page must be a child of OrderConfirmFragment; any other parent makes this cast throw.
     */
    private val order: OrderConfirmFragment get() = parentFragment as OrderConfirmFragment

    override fun getLayoutId(): Int = R.layout.fragment_ticket

    override fun getVariableId(): Int = 0

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.checkText.setOnClickListener { check() }
        show()
    }

    /** Shows this page's ticket as the order holds it now. */
    fun show() {
        if (!isBindingReady()) return
        // With no order loaded or an index beyond passenger_info, the views are left as they were.
        val ticket = order.mOrder?.passenger_info?.getOrNull(arguments!!.getInt("index")) ?: return
        binding.ticketNoText.text = ticket.ticket_id
        binding.seatNoText.text = ticket.seat_no
        // Only state "N" counts as unchecked; any other state reads checked and hides the check
        // button.
        val open = ticket.tikcet_state == "N"
        binding.statusText.text = getString(if (open) R.string.ticket_unchecked else R.string.ticket_checked)
        binding.checkText.visibility = if (open) View.VISIBLE else View.GONE
    }

    private fun check() {
        // Looks the ticket up afresh, so it checks in whatever the parent's order holds at tap
        // time.
        val ticket = order.mOrder?.passenger_info?.getOrNull(arguments!!.getInt("index")) ?: return
        val body = JsonObject()
        body.addProperty("MemberId", UserHolder.userInfoBean.memberId)
        body.addProperty("OrderId", order.mOrder!!.order_id)
        body.addProperty("TicketId", ticket.ticket_id)
        SecureRequestHelper.requestWithFragment(RetrofitClient.service.checkTicket(body),
            object : BeanResponseSubscriber<JsonObject, Response<BaseBean<JsonObject>>>() {
                override fun onSuccess(t: BaseBean<JsonObject>) {
                    // On code 200 the parent reloads the whole order instead of this page updating
                    // itself.
                    if (t.code == 200) order.load() else ToastUtils.showToast(t.info)
                }

                override fun onFailure(errInfo: String?) {
                    ToastUtils.showToast(errInfo)
                }

                override fun onFinish() {
                }
            }, this, null)
    }
}
