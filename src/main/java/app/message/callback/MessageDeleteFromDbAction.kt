/*
 * Dialog action for MessageListFragment that deletes one message. The delete goes through the
 * shared MessageDaoHolder instance instead of a fragment-owned DAO. The message is then dropped
 * from the adapter's items and the recycler view is redrawn.
 */
package app.message.callback

import app.databinding.RefreshListBaseBinding
import app.ui.support.MessageDaoHolder
import com.telrolio.glcxw.localbean.MessageBean
import com.telrolio.glcxw.ui.message.MessageListFragment
import com.afollestad.materialdialogs.MaterialDialog

class MessageDeleteFromDbAction(private val container: MessageListFragment.Container, private val messageBean: MessageBean) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        MessageDaoHolder.getInstance().messageDao.delete(messageBean)
        // Both the row and its in-memory copy are removed, so the list matches the database after
        // the refresh.
        container.adapter.items.remove(messageBean)
        (MessageListFragment.bindingOf(container.messageListFragment) as RefreshListBaseBinding).recyclerView.adapter?.notifyDataSetChanged()
    }
}
