/*
 * Shown after a charging attempt fails. It reads the station, gun, order number and amount from
 * the arguments, then shows either a retry panel or a call button. It then asks
 * OrderDetailPresenter for the order's details. When those arrive, showOrderDetails fills the
 * station and gun labels. If the arguments had no gun number, it also takes the gun, station and
 * amount from the first detail record and runs showRetry again. Retry replaces this fragment with
 * StartChargingFragment, passing the same keys, and either call button opens a notice page in
 * WebFragment.
 */
package com.telrolio.glcxw.ui.charging_pile

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.contract.ChargeRetryView
import app.databinding.BaseChargeStatusBinding
import app.presenter.callback.OrderDetailPresenter
import app.util.AppContext
import app.util.TopActivityHolder
import app.databinding.model.BalanceDetailModel
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.OrderDetailsResponse
import com.telrolio.glcxw.ui.WebFragment
import com.telrolio.glcxw.ui.charging_pile.scan_code.InputCodeActivity
import me.yokeyword.fragmentation.SupportFragment

/**
 * <pre>
 *     desc   :  充电失败重试页面
 * </pre>
 */

class ChargeFailRetryFragment : BaseFragment<BaseChargeStatusBinding, BalanceDetailModel>(),
    ChargeRetryView {
    companion object {
        fun launch(fragment: SupportFragment, bundle: Bundle?) {
            val chargeFailRetry = ChargeFailRetryFragment()
            chargeFailRetry.arguments = bundle
            // This is started for a result with request code 1.
            fragment.startForResult(chargeFailRetry, 1)
        }
    }

    /**
     * This is lateinit and is created in onViewCreated just before the detail request is sent.
     */
    lateinit var mChargeRetryPresenter: OrderDetailPresenter
    var chargeMoney: Double? = null
    var chargeStationName: String? = null
    var orderId: String? = null
    var chargeGunNum: String? = null
    var chargeGunName: String? = null
    var operatorId: String? = null
    /**
     * This is sent as "businessType" together with the order number in the detail request.
     */
    val businessType = 2

    @SuppressLint("SetTextI18n")
    override fun showOrderDetails(orderDetails: OrderDetailsResponse) {
        orderDetails.run {
            data?.let {
                // Only the first record is read, and an empty data list throws
                // IndexOutOfBoundsException here.
                val orderDetailsData = it[0]
                mBinding.tvConnectorNum.text = orderDetailsData.pileChargeGun.toString()
                mBinding.tvConnectorId.text = "编号：" + orderDetailsData.pileChargeGunId
                mBinding.tvStationName.text = orderDetailsData.pileChargingStationName.toString()
                // Opened from the order list with only the order number: the pile and the amount come from its details.
                if (TextUtils.isEmpty(chargeGunNum)) {
                    chargeGunNum = orderDetailsData.pileChargeGunId
                    chargeGunName = orderDetailsData.pileChargeGun
                    chargeStationName = orderDetailsData.pileChargingStationName
                    // orderMoney comes from the response object, which is the run receiver, not
                    // from the detail record.
                    chargeMoney = orderMoney
                    showRetry()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_charge_fail_retry
    }

    override fun getVariableId(): Int {
        return 9
    }

    override fun clearData() {}

    override fun initData() {}

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.btn_call, R.id.btn_retry_call -> {
                val bundle = Bundle()
                bundle.putString("keyWebTitle", "公告")
                bundle.putString("keyWebUrl",
                        "http://notice.example/contents/194/2953.html")
                // The notice is pushed from whichever fragment is on top of the current top
                // activity, not necessarily from this fragment.
                WebFragment.start(TopActivityHolder.getTopActivity()!!.topFragment as SupportFragment, bundle)
            }
            R.id.btn_retry -> {
                val bundle = Bundle()
                bundle.putString("orderId", orderId)
                bundle.putString("charge_gun_num", chargeGunNum)
                bundle.putString("operator_id", operatorId)
                // getDouble gives 0.0 for a missing key, so this is non-null once the arguments
                // were read. Without arguments it stays null until the details fill it.
                bundle.putDouble("charge_money", chargeMoney!!)
                bundle.putString("charge_station_name", chargeStationName)
                bundle.putString("charge_gun_name", chargeGunName)

                val startChargingFragment = StartChargingFragment()
                startChargingFragment.arguments = bundle
                // startWithPop removes this failure page, so going back from charging does not
                // return to it.
                startWithPop(startChargingFragment)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showRetry() {
        val sharedPreferences = AppContext.getPrefsManager().prefs
        // The count defaults to 1 when it was never stored, and this fragment only reads it. For
        // example, a count of 1 with gun "A01" shows the retry panel. A count of 2, or an empty
        // gun number, shows only the call button.
        val chargeRetryCount = sharedPreferences.getInt("charge_retry_count", 1)
        if (chargeRetryCount == 2 || TextUtils.isEmpty(chargeGunNum)) {
            mBinding.btnCall.visibility = View.VISIBLE
            mBinding.retryView.visibility = View.GONE
        } else {
            mBinding.btnCall.visibility = View.GONE
            mBinding.retryView.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(getString(R.string.charge_fail_retry_title))
        // Inside InputCodeActivity, back pops the fragment only when more than one back-stack
        // entry exists. With a single entry it finishes the activity instead.
        mBinding.toolbarView.findViewById<Toolbar>(R.id.tool_bar).setNavigationOnClickListener {
            if (activity is InputCodeActivity) {
                val count = (activity as InputCodeActivity).supportFragmentManager.backStackEntryCount
                if (count > 1) pop() else (activity as InputCodeActivity).finish()
            } else pop()
        }
        arguments?.let {
            chargeStationName = it.getString("charge_station_name")
            chargeGunNum = it.getString("charge_gun_num")
            chargeGunName = it.getString("charge_gun_name")
            orderId = it.getString("orderId")
            operatorId = it.getString("operator_id")
            chargeMoney = it.getDouble("charge_money")
        }


        // This first pass uses only the argument values, and showOrderDetails may run it again
        // after filling in the gun number.
        showRetry()
        mBinding.btnCall.setOnClickListener(this)
        mBinding.btnRetryCall.setOnClickListener(this)
        mBinding.btnRetry.setOnClickListener(this)
        mChargeRetryPresenter = OrderDetailPresenter(this)

        // The request body holds the order number and businessType, and null is passed as the
        // presenter's second argument.
        val jsonObject = JsonObject()
        jsonObject.addProperty("orderNo", orderId)
        jsonObject.addProperty("businessType", businessType)
        mChargeRetryPresenter.loadOrderDetail(jsonObject, null)
    }
}
