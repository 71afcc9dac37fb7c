/*
 * Lists KVBean entries in item_type rows, showing each entry's value and a check mark only when
 * its checked flag is set.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.peltario.R

import com.telrolio.glcxw.localbean.KVBean

import app.ui.adapter.BaseListAdapter
import app.ui.adapter.ListViewHolder

class TypeAdapter(context: Context, data: List<Any>) :
    BaseListAdapter<Any>(context, data) {
    override fun bindItem(holder: ListViewHolder?, item: Any?, position: Int) {
        val data = item as KVBean?
        val tvName = holder!!.getView(R.id.tv_name) as TextView
        val ivChecked = holder!!.getView(R.id.iv_checked) as ImageView

        tvName.text = data!!.value
        // The else branch clears the image, so an unchecked entry shows no mark even if the
        // ImageView held one before.
        if (data.checked) {
            ivChecked.setImageResource(R.mipmap.icon_trans_confirm)
        } else {
            ivChecked.setImageDrawable(null)
        }
    }

    override fun onItemClicked(
        view: View?,
        item: Any?,
        position: Int,
        holder: ListViewHolder?
    ) {
        val data = item as KVBean?
    }

    /**
     * Every row uses this one layout, whatever the view type.
     */
    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_type
    }
}
