/*
 * Handles the user-info reply for a BusinessPayPresenter. On code 200 it passes the data to the
 * presenter's view, and otherwise it toasts any info text.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.UserInfoBean
import models.BaseBean
import retrofit2.Response

class BusinessPayUserInfoCallback(private val presenter: BusinessPayPresenter) : BeanResponseSubscriber<UserInfoBean, Response<BaseBean<UserInfoBean>>>() {

    override fun onSuccess(bean: BaseBean<UserInfoBean>) {
        when {
            bean.code == 200 -> {
                presenter.view?.onUserInfoLoaded(bean.data!!)
            }
            !TextUtils.isEmpty(bean.info) -> {
                ToastUtils.showToast(bean.info!!)
            }
        }
    }

    override fun onFailure(message: String?) {
        ToastUtils.showToast(message)
    }

    /**
     * initPayList is called from onFinish rather than onSuccess, so it does not depend on a code
     * 200 reply.
     */
    override fun onFinish() {
        presenter.view?.initPayList()
    }
}
