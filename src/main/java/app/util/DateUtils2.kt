/*
 * Parses text in "yyyy-MM-dd HH:mm" form and uses the result to reformat it, to test whether it is
 * today, or to test a window around now. Each thread gets its own SimpleDateFormat from the two
 * ThreadLocals, because a shared instance keeps mutable parse state. parseDateTime is the single
 * parse path and turns failures into null, which callers treat as no match or answer by returning
 * the input unchanged. Calendar helpers shift dates by days or a year in the default time zone.
 */
package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtils2 {
    /**
     * initialValue runs once per thread on its first get(), and that thread then reuses the same
     * formatter.
     */
    val dateTimeFormat = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue(): SimpleDateFormat {
            return SimpleDateFormat("yyyy-MM-dd HH:mm")
        }
    }

    val dateFormat = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue(): SimpleDateFormat {
            return SimpleDateFormat("yyyy-MM-dd")
        }
    }

    /**
     * 根据时间字符串转换为时间格式字符串数据
     *
     * @param formatStr 格式"yyyy-MM-dd"
     */
    fun formatDate(formatStr: String, time: String): String {
        // A failed parse leaves through the elvis return, so date is never null below.
        val date: Date? = parseDateTime(time) ?: return time
        // time is first parsed as yyyy-MM-dd HH:mm, then rewritten with formatStr; text that does
        // not parse is returned as it is.
        return SimpleDateFormat(formatStr).format(date)
    }

    /**
     * 判断所给定的时间是否是当天
     * @param sdate 时间字符串
     * @return boolean
     */
    fun isToday(sdate: String): Boolean {
        var b = false
        val time: Date? = parseDateTime(sdate)
        val today = Date()
        time?.let {
            // Both sides are reduced to yyyy-MM-dd, so any two times on the same calendar day
            // match; unparsable input yields false.
            val nowDate: String = dateFormat.get().format(today)
            val timeDate: String = dateFormat.get().format(time)
            b = nowDate == timeDate
        }
        return b
    }

    /**
     * 比较两个日期的大小
     *
     */
    fun compareDates(d1: Date, d2: Date): Int {
        // Compares millisecond values and always returns exactly -1, 0 or 1.
        return when {
            d1.time > d2.time -> 1
            d1.time < d2.time -> -1
            else -> 0
        }
    }

    fun isInRecentRange(dateStr: String): Boolean {
        // True only for times strictly after now minus 7 days and strictly before now plus 3 days,
        // measured to the millisecond; unparsable text gives false.
        val calendar = Calendar.getInstance()
        val currentDate = calendar.time
        val minDate = addDays(currentDate, -7)
        val currentDate2 = calendar.time
        val maxDate = addDays(currentDate2, 3)
        val date = parseDateTime(dateStr)
        return date?.let {
            compareDates(it, minDate) == 1 && parseDateTime(dateStr)?.let { it1 ->
                compareDates(
                    it1, maxDate)
            } == -1
        }?: false
    }

    /**
     * 日期相加减
     *
     * @param date 时间
     * @param number 需要相加减的天数
     * @return Date
     */
    fun addDays(date: Date, number: Int): Date {
        val dd = Calendar.getInstance()
        dd.time = date
        // Calendar.add carries over month and year boundaries, and a negative number moves
        // backwards.
        dd.add(Calendar.DATE, number)
        return dd.time
    }

    /**
     * 获取当前时间之后之后一年的时间
     *
     * @return Date
     */
    fun getDateOneYearLater(): Date {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, 1)
        return calendar.time
    }

    /**
     * 字符串转换到时间格式
     *
     * @param sdate
     * 需要转换的字符串
     * @return Date 转换后的时间
     */
    fun parseDateTime(sdate: String): Date? {
        return try {
            // SimpleDateFormat.parse reads from the start and may ignore trailing text; it is
            // lenient by default, so out-of-range fields roll over.
            dateTimeFormat.get().parse(sdate)
        } catch (e: ParseException) {
            // Only ParseException is caught here.
            null
        }
    }
}
