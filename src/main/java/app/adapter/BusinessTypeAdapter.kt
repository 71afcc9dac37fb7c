/*
 * Shows each business type as a text row, marking as selected the row whose type equals
 * selectedType. Taps go through a BusinessTypeClickListener to the callback, because onItemClicked
 * is left empty. Changing selectedType only affects rows as they are bound again.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import app.callback.BusinessTypeListener
import app.ui.adapter.BaseListAdapter
import app.ui.adapter.ListViewHolder
import cn.com.peltario.R
import com.telrolio.glcxw.base.respmodels.BusinessTypeBean

class BusinessTypeAdapter(context: Context,
                          data: List<BusinessTypeBean>,
                          var selectedType: Int,
                          callback: BusinessTypeListener)
    : BaseListAdapter<BusinessTypeBean>(context, data) {

    var callback: BusinessTypeListener? = callback

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.order_type_list_item
    }

    override fun bindItem(holder: ListViewHolder?, item: BusinessTypeBean?, position: Int) {
        val tv = holder?.itemView?.findViewById<TextView>(R.id.tv_order_type)
        if (tv != null) {
            if (item != null) {
                tv.setText(item.desc)
                // The selected state is recomputed on every bind, so a recycled row drops any
                // highlight it had before.
                tv.isSelected = item.type == selectedType
            }
            // The listener is attached even when item is null; the listener then ignores the tap.
            tv.setOnClickListener(BusinessTypeClickListener(this, item))
        }
    }

    override fun onItemClicked(view: View?, item: BusinessTypeBean?, position: Int, holder: ListViewHolder?) {

    }
}
