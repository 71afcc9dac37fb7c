package module.app.main.presenter.my

import android.text.TextUtils
import app.net.subscriber.JavaSubscriber
import app.presenter.callback.PayListPresenter2
import app.util2.ToastUtils
import models.JavaBaseBean
import retrofit2.Response

/**
 * Result of the Alipay auto-debit sign request (CP aliSign): code 0 hands the sign parameters
 * to the view, which starts the Alipay Deduct authorisation; other codes toast the message.
 */
class AliSignObserver(private val presenter: PayListPresenter2) :
    JavaSubscriber<String, Response<JavaBaseBean<String>>>() {

    override fun onSuccess(bean: JavaBaseBean<String>) {
        if (bean.code == 0) {
            presenter.view?.startDeductPay(bean.data!!)
        } else if (!TextUtils.isEmpty(bean.message)) {
            ToastUtils.showStyledToast(bean.message!!)
        }
    }

    override fun showMessage(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            presenter.view?.onPayError(message!!)
        }
    }

    override fun onFinish() {
    }
}
