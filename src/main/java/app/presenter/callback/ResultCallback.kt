/*
 * Reports the unbind result for PaymentSettingsPresenter using the JavaBaseBean shape. In that
 * shape code 0 means success, and the text is in message rather than info.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.JavaSubscriber
import app.util.ToastUtils
import models.JavaBaseBean
import retrofit2.Response

/**
 * @Function: 解绑结果回调
 */
class ResultCallback(val presenter: PaymentSettingsPresenter) : JavaSubscriber<String, Response<JavaBaseBean<String>>>() {

    override fun onSuccess(model: JavaBaseBean<String>) {
        if (model.code == 0) {
            // Success goes through onRequestError with a fixed unbind-success text, not through a
            // separate success method.
            presenter.view?.onRequestError("解绑成功")
        } else {
            //对错误提示进行友好显示
            if (!TextUtils.isEmpty(model.message)) {
                ToastUtils.showStyledToast(model.message!!)
            }
        }
    }

    override fun showMessage(message: String?) {
        //对错误提示进行友好显示
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showStyledToast(message!!)
        }
    }

    override fun onFinish() {

    }
}
