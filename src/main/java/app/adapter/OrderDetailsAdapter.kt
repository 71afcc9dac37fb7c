/*
 * Shows order details as label/value rows: each row's label and value come from one
 * OrderDetailsBean. Value text is tinted orange only for the refund and outstanding amount labels.
 * Other rows get the view's original text colors back, which are cached on the view itself.
 */
package app.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView

import cn.com.peltario.R

import com.telrolio.glcxw.base.respmodels.OrderDetailsBean

import app.ui.adapter.BaseListAdapter
import app.ui.adapter.ListViewHolder

class OrderDetailsAdapter(context: Context, data: ArrayList<OrderDetailsBean>) : BaseListAdapter<OrderDetailsBean>(context, data) {

    override fun getItemLayoutId(pos: Int): Int {
        return R.layout.list_order_details_item
    }

    /**
     * Requires a non-null holder, since the !! throws otherwise, while a null bean just leaves
     * both texts null.
     */
    override fun bindItem(holder: ListViewHolder?, bean: OrderDetailsBean?, pos: Int) {
        val itemLabel = holder!!.getView(R.id.tv_order_details_item_label) as TextView
        val itemName = holder.getView(R.id.tv_order_details_item_name) as TextView

        itemLabel.text = bean?.orderKey
        itemName.text = bean?.orderValues
        // The default colors are saved only on the first bind of each view, before any recolor, so
        // the tag always holds the original and never the orange highlight.
        if (itemName.getTag(R.id.tv_order_details_item_name) == null) {
            itemName.setTag(R.id.tv_order_details_item_name, itemName.textColors)
        }

        // Refund and outstanding amounts are highlighted
        if (itemLabel.text == "退款金额" || itemLabel.text == "待补缴金额") {
            itemName.setTextColor(context.resources.getColor(R.color.color_FF4401))
        } else {
            // Restoring from the tag matters because rows are recycled: a view that showed a
            // refund amount and is rebound to another label would otherwise stay orange.
            itemName.setTextColor(itemName.getTag(R.id.tv_order_details_item_name) as ColorStateList)
        }
    }

    override fun onItemClicked(view: View?, bean: OrderDetailsBean?, pos: Int, holder: ListViewHolder?) {

    }

}
