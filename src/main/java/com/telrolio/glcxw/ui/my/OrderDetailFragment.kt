/*
 * Shows the details of one balance transaction. start() attaches a Bundle as the fragment's
 * arguments and pushes the fragment. onViewCreated sets the toolbar title and creates the
 * presenter. initData reads businessId and orderType from the arguments into a JSON request for
 * that presenter, which returns a BalanceDetailBean to showBalanceDetail. That method sets the
 * icon, amount colour, signed amount, title and status, then adds one name/value row per entry.
 */
package com.telrolio.glcxw.ui.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.contract.BalanceDetailView
import app.databinding.TransactionItemBinding
import app.presenter.callback.BalancePresenter
import app.databinding.model.BindingModel
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.BalanceDetailBean
import me.yokeyword.fragmentation.SupportFragment
import app.util.DialogUtils as MoneyUtils

/**
 * Implementing BalanceDetailView lets BalancePresenter hand its result back to showBalanceDetail.
 */
class OrderDetailFragment : BaseFragment<TransactionItemBinding, BindingModel>(), BalanceDetailView {

    /**
     * Null until onViewCreated runs; initData dereferences it with !!, so it throws if called
     * before then.
     */
    var presenter: BalancePresenter? = null
    override fun initData() {
        val params = JsonObject()
        // Both reads need non-null arguments, which start() only supplies when given a non-null
        // bundle.
        params.addProperty("BusinessId", arguments!!.getString("businessId"))
        // orderType arrives as a string and must parse as an integer, for example "8" becomes 8; a
        // missing or non-numeric value throws.
        params.addProperty("ChangeType", arguments!!.getString("orderType")!!.toInt())

        presenter!!.requestBalanceDetail(params)
    }

    // Binding variable id
    override fun getVariableId(): Int = 3

    override fun getLayoutId(): Int = R.layout.fragment_order_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(getString(R.string.transaction_details_title))

        // Passing this as the view routes the response back into showBalanceDetail.
        presenter = BalancePresenter(this)
    }

    override fun showBalanceDetail(bean: BalanceDetailBean) {
        // Icon and amount colour depend on the change type
        if (bean.changeType == 1) {
            mBinding.imageType.setImageResource(R.mipmap.icon_pay_ali)
            mBinding.tvTransAmount.setTextColor(resources.getColor(R.color.red_ff3737))
        } else if (bean.changeType == 8) {
            mBinding.imageType.setImageResource(R.mipmap.icon_pay_wx_recharge)
            mBinding.tvTransAmount.setTextColor(resources.getColor(R.color.red_ff3737))
        } else if (bean.changeType == 7) {
            mBinding.imageType.setImageResource(R.mipmap.icon_pay_wx_recharge)
            mBinding.tvTransAmount.setTextColor(resources.getColor(R.color.red_ff3737))
        } else if (bean.changeType == 2) {
            mBinding.tvTransAmount.setTextColor(resources.getColor(R.color.red_ff3737))
            mBinding.imageType.setImageResource(R.mipmap.icon_order_bus)
        } else if (bean.changeType == 3) {
            // Types 3 and 4 only change the icon, so the amount keeps whatever colour the layout
            // gives it.
            mBinding.imageType.setImageResource(R.mipmap.icon_order_qr)
        } else if (bean.changeType == 4) {
            mBinding.imageType.setImageResource(R.mipmap.icon_order_bus)
        } else if (bean.changeType == 98) {
            mBinding.tvTransAmount.setTextColor(mBinding.tvTransAmount.resources.getColor(R.color.red_ff3737))
            mBinding.imageType.setImageResource(R.mipmap.icon_recharge_old)
        } else if (bean.changeType == 99) {
            mBinding.tvTransAmount.setTextColor(mBinding.tvTransAmount.resources.getColor(R.color.black_263238))
            mBinding.imageType.setImageResource(R.mipmap.icon_consumer_old)
        } else if (bean.changeType == 101) {
            mBinding.tvTransAmount.setTextColor(mBinding.tvTransAmount.resources.getColor(R.color.black_263238))
            mBinding.imageType.setImageResource(R.mipmap.icon_pay_kefu)
        }

        // Zero gets no sign. A positive amount such as 12.5 gets "+" added, and a negative one
        // keeps the minus from toString.
        if (bean.orderAmount == 0.0) {
            mBinding.tvTransAmount.text = MoneyUtils.formatMoney(bean.orderAmount.toString())
        } else {

            if (bean.orderAmount > 0) {
                mBinding.tvTransAmount.text = "+" + MoneyUtils.formatMoney(bean.orderAmount.toString())
            } else {
                mBinding.tvTransAmount.text = MoneyUtils.formatMoney(bean.orderAmount.toString())
            }
        }
        mBinding.tvTransType.text = bean.title
        mBinding.tvTransStatus.text = bean.subTitle

        // names and values are read by the same index, so values needs at least as many entries as
        // names.
        if (bean.names != null && !bean.names.isEmpty()) {

            for (index in 0 until bean.names.size) {

                // Each row is inflated without a parent and then appended to llDetail in list
                // order.
                val mView = LayoutInflater.from(context).inflate(R.layout.item_order_detail, null)

                val tvTitle = mView.findViewById<TextView>(R.id.tv_title)
                val tvValue = mView.findViewById<TextView>(R.id.tv_value)
                tvTitle.text = bean.names[index]
                tvValue.text = bean.values[index]

                // The last row hides its divider; with three names, only the row at index 2 loses
                // it.
                if (index == bean.names.size - 1) {
                    val divider = mView.findViewById<View>(R.id.v_divider)
                    divider.visibility = View.GONE
                }
                mBinding.llDetail.addView(mView)
            }

        }else {
            // A null or empty names list hides the whole detail section.
            mBinding.llDetail.visibility = View.GONE
        }
    }

    companion object Starter {
        /**
         * A null bundle leaves arguments null, which makes initData throw.
         */
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            val mFragment = OrderDetailFragment()
            mFragment.arguments = bundle
            fragment.start(mFragment)
        }
    }
}
