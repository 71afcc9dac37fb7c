/*
 * Turns a day tapped in the month calendar into the week calendar's selection. The day is rebuilt
 * as a string and parsed to a timestamp at the last second of that day. The timestamp goes to the
 * fragment's week calendar, and then the fragment refreshes its selection.
 */
package app.bus.listener

import com.telrolio.glcxw.ui.BusLineGoOrderFragment
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import java.text.SimpleDateFormat

class CalendarDateSelectListener(private val fragment: BusLineGoOrderFragment) : OnDateSelectedListener { //日历的点击事件
            override fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean) {
                // 拼成 yyyyMMdd 23:59:59 格式
                var dataStr = date.year.toString()
                // Month and day are zero-padded to two digits to fit the yyyyMMdd pattern, so 3
                // becomes "03" while 12 stays "12".
                dataStr = if (date.month.toString().length == 1)
                    dataStr + "0" + date.month else dataStr + date.month
                dataStr = (if (date.day.toString().length == 1)
                    dataStr + "0" + date.day else dataStr + date.day) + " 23:59:59"
                fragment.binding.weekCalendar.setSelectDateTime(
                    org.joda.time.DateTime(
                        SimpleDateFormat(
                            "yyyyMMdd HH:mm:ss"
                        ).parse(dataStr).time
                    )
                )
                fragment.refreshSelection()
            }
        }
