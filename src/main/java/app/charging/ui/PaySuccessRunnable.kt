/*
 * Runnable that forwards to ChargePileOrderPaySuccessFragment.queryPayResultFor with its fragment.
 */
package app.charging.ui

import com.telrolio.glcxw.ui.charging_pile.ChargePileOrderPaySuccessFragment

class PaySuccessRunnable(
    val fragment: ChargePileOrderPaySuccessFragment
) : Runnable {
    override fun run() {
        ChargePileOrderPaySuccessFragment.queryPayResultFor(fragment)
    }
}
