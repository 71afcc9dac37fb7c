/*
 * Handles the VerifySmsBean response for FindPwdPresenter. Code 200 passes the data to
 * onSmsVerified, other codes toast the server info, and failures toast their message. onFinish
 * dismisses the loading dialog that the caller supplied.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.VerifySmsBean
import models.BaseBean
import retrofit2.Response

class VerifySmsCallback(
    private val presenter: FindPwdPresenter,
    private val loadingDialog: LoadingDialog
) : BeanResponseSubscriber<VerifySmsBean, Response<BaseBean<VerifySmsBean>>>() {

    override fun onSuccess(baseBean: BaseBean<VerifySmsBean>) {
        if (baseBean.code == 200) {
            // A null view skips the call, so a response that arrives after the view is cleared is
            // dropped quietly.
            presenter.view?.onSmsVerified(baseBean.data!!)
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
