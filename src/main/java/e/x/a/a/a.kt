package e.x.a.a

/** Login-gate chain: an action run once the chain's checks pass (CallChain/LoginFlow queue these). */
interface a {
    fun call()
}
