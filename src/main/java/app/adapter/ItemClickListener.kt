/*
 * On click, passes the gravity and padding of a BadgeStyle to the owner's presenter. Long clicks
 * do nothing.
 */
package app.adapter

import android.view.View

import app.ui.adapter.BaseListAdapter

class ItemClickListener(
    val owner: StationLineAdapter,
    val items: ArrayList<BadgeStyle>
) : BaseListAdapter.ItemListener<Any> {

    override fun onItemClick(view: View?, item: Any?, position: Int) {
        val data = item as BadgeStyle?
        val bean: BadgeStyle = items[position]
        owner.presenter.onItemSelected(bean.gravity, bean.padding)
    }

    override fun onItemLongClick(view: View?, item: Any?, position: Int) {
        val data = item as BadgeStyle?
    }
}
