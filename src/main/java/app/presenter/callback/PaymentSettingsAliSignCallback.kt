/*
 * Handles an AliSignBean request. Only code 200 with non-null data reaches onAliSignSuccess. Every
 * other response toasts info, failures toast their message, and the dialog is dismissed on finish.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.AliSignBean
import models.BaseBean
import retrofit2.Response

/**
 * AliSignCallback — 支付宝签名回调
 *
 * 成功且 data 不为空 → 回传 AliSignBean；失败 → ToastUtils。
 */
class PaymentSettingsAliSignCallback(
    val presenter: PaymentSettingsPresenter,
    val dialog: LoadingDialog
) : BeanResponseSubscriber<AliSignBean, Response<BaseBean<AliSignBean>>>() {

    override fun onSuccess(bean: BaseBean<AliSignBean>) {
        // Example: code 200 with null data takes this branch, so the user sees info if present and
        // the view is not called.
        if (bean.code != 200 || bean.data == null) {
            if (!TextUtils.isEmpty(bean.info)) ToastUtils.showStyledToast(bean.info!!)
        } else {
            presenter.view?.onAliSignSuccess(bean.data!!)
        }
    }

    override fun onFailure(msg: String?) {
        if (!TextUtils.isEmpty(msg)) ToastUtils.showStyledToast(msg!!)
    }

    override fun onFinish() {
        dialog.dismiss()
    }
}
