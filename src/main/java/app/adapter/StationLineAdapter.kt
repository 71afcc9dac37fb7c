package app.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseListAdapter
import app.ui.adapter.ListViewHolder
import cn.com.peltario.R
import com.telrolio.glcxw.base.respmodels.SiteOrLineBean
import com.telrolio.glcxw.localbean.BusSiteOrLineBean

/**
 * Rows of the bus search: a line with its directions (a tapped direction goes to
 * [presenter], DirectionClickListener) or a station with the lines that stop there (a tapped line goes to
 * [listener], SearchStationLineClickListener); each row folds (FoldToggleListener).
 */
class StationLineAdapter(
    context: Context,
    items: List<BusSiteOrLineBean>,
    val presenter: Presenter,
    val listener: LineListener
) : BaseListAdapter<BusSiteOrLineBean>(context, items) {

    interface Presenter {
        /** A direction (index) of the line in row position was picked. */
        fun onItemSelected(index: Int, position: Int)
    }

    interface LineListener {
        /** A line (index) of the station in row position was picked. */
        fun onLineClick(index: Int, position: Int)
    }

    override fun getItemLayoutId(viewType: Int): Int = R.layout.item_station_line_result

    override fun bindItem(holder: ListViewHolder, item: BusSiteOrLineBean, position: Int) {
        holder.getView<TextView>(R.id.tv_query_title).text = item.line?.lineName ?: item.site?.stationName
        holder.getView<View>(R.id.iv_fold).setOnClickListener(FoldToggleListener(this, item, position))
        val list = holder.getView<RecyclerView>(R.id.rv_lines)
        list.visibility = if (item.isFold) View.GONE else View.VISIBLE
        list.layoutManager = LinearLayoutManager(context)
        val line = item.line
        list.adapter = if (line != null) {
            object : BaseListAdapter<SiteOrLineBean.LineDateBean.LineDirectionBean>(context, line.lineDirection) {
                override fun getItemLayoutId(viewType: Int): Int = R.layout.item_station_line

                override fun bindItem(h: ListViewHolder, d: SiteOrLineBean.LineDateBean.LineDirectionBean, p: Int) {
                    h.getView<TextView>(R.id.tv_line_name).text = context.getString(R.string.bus_towards, d.directionLineName)
                    h.getView<TextView>(R.id.tv_arrive).text = d.startTime + "-" + d.lastTime
                }
            }.apply { itemListener = DirectionClickListener(this@StationLineAdapter, position) }
        } else {
            object : BaseListAdapter<SiteOrLineBean.SiteDataBean.StationLineInfoBean>(context, item.site?.stationLineInfo) {
                override fun getItemLayoutId(viewType: Int): Int = R.layout.item_station_line

                override fun bindItem(h: ListViewHolder, l: SiteOrLineBean.SiteDataBean.StationLineInfoBean, p: Int) {
                    h.getView<TextView>(R.id.tv_line_name).text = l.lineName + " " + context.getString(R.string.bus_towards, l.directionLineName)
                    h.getView<TextView>(R.id.tv_arrive).text = ""
                }
            }.apply { itemListener = SearchStationLineClickListener(this@StationLineAdapter, position) }
        }
    }
}
