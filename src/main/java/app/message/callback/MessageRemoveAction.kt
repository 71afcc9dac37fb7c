/*
 * Dialog action that passes its message to the fragment's markRead with -1 as the second argument;
 * markRead decides what that value means.
 */
package app.message.callback

import com.telrolio.glcxw.localbean.MessageBean
import com.telrolio.glcxw.ui.message.MessageFragment
import com.afollestad.materialdialogs.MaterialDialog

class MessageRemoveAction(private val container: MessageFragment.Container, private val messageBean: MessageBean) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        container.messageFragment.markRead(messageBean, -1)
    }
}
