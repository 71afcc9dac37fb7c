/*
 * Subscriber for scenic data whose presenter view is used as a HomeView for the result and loading
 * state, and as a TravelView for errors. Code 200 shows the scenic data. Any other code shows the
 * travel error state and may also toast the info. Failures reported to onFailure are ignored.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.HomeView
import app.contract.TravelView
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.ScenicBean
import models.BaseBean
import retrofit2.Response

class ScenicCallback(private val view: HomeHotelPresenter) : BeanResponseSubscriber<ScenicBean, Response<BaseBean<ScenicBean>>>() {

    override fun onSuccess(bean: BaseBean<ScenicBean>) {
        val code = bean.code
        if (code != null && code == 200) {
            (view.view as HomeView).showScenic(bean.Data!!)
        } else {
            (view.view as TravelView).showTravelError()
            // A 400 response gets no toast
            if ((code == null || code != 400) && !TextUtils.isEmpty(bean.info)) {
                ToastUtils.showStyledToast(bean.info!!)
            }
        }
    }

    override fun onFinish() {
        (view.view as HomeView).hideLoading()
    }

    public override fun onFailure(message: String?) {}
}
