/*
 * Handles the Sms login response. Code 200 hands the data to the view's onLoginResult, and
 * onFinish dismisses the loading dialog.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.SmsLoginBean
import models.BaseBean
import retrofit2.Response

class SmsLoginSubscriber(private val presenter: SmsLoginPresenter,
                         private val loadingDialog: LoadingDialog) : BeanResponseSubscriber<SmsLoginBean, Response<BaseBean<SmsLoginBean>>>() {

    override fun onSuccess(response: BaseBean<SmsLoginBean>) {
        // Any code other than 200, such as 401, skips onLoginResult and toasts info if it has
        // text.
        if (response.code != 200) {
            if (!TextUtils.isEmpty(response.info)) {
                ToastUtils.showStyledToast(response.info!!)
            }
        } else {
            presenter.view?.onLoginResult(response.data!!)
        }
    }

    /**
     * Failures toast errorMsg only when it is non-empty.
     */
    override fun onFailure(errorMsg: String?) {
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showStyledToast(errorMsg!!)
        }
    }

    override fun onFinish() {
        loadingDialog.dismiss()
    }
}
