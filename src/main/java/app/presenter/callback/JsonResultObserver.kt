/*
 * Passes a JSON object result to the presenter's view through showResult on code 200, toasts a
 * non-empty info on other codes, ignores failure, and dismisses the given loading dialog at
 * finish.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import models.BaseBean
import retrofit2.Response

class JsonResultObserver(private val presenter: SiteLinePresenter, private val dialog: LoadingDialog) :
        BeanResponseSubscriber<JsonObject, Response<BaseBean<JsonObject>>>() {
    override
    fun onSuccess(bean: BaseBean<JsonObject>) {
        if (bean.code != 200) { // 业务异常
            if (!TextUtils.isEmpty(bean.info)) {
                ToastUtils.showStyledToast(bean.info!!)
            }

            return
        }

        presenter.view?.showResult(bean.data!!)
    }

    override
    /**
     * Failure shows no toast and makes no view call.
     */
    fun onFailure(message: String?) {

    }

    override
    fun onFinish() {
        dialog.dismiss()
    }
}
