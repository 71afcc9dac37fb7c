/*
 * Fills a HotelView from a hotel list response: code 200 shows the hotels, other codes toast a
 * non-empty info, failure is ignored, and finish stops the refresh.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.HotelView
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.HotelBean
import models.BaseBean
import retrofit2.Response

class HotelListObserver(private val presenter: HomeHotelPresenter) :
        BeanResponseSubscriber<HotelBean, Response<BaseBean<HotelBean>>>() {
    override
    fun onSuccess(bean: BaseBean<HotelBean>) {
        if (bean.code != 200) { // 酒店列表查询失败
            if (!TextUtils.isEmpty(bean.info)) {
                ToastUtils.showStyledToast(bean.info!!)
            }

            return
        }

        // 酒店列表查询成功
        (presenter.view as HotelView).showHotels(bean.data!!)
    }

    override
    fun onFailure(message: String?) {
        // noop
    }

    override
    /**
     * The cast needs the presenter's view to be a HotelView.
     */
    fun onFinish() {
        (presenter.view as HotelView).stopRefreshing()
    }
}
