/*
 * Drives a TravelView from a hotel response: code 200 shows the data, other codes toast a
 * non-empty info, failure calls showError and finish calls hideLoading.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.TravelView
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.HotelBean
import models.BaseBean
import retrofit2.Response

class HotelInfoObserver(private val view: CommonPresenter) :
        BeanResponseSubscriber<HotelBean, Response<BaseBean<HotelBean>>>() {
    override
    fun onSuccess(bean: BaseBean<HotelBean>) {
        if (bean.code != 200) { // 业务异常
            if (!TextUtils.isEmpty(bean.info)) {
                ToastUtils.showStyledToast(bean.info!!)
            }

            return
        }

        (view.view as TravelView).showHotel(bean.data!!)
    }

    /**
     * Casts without a null check, so the presenter must still hold a TravelView when this runs.
     */
    override fun onFinish() {
        (view.view as TravelView).hideLoading()
    }

    override fun onFailure(message: String?) {
        (view.view as TravelView).showError()
    }
}
