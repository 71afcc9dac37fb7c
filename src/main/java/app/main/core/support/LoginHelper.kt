package app.main.core.support

import app.shared.core.utils.CallChain
import e.x.a.a.a
import e.x.a.a.c

/**
 * The login chain (CallChain) under the names the charging device list uses.
 */
class LoginHelper private constructor() {
    fun addListener(action: a) = CallChain.instance.addAction(action)

    fun addCallback(check: c) = CallChain.instance.addCheck(check)

    fun startLogin() = CallChain.instance.call()

    companion object {
        @JvmField
        val instance = LoginHelper()
    }
}
