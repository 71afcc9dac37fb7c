/*
 * Handles the recruit result reply. A code of 200 passes the data to the presenter's view, other
 * codes toast the server info, and failures toast their message.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.RecruitResultBean
import models.BaseBean
import retrofit2.Response

class RecruitResultCallback(private val presenter: RecruitPresenter, private val dialog: LoadingDialog) :
    BeanResponseSubscriber<RecruitResultBean, Response<BaseBean<RecruitResultBean>>>() {
    override fun onSuccess(bean: BaseBean<RecruitResultBean>) {
        when {
            bean.code == 200 -> presenter.view?.showRecruitResult(bean.data!!)
            !TextUtils.isEmpty(bean.info) -> ToastUtils.showStyledToast(bean.info!!)
        }
    }

    override fun onFailure(message: String?) {
        if (!TextUtils.isEmpty(message)) ToastUtils.showStyledToast(message!!)
    }

    /**
     * The caller's loading dialog is dismissed here in onFinish rather than in each outcome
     * branch.
     */
    override fun onFinish() {
        dialog.dismiss()
    }
}
