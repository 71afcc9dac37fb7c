/*
 * Handles the recharge reply for RechargePresenter. Code 200 data goes to the view's
 * onRechargeSuccess together with the loading dialog. Other codes and failed requests toast their
 * text, and onFinish dismisses that dialog.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.PayRechargeBean
import models.BaseBean
import retrofit2.Response

/**
 * @Function: 充值回调
 */
class PayRechargeCallback(val presenter: RechargePresenter, val dialog: LoadingDialog) : BeanResponseSubscriber<PayRechargeBean, Response<BaseBean<PayRechargeBean>>>() {

    override fun onSuccess(model: BaseBean<PayRechargeBean>) {
        if (model.code != null && model.code == 200) {
            // The view receives the dialog as well, so it can use it while handling the result;
            // onFinish also dismisses it.
            presenter.view?.onRechargeSuccess(model.data!!, dialog)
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
