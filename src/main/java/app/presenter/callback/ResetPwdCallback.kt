/*
 * Handles the password reset reply for ResetPwdPresenter. Code 200 data goes to the view's
 * showResetPwd, other codes toast the server info, and failed requests toast their message.
 * onFinish closes the caller's loading dialog.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.ResetPwdBean
import models.BaseBean
import retrofit2.Response

/**
 * @Function: 重置密码回调
 */
class ResetPwdCallback(val presenter: ResetPwdPresenter, val dialog: LoadingDialog) : BeanResponseSubscriber<ResetPwdBean, Response<BaseBean<ResetPwdBean>>>() {

    override fun onSuccess(model: BaseBean<ResetPwdBean>) {
        // A null code fails the check, so the reply is treated as an error and only its info, if
        // any, is shown.
        if (model.code != null && model.code == 200) {
            presenter.view?.showResetPwd(model.data!!)
        } else {
            //对错误提示进行友好显示
            if (!TextUtils.isEmpty(model.info)) {
                ToastUtils.showStyledToast(model.info!!)
            }
        }
    }

    override fun onFailure(message: String?) {
        //对错误提示进行友好显示
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showStyledToast(message!!)
        }
    }

    override fun onFinish() {
        //关闭加载提示框
        dialog.dismiss()

    }
}
