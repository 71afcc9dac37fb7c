/*
 * Handles the SMS reply for a RegisterPresenter. Code 200 passes the data to the view, other
 * replies and failures toast any non-empty text, and onFinish closes the loading dialog it was
 * given.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.SmsBean
import models.BaseBean
import retrofit2.Response

class RegisterSmsCallback(private val presenter: RegisterPresenter, private val loadingDialog: LoadingDialog) : BeanResponseSubscriber<SmsBean, Response<BaseBean<SmsBean>>>() {
    override fun onSuccess(bean: BaseBean<SmsBean>) {
        when {
            bean.code == 200 -> {
                // With code 200 the data must be non-null, or !! throws.
                presenter.view?.showSms(bean.data!!)
            }
            !TextUtils.isEmpty(bean.info) -> {
                ToastUtils.showToast(bean.info!!)
            }
        }
    }

    override fun onFailure(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message!!)
        }
    }

    override fun onFinish() {
        loadingDialog.dismiss()
    }
}
