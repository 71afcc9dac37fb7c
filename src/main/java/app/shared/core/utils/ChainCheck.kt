package app.shared.core.utils

/**
 * A check of the login chain (CallChain): true when the queued actions may run.
 */
interface ChainCheck {
    fun passes(): Boolean
}
