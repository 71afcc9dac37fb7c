/*
 * Relays the result of a request whose payload is a JsonObject to the authentication view held by
 * a UserInfoPresenter. It toasts the server's message when the response code is not 200 or the
 * request fails. It dismisses the loading dialog it was given in onFinish.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import app.contract.AuthView
import models.BaseBean
import retrofit2.Response

/**
 * 授权回调类，处理 JsonObject 响应的成功、失败和完成事件。
 * <p>
 * 成功时将数据交给 [AuthView]，否则以 Toast 提示错误信息。
 * </p>
 *
 * @param presenter UserInfoPresenter 实例，用于更新视图
 * @param dialog LoadingDialog 实例，请求结束时关闭
 */
class AuthCallback(
    val presenter: UserInfoPresenter,
    val dialog: LoadingDialog
) : BeanResponseSubscriber<JsonObject, Response<BaseBean<JsonObject>>>() {

    override fun onSuccess(model: BaseBean<JsonObject>) {
        // Any code other than 200 counts as a business error, so the view is not called; a null or
        // empty info shows no toast.
        if (model.code != 200) {
            model.info?.let { if (!TextUtils.isEmpty(it)) ToastUtils.showStyledToast(it) }
            return
        }

        (presenter.view as AuthView).onAuthResult(model.data!!)
    }

    override fun onFailure(msg: String?) {
        msg?.takeIf { !TextUtils.isEmpty(it) }?.let { ToastUtils.showStyledToast(it) }
    }

    override fun onFinish() {
        dialog.dismiss()
    }
}
