/*
 * Handles an EvcsBaseBean string response for ListLoadPresenter. A ret of 0 goes to
 * onClearHistoryResult and any other ret toasts msg. showMessage toasts any non-empty text, and
 * onFinish hides the view's loading indicator.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.EvcsSubscriber
import app.util.ToastUtils
import models.EvcsBaseBean
import retrofit2.Response

class EvcsStringCallback(
    private val presenter: ListLoadPresenter
) : EvcsSubscriber<String?, Response<EvcsBaseBean<String?>>>() {

    override fun onSuccess(baseBean: EvcsBaseBean<String?>) {
        // Here 0 marks success, not 200, so the value passed to onClearHistoryResult is always 0.
        if (baseBean.ret == 0) {
            presenter.view?.onClearHistoryResult(baseBean.ret)
        } else if (!TextUtils.isEmpty(baseBean.msg)) {
            ToastUtils.showStyledToast(baseBean.msg!!)
        }
    }

    override fun showMessage(str: String?) {
        if (!TextUtils.isEmpty(str)) {
            ToastUtils.showStyledToast(str!!)
        }
    }

    override fun onFinish() {
        presenter.view?.hideLoading()
    }
}
