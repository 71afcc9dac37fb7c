/*
 * Delivers the bus arrival list to the travel view when the code is 200, or toasts the server info
 * otherwise. Failures and the finish step do nothing, so no loading state is cleared here.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.GoTravelView
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.BusArriveListBean
import models.BaseBean
import retrofit2.Response

class BusArriveListCallback(private val presenter: GoTravelPresenter) :
    BeanResponseSubscriber<BusArriveListBean?, Response<BaseBean<BusArriveListBean?>>>() {
    override fun onSuccess(bean: BaseBean<BusArriveListBean?>) {
        when {
            bean.code == 200 -> (presenter.view as GoTravelView).showBusArriveList(bean.data!!)
            !TextUtils.isEmpty(bean.info) -> ToastUtils.showStyledToast(bean.info!!)
        }
    }

    override fun onFinish() {
    }

    override fun onFailure(message: String?) {
    }
}
