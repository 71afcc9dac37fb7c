/*
 * Forwards a tapped tag's gravity and padding to the owning TagAdapter's tabCallback.
 */
package app.adapter

import android.view.View
import app.ui.adapter.BaseListAdapter
import java.util.ArrayList

class TabClickListener(private val owner: TagAdapter, private val list: ArrayList<BadgeStyle>): BaseListAdapter.ItemListener<BadgeStyle> {

    override fun onItemClick(view: View?, item: BadgeStyle?, position: Int) {
        // This reads from its own list by position and not from item, so that list must stay in
        // step with the adapter's rows. tabCallback must already be set.
        val cache = list[position]
        owner.tabCallback.onTabSelected(cache.gravity, cache.padding)
    }

    override fun onItemLongClick(view: View?, item: BadgeStyle?, position: Int) {

    }
}
