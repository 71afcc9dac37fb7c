/*
 * Turns a string response into at most one toast. A non-zero code with a non-empty message is
 * shown, code 0 stays silent, showMessage toasts any non-empty text, and finishing does nothing.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.JavaSubscriber
import app.util.ToastUtils
import models.JavaBaseBean
import retrofit2.Response

class MessageObserver : JavaSubscriber<String, Response<JavaBaseBean<String>>>() {
    override fun onSuccess(model: JavaBaseBean<String>) {
        if (model.code != 0 && !TextUtils.isEmpty(model.message))
            ToastUtils.showStyledToast(model.message!!)
    }

    override fun showMessage(msg: String?) {
        if (!TextUtils.isEmpty(msg))
            ToastUtils.showStyledToast(msg!!)
    }

    override fun onFinish() {
    }
}
