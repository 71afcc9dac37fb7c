/*
 * Delivers a UserInfoBean to the view of a DictionaryPresenter via onUserInfoLoaded, and dismisses
 * the loading dialog in onFinish.
 */
package app.presenter.callback

import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.UserInfoBean
import models.BaseBean
import retrofit2.Response

/**
 * 用户信息加载回调类，处理 UserInfoBean 响应的成功、失败和完成事件。
 * <p>
 * 成功时将用户数据交给视图，否则以 Toast 提示错误信息。
 *
 * @param presenter DictionaryPresenter 实例，用于更新视图
 * @param dialog LoadingDialog 实例，请求结束时关闭
 */
class UserInfoLoadCallback(
    val presenter: DictionaryPresenter,
    val dialog: LoadingDialog
) : BeanResponseSubscriber<UserInfoBean, Response<BaseBean<UserInfoBean>>>() {

    override fun onSuccess(model: BaseBean<UserInfoBean>) {
        if (model.code != 200) {
            // Only null is filtered here, not empty text, so an empty info still reaches
            // showStyledToast; the failure message below is handled the same way.
            model.info?.let { ToastUtils.showStyledToast(it) }
            return
        }

        presenter.view?.onUserInfoLoaded(model.Data!!)
    }

    override fun onFailure(msg: String?) {
        msg?.let { ToastUtils.showStyledToast(it) }
    }

    override fun onFinish() {
        dialog.dismiss()
    }
}
