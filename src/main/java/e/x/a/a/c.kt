package e.x.a.a

/**
 * A check of the login chain (CallChain): true when the queued actions may run.
 */
interface c {
    fun a(): Boolean
}
