package com.telrolio.glcxw

import stub.server.Gateway
import java.util.concurrent.locks.LockSupport

/** Ends a test only once the gateway stand-in has answered its requests: a late answer would reach the next test's screens or member. */
object Settle {
    @JvmStatic
    fun requests() {
        val end = System.currentTimeMillis() + 10_000
        while (!Gateway.get().quiet(200) && System.currentTimeMillis() < end) LockSupport.parkNanos(20_000_000)
    }
}
