/*
 * Handles the response to a pay-order request for a BusinessPayPresenter and drives that
 * presenter's view. Code 0 with order info starts the payment on the view through startWxPay.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.JavaSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.WXOrderInfo
import models.JavaBaseBean
import retrofit2.Response

/**
 * The showMessage path and a code 0 without data call onPayFailed. A non-zero code only shows the
 * message toast.
 */
class BusinessPayWxOrderCallback(private val presenter: BusinessPayPresenter) : JavaSubscriber<WXOrderInfo, Response<JavaBaseBean<WXOrderInfo>>>() {
    override fun onSuccess(bean: JavaBaseBean<WXOrderInfo>) {
        // Code 0 means success for JavaBaseBean responses, unlike the 200 that BaseBean responses
        // in the sibling presenters check.
        if (bean.code == 0) {
            val data = bean.data
            if (data != null) {
                presenter.view?.startWxPay(data)
            } else {
                presenter.view?.onPayFailed()
            }
        } else if (!TextUtils.isEmpty(bean.message)) {
            ToastUtils.showStyledToast(bean.message)
        }
    }

    override fun showMessage(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showStyledToast(msg!!)
        }
        presenter.view?.onPayFailed()
    }

    /**
     * Does nothing on finish; any dialog or loading state is left as it is.
     */
    override fun onFinish() {
    }
}
