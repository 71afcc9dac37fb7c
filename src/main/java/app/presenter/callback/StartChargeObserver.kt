/*
 * Passes the start-charge data to StartChargePresenter's view with no code check and ignores
 * messages. Both view calls use !!, so they throw if the view has been cleared.
 */
package app.presenter.callback

import app.net.subscriber.EvcsSubscriber
import com.telrolio.glcxw.base.respmodels.StartChargeBean
import models.EvcsBaseBean
import retrofit2.Response

class StartChargeObserver(
    private val presenter: StartChargePresenter
) : EvcsSubscriber<StartChargeBean, Response<EvcsBaseBean<StartChargeBean>>>() {

    override fun onSuccess(model: EvcsBaseBean<StartChargeBean>) {
        presenter.view!!.showStartCharge(model.data)
    }

    override fun showMessage(msg: String?) {
    }

    override fun onFinish() {
        presenter.view!!.onStartChargeFinished()
    }

}
