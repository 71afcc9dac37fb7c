/*
 * Handles a tap by taking the BadgeStyle at the tapped position from its own list, not from the
 * passed data. It then passes that style's gravity and padding to the adapter's callback. Long
 * presses do nothing.
 */
package app.adapter

import android.view.View
import app.ui.adapter.BaseListAdapter
import java.util.ArrayList

class ListItemClickListener(val adapter: TagAdapter, val items: ArrayList<BadgeStyle>) : BaseListAdapter.ItemListener<BadgeStyle> {
    override fun onItemClick(view: View?, data: BadgeStyle?, position: Int) {
        // The position must lie inside items, or the lookup throws.
        val style = items[position]
        TagAdapter.callbackOf(adapter).onTabSelected(style.gravity, style.padding)
    }

    override fun onItemLongClick(view: View?, data: BadgeStyle?, position: Int) {}

}
