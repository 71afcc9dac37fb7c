/*
 * Handles a start-charge reply for a ChargingStatusPresenter. Success passes the data to the view,
 * and both showMessage and onFinish close the loading dialog.
 */
package app.presenter.callback

import app.net.subscriber.EvcsSubscriber
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.StartChargeBean
import models.EvcsBaseBean
import retrofit2.Response

class StartChargeCallback(private val presenter: ChargingStatusPresenter, private val loadingDialog: LoadingDialog) : EvcsSubscriber<StartChargeBean, Response<EvcsBaseBean<StartChargeBean>>>() {
    override fun onSuccess(bean: EvcsBaseBean<StartChargeBean>) {
        // The !! throws if the presenter's view has been set to null.
        presenter.view!!.handleStartCharge(bean.data)
    }

    /**
     * The message text is not shown, and only the dialog is closed here.
     */
    override fun showMessage(message: String?) {
        loadingDialog.dismiss()
    }

    override fun onFinish() {
        loadingDialog.dismiss()
    }
}
