/*
 * Fills each home cell from item_home with a HomeItem's image resource and text, looking both
 * views up on itemView at every bind. Long clicks do nothing.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.adapter.BaseListAdapter
import app.ui.adapter.ListViewHolder
import cn.com.peltario.R
import com.telrolio.glcxw.localbean.HomeItem

class HomeItemAdapter(context: Context, data: List<HomeItem>) : BaseListAdapter<HomeItem>(context, data) {

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_home
    }

    override fun convert(holder: ListViewHolder?, bean: HomeItem?, position: Int) {
        val icon = holder!!.itemView.findViewById<ImageView>(R.id.icon)
        val text = holder.itemView.findViewById<TextView>(R.id.text)
        icon.setImageResource(bean!!.res)
        // A HomeItem with null text throws here instead of showing an empty label.
        text.setText(bean.text!!)
    }

    override fun onItemLongClick(view: View?, bean: HomeItem?, position: Int, holder: ListViewHolder?) {}
}
