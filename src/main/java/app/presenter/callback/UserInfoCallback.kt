/*
 * Delivers a UserInfoBean to the view of a PicVerifyCodePresenter. Failures are also reported to
 * the view through refreshPhoneInfo. The loading dialog is dismissed in onFinish.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.UserInfoBean
import models.BaseBean
import retrofit2.Response

/**
 * 用户信息回调类，处理 UserInfoBean 响应的成功、失败和完成事件。
 * <p>
 * 成功时将数据交给视图；失败时提示错误信息并通知视图（无信息时传空字符串）。
 * </p>
 *
 * @param presenter PicVerifyCodePresenter 实例，用于更新视图
 * @param dialog LoadingDialog 实例，请求结束时关闭
 */
class UserInfoCallback(
    val presenter: PicVerifyCodePresenter,
    val dialog: LoadingDialog
) : BeanResponseSubscriber<UserInfoBean, Response<BaseBean<UserInfoBean>>>() {

    override fun onSuccess(model: BaseBean<UserInfoBean>) {
        // A non-200 code only toasts a non-empty info and skips the view.
        if (model.code != 200) {
            model.info?.let {
                if (!TextUtils.isEmpty(it)) {
                    ToastUtils.showStyledToast(it)
                }
            }
            return
        }

        presenter.view?.onUserInfoLoaded(model.Data!!)
    }

    /**
     * Every failure calls refreshPhoneInfo. A non-empty message is toasted and passed on, while a
     * null or empty one becomes an empty string. For example, msg null gives refreshPhoneInfo("")
     * with no toast.
     */
    override fun onFailure(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showStyledToast(msg!!)
            presenter.view?.refreshPhoneInfo(msg)
        } else {
            presenter.view?.refreshPhoneInfo("")
        }
    }

    override fun onFinish() {
        dialog.dismiss()
    }
}
