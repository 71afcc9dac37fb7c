package app.shared.core.utils

import app.model.LoginEvent
import app.util.EventBus as RxBus
import e.x.a.a.a
import e.x.a.a.c
import rx.Subscription

/**
 * Login gate: actions queued while logged out run once every check passes. call() runs them at
 * once when the checks already pass, otherwise waits for the next LoginEvent and tries again.
 */
class CallChain {
    private val actions = ArrayList<a>()
    private val checks = ArrayList<c>()
    private var waiting: Subscription? = null

    fun reset() {
        actions.clear()
        checks.clear()
        waiting?.unsubscribe()
        waiting = null
    }

    fun addAction(action: a) {
        actions.add(action)
    }

    fun addCheck(check: c) {
        checks.add(check)
    }

    fun call() {
        if (checks.all { it.a() }) {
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
