/*
 * Handles the Ali unsign response. Code 200 with data goes to the presenter's view through
 * showAliUnSign, and other codes and failures show non-empty messages as toasts. onFinish
 * dismisses the loading dialog.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.AliUnSignBean
import models.BaseBean
import retrofit2.Response

class AliUnSignSubscriber(private val presenter: AliSignPresenter,
                          private val loadingDialog: LoadingDialog) : BeanResponseSubscriber<AliUnSignBean, Response<BaseBean<AliUnSignBean>>>() {

    override fun onSuccess(response: BaseBean<AliUnSignBean>) {
        if (response.code != 200) {
            if (!TextUtils.isEmpty(response.info)) {
                ToastUtils.showStyledToast(response.info!!)
            }
        } else {
            // Code 200 with null data stops here silently, so the view is not called.
            if (response.data == null) return
            presenter.view?.showAliUnSign(response.data!!)
        }
    }

    override fun onFailure(errorMsg: String?) {
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showStyledToast(errorMsg!!)
        }
    }

    override fun onFinish() {
        loadingDialog.dismiss()
    }
}
