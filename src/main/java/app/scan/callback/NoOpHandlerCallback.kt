/*
 * Singleton callback that returns true for every message it receives, so the Handler's own
 * handleMessage is not called for those messages.
 */
package app.scan.callback

import android.os.Handler
import android.os.Message

object NoOpHandlerCallback : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean = true
}
