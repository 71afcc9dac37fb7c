/*
 * Reports the register response to RegisterPresenter's view. Code 200 passes the result data on,
 * other codes toast the non-empty info text, and failures toast the error message. Unlike
 * AddOrderObserver, its finish step only dismisses the loading dialog and tells the view nothing.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.RegisterBean
import models.BaseBean
import retrofit2.Response

class RegisterObserver(
    private val presenter: RegisterPresenter,
    private val dialog: LoadingDialog
) : BeanResponseSubscriber<RegisterBean, Response<BaseBean<RegisterBean>>>() {
    override fun onSuccess(model: BaseBean<RegisterBean>) {
        if (model.code != null && model.code == 200)
            // A null view drops the result, but a 200 response with null data throws at data!!.
            presenter.view?.showRegisterResult(model.data!!)
        else {
            if (!TextUtils.isEmpty(model.info)) ToastUtils.showStyledToast(model.info!!)
        }
    }

    override fun onFailure(errorMsg: String?) {
        if (!TextUtils.isEmpty(errorMsg)) ToastUtils.showStyledToast(errorMsg!!)
    }

    override fun onFinish() {
        dialog.dismiss()
    }

}
