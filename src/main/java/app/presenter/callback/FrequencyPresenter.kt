/*
 * Requests the frequencies of one route and shows them in the view together with that route's id.
 * loadFrequency sends the request through SecureRequestHelper with an anonymous
 * BeanResponseSubscriber for the outcome. It also passes a FrequencyDismissListener that closes
 * the caller's loading dialog. Code 200 reaches the view, another code toasts the server's info, a
 * failure toasts its message, and onFinish hides the view's loading state.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.FrequencyView
import app.net.callback.BooleanCallback
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.FrequencyContract
import app.util.SecureRequestHelper
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.FrequencyBean
import models.BaseBean
import retrofit2.Response

class FrequencyPresenter(frequencyView: FrequencyView) : FrequencyContract {

    var view: FrequencyView? = frequencyView

    /**
     * jsonObject must carry a string RouteId: it is sent as the request body and read again on
     * success to label the result.
     */
    fun loadFrequency(jsonObject: JsonObject, loadingDialog: LoadingDialog?) {
        SecureRequestHelper.requestWithFragment(RetrofitClient.getApiService().getFrequencies(jsonObject), object : BeanResponseSubscriber<FrequencyBean, Response<BaseBean<FrequencyBean>>>() {
            public override fun onSuccess(bean: BaseBean<FrequencyBean>) {
                val code = bean.code
                if (code != null && code == 200) {
                    view?.showFrequency(bean.Data!!, jsonObject.get("RouteId").asString)
                } else if (!TextUtils.isEmpty(bean.info)) {
                    ToastUtils.showStyledToast(bean.info!!)
                }
            }

            public override fun onFinish() {
                view?.hideLoading()
            }

            public override fun onFailure(message: String?) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showStyledToast(message!!)
                }
            }
        }, view as BaseFragment<*, *>, FrequencyDismissListener(loadingDialog))
    }

    /**
     * A null dialog is accepted and then nothing happens; a false flag dismisses a present dialog,
     * and true leaves it open.
     */
    private class FrequencyDismissListener(private val loadingDialog: LoadingDialog?) : BooleanCallback {
        override fun onResult(finishing: Boolean) {
            if (!finishing) {
                loadingDialog?.dismiss()
            }
        }
    }
}
