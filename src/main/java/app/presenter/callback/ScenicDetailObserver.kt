/*
 * Shows a scenic detail: code 200 passes the data to showScenicDetail when the presenter has a
 * view, other codes toast a non-empty info, failure toasts a non-empty message, and finish
 * dismisses the given loading dialog.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.ScenicDetailBean
import models.BaseBean
import retrofit2.Response

class ScenicDetailObserver(private val presenter: TravelDetailPresenter, private val dialog: LoadingDialog) :
        BeanResponseSubscriber<ScenicDetailBean, Response<BaseBean<ScenicDetailBean>>>() {
    override
    fun onSuccess(bean: BaseBean<ScenicDetailBean>) {
        if (bean.code != 200) { // 业务异常
            if (!TextUtils.isEmpty(bean.info)) {
                ToastUtils.showStyledToast(bean.info!!)
            }

            return
        }

        // 景区详情
        presenter.view?.showScenicDetail(bean.data!!)
    }

    override
    fun onFailure(message: String?) {
        // A null or empty message shows no toast, and failure makes no view call.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showStyledToast(message!!)
        }
    }

    override
    fun onFinish() {
        dialog.dismiss()
    }
}
