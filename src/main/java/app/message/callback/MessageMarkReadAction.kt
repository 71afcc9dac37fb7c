/*
 * Dialog action that marks one message as read. It sets read to 1, writes the bean back through
 * the shared message DAO, and redraws the list from the same in-memory bean.
 */
package app.message.callback

import app.databinding.RefreshListBaseBinding
import app.ui.support.MessageDaoHolder
import com.telrolio.glcxw.localbean.MessageBean
import com.telrolio.glcxw.ui.message.MessageListFragment
import com.afollestad.materialdialogs.MaterialDialog

class MessageMarkReadAction(private val container: MessageListFragment.Container, private val messageBean: MessageBean?) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        // The bean must not be null here. The field is set before the update so that both the
        // database row and the visible item show it as read.
        messageBean!!.read = 1
        MessageDaoHolder.getInstance().messageDao.update(messageBean)
        (MessageListFragment.bindingOf(container.messageListFragment) as RefreshListBaseBinding).recyclerView.adapter?.notifyDataSetChanged()
    }
}
