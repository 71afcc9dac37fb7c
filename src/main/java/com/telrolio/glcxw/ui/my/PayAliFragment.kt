/*
 * Both requests send only the member id built by member(). The status is queried when the page
 * opens and shown as signed or not signed. Tapping the Alipay row asks the server for a signing
 * link and opens it with an ACTION_VIEW intent.
 */
package com.telrolio.glcxw.ui.my

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.telrolio.glcxw.base.respmodels.AliSignBean
import com.telrolio.glcxw.base.respmodels.AliSignStatusBean
import androidx.databinding.ViewDataBinding
import app.databinding.model.BindingModel
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.util.ToastUtils
import app.util.UserHolder
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import me.yokeyword.fragmentation.SupportFragment
import models.BaseBean
import retrofit2.Response

/**
 * Alipay withholding agreement: shows whether it is signed (queryAliAgreement) and starts signing
 * (signAliPageAgreement) by handing the returned page to Alipay.
 */
class PayAliFragment : BaseFragment<ViewDataBinding, BindingModel>() {

    companion object {
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            fragment.start(PayAliFragment().apply { arguments = bundle })
        }
    }

    private fun <T : View> findView(id: Int): T = mBinding.root.findViewById(id)

    override fun getLayoutId(): Int = R.layout.fragment_pay_ali

    override fun getVariableId(): Int = 3

    override fun isTranslucentStatusBar(): Boolean = false

    /**
     * Builds a new body on each call, reading the member id at that moment.
     */
    private fun member(): JsonObject = JsonObject().apply { addProperty("MemberId", UserHolder.userInfoBean.memberId) }

    override fun initData() {
        setupToolbar("支付宝代扣")
        findView<View>(R.id.ll_ali_pay).setOnClickListener(this)
        queryStatus()
    }

    private fun queryStatus() {
        requestWithFragment(RetrofitClient.getApiService().queryAliAgreement(member()),
            object : BeanResponseSubscriber<AliSignStatusBean, Response<BaseBean<AliSignStatusBean>>>() {
                override fun onSuccess(t: BaseBean<AliSignStatusBean>) {
                    // Shows signed only for code 200 with status "1"; any other reply, including
                    // one without data, shows not signed, and a failure leaves the layout text.
                    findView<TextView>(R.id.tv_status).text = if (t.code == 200 && t.data?.status == "1") "已开通" else "未开通"
                }

                override fun onFailure(errInfo: String?) {}

                override fun onFinish() {}
            })
    }

    override fun onThrottledClick(view: View) {
        // Clicks on any other view are ignored.
        if (view.id != R.id.ll_ali_pay) return
        requestWithFragment(RetrofitClient.getApiService().signAliPageAgreement(member()),
            object : BeanResponseSubscriber<AliSignBean, Response<BaseBean<AliSignBean>>>() {
                override fun onSuccess(t: BaseBean<AliSignBean>) {
                    val url = t.data?.schemeUrl
                    if (t.code == 200 && !url.isNullOrEmpty()) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // A null resolveActivity means that no installed app can open the link, so
                        // a toast is shown instead.
                        if (intent.resolveActivity(requireContext().packageManager) != null) startActivity(intent)
                        else ToastUtils.showErrorToast("未安装支付宝")
                    } else {
                        // Prefers the message inside data and falls back to the reply's info.
                        ToastUtils.showErrorToast(t.data?.message ?: t.info)
                    }
                }

                override fun onFailure(errInfo: String?) {
                    ToastUtils.showErrorToast(errInfo)
                }

                override fun onFinish() {}
            })
    }
}
