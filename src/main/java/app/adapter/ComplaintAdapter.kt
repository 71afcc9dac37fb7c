/*
 * Binds each customer-service record to an item_complaint row in a list. BaseListAdapter gets the
 * layout from getItemLayoutId and calls bindItem for each row, which copies the record's
 * customerServerTypeName, ask, askTime and answer into four text views.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.adapter.BaseListAdapter
import app.ui.adapter.ListViewHolder
import cn.com.peltario.R
import com.telrolio.glcxw.base.respmodels.CusServerBean

class ComplaintAdapter(context: Context, list: List<CusServerBean>): BaseListAdapter<CusServerBean>(context, list) {

    override fun bindItem(holder: ListViewHolder?, item: CusServerBean?, position: Int) {
        val tvTitle = holder!!.getView<TextView>(R.id.tv_title)
        val tvDetail = holder!!.getView<TextView>(R.id.tv_detail)
        // askTime is shown in the view whose id is tv_connector_id. The holder and the item are
        // both asserted non-null, so a null for either throws.
        val tvTime = holder!!.getView<TextView>(R.id.tv_connector_id)
        val tvSysReply = holder!!.getView<TextView>(R.id.tv_sys_reply)

        tvTitle.text = item!!.customerServerTypeName
        tvDetail.text = item!!.ask
        tvTime.text = item!!.askTime
        tvSysReply.text = item!!.answer
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_complaint
    }

    override fun onItemClicked(view: View?, item: CusServerBean?, position: Int, holder: ListViewHolder?) {

    }
}
