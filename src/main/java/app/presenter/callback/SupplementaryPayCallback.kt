/*
 * Reports the outcome of a payment request to the presenter's view. Code 200 with non-null data
 * calls onPayResult(true). A failure toasts msg and calls onPayResult(false). The dialog held in
 * the shared reference is dismissed on finish.
 */
package app.presenter.callback

import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import kotlin.jvm.internal.Ref
import models.BaseBean
import retrofit2.Response

/**
 * StringResultCallback — 字符串结果回调
 *
 * 成功且 data 不为空 → 通知 view；失败 → Toast 并通知 view。
 */
class SupplementaryPayCallback(
    val presenter: ChargePileOrderPayPresenter,
    val holder: Ref.ObjectRef<LoadingDialog?>
) : BeanResponseSubscriber<String, Response<BaseBean<String>>>() {

    override fun onSuccess(bean: BaseBean<String>) {
        if (bean.code != 200) {
            // A non-200 code toasts info but does not call onPayResult, so the view gets no result
            // in this case.
            ToastUtils.showStyledToast(bean.info)
        } else if (bean.data != null) {
            presenter.view?.onPayResult(true)
        }
    }

    override fun onFailure(msg: String?) {
        ToastUtils.showStyledToast(msg)
        presenter.view!!.onPayResult(false)
    }

    override fun onFinish() {
        holder.element?.dismiss()
    }
}
