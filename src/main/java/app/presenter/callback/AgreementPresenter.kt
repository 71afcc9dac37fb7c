/*
 * Fetches the member agreement and hands it to the view, choosing the request helper by the view's
 * runtime type. requestAgreement sends the same getMemberAgreement call through
 * SecureRequestHelper, either with a BaseFragment or with a BaseDialogFragment. The two anonymous
 * subscribers act alike: code 200 passes the data to showAgreement, any other code toasts the
 * server info, and a failure toasts its message and then calls showWebView.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.AgreementView
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.AgreementContract
import app.util.SecureRequestHelper
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.dialogs.BaseDialogFragment
import com.telrolio.glcxw.base.respmodels.AgreementBean
import models.BaseBean
import retrofit2.Response

class AgreementPresenter(view: AgreementView) : AgreementContract {
    /**
     * The callbacks read this property when the response arrives, not when the request is sent, so
     * a view set to null in the meantime makes them skip the view calls.
     */
    var view: AgreementView? = view

    /**
     * The JSON body goes to getMemberAgreement unchanged. The view must be non-null here: a null
     * view fails the BaseFragment check and then fails the BaseDialogFragment cast.
     */
    fun requestAgreement(jsonObject: JsonObject) {
        // The view is either a BaseFragment or a BaseDialogFragment
        if (this.view is BaseFragment<*, *>) {
            val baseFragment = this.view as BaseFragment<*, *>
            SecureRequestHelper.requestWithFragment(
                RetrofitClient.service.getMemberAgreement(jsonObject),
                object :
                    BeanResponseSubscriber<AgreementBean?, Response<BaseBean<AgreementBean?>>>() {
                    override fun onSuccess(baseBean: BaseBean<AgreementBean?>) {
                        // Only 200 counts as success; any other code with an empty info string
                        // ends with no feedback at all.
                        if (baseBean.code == 200) {
                            val iAgreementView = this@AgreementPresenter.view
                            iAgreementView?.showAgreement(baseBean.data!!)
                        } else if (!TextUtils.isEmpty(baseBean.info)) {
                            ToastUtils.showStyledToast(baseBean.info!!)
                        }
                    }

                    // A failed request still leaves the screen with content, because after the
                    // optional toast the view falls back to showWebView.
                    override fun onFailure(str: String?) {
                        if (!TextUtils.isEmpty(str)) {
                            ToastUtils.showStyledToast(str!!)
                        }
                        val iAgreementView = this@AgreementPresenter.view
                        iAgreementView?.showWebView()
                    }

                    // Nothing needs releasing after the request, so onFinish is empty.
                    override fun onFinish() {}
                },
                baseFragment,
                null
            )
        } else {
            // Any view that is not a BaseFragment is treated as a BaseDialogFragment; a view of
            // any other type makes this cast throw.
            val baseDialogFragment = this.view as BaseDialogFragment
            // The subscriber logic is the same as in the fragment branch; only the helper method
            // and the host argument differ.
            SecureRequestHelper.requestWithDialog(
                RetrofitClient.service.getMemberAgreement(jsonObject),
                object :
                    BeanResponseSubscriber<AgreementBean?, Response<BaseBean<AgreementBean?>>>() {
                    override fun onSuccess(baseBean: BaseBean<AgreementBean?>) {
                        if (baseBean.code == 200) {
                            val iAgreementView = this@AgreementPresenter.view
                            iAgreementView?.showAgreement(baseBean.data!!)
                        } else if (!TextUtils.isEmpty(baseBean.info)) {
                            ToastUtils.showStyledToast(baseBean.info!!)
                        }
                    }

                    override fun onFailure(str: String?) {
                        if (!TextUtils.isEmpty(str)) {
                            ToastUtils.showStyledToast(str!!)
                        }
                        val iAgreementView = this@AgreementPresenter.view
                        iAgreementView?.showWebView()
                    }

                    override fun onFinish() {}
                },
                baseDialogFragment,
                null
            )
        }
    }
}
