/*
 * Click handling for the message group list. A tap opens a MessageFragment for the tapped
 * MessageAllBean, passing the bean through the fragment's arguments. A long press does nothing
 * beyond the cast.
 */
package app.message.callback

import android.os.Bundle
import android.view.View
import app.ui.adapter.BaseListAdapter
import com.telrolio.glcxw.localbean.MessageAllBean
import com.telrolio.glcxw.ui.message.MessageAllFragment
import com.telrolio.glcxw.ui.message.MessageFragment

class MessageItemListener(private val messageAllFragment: MessageAllFragment) : BaseListAdapter.ItemListener<Any> {
    override fun onItemClick(view: View, item: Any, position: Int) {
        // Items arrive as Any; an item that is not a MessageAllBean throws here.
        val messageAllBean = item as MessageAllBean
        val messageFragment = MessageFragment()
        val bundle = Bundle()
        // The bean travels as a Serializable, so the reading side must look it up under this exact
        // key.
        bundle.putSerializable("messageAllBean", messageAllBean)
        messageFragment.arguments = bundle
        messageAllFragment.startFragment(messageFragment)
    }

    override fun onItemLongClick(view: View, item: Any, position: Int) {
        val messageAllBean = item as MessageAllBean
    }
}
