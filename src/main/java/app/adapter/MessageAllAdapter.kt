package app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.peltario.R

import com.telrolio.glcxw.localbean.MessageAllBean

import java.util.Date

import app.ui.adapter.BaseListAdapter
import app.ui.adapter.ListViewHolder
import app.util.DateUtils2

class MessageAllAdapter(context: Context, list: List<Any>) :
    BaseListAdapter<Any>(context, list) {
    override fun bindItem(holder: ListViewHolder?, item: Any?, position: Int) {
        val data = item as MessageAllBean?
        if (holder == null) return
        val tvTitle = holder!!.getView(R.id.tv_title) as TextView
        val tvRead = holder!!.getView(R.id.tv_read) as TextView
        val tvTime = holder!!.getView(R.id.tv_time) as TextView
        val tvDetail = holder!!.getView(R.id.tv_detail) as TextView
        val vtype = holder!!.getView(R.id.v_type) as ImageView

        // A null bean returns after the view lookups and leaves every view with its earlier
        // content.
        if (data == null) return
        tvTitle.text = data.title
        // compare1 checks the current date against the parsed time, and compare2 checks the parsed
        // time against one year from now. An unparseable time gives null comparisons and falls
        // through to formatting.
        if (!TextUtils.isEmpty(data.time)) {
            try {
                val now = DateUtils2.parseDateTime(data.time!!) ?: null
                val compare1 = if (now == null) null else DateUtils2.compareDates(Date(), now)
                val after = DateUtils2.parseDateTime(data.time!!) ?: null
                val compare2 = if (after == null) null else DateUtils2.compareDates(
                    after!!,
                    DateUtils2.getDateOneYearLater()
                )
                // Both comparisons returning -1 keeps the stored text, otherwise it is formatted
                if (compare1 != null && compare1 == -1 && compare2 != null && compare2 == -1) {
                    tvTime.text = data.time
                } else {
                    // Today's messages show only HH:mm, and other days show MM-dd HH:mm.
                    if (DateUtils2.isToday(data.time!!)) {
                        tvTime.text = DateUtils2.formatDate("HH:mm", data.time!!)
                    } else {
                        tvTime.text = DateUtils2.formatDate("MM-dd HH:mm", data.time!!)
                    }
                }
            } catch (e: Exception) {
                // A parse or format failure is only logged, so tvTime keeps whatever text it
                // already had.
                e.printStackTrace()
            }
        } else {
            tvTime.text = ""
        }
        tvDetail.text = data.detail
        // The unread count appears as a badge only when it is positive.
        if (data.readCount > 0) {
            tvRead.visibility = View.VISIBLE
            tvRead.text = data.readCount.toString()
        } else {
            tvRead.visibility = View.GONE
        }

        // Keys must match exactly. An unknown type leaves the icon unchanged because there is no
        // else branch.
        when (data.messageAllType) {
            "kBalanceBusinessType" -> vtype.setImageResource(R.mipmap.icon_amount_recharge)
            "kSceneBusinessType" -> vtype.setImageResource(R.mipmap.icon_scene)
            "kBusCodeBusinessType" -> vtype.setImageResource(R.mipmap.icon_ride_code)
            "kCustomizedBusBusinessType" -> vtype.setImageResource(R.mipmap.icon_customized_bus)
            "kChargingBusinessType" -> vtype.setImageResource(R.mipmap.icon_charging_pile)
            "kParkBusinessType" -> vtype.setImageResource(R.mipmap.icon_car_park)
            "kSystemBusinessType" -> vtype.setImageResource(R.mipmap.icon_system_notification)
            "kCarBusinessType" -> vtype.setImageResource(R.mipmap.icon_online_car_hailing)
        }
    }

    override fun onItemClicked(
        view: View?,
        item: Any?,
        position: Int,
        holder: ListViewHolder?
    ) {
        val data = item as MessageAllBean?

    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_all_message
    }
}
