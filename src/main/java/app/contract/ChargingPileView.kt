package app.contract

import com.telrolio.glcxw.base.respmodels.ChargeStatusBean
import com.telrolio.glcxw.base.respmodels.StartChargeBean

/** View contract: Live charging view (ChargingPileChargingFragment) fed by ChargingStatusPresenter. */
interface ChargingPileView {
    fun startTimeoutCheck()
    fun handleChargeStatus(chargeStatusBean: ChargeStatusBean)
    fun handleStartCharge(startChargeBean: StartChargeBean)
    fun hideLoading() {}
}
