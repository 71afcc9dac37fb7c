/*
 * Passes charge status data to the charging status view, hiding its loading state and dismissing
 * the optional dialog in onFinish.
 */
package app.presenter.callback

import app.net.subscriber.EvcsSubscriber
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.ChargeStatusBean
import models.EvcsBaseBean

class ChargeStatusSubscriber(private val presenter: ChargingStatusPresenter,
                             private val loadingDialog: LoadingDialog?) : EvcsSubscriber<ChargeStatusBean, retrofit2.Response<EvcsBaseBean<ChargeStatusBean>>>() {

    override fun onSuccess(response: EvcsBaseBean<ChargeStatusBean>) {
        // There is no code check, so response.data is passed as is. presenter.view must be
        // non-null here and in onFinish.
        presenter.view!!.handleChargeStatus(response.data)
    }

    override fun showMessage(errorMsg: String?) {
        loadingDialog?.dismiss()
    }

    override fun onFinish() {
        presenter.view!!.hideLoading()

        loadingDialog?.dismiss()
    }
}
