/*
 * Delivers an OrderMixBean to the presenter's view. Every 200 response yields an object: null data
 * becomes an empty OrderMixBean. Non-200 codes only toast info.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.OrderMixBean
import models.BaseBean
import retrofit2.Response

/**
 * OrderMixCallback — 订单回调
 *
 * code=200 才读 data；data==null 给空 OrderMixBean。
 */
class OrderMixCallback(
    val presenter: DictionaryPresenter
) : BeanResponseSubscriber<OrderMixBean, Response<BaseBean<OrderMixBean>>>() {

    override fun onSuccess(bean: BaseBean<OrderMixBean>) {
        if (bean.code != 200) {
            if (!TextUtils.isEmpty(bean.info)) ToastUtils.showStyledToast(bean.info!!)
        } else if (bean.data != null) {
            presenter.view?.showOrderMix(bean.data!!)
        } else {
            presenter.view?.showOrderMix(OrderMixBean())
        }
    }

    override fun onFailure(msg: String?) {
        // Failures switch the view to its error state instead of showing a toast.
        presenter.view?.showError()
    }

    override fun onFinish() {
        // Loading is hidden through the view, since this callback holds no dialog of its own.
        presenter.view?.hideLoading()
    }
}
