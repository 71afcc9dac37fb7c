/*
 * Subscriber for a registration request: code 200 passes the result to the presenter's view,
 * another code toasts the server's info, and a failure toasts its message. The loading dialog is
 * dismissed in onFinish, not in the success or failure handlers.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.RegisterBean
import models.BaseBean
import retrofit2.Response

class RegisterCallback(private val presenter: RegisterPresenter, private val loadingDialog: LoadingDialog) : BeanResponseSubscriber<RegisterBean, Response<BaseBean<RegisterBean>>>() {

    public override fun onSuccess(bean: BaseBean<RegisterBean>) {
        val code = bean.code
        // Code 200 is the success value in these BaseBean replies; a null code falls through to
        // the info toast.
        if (code != null && code == 200) {
            presenter.view?.showRegister(bean.Data!!)
        } else if (!TextUtils.isEmpty(bean.info)) {
            ToastUtils.showStyledToast(bean.info!!)
        }
    }

    public override fun onFailure(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showStyledToast(message!!)
        }
    }

    public override fun onFinish() {
        loadingDialog.dismiss()
    }
}
