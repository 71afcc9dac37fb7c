/*
 * Handles an operator ID query in the Evcs response format. A ret of 0 passes data to the
 * presenter's view; otherwise msg is toasted if present. Messages routed to showMessage are
 * toasted the same way, and the loading dialog is dismissed on finish.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.EvcsSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.QueryOperatorIdBean
import models.EvcsBaseBean
import retrofit2.Response

/**
 * OperatorIdCallback — 运营商 ID 查询回调
 *
 * ret=0 才回传 data；否则 Toast 提示 msg。
 */
class OperatorIdCallback(
    val presenter: OperatorPresenter,
    val dialog: LoadingDialog
) : EvcsSubscriber<QueryOperatorIdBean, Response<EvcsBaseBean<QueryOperatorIdBean>>>() {

    override fun onSuccess(bean: EvcsBaseBean<QueryOperatorIdBean>) {
        if (bean.ret == 0) {
            // data is passed as it stands, without a null check, so the view receives whatever the
            // response holds.
            presenter.view?.showOperatorId(bean.data)
        } else if (!TextUtils.isEmpty(bean.msg)) {
            ToastUtils.showStyledToast(bean.msg!!)
        }
    }

    override fun showMessage(msg: String?) {
        if (!TextUtils.isEmpty(msg)) ToastUtils.showStyledToast(msg!!)
    }

    override fun onFinish() {
        dialog.dismiss()
    }
}
