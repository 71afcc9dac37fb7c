package app.presenter.callback

import app.net.subscriber.JavaSubscriber
import app.util2.ToastUtils
import models.JavaBaseBean

class StringDataSubscriber(private val presenter: BalancePayHolder) : JavaSubscriber<String, retrofit2.Response<JavaBaseBean<String>>>() {
    /**
     * The response code is not checked, so data, possibly null, goes straight to the view.
     */
    override fun onSuccess(response: JavaBaseBean<String>) {
        presenter.view?.submitPayOrder(response.data!!)
    }

    override fun onFinish() {
    }

    /**
     * Toasts the error first, then notifies the view through showStringError.
     */
    override fun showMessage(errorMsg: String?) {
        ToastUtils.showErrorToast(errorMsg)

        presenter.view?.showPayError()
    }

}
