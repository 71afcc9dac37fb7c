/*
 * Turns a complimentary ticket response into either a ticket on the view or an error toast.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.ComplimentaryTicketBean
import models.BaseBean
import retrofit2.Response

/**
 * Sends the complimentary ticket result to CustomizedOrderPresenter's view and dismisses the loading dialog
 * in onFinish.
 */
class ComplimentaryTicketSubscriber(private val presenter: CustomizedOrderPresenter,
                                    private val loadingDialog: LoadingDialog) : BeanResponseSubscriber<ComplimentaryTicketBean, Response<BaseBean<ComplimentaryTicketBean>>>() {

    override fun onSuccess(response: BaseBean<ComplimentaryTicketBean>) {
        // Only code 200 reaches showTicket. Any other code toasts info when it is non-empty, and
        // the view gets nothing.
        if (response.code != 200) {
            if (!TextUtils.isEmpty(response.info)) {
                ToastUtils.showStyledToast(response.info!!)
            }
        } else {
            presenter.view?.showTicket(response.data!!)
        }
    }

    /**
     * A failure toasts errorMsg when it is non-empty. Null or empty messages are dropped silently.
     */
    override fun onFailure(errorMsg: String?) {
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showStyledToast(errorMsg!!)
        }
    }

    override fun onFinish() {
        loadingDialog.dismiss()
    }
}
