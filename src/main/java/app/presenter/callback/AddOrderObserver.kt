/*
 * Handles the add-order response for FrequencyPresenter. A code of 200 passes the order data to
 * the view, any other code toasts the server's info text when it is non-empty, and a failure
 * toasts its message. In onFinish the loading dialog is dismissed first, and then the view is told
 * that ordering has ended.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.AddOrderBeanKT
import models.BaseBean
import retrofit2.Response

class AddOrderObserver(
    private val presenter: FrequencyPresenter,
    private val dialog: LoadingDialog
) : BeanResponseSubscriber<AddOrderBeanKT, Response<BaseBean<AddOrderBeanKT>>>() {
    override fun onSuccess(model: BaseBean<AddOrderBeanKT>) {
        if (model.code != null && model.code == 200)
            // A null view drops the order silently, but a 200 response with null data throws at
            // data!!.
            presenter.view?.showOrder(model.data!!)
        else {
            if (!TextUtils.isEmpty(model.info)) ToastUtils.showStyledToast(model.info!!)
        }
    }

    override fun onFailure(errorMsg: String?) {
        if (!TextUtils.isEmpty(errorMsg)) ToastUtils.showStyledToast(errorMsg!!)
    }

    override fun onFinish() {
        dialog.dismiss()
        presenter.view?.onOrderFinished()
    }
}
