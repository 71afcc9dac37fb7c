/*
 * Fills one row of the item_all_detail_message layout for each MessageBean, showing its title, its
 * formatted time and its detail text. An unread marker appears unless the message is flagged as
 * read. Items come in as Any and are cast to MessageBean, so the list must hold only that type.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.com.peltario.R

import com.telrolio.glcxw.localbean.MessageBean

import java.text.SimpleDateFormat
import java.util.Date

import app.ui.adapter.BaseListAdapter
import app.ui.adapter.ListViewHolder

class DetailMessageAdapter(context: Context, list: List<Any>) :
    BaseListAdapter<Any>(context, list) {
    override fun bindItem(holder: ListViewHolder?, item: Any?, position: Int) {
        val data = item as MessageBean?
        val tvTitle = holder!!.getView(R.id.tv_title) as TextView
        val tvRead = holder!!.getView(R.id.tv_read) as TextView
        val tvTime = holder!!.getView(R.id.tv_time) as TextView
        val tvDetail = holder!!.getView(R.id.tv_detail) as TextView

        tvTitle.text = data!!.title
        // The time is turned into a Long and read as milliseconds since the epoch. It is formatted
        // to the minute in the device's default time zone, for example "2020-01-31 09:05".
        tvTime.text = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(data.time!!.toLong()))
        tvDetail.text = data.detail

        // Only a read value of exactly 1 hides the unread marker. Any other value, including 0,
        // shows it.
        if (data.read == 1) tvRead.visibility = View.GONE
        else tvRead.visibility = View.VISIBLE
    }

    override fun onItemClicked(
        view: View?,
        item: Any?,
        position: Int,
        holder: ListViewHolder?
    ) {
        val data = item as MessageBean?

    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_all_detail_message
    }
}
