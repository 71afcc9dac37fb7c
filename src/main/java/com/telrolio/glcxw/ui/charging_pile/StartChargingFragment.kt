package com.telrolio.glcxw.ui.charging_pile

import android.os.Bundle
import android.view.View
import app.net.subscriber.EvcsSubscriber
import app.net.subscriber.RetrofitClient
import app.travel.main.databinding.FragmentStartChargingBinding
import app.util.AppContext
import app.util.SecureRequestHelper
import app.util.ToastUtils
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.StartChargeBean
import app.databinding.model.BindingModel
import models.EvcsBaseBean
import retrofit2.Response

/**
 * Starting a paid charge: asks the pile to start, then replaces itself with the live charging page,
 * or with the failure page when the pile refuses. Arguments as ChargingPileChargingFragment's:
 * orderId, charge_gun_num, operator_id, charge_money, charge_station_name, charge_gun_name.
 */
class StartChargingFragment : BaseFragment<FragmentStartChargingBinding, BindingModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_start_charging

    override fun getVariableId(): Int = 0

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(getString(R.string.start_charging_title))
        val args = arguments!!
        val body = JsonObject()
        body.addProperty("StartChargeSeq", args.getString("orderId"))
        body.addProperty("ConnectorID", args.getString("charge_gun_num"))
        body.addProperty("ChargingAmt", args.getDouble("charge_money"))
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.createCpService().queryStartCharge(body),
            object : EvcsSubscriber<StartChargeBean, Response<EvcsBaseBean<StartChargeBean>>>() {
                override fun onSuccess(bean: EvcsBaseBean<StartChargeBean>) {
                    if (bean.data != null && bean.data.SuccStat == 0) {
                        startWithPop(ChargingPileChargingFragment().apply { arguments = args })
                    } else {
                        showFailure(args)
                    }
                }

                override fun showMessage(text: String?) {
                    ToastUtils.showToast(text)
                }

                override fun onFinish() {
                }
            },
            this,
            null
        )
    }

    /** The failure page, with this start's arguments for its retry; each failure counts towards the retry limit. */
    private fun showFailure(args: Bundle) {
        val prefs = AppContext.getPrefsManager().prefs
        prefs.edit().putInt("charge_retry_count", prefs.getInt("charge_retry_count", 0) + 1).commit()
        startWithPop(ChargeFailRetryFragment().apply { arguments = args })
    }
}
