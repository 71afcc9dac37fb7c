/*
 * Shows a bus arrival list: code 200 passes the data to the presenter's view, other codes only
 * toast a non-empty info, and failure and finish do nothing. The held view is typed NearbyBusView,
 * so the cast needs it to also be a GoTravelView.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.GoTravelView
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.BusArriveListBean
import models.BaseBean
import retrofit2.Response

class BusArriveListObserver(private val view: BusArrivePresenter) :
        BeanResponseSubscriber<BusArriveListBean, Response<BaseBean<BusArriveListBean>>>() {
    override fun onFinish() {

    }

    override
    fun onSuccess(bean: BaseBean<BusArriveListBean>) {
        if (bean.code != 200) { // 业务异常
            if (!TextUtils.isEmpty(bean.info)) {
                ToastUtils.showStyledToast(bean.info!!)
            }

            return
        }

        (view.view as GoTravelView).showBusArriveList(bean.data!!)
    }

    override fun onFailure(message: String?) {
        // ignore
    }
}
