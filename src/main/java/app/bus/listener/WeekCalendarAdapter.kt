/*
 * Supplies the header and day cells of the fragment's week calendar. Each day cell shows its date
 * and weekday, and it is greyed out when it falls before today. A selected cell gets a highlighted
 * background and pushes its date into the order page currently shown in the fragment's view pager.
 */
package app.bus.listener

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.callback.OrderDataSource
import cn.com.peltario.R
import com.telrolio.glcxw.ui.BusLineGoOrderFragment
import com.beiing.weekcalendar.listener.GetViewHelper
import org.joda.time.DateTime
import java.util.Calendar
import java.util.Date

class WeekCalendarAdapter(private val fragment: BusLineGoOrderFragment) : GetViewHelper {   // 周日历适配器



    override fun getWeekView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?,
        data: String?
    ): View {
        // Header cells are reused as they are, with no data bound.
        return convertView ?: LayoutInflater.from(fragment.context)
            .inflate(R.layout.item_week, parent, false)
    }

    override fun getDateView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?,
        dateTime: DateTime?,
        isSelected: Boolean
    ): View {
        val newConvertView = convertView ?: LayoutInflater.from(fragment.context)
            .inflate(R.layout.item_day, parent, false)
        val tvDay: TextView = newConvertView.findViewById(R.id.tv_day)
        val tvWeek: TextView = newConvertView.findViewById(R.id.tv_week)
        val llContent: LinearLayout = newConvertView.findViewById(R.id.ll_content)
        // Captured before any recolouring, so a recycled cell that was greyed gets its original
        // colours back.
        val dayColors = defaultColors(tvDay)
        val weekColors = defaultColors(tvWeek)
        tvDay.text = dateTime!!.toString("MM-dd")
        //获取是星期几，周一就是1后面顺延
        when (dateTime.dayOfWeek) {
            1 -> tvWeek.text = "周一"
            2 -> tvWeek.text = "周二"
            3 -> tvWeek.text = "周三"
            4 -> tvWeek.text = "周四"
            5 -> tvWeek.text = "周五"
            6 -> tvWeek.text = "周六"
            else -> tvWeek.text = "周天"
        }

        // Holds today at 00:00:00 in the device's time zone; a cell dated earlier counts as past.
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        if (calendar.time.after(dateTime.toDate())) {
            tvDay.setTextColor(fragment.resources.getColor(R.color.c_bdc8ce))
            tvWeek.setTextColor(fragment.resources.getColor(R.color.c_bdc8ce))
            llContent.setBackgroundColor(0x0000)
        } else {
            tvDay.setTextColor(dayColors)
            tvWeek.setTextColor(weekColors)
            // Rendering a selected cell has a side effect: the current pager page, which must
            // implement OrderDataSource, receives this date.
            if (isSelected) {  // 选中时同步当前页的日期并修改背景
                (fragment.fragments[fragment.binding.viewPager.currentItem] as OrderDataSource).setSelectedDate(
                    dateTime.toDate())
                llContent.setBackgroundResource(R.drawable.shape_r10_c_25c8c8)
            } else {
                llContent.setBackgroundColor(0x0000)
            }
        }
        return newConvertView
    }

    private fun defaultColors(view: TextView): ColorStateList {
        // The original colours are stored in the view's own tag on first use, so later calls
        // return the saved list rather than a greyed one.
        val saved = view.getTag(R.id.tv_day) as? ColorStateList
        if (saved != null) return saved
        view.setTag(R.id.tv_day, view.textColors)
        return view.textColors
    }

}
