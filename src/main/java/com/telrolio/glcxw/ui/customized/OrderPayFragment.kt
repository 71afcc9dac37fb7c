/*
 * Pays one customized-bus order whose id and amount come in the arguments. start() opens the page
 * for a result with request code 1. The balance button posts MemberId, OrderId and PayType through
 * SecureRequestHelper, and only a code-200 answer sets RESULT_OK and pops back. The Alipay button
 * starts AlipayPayRunnable on a new thread with a loading dialog and this fragment, passing only
 * out_trade_no built from the order id.
 */
package com.telrolio.glcxw.ui.customized

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.order.ui.AlipayPayRunnable
import app.travel.main.databinding.FragmentPayBinding
import app.util.SecureRequestHelper
import app.util.ToastUtils
import app.util.UserHolder
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.PayBean
import app.util.DialogUtils
import app.databinding.model.BindingModel
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportFragment
import models.BaseBean
import retrofit2.Response

/**
 * Pays a customized-bus order ("orderId", "orderAmount", "payType") from the balance, or with
 * Alipay (whose result AlipayPayRunnable handles); on success the caller gets RESULT_OK.
 */
class OrderPayFragment : BaseFragment<FragmentPayBinding, BindingModel>() {

    companion object {
        /** PayType of a balance payment. */
        const val PAY_BALANCE = "1"

        @JvmStatic
        fun start(from: SupportFragment, args: Bundle?) {
            // Request code 1 is the code the starting fragment receives with this page's result.
            from.startForResult(OrderPayFragment().apply { arguments = args }, 1)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_pay

    override fun getVariableId(): Int = 0

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(getString(R.string.order_pay_title))
        // A missing amount leaves the label showing just "¥".
        mBinding.root.findViewById<TextView>(R.id.tv_pay_amount).text = "¥" + arguments?.getString("orderAmount", "")
        mBinding.root.findViewById<View>(R.id.btn_pay_balance).setOnClickListener { payByBalance() }
        mBinding.root.findViewById<View>(R.id.btn_pay_alipay).setOnClickListener {
            val dialog = DialogUtils.DialogHelper.newLoadingDialog(fragmentManager)
            // The runnable runs on its own plain thread and gets the dialog and this fragment.
            Thread(AlipayPayRunnable(this, "out_trade_no=" + arguments?.getString("orderId"), dialog)).start()
        }
    }

    fun payByBalance() {
        val body = JsonObject()
        body.addProperty("MemberId", UserHolder.userInfoBean.memberId)
        body.addProperty("OrderId", arguments?.getString("orderId"))
        body.addProperty("PayType", PAY_BALANCE)
        SecureRequestHelper.requestWithFragment(RetrofitClient.service.payCustomizedOrder(body),
            object : BeanResponseSubscriber<PayBean, Response<BaseBean<PayBean>>>() {
                override fun onSuccess(t: BaseBean<PayBean>) {
                    if (t.code == 200) {
                        ToastUtils.showToast(getString(R.string.order_pay_success))
                        // The result is set before popping, so the caller receives RESULT_OK with
                        // an empty bundle.
                        sendResult(Activity.RESULT_OK, Bundle())
                        popBack()
                    } else {
                        // Any other code keeps the page open and toasts the server's info.
                        ToastUtils.showToast(t.info)
                    }
                }

                override fun onFailure(errInfo: String?) {
                    ToastUtils.showToast(errInfo)
                }

                override fun onFinish() {
                }
            }, this, null)
    }

    /**
     * Public wrappers over setFragmentResult, pop and start, so they can be called from outside
     * the fragment.
     */
    fun sendResult(resultCode: Int, bundle: Bundle) {
        setFragmentResult(resultCode, bundle)
    }

    fun popBack() {
        pop()
    }

    fun startFragment(fragment: ISupportFragment) {
        start(fragment)
    }
}
