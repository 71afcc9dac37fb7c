/*
 * Fetches forecast arrival data and hands it to the view, tagged with the caller's index. The
 * request goes through SecureRequestHelper with an anonymous CodeResponseSubscriber. A 200 code
 * delivers the data, and any other code only toasts the server's info text when it is non-empty. A
 * failure with code 400 delivers an empty list, and other failure codes show nothing.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.BusArriveView
import app.net.subscriber.CodeResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.BusArriveContract
import app.util.SecureRequestHelper
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.BusArriveListBean
import models.BaseBean
import retrofit2.Response

class BusArriveListPresenter(busArriveView: BusArriveView) : BusArriveContract {

    private var view: BusArriveView? = busArriveView

    /**
     * index never reaches the request; it is handed back unchanged with the result, both on a 200
     * reply and on the 400 fallback.
     */
    fun loadBusArrive(jsonObject: JsonObject, index: Int) {
        SecureRequestHelper.requestWithFragment(RetrofitClient.getApiService().queryForecastArrive(jsonObject), object : CodeResponseSubscriber<BusArriveListBean, Response<BaseBean<BusArriveListBean>>>() {
            public override fun onSuccess(bean: BaseBean<BusArriveListBean>) {
                val code = bean.code
                if (code != null && code == 200) {
                    view?.showBusArrive(bean.Data!!, index)
                } else if (!TextUtils.isEmpty(bean.info)) {
                    ToastUtils.showStyledToast(bean.info!!)
                }
            }

            // No cleanup runs here, so no loading state or dialog is closed by this presenter.
            public override fun onFinish() {}

            public override fun onFailure(type: Int, code: Int, message: String?) {
                // A 400 response is shown as an empty arrival list
                if (code == 400) {
                    view?.showBusArrive(BusArriveListBean(), index)
                }
            }
        }, view as BaseFragment<*, *>, null)
    }
}
