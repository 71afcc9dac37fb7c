package app.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.NamedIndexListener
import app.callback.TripleListener
import app.ui.adapter.BaseListAdapter
import app.ui.adapter.ListViewHolder
import cn.com.peltario.R
import com.telrolio.glcxw.base.respmodels.AnnexBusBean

/**
 * Stations of the bus line screen's station panel: each row shows the station, its
 * favourite mark (StopCollectClickListener), a fold toggle (StationFoldListener) and the lines that stop there with
 * their next bus; a tapped line goes to tripleListener (StationLineClickListener), a tap on the lines' area counts as
 * a tap on the station (StationTouchListener).
 */
class StationAdapter(context: Context, items: List<AnnexBusBean.StationListBean>?) :
    BaseListAdapter<AnnexBusBean.StationListBean>(context, items) {

    /** Which stop of a station is meant (its favourite mark and the map's selection). */
    var selectedIndex = 0

    var tripleListener: TripleListener? = null
    lateinit var namedIndexListener: NamedIndexListener

    /** The next bus of each line at the shown stop, by lineId. */
    val arrivals = HashMap<String, String>()

    override fun getItemLayoutId(viewType: Int): Int = R.layout.item_station

    fun setNewData(data: List<AnnexBusBean.StationListBean>) = updateItems(data)

    fun refreshStation(index: Int) = notifyItemChangedAt(index)

    /** Whether the screen point (rawX, rawY) lies on the view. */
    fun isInside(view: View, rawX: Float, rawY: Float): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height).contains(rawX.toInt(), rawY.toInt())
    }

    override fun bindItem(holder: ListViewHolder, item: AnnexBusBean.StationListBean, position: Int) {
        holder.getView<TextView>(R.id.tv_station_name).text = (item.stationName)
        val stop = item.stopList?.getOrNull(selectedIndex)
        val collect = holder.getView<ImageView>(R.id.iv_collect)
        collect.visibility = if (stop == null) View.GONE else View.VISIBLE
        collect.setImageResource(if (stop?.isCollection == 1) R.mipmap.icon_heart_red else R.mipmap.icon_heart)
        collect.setOnClickListener(StopCollectClickListener(this, item))
        holder.getView<View>(R.id.iv_fold).setOnClickListener(StationFoldListener(this, item, position))
        val lines = holder.getView<RecyclerView>(R.id.rv_lines)
        lines.visibility = if (item.isFold) View.GONE else View.VISIBLE
        lines.layoutManager = LinearLayoutManager(context)
        val lineAdapter = object : BaseListAdapter<AnnexBusBean.StationListBean.StationLineInfoBean>(context, item.stationLineInfo) {
            override fun getItemLayoutId(viewType: Int): Int = R.layout.item_station_line

            override fun bindItem(h: ListViewHolder, line: AnnexBusBean.StationListBean.StationLineInfoBean, p: Int) {
                h.getView<TextView>(R.id.tv_line_name).text = line.lineName + " " + context.getString(R.string.bus_towards, line.directionLineName)
                h.getView<TextView>(R.id.tv_arrive).text = (arrivals[line.lineId] ?: "")
            }
        }
        lineAdapter.itemListener = StationLineClickListener(this, position)
        lines.adapter = lineAdapter
        lines.setOnTouchListener(StationTouchListener(this, lines, holder, item, position))
    }
}
