package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.JavaSubscriber
import app.util.ToastUtils
import models.JavaBaseBean
import retrofit2.Response

class MessageCallback(private val presenter: BusinessPayPresenter) :
    JavaSubscriber<String, Response<JavaBaseBean<String>>>() {
    /**
     * This service marks success with code 0. data is passed on as is; a null one as "", which the
     * view ignores.
     */
    override fun onSuccess(bean: JavaBaseBean<String>) {
        when (bean.code) {
            0 -> presenter.view?.startAliPay(bean.data ?: "")
            else -> if (!TextUtils.isEmpty(bean.message)) ToastUtils.showStyledToast(bean.message)
        }
    }

    /**
     * Toasts any non-empty message and always calls onLoadFailed. onFinish does nothing.
     */
    override fun showMessage(message: String?) {
        if (!TextUtils.isEmpty(message)) ToastUtils.showStyledToast(message!!)
        presenter.view?.showPayFailure()
    }

    override fun onFinish() {
    }
}
