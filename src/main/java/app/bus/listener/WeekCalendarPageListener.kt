/*
 * Keeps the month and week calendars in step with the order page shown in the fragment's view
 * pager. Each page change schedules a delayed task that copies that page's selected date into both
 * calendars.
 */
package app.bus.listener

import androidx.viewpager.widget.ViewPager
import app.callback.OrderDataSource
import com.telrolio.glcxw.ui.BusLineGoOrderFragment
import java.text.SimpleDateFormat

/**
 * ViewPager 页面切换监听
 */
class WeekCalendarPageListener(private val fragment: BusLineGoOrderFragment) : ViewPager.OnPageChangeListener {
    /**
     * Does nothing when the current page has no selected date; the page must implement
     * OrderDataSource.
     */
    private val dateSyncTask = object : Runnable { // 将当前页的选中日期同步到月历和周日历控件
        override fun run() {
            (fragment.fragments[fragment.binding.viewPager.currentItem] as OrderDataSource).selectedDate?.run {
                val data =
                    SimpleDateFormat("yyyy-MM-dd").format(this)
                // The yyyy-MM-dd text is split so year, month and day become the ints
                // CalendarDay.from takes.
                data.split(
                    "-"
                ).let {
                    com.prolificinteractive.materialcalendarview.CalendarDay.from(
                        Integer.parseInt(it[0]),
                        Integer.parseInt(it[1]),
                        Integer.parseInt(it[2])
                    )
                }.also {
                    fragment.binding.calendarView.apply {
                        setSelectedDate(it)
                        setCurrentDate(it)
                    }
                    fragment.binding.weekCalendar.setSelectDateTime(org.joda.time.DateTime(time))
                }
            }
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(pos: Int) {
        // Removing the pending task first means rapid swipes sync only once, 200 ms after the last
        // page change.
        fragment.binding.weekCalendar.removeCallbacks(dateSyncTask)
        fragment.binding.weekCalendar.postDelayed(dateSyncTask, 200L)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

}
