/*
 * Callbacks for starting a charge and reporting its status, failure and finish.
 */
package app.contract

import com.telrolio.glcxw.base.respmodels.ChargeStatusBean
import com.telrolio.glcxw.base.respmodels.StartChargeBean

/** View contract: Start-charging view fed by StartChargePresenter. */
interface StartChargeView {
    /**
     * Both beans may be null, so an implementation must handle a null value.
     */
    fun showStartCharge(bean: StartChargeBean?)
    fun showChargeStatus(bean: ChargeStatusBean?)
    fun showChargeFailed()
    fun onStartChargeFinished()
}
