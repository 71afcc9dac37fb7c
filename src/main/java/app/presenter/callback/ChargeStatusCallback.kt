/*
 * Forwards a charge-status reply's data to the StartChargePresenter's view. When showMessage is
 * called, it tells the view the charge failed instead of showing the message.
 */
package app.presenter.callback

import app.net.subscriber.EvcsSubscriber
import com.telrolio.glcxw.base.respmodels.ChargeStatusBean
import models.EvcsBaseBean
import retrofit2.Response

class ChargeStatusCallback(private val presenter: StartChargePresenter) : EvcsSubscriber<ChargeStatusBean, Response<EvcsBaseBean<ChargeStatusBean>>>() {
    override fun onSuccess(bean: EvcsBaseBean<ChargeStatusBean>) {
        presenter.view!!.showChargeStatus(bean.data)
    }

    override fun showMessage(message: String?) {
        presenter.view!!.showChargeFailed()
    }

    override fun onFinish() {

    }
}
