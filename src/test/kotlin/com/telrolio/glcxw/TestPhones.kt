package com.telrolio.glcxw

import java.util.concurrent.atomic.AtomicInteger

/** Phone numbers unique within a test run, so no two tests register the same member at the gateway stand-in. */
object TestPhones {
    private val next = AtomicInteger(6000)

    fun fresh(prefix: String): String = prefix + next.getAndIncrement()
}
