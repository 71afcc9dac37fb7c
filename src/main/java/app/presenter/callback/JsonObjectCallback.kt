/*
 * Subscriber that passes a JSON payload to the presenter's view on code 200 and sends the server's
 * non-empty info to the view as an error otherwise. Failure messages are toasted. The loading
 * dialog it was given is dismissed only in onFinish.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.CodeResponseSubscriber
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import models.BaseBean
import retrofit2.Response

class JsonObjectCallback(private val presenter: JsonPresenter, private val dialog: LoadingDialog) : CodeResponseSubscriber<JsonObject, Response<BaseBean<JsonObject>>>() {

    public override fun onSuccess(bean: BaseBean<JsonObject>) {
        val code = bean.code
        if (code != null && code == 200) {
            presenter.view?.showJson(bean.Data!!)
        } else if (!TextUtils.isEmpty(bean.info)) {
            // A non-200 reply goes to the view's showError rather than to a toast.
            presenter.view?.showError(bean.info!!)
        }
    }

    public override fun onFinish() {
        dialog.dismiss()
    }

    public override fun onFailure(type: Int, code: Int, message: String?) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showStyledToast(message!!)
        }
    }
}
