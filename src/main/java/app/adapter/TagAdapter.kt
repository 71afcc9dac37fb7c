/*
 * Renders each BadgeStyle as an item_tag row, copying its label, colour, text size and background
 * onto a single text view. Taps are reported outside this class through tabCallback, which
 * listeners read directly or through callbackOf.
 */
package app.adapter

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.ui.adapter.BaseListAdapter
import app.ui.adapter.ListViewHolder
import cn.com.peltario.R

class TagAdapter(context: Context, list: List<BadgeStyle>) : BaseListAdapter<BadgeStyle>(context, list) {

    /** Told a tapped tag's gravity and padding (TabClickListener, ListItemClickListener). */
    interface TabCallback {
        fun onTabSelected(gravity: Int, padding: Int)
    }

    /**
     * Must be assigned before callbackOf is called or any tab is tapped; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tabCallback: TabCallback

    companion object {
        fun callbackOf(adapter: TagAdapter): TabCallback = adapter.tabCallback
    }

    override fun bindItem(holder: ListViewHolder?, item: BadgeStyle?, position: Int) {
        val tvTitle: TextView = holder!!.getView(R.id.tv_tab_title)
        tvTitle.text = item!!.label
        tvTitle.setTextColor(item!!.color)
        // textSize is read as sp, so a value of 14 gives 14sp, scaled by the user's font-size
        // setting.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, item!!.textSize)
        tvTitle.background = item!!.background
    }

    override fun onItemClicked(view: View?, item: BadgeStyle?, position: Int, holder: ListViewHolder?) {

    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_tag
    }
}
