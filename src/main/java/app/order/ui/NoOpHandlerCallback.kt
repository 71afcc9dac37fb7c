/*
 * Marks every message as handled, so Handler.handleMessage never runs.
 */
package app.order.ui

import android.os.Handler
import android.os.Message

object NoOpHandlerCallback : Handler.Callback {
    override fun handleMessage(msg: Message?) = true
}
