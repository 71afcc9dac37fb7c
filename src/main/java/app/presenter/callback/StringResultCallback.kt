package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.JavaSubscriber
import app.util.ToastUtils
import models.JavaBaseBean
import retrofit2.Response

class StringResultCallback(private val presenter: ChargePileOrderPayPresenter) : JavaSubscriber<String, Response<JavaBaseBean<String>>>() {

    public override fun onSuccess(bean: JavaBaseBean<String>) {
        // Code 0 means success here, and data is passed on as it is; a null one as "", which the
        // view ignores.
        if (bean.code == 0) {
            presenter.view!!.startAlipay(bean.data ?: "")
        } else if (!TextUtils.isEmpty(bean.message)) {
            ToastUtils.showStyledToast(bean.message)
        }
    }

    public override fun onFinish() {}

    /**
     * Every message ends with onRequestFailed, so view must be non-null or the !! throws.
     */
    public override fun showMessage(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showStyledToast(message)
        }
        presenter.view!!.onLoadingEnd()
    }
}
