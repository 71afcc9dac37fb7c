package app.shared.core.utils

import app.model.LoginEvent
import app.util.EventBus as RxBus
import rx.Subscription

/**
 * Login gate: actions queued while logged out run once every check passes. call() runs them at
 * once when the checks already pass, otherwise waits for the next LoginEvent and tries again.
 */
class CallChain {
    private val actions = ArrayList<ChainAction>()
    private val checks = ArrayList<ChainCheck>()
    private var waiting: Subscription? = null

    fun reset() {
        actions.clear()
        checks.clear()
        waiting?.unsubscribe()
        waiting = null
    }

    fun addAction(action: ChainAction) {
        actions.add(action)
    }

    fun addCheck(check: ChainCheck) {
        checks.add(check)
    }

    fun call() {
        if (checks.all { it.passes() }) {
            waiting?.unsubscribe()
            waiting = null
            val run = ArrayList(actions)
            actions.clear()
            checks.clear()
            run.forEach { it.call() }
        } else if (waiting == null) {
            waiting = RxBus.getInstance().subject.ofType(LoginEvent::class.java).subscribe {
                waiting?.unsubscribe()
                waiting = null
                call()
            }
        }
    }

    companion object {
        @JvmField
        val instance = CallChain()
    }
}
