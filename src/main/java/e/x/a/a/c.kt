package e.x.a.a

/** Login-gate chain: a check the chain waits on before it runs its actions. */
interface c {
    fun a(): Boolean
}
