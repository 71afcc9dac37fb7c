/*
 * Handles the reply to a bus request for the travel screen. A code of 200 passes the data to the
 * view's showAnnexBus, other codes toast the server info if it is non-empty, failures toast their
 * message, and every finish hides the loading indicator.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.GoTravelView
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.AnnexBusBean
import models.BaseBean
import retrofit2.Response

class AnnexBusCallback(private val travelView: GoTravelPresenter) : BeanResponseSubscriber<AnnexBusBean, Response<BaseBean<AnnexBusBean>>>() {
    override fun onSuccess(bean: BaseBean<AnnexBusBean>) {
        when {
            bean.code == 200 -> (travelView.view as GoTravelView).showAnnexBus(bean.data!!)
            !TextUtils.isEmpty(bean.info) -> ToastUtils.showStyledToast(bean.info!!)
        }
    }

    override fun onFailure(message: String?) {
        if (!TextUtils.isEmpty(message)) ToastUtils.showStyledToast(message!!)
    }

    override fun onFinish() {
        (travelView.view as GoTravelView).hideLoading()
    }
}
