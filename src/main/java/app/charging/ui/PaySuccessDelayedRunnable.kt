/*
 * Delayed step, posted by PaySuccessInvokeCallback, that asks the callback's fragment to check the
 * pay result again.
 */
package app.charging.ui

class PaySuccessDelayedRunnable(
    val pollingCallback: PaySuccessInvokeCallback
) : Runnable {

    override fun run() {
        pollingCallback.fragment.checkPayResultAgain()
    }
}
