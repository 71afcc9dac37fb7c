package e.x.a.a

/**
 * An action queued in the login chain (CallChain): run once its checks pass after login.
 */
interface a {
    fun call()
}
