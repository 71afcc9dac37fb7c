/*
 * Handles a pay type response: code 200 hands the data to onPayTypeLoaded when a view exists,
 * other codes toast a non-empty info, failure toasts its message, and finish dismisses the shared
 * loading dialog.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.PayTypeBean
import kotlin.jvm.internal.Ref
import models.BaseBean
import retrofit2.Response

class ChargePayTypeObserver(private val view: ChargePileOrderPayPresenter, private val dialogHolder: Ref.ObjectRef<LoadingDialog?>) :
        BeanResponseSubscriber<PayTypeBean, Response<BaseBean<PayTypeBean>>>() {
    override
    fun onSuccess(bean: BaseBean<PayTypeBean>) {
        if (bean.code != 200) { // 业务异常
            if (!TextUtils.isEmpty(bean.info)) {
                ToastUtils.showStyledToast(bean.info!!)
            }

            return
        }

        view.view?.onPayTypeLoaded(bean.data!!)
    }

    override fun onFailure(message: String?) {
        ToastUtils.showStyledToast(message)
    }

    override fun onFinish() {
        // The holder is read at finish time, so a dialog set after construction is still
        // dismissed; an empty holder is skipped.
        dialogHolder.element?.dismiss()
    }
}
