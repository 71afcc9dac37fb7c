package app.presenter.callback

import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.UserInfoBean
import models.BaseBean
import retrofit2.Response

/**
 * @Function: 用户信息回调
 */
class ChargePayUserInfoCallback(val presenter: ChargePileOrderPayPresenter) : BeanResponseSubscriber<UserInfoBean?, Response<BaseBean<UserInfoBean?>>>() {

    /**
     * A null info on a non-200 reply goes straight to the toast, without an emptiness check.
     */
    override fun onSuccess(model: BaseBean<UserInfoBean?>) {
        if ((model.code != null) && (model.code == 200)) {
            // On a 200 reply, null data is skipped rather than passed to showUserInfo.
            model.data?.let { presenter.view?.onUserInfo(it) }
        } else {
            ToastUtils.showStyledToast(model.info)
        }
    }

    /**
     * Failures show nothing to the user.
     */
    override fun onFailure(message: String?) {

    }

    // With the balance known, the page asks for the pay methods (as the charging status page does).
    override fun onFinish() {
        presenter.view!!.requestPayType()
    }

}
