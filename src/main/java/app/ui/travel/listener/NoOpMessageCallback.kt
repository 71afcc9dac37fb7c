/*
 * Singleton callback whose true result marks each message it receives as handled, so the Handler's
 * own handleMessage is not called for it.
 */
package app.ui.travel.listener

import android.os.Handler
import android.os.Message

/**
 * 始终返回 true 的 Handler.Callback
 */
object NoOpMessageCallback : Handler.Callback {
    override fun handleMessage(msg: Message?): Boolean = true
}
