/*
 * Delivers the pay-type data from the recharge request to RechargePresenter's view on code 200.
 * Otherwise it toasts the non-empty server info, or the failure message when the request fails.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.PayTypeBean
import kotlin.jvm.internal.Ref
import models.BaseBean
import retrofit2.Response

class PayTypeObserver(
    private val presenter: RechargePresenter,
    private val dialog: Ref.ObjectRef<LoadingDialog?>
) : BeanResponseSubscriber<PayTypeBean, Response<BaseBean<PayTypeBean>>>() {
    override fun onSuccess(model: BaseBean<PayTypeBean>) {
        if (model.code != null && model.code == 200) {
            // A 200 response with null data throws at data!!.
            presenter.view?.showPayTypes(model.data!!)
        } else {
            if (!TextUtils.isEmpty(model.info)) ToastUtils.showStyledToast(model.info!!)
        }
    }

    override fun onFailure(errorMsg: String?) {
        if (!TextUtils.isEmpty(errorMsg)) ToastUtils.showStyledToast(errorMsg!!)
    }

    override fun onFinish() {
        dialog.element?.dismiss()
    }
}
