/*
 * Shows each line direction in an item_bus_direction row with its direction name, start time and
 * last time. Each Any item is cast to LineDirectionBean, so the list must hold only that type.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.com.peltario.R

import com.telrolio.glcxw.base.respmodels.SiteOrLineBean

import app.ui.adapter.BaseListAdapter
import app.ui.adapter.ListViewHolder

class LineDirectionAdapter(context: Context, data: List<Any>) :
    BaseListAdapter<Any>(context, data) {
    override fun bindItem(holder: ListViewHolder?, item: Any?, position: Int) {
        val data = item as SiteOrLineBean.LineDateBean.LineDirectionBean?
        val tvTo = holder!!.getView(R.id.tv_to) as TextView
        val tvStar = holder!!.getView(R.id.tv_star) as TextView
        val tvEnd = holder!!.getView(R.id.tv_end) as TextView
        // A null item fails at data!!. The three fields are shown as given, with no formatting or
        // fallback text.
        tvTo.text = data!!.directionLineName
        tvStar.text = data.startTime
        tvEnd.text = data.lastTime
    }

    override fun onItemClicked(
        view: View?,
        item: Any?,
        position: Int,
        holder: ListViewHolder?
    ) {
        val data = item as SiteOrLineBean.LineDateBean.LineDirectionBean?
    }

    /**
     * Every row uses this one layout, whatever the view type.
     */
    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_bus_direction
    }
}
