package app.presenter.callback

import app.net.subscriber.JavaSubscriber
import app.util.ToastUtils
import models.JavaBaseBean

class StringDataSubscriber(private val presenter: BusinessPayPresenter) : JavaSubscriber<String, retrofit2.Response<JavaBaseBean<String>>>() {
    /**
     * The response code is not checked; missing data is reported to the view as a pay error.
     */
    override fun onSuccess(response: JavaBaseBean<String>) {
        val data = response.data
        if (data != null) {
            presenter.view?.submitPayOrder(data)
        } else {
            presenter.view?.showPayError()
        }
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
