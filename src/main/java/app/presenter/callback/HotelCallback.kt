/*
 * Receives the hotel response for a HomePresenter. On code 200 it shows the data on the
 * presenter's view; otherwise it toasts non-empty info. It hides loading in onFinish.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.HomeView
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.HotelBean
import models.BaseBean
import retrofit2.Response

class HotelCallback(private val presenter: HomePresenter) : BeanResponseSubscriber<HotelBean, Response<BaseBean<HotelBean>>>() {
    override fun onSuccess(bean: BaseBean<HotelBean>) {
        // presenter.view must be a HomeView, because both this cast and the one in onFinish fail
        // otherwise; data must be non-null on code 200.
        if (bean.code == 200) {
            (presenter.view as HomeView).showHotel(bean.data!!)
        } else if (!TextUtils.isEmpty(bean.info)) {
            ToastUtils.showStyledToast(bean.info!!)
        }
    }

    /**
     * Left empty, so failures show no toast.
     */
    override fun onFailure(msg: String?) {
    }

    override fun onFinish() {
        (presenter.view as HomeView).hideLoading()
    }
}
