/*
 * Dialog action that deletes one message. It removes the message from the database through the
 * fragment's daoUtils, then from the adapter's item list, and then redraws the whole list.
 */
package app.message.callback

import com.telrolio.glcxw.localbean.MessageBean
import com.telrolio.glcxw.ui.message.MessageFragment
import app.databinding.RefreshListBinding
import com.afollestad.materialdialogs.MaterialDialog

class MessageDeleteAction(private val container: MessageFragment.Container, private val messageBean: MessageBean) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        container.messageFragment.daoUtils.delete(messageBean)
        // If the bean is not in items, nothing is removed, but the list is still refreshed.
        container.adapter.items.remove(messageBean)
        (MessageFragment.bindingOf(container.messageFragment) as RefreshListBinding).recyclerView.getAdapter()?.notifyDataSetChanged()
    }
}
