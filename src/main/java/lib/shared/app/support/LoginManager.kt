package lib.shared.app.support

import app.shared.core.utils.CallChain
import app.shared.core.utils.ChainAction
import app.shared.core.utils.ChainCheck

/**
 * The login chain (CallChain) under the names the customized-bus entry uses.
 */
object LoginManager {
    fun reset() = CallChain.instance.reset()

    fun addLoginListener(action: ChainAction) = CallChain.instance.addAction(action)

    fun addStateListener(check: ChainCheck) = CallChain.instance.addCheck(check)

    fun login() = CallChain.instance.call()
}
