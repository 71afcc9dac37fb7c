package app.message.callback

import com.telrolio.glcxw.localbean.MessageBean
import com.telrolio.glcxw.ui.message.MessageFragment
import dialog.button.ButtonDialog

class MessageRemoveAction(private val container: MessageFragment.Container, private val messageBean: MessageBean) : (ButtonDialog) -> Unit {
    override fun invoke(dialog: ButtonDialog) {
        // Delegates to markRead with -1; the dialog argument is unused.
        container.messageFragment.markRead(messageBean, -1)
    }
}
