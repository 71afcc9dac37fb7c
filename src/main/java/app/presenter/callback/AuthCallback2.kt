/*
 * Handles the auth reply for a user-info screen. A code of 200 passes the result data to the
 * view's showAuth, together with the ProsAndCons value read back from the original request, which
 * must therefore hold a numeric ProsAndCons field. Other codes toast the server info, failures
 * toast their message, and onFinish dismisses the caller's loading dialog.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.AuthView
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import models.BaseBean
import retrofit2.Response

class AuthCallback2(
    private val presenter: UserInfoPresenter,
    private val requestJson: JsonObject,
    private val dialog: LoadingDialog
) :
    BeanResponseSubscriber<JsonObject, Response<BaseBean<JsonObject>>>() {
    override fun onSuccess(bean: BaseBean<JsonObject>) {
        when {
            bean.code == 200 -> (presenter.view as AuthView).showAuth(
                bean.data!!,
                requestJson["ProsAndCons"].asInt
            )
            !TextUtils.isEmpty(bean.info) -> ToastUtils.showStyledToast(bean.info!!)
        }
    }

    override fun onFailure(message: String?) {
        if (!TextUtils.isEmpty(message)) ToastUtils.showStyledToast(message!!)
    }

    override fun onFinish() {
        dialog.dismiss()
    }
}
