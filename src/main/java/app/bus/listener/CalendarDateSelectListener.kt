package app.bus.listener

import com.telrolio.glcxw.ui.BusLineGoOrderFragment
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import java.text.SimpleDateFormat

class CalendarDateSelectListener(private val fragment: BusLineGoOrderFragment) : e.u.a.o_2 { //日历的点击事件
            override fun a(widget: MaterialCalendarView, date: e.u.a.b, selected: Boolean) {
                // 拼成 yyyyMMdd 23:59:59 格式
                var dataStr = date.c().toString()
                dataStr = if (date.b().toString().length == 1)
                    dataStr + "0" + date.b() else dataStr + date.b()
                dataStr = (if (date.a_5().toString().length == 1)
                    dataStr + "0" + date.a_5() else dataStr + date.a_5()) + " 23:59:59"
                fragment.binding.weekCalendar.setSelectDateTime(
                    w.b.a.b(
                        SimpleDateFormat(
                            "yyyyMMdd HH:mm:ss"
                        ).parse(dataStr).time
                    )
                )
                fragment.refreshSelection()
            }
        }
