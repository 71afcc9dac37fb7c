/*
 * Turns a string-data response into view calls: code 0 hands the data to onPayRetry, any other
 * code only toasts a non-empty message, and showMessage toasts and then reports
 * onPayResult(false).
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.JavaSubscriber
import app.util.ToastUtils
import models.JavaBaseBean
import retrofit2.Response

class BatchSupplementObserver(private val presenter: ChargePileOrderPayPresenter) :
        JavaSubscriber<String, Response<JavaBaseBean<String>>>() {
    override
    fun onSuccess(bean: JavaBaseBean<String>) {
        if (bean.code != 0) { // 业务异常
            if (!TextUtils.isEmpty(bean.message)) {
                ToastUtils.showStyledToast(bean.message)
            }

            return
        }

        // Requires both a view and data; a null in either throws a NullPointerException here.
        presenter.view!!.onPayRetry(bean.data!!)
    }

    override
    fun showMessage(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showStyledToast(message)
        }

        presenter.view!!.onPayResult(false)
    }

    override
    fun onFinish() {
        // ignore
    }
}
