package com.telrolio.glcxw

import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor

/**
 * The app's network work (RxJava's io scheduler, where its requests run) held in a queue while [holding] runs, and
 * done in order on the test's thread when the test calls [run]: when the answers reach the screen is then up to the
 * test, not to timing.
 */
class HeldIo : Executor {
    private val queue = ConcurrentLinkedQueue<Runnable>()
    private val scheduler = Schedulers.from(this)

    override fun execute(task: Runnable) {
        queue.add(task)
    }

    /** Does the held work now (its answers are posted to the main looper); how many tasks ran. */
    fun run(): Int {
        var n = 0
        while (true) {
            (queue.poll() ?: return n).run()
            n++
        }
    }

    fun <T> holding(block: () -> T): T {
        val io = RxJavaHooks.getOnIOScheduler()
        RxJavaHooks.setOnIOScheduler { scheduler }
        try {
            return block()
        } finally {
            RxJavaHooks.setOnIOScheduler(io)
            run()
        }
    }
}
