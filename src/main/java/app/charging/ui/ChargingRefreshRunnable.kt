/*
 * One polling step that asks the fragment for the charge status again. Each run does nothing while
 * ChargingPileChargingFragment.timeoutHandler is null.
 */
package app.charging.ui

import com.telrolio.glcxw.ui.charging_pile.ChargingPileChargingFragment

class ChargingRefreshRunnable(
    val fragment: ChargingPileChargingFragment
) : Runnable {

    override fun run() {
        if (ChargingPileChargingFragment.timeoutHandler == null) return
        fragment.requestChargeStatus()
    }
}
