package com.telrolio.glcxw.ui.my

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.telrolio.glcxw.base.respmodels.PayRechargeBean
import com.telrolio.glcxw.ui.balance.BalanceDetailListFragment
import androidx.databinding.ViewDataBinding
import app.databinding.model.BindingModel
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.util2.ToastUtils
import app.util2.UserHolder
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import me.yokeyword.fragmentation.SupportFragment
import models.BaseBean
import retrofit2.Response

/**
 * Balance and recharge: shows the member's balance, opens the balance details, and creates a
 * recharge order for the typed amount. Paying it needs the payment app; without it the order
 * stays unpaid.
 */
class ChargeFragment : BaseFragment<ViewDataBinding, BindingModel>() {

    companion object {
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            fragment.start(ChargeFragment().apply { arguments = bundle })
        }
    }

    private fun <T : View> v(id: Int): T = mBinding.root.findViewById(id)

    override fun getLayoutId(): Int = R.layout.fragment_charge

    override fun getVariableId(): Int = 3

    override fun isTranslucentStatusBar(): Boolean = false

    override fun initData() {
        v<TextView>(R.id.tv_cash).text = String.format("%.2f", UserHolder.userInfoBean.ownerAmount ?: 0.0)
        v<TextView>(R.id.tv_bucket).setOnClickListener(this)
        v<TextView>(R.id.tv_confirm).setOnClickListener(this)
    }

    override fun onDoubleClick(view: View) {
        when (view.id) {
            R.id.tv_bucket -> BalanceDetailListFragment.start(this, null)
            R.id.tv_confirm -> recharge()
        }
    }

    private fun recharge() {
        val amount = v<EditText>(R.id.et_cash).text.toString().toDoubleOrNull()
        if (amount == null || amount <= 0) {
            ToastUtils.showErrorToast("请输入充值金额")
            return
        }
        val params = JsonObject()
        params.addProperty("MemberId", UserHolder.userInfoBean.memberId)
        params.addProperty("Amount", amount)
        requestWithFragment(RetrofitClient.getApiService().recharge(params),
            object : BeanResponseSubscriber<PayRechargeBean, Response<BaseBean<PayRechargeBean>>>() {
                override fun onSuccess(t: BaseBean<PayRechargeBean>) {
                    if (t.code == 200 && t.data != null) {
                        ToastUtils.showToast("订单已创建，未完成支付")
                    } else {
                        ToastUtils.showErrorToast(t.info)
                    }
                }

                override fun onFailure(errInfo: String?) {
                    ToastUtils.showErrorToast(errInfo)
                }

                override fun onFinish() {}
            })
    }
}
