/*
 * Fills each customized-bus line row in a BaseListAdapter list with the route name and its two end
 * stations; this adapter takes no action of its own when a row is tapped.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.adapter.BaseListAdapter
import app.ui.adapter.ListViewHolder
import cn.com.peltario.R
import com.telrolio.glcxw.base.respmodels.LineBean

/** Customized-bus lines: name and the two end stations; a click goes to the item listener. */
class RouteListAdapter(context: Context, items: List<LineBean.RouteListBean>) : BaseListAdapter<LineBean.RouteListBean>(context, items) {

    override fun getItemLayoutId(viewType: Int): Int = R.layout.item_route

    override fun onItemClicked(v: View?, item: LineBean.RouteListBean?, position: Int, holder: ListViewHolder?) {
    }

    override fun bindItem(holder: ListViewHolder, item: LineBean.RouteListBean, position: Int) {
        holder.getView<TextView>(R.id.tv_route_name).text = item.route_name
        // Start and end station names are joined with an arrow, so start West Gate and end Zoo
        // show as "West Gate → Zoo".
        holder.getView<TextView>(R.id.tv_route_stations).text = item.start_station_name + " → " + item.end_station_name
    }
}
