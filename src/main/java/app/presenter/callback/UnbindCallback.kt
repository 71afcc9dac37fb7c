/*
 * Handles an unbind request in the JavaBaseBean format, where code 0 means success. On success,
 * the view's onRequestError receives a fixed success message. Other codes and showMessage toast
 * their non-empty text.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.JavaSubscriber
import app.util.ToastUtils
import models.JavaBaseBean
import retrofit2.Response

/**
 * UnbindCallback — 解绑回调
 *
 * 解绑成功 → 提示；解绑失败 → ToastUtils。
 */
class UnbindCallback(
    val presenter: PaymentSettingsPresenter
) : JavaSubscriber<String, Response<JavaBaseBean<String>>>() {

    override fun onSuccess(bean: JavaBaseBean<String>) {
        if (bean.code == 0) {
            presenter.view?.onRequestError("解绑成功")
        } else if (!TextUtils.isEmpty(bean.message)) {
            ToastUtils.showStyledToast(bean.message!!)
        }
    }

    override fun showMessage(msg: String?) {
        if (!TextUtils.isEmpty(msg)) ToastUtils.showStyledToast(msg!!)
    }

    /**
     * Left empty because this callback holds no dialog to dismiss.
     */
    override fun onFinish() {
    }
}
