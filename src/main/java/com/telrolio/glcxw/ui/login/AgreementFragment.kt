/*
 * Shows a server-held agreement as HTML in a WebView. initData picks the agreement type from the
 * arguments and titles the toolbar from it. It then posts the same type to getMemberAgreement. The
 * subscriber either hides the progress bar and loads the returned rich text, or shows the server's
 * message.
 */
package com.telrolio.glcxw.ui.login

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.databinding.ViewDataBinding
import app.databinding.model.BindingModel
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.util.ToastUtils
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.AgreementBean
import me.yokeyword.fragmentation.SupportFragment
import models.BaseBean
import retrofit2.Response

/**
 * Shows the agreement of the given "TreatyType" (1 user agreement, 2 privacy policy, 3 about) as
 * the server keeps it (rich text).
 */
class AgreementFragment : BaseFragment<ViewDataBinding, BindingModel>() {

    companion object {
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            fragment.start(AgreementFragment().apply { arguments = bundle })
        }

        fun startForResult(fragment: SupportFragment, bundle: Bundle?) {
            // Request code 2 lets the caller tell this page's result apart; nothing in this
            // fragment sets a result.
            fragment.startForResult(AgreementFragment().apply { arguments = bundle }, 2)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_agreement

    override fun getVariableId(): Int = 3

    override fun isTranslucentStatusBar(): Boolean = false

    override fun initData() {
        val params = JsonObject()
        // Null arguments, a missing key or a null value all fall back to "1".
        val type = arguments?.getString("TreatyType", "1") ?: "1"
        // Only "2" and "3" get their own titles. Any other type, such as "5", is titled as the
        // user agreement, while its own type is still sent to the server.
        setupToolbar(getString(when (type) { "2" -> R.string.privacy_policy_title; "3" -> R.string.about_title; else -> R.string.user_agreement_title }))
        params.addProperty("TreatyType", type)
        requestWithFragment(RetrofitClient.getApiService().getMemberAgreement(params),
            object : BeanResponseSubscriber<AgreementBean, Response<BaseBean<AgreementBean>>>() {
                override fun onSuccess(t: BaseBean<AgreementBean>) {
                    val bean = t.data
                    // Both a 200 code and a body are required; a 200 with null data ends in the
                    // error toast.
                    if (t.code == 200 && bean != null) {
                        mBinding.root.findViewById<View>(R.id.progress_bar)?.visibility = View.GONE
                        mBinding.root.findViewById<WebView>(R.id.web_view)
                            .loadDataWithBaseURL(null, bean.TreatyRichContent, "text/html", "utf-8", null)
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
