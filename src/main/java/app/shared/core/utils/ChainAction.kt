package app.shared.core.utils

/**
 * An action queued in the login chain (CallChain): run once its checks pass after login.
 */
interface ChainAction {
    fun call()
}
