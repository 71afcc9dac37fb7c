package app.main.core.support

import app.shared.core.utils.CallChain
import app.shared.core.utils.ChainAction
import app.shared.core.utils.ChainCheck

/**
 * The login chain (CallChain) under the names the charging device list uses.
 */
class LoginHelper private constructor() {
    fun addListener(action: ChainAction) = CallChain.instance.addAction(action)

    fun addCallback(check: ChainCheck) = CallChain.instance.addCheck(check)

    fun startLogin() = CallChain.instance.call()

    companion object {
        @JvmField
        val instance = LoginHelper()
    }
}
