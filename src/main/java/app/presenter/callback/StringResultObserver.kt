/*
 * Handles a string response: code 0 passes the data to the view's openWxEntrust, other codes toast
 * a non-empty message, and showMessage toasts a non-empty text; finish does nothing.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.JavaSubscriber
import app.util.ToastUtils
import models.JavaBaseBean
import retrofit2.Response

class StringResultObserver(private val presenter: PaymentSettingsPresenter) :
        JavaSubscriber<String, Response<JavaBaseBean<String>>>() {
    override
    fun onSuccess(bean: JavaBaseBean<String>) {
        // JavaBaseBean responses succeed on code 0, not 200.
        if (bean.code != 0) { // 业务异常
            if (!TextUtils.isEmpty(bean.message)) {
                ToastUtils.showStyledToast(bean.message!!)
            }

            return
        }

        presenter.view?.openWxEntrust(bean.data!!)
    }

    override fun onFinish() {

    }

    override fun showMessage(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showStyledToast(message!!)
        }
    }
}
