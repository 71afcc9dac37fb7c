/*
 * Adapts a plain lambda to RetryCallback. Each onRetry call runs the action once.
 */
package app.ui.balance.adapter

import app.ui.adapter.RetryCallback

class BalanceActionCallback(
    val action: () -> Unit
) : RetryCallback {
    override fun onRetry() {
        action.invoke()
    }
}
