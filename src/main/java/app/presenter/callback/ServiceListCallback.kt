/*
 * Fills the customer service list on a ServiceView when the code is 200, or toasts the server info
 * otherwise. Failures are ignored, and the finish step ends the view's load-more state.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.ServiceView
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.CusServerBean
import models.BaseBean
import retrofit2.Response

class ServiceListCallback(private val presenter: MiscPresenter) :
    BeanResponseSubscriber<List<CusServerBean>, Response<BaseBean<List<CusServerBean>>>>() {
    override fun onSuccess(bean: BaseBean<List<CusServerBean>>) {
        when {
            // presenter.view must be a ServiceView, because the same cast is made on success and
            // on finish.
            bean.code == 200 -> (presenter.view as ServiceView).showServiceList(bean.data!!)
            !TextUtils.isEmpty(bean.info) -> ToastUtils.showStyledToast(bean.info!!)
        }
    }

    override fun onFailure(message: String?) {}
    override fun onFinish() {
        (presenter.view as ServiceView).finishLoadingMore()
    }
}
