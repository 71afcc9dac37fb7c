/*
 * Shows one balance-change record in detail. start() pushes this fragment with the caller's
 * bundle. onViewCreated builds a BalancePresenter around this fragment, and initData turns the
 * bundle's businessId, orderType and Id into a JSON request through that presenter.
 * showBalanceDetail is the view method that renders the returned BalanceDetailBean: it picks an
 * icon by change type, writes a signed amount and adds one title/value row per name. Because
 * initData uses the presenter, it can only run after onViewCreated has assigned it.
 */
package com.telrolio.glcxw.ui.balance

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.BalanceDetailBean
import app.databinding.ImageTextItemBinding
import app.presenter.callback.BalancePresenter
import app.contract.BalanceDetailView
import app.databinding.model.BalanceDetailModel
import me.yokeyword.fragmentation.SupportFragment
import app.util.DialogUtils

class BalanceDetailFragment : BaseFragment<ImageTextItemBinding, BalanceDetailModel>(),
    BalanceDetailView {

    companion object {
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            val detailFragment = BalanceDetailFragment().apply {
                arguments = bundle
            }
            // SINGLETOP is the Fragmentation launch mode that reuses a fragment of the same class
            // already on top of the stack instead of stacking a second one.
            fragment.start(detailFragment, SupportFragment.SINGLETOP)
        }
    }

    private val idKey = "Id"
    private val changeTypeKey = "ChangeType"
    private val businessIdKey = "BusinessId"
    private lateinit var mBalanceDetailPresenter: BalancePresenter

    override fun getVariableId(): Int = 9

    override fun getLayoutId(): Int = R.layout.fragment_balance_detail

    override fun getBackgroundColorRes(): Int = R.color.color_ECF3F4

    override fun initData() {
        // With no arguments, no request is sent and the screen keeps its layout defaults.
        arguments?.let {
            val paramMap = JsonObject()
            // A missing businessId gives a null string, which Gson's addProperty stores as JSON
            // null. orderType falls back to 0 and Id falls back to an empty string. These are the
            // keys ItemClickListener in BalanceDetailListItemFragment puts in the bundle.
            paramMap.addProperty(businessIdKey, it.getString("businessId"))
            paramMap.addProperty(changeTypeKey, it.getInt("orderType", 0))
            paramMap.addProperty(idKey, (it.getString("Id", "")))
            mBalanceDetailPresenter.requestBalanceDetail(paramMap)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(getString(R.string.balance_detail_title))
        // This is the only place the lateinit presenter is set, so initData must not be called
        // before this line.
        mBalanceDetailPresenter = BalancePresenter(this)
    }

    override fun showBalanceDetail(balanceDetailBean: BalanceDetailBean) {
        // The change type is matched as text, so 7 selects the recharge icon. A code not listed
        // here, such as 5, leaves the icon the layout already shows.
        when (balanceDetailBean.changeType.toString()) {
            "1" -> setIconRes(R.mipmap.icon_pay_ali)
            "2", "4" -> setIconRes(R.mipmap.icon_customized_bus)
            "3" -> setIconRes(R.mipmap.icon_order_qr)
            "7", "8" -> setIconRes(R.mipmap.icon_pay_wx_recharge)
            "9", "10", "12", "19" -> setIconRes(R.mipmap.icon_tank)
            "11", "13", "18" -> setIconRes(R.mipmap.icon_car_park)
            "98" -> setIconRes(R.mipmap.icon_recharge_old)
            "99" -> setIconRes(R.mipmap.icon_consumer_old)
            "101" -> setIconRes(R.mipmap.icon_pay_kefu)
        }
        // context!! throws if the fragment is detached when the result is delivered.
        mBinding.tvBalanceDetailsAmount.setTextColor(ContextCompat.getColor(context!!, R.color.black_263238))
        mBinding.tvBalanceSubtitle.text = balanceDetailBean.subTitle
        mBinding.tvBalanceDetailsType.text = balanceDetailBean.title
        val amount = DialogUtils.formatMoney(balanceDetailBean.orderAmount.toString())
        // A positive amount gets a leading "+". If formatting a positive amount returns empty
        // text, the field keeps its previous value. Zero or negative amounts show the formatted
        // text unchanged.
        if (balanceDetailBean.orderAmount > 0) {
            if (!TextUtils.isEmpty(amount)) {
                mBinding.tvBalanceDetailsAmount.text = "+$amount"
            }
        } else {
            mBinding.tvBalanceDetailsAmount.text = amount
        }
        val names = balanceDetailBean.names
        // A null or empty names list hides the whole detail block.
        if (names == null || names.isEmpty()) {
            mBinding.llDetail.visibility = View.GONE
        } else {
            for (i in 0 until names.size) {
                @SuppressLint("InflateParams") val itemView =
                    LayoutInflater.from(context!!).inflate(R.layout.item_order_detail, null)
                val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
                val tvValue = itemView.findViewById<TextView>(R.id.tv_value)
                tvTitle.text = names[i]
                // values is read in step with names, so it needs at least as many entries as
                // names; otherwise this index throws.
                tvValue.text = balanceDetailBean.values[i]
                // Only the last row drops its divider, so separators appear only between rows.
                if (i == names.size - 1) {
                    itemView.findViewById<View>(R.id.v_divider).visibility = View.GONE
                }
                // Rows are appended, and llDetail is never cleared in this code.
                mBinding.llDetail.addView(itemView)
            }
        }
    }

    private fun setIconRes(@DrawableRes iconRes: Int) {
        mBinding.ivIcon.setImageResource(iconRes)
    }

}
