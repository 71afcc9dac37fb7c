/*
 * Subscriber for a payment request that hands the pay data together with the loading dialog to the
 * recharge view on code 200. Any other code toasts the server's non-empty info.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.PayBean
import models.BaseBean
import retrofit2.Response

class PayCallback(private val presenter: RechargePresenter, private val loadingDialog: LoadingDialog) : BeanResponseSubscriber<PayBean, Response<BaseBean<PayBean>>>() {

    public override fun onSuccess(bean: BaseBean<PayBean>) {
        val code = bean.code
        if (code != null && code == 200) {
            presenter.view?.showPay(bean.data!!, loadingDialog)
        } else if (!TextUtils.isEmpty(bean.info)) {
            ToastUtils.showStyledToast(bean.info!!)
        }
    }

    /**
     * Only this failure path dismisses the dialog here; on code 200 the dialog goes to the view
     * with the data, a non-200 code leaves it open, and onFinish does nothing.
     */
    public override fun onFailure(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showStyledToast(message!!)
        }
        loadingDialog.dismiss()
    }

    public override fun onFinish() {}
}
