/*
 * Draws one row for each ride station of a schedule. The row shows the station name with its ride
 * time in full-width parentheses, a boarding or arrival icon, and a check mark when the station is
 * selected. The icon depends on both the station's type and its position in the adapter's items.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.peltario.R

import com.telrolio.glcxw.base.respmodels.FrequencyBean

import app.ui.adapter.BaseListAdapter
import app.ui.adapter.ListViewHolder

class RideStationAdapter(context: Context, data: List<Any>) :
    BaseListAdapter<Any>(context, data) {
    override fun bindItem(holder: ListViewHolder?, item: Any?, position: Int) {
        val data = item as FrequencyBean.scheduleListBean.RideStationsBean?
        val tvName = holder!!.getView(R.id.tv_name) as TextView
        val ivChecked = holder!!.getView(R.id.iv_checked) as ImageView
        val ivRide = holder!!.getView(R.id.iv_ride) as ImageView

        // For example, station_name "A" and ride_time "08:00" give "A（08:00）".
        tvName.text = StringBuilder()
            .append(data!!.station_name)
            .append("（")
            .append(data.ride_time)
            .append("）")
            .toString()
        // Type 0 is a boarding station: the first row gets the start icon and later rows the ride
        // icon. Any other type is an arrival station, and only the last row gets the end icon.
        if (data.type == 0) {
            if (position == 0) {
                ivRide.setImageResource(R.mipmap.icon_trans_start)
            } else {
                ivRide.setImageResource(R.mipmap.icon_station_ride)
            }
        } else {
            if (position == items.size - 1) {
                ivRide.setImageResource(R.mipmap.icon_trans_end)
            } else {
                ivRide.setImageResource(R.mipmap.icon_station_reach)
            }
        }

        if (data.isChecked) {
            ivChecked.setImageResource(R.mipmap.icon_trans_confirm)
        } else {
            // Clearing the drawable makes sure an unchecked station shows no mark.
            ivChecked.setImageDrawable(null)
        }
    }

    override fun onItemClicked(
        view: View?,
        item: Any?,
        position: Int,
        holder: ListViewHolder?
    ) {
        val data = item as FrequencyBean.scheduleListBean.RideStationsBean?
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_bus_station_checek
    }
}
