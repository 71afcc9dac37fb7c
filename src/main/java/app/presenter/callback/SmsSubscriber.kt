/*
 * Sends the Sms response data to the JsonPresenter's view through showSms on code 200. The loading
 * dialog is dismissed in onFinish.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.SmsBean
import models.BaseBean
import retrofit2.Response

class SmsSubscriber(private val presenter: JsonPresenter,
                    private val loadingDialog: LoadingDialog) : BeanResponseSubscriber<SmsBean, Response<BaseBean<SmsBean>>>() {

    override fun onSuccess(response: BaseBean<SmsBean>) {
        // A non-200 code shows the server's info text as a toast if present and never calls
        // showSms.
        if (response.code != 200) {
            if (!TextUtils.isEmpty(response.info)) {
                ToastUtils.showStyledToast(response.info!!)
            }
        } else {
            presenter.view?.showSms(response.data!!)
        }
    }

    /**
     * onFailure toasts errorMsg unless it is null or empty.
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
