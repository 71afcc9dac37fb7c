/*
 * Fills each row of a BaseListAdapter list from one MessageBean. Every view type inflates
 * item_message, and title, time and detail are copied into their text views. Tapping a row does
 * nothing.
 */
package app.core.main.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.adapter.BaseListAdapter
import app.ui.adapter.ListViewHolder
import cn.com.peltario.R
import com.telrolio.glcxw.localbean.MessageBean

/** Rows of stored push messages: title, time, text, and a dot while unread. */
class MessageAdapter(context: Context, items: List<MessageBean>) : BaseListAdapter<MessageBean>(context, items) {

    override fun getItemLayoutId(viewType: Int): Int = R.layout.item_message

    override fun onItemClicked(v: View?, item: MessageBean?, position: Int, holder: ListViewHolder?) {
    }

    override fun bindItem(holder: ListViewHolder, item: MessageBean, position: Int) {
        holder.getView<TextView>(R.id.tv_message_title).text = item.title
        holder.getView<TextView>(R.id.tv_message_time).text = item.time
        holder.getView<TextView>(R.id.tv_message_detail).text = item.detail
        // Only read == 0 shows the marker. Any other value, such as 1, hides it with GONE, so it
        // takes no space.
        holder.getView<View>(R.id.v_message_unread).visibility = if (item.read == 0) View.VISIBLE else View.GONE
    }
}
