package lib.shared.app.support

import app.shared.core.utils.CallChain
import e.x.a.a.a
import e.x.a.a.c

/**
 * The login chain (CallChain) under the names the customized-bus entry uses.
 */
object LoginManager {
    fun reset() = CallChain.instance.reset()

    fun addLoginListener(action: a) = CallChain.instance.addAction(action)

    fun addStateListener(check: c) = CallChain.instance.addCheck(check)

    fun login() = CallChain.instance.call()
}
