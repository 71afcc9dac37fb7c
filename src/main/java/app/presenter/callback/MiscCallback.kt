/*
 * Passes miscellaneous data to the sign view when the code is 200, or toasts the server info
 * otherwise; failures and the finish step are ignored.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.MisceAneousBean
import models.BaseBean
import retrofit2.Response

class MiscCallback(private val presenter: SignPresenter) :
    BeanResponseSubscriber<MisceAneousBean?, Response<BaseBean<MisceAneousBean?>>>() {
    override fun onSuccess(bean: BaseBean<MisceAneousBean?>) {
        when {
            // If the presenter's view is null, this step does nothing.
            bean.code == 200 -> presenter.view?.showMiscellaneous(bean.data!!)
            !TextUtils.isEmpty(bean.info) -> ToastUtils.showStyledToast(bean.info!!)
        }
    }

    override fun onFinish() {
    }

    override fun onFailure(message: String?) {
    }
}
