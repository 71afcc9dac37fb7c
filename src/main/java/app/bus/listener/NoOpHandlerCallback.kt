/*
 * Handler callback that consumes every message and does nothing with it.
 */
package app.bus.listener

import android.os.Handler
import android.os.Message

object NoOpHandlerCallback : Handler.Callback {
    /**
     * Returning true marks the message as handled, so the Handler's own handleMessage is skipped.
     */
    override fun handleMessage(msg: Message): Boolean {
        return true
    }
}
