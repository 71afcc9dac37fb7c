/*
 * Routes a recruit result to the recruit view on code 200 and shows error text as toasts
 * otherwise. The loading dialog is closed in onFinish.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.RecruitResultBean
import models.BaseBean
import retrofit2.Response

class RecruitResultSubscriber(private val presenter: RecruitPresenter,
                              private val loadingDialog: LoadingDialog) : BeanResponseSubscriber<RecruitResultBean, Response<BaseBean<RecruitResultBean>>>() {

    override fun onSuccess(response: BaseBean<RecruitResultBean>) {
        // For a non-200 code the view is not called. info is toasted only when it is neither null
        // nor empty.
        if (response.code != 200) {
            if (!TextUtils.isEmpty(response.info)) {
                ToastUtils.showStyledToast(response.info!!)
            }
        } else {
            presenter.view?.showRecruitResult(response.data!!)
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
