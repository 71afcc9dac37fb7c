/*
 * Handles the AliUnSignBean response for PaymentSettingsPresenter. A 200 code with data calls
 * onAliUnsignSuccess on the presenter's view. Any other result toasts the server info, and a
 * failure toasts its message. onFinish dismisses the loading dialog that was passed in, so the
 * caller does not close it itself.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.AliUnSignBean
import models.BaseBean
import retrofit2.Response

class AliUnSignCallback(
    private val presenter: PaymentSettingsPresenter,
    private val loadingDialog: LoadingDialog
) : BeanResponseSubscriber<AliUnSignBean, Response<BaseBean<AliUnSignBean>>>() {

    override fun onSuccess(baseBean: BaseBean<AliUnSignBean>) {
        // Success needs both code 200 and non-null data, so a 200 with no data falls through to
        // the info toast and is silent when info is empty.
        if (baseBean.code == 200 && baseBean.data != null) {
            presenter.view?.onAliUnsignSuccess(baseBean.data!!)
        } else if (!TextUtils.isEmpty(baseBean.info)) {
            ToastUtils.showStyledToast(baseBean.info!!)
        }
    }

    override fun onFailure(str: String?) {
        if (!TextUtils.isEmpty(str)) {
            ToastUtils.showStyledToast(str!!)
        }
    }

    override fun onFinish() {
        loadingDialog.dismiss()
    }
}
