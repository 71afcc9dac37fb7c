/*
 * Drives a TravelView from a scenic list response: code 200 shows the list, any other code or a
 * failure shows the empty state, and finish dismisses loading.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.TravelView
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.ScenicBean
import models.BaseBean
import retrofit2.Response

class ScenicObserver(private val presenter: CommonPresenter) :
        BeanResponseSubscriber<ScenicBean, Response<BaseBean<ScenicBean>>>() {
    override
    fun onSuccess(bean: BaseBean<ScenicBean>) {
        if (bean.code != 200) { // 业务异常
            (presenter.view as TravelView).showEmpty()

            // Code 400 still shows the empty state but no toast; for example, code 500 with info
            // text shows both.
            if (bean.code != 400 && !TextUtils.isEmpty(bean.info)) {
                ToastUtils.showStyledToast(bean.info!!)
            }

            return
        }

        // 景区列表
        (presenter.view as TravelView).showScenic(bean.data!!)
    }

    override
    fun onFailure(message: String?) {
        (presenter.view as TravelView).showEmpty()
    }

    override
    fun onFinish() {
        (presenter.view as TravelView).dismissLoading()
    }
}
