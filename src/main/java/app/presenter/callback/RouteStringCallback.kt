/*
 * Subscriber that starts deduction payment in the payment-settings view with the returned string
 * when the JavaBaseBean code is 0. It toasts the reply's message for any other code and toasts
 * non-empty messages reported through showMessage.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.JavaSubscriber
import app.util.ToastUtils
import models.JavaBaseBean
import retrofit2.Response

class RouteStringCallback(private val presenter: PaymentSettingsPresenter) : JavaSubscriber<String, Response<JavaBaseBean<String>>>() {

    public override fun onSuccess(bean: JavaBaseBean<String>) {
        // Success here is code 0, not 200 as in the BaseBean subscribers.
        if (bean.code == 0) {
            presenter.view?.startDeductPay(bean.data!!)
        } else if (!TextUtils.isEmpty(bean.message)) {
            ToastUtils.showStyledToast(bean.message!!)
        }
    }

    public override fun onFinish() {}

    public override fun showMessage(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showStyledToast(message!!)
        }
    }
}
