/*
 * Static helpers that turn Date objects and epoch milliseconds into fixed Chinese-locale text
 * patterns, parse text back into dates, and turn selected calendar days into yyyy-MM-dd strings.
 * Formatting goes through FastDateFormat, fetched per call by pattern and locale, while parsing
 * builds a new SimpleDateFormat each time.
 */
package cn.com.peltario.custom;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.time.FastDateFormat;

public class DateUtils {

    private DateUtils() {
    }

    /**
     * Packs today's year, month and day into one int, so a later day gives a larger number and
     * days can be compared as plain integers.
     */
    public static int getIntByToday() {
        return Integer.parseInt(FastDateFormat.getInstance("yyyyMMdd", Locale.CHINA).format(new Date()));
    }

    public static String getStringbyDate(long times) {
        return FastDateFormat.getInstance("HH:mm", Locale.CHINA).format(times);
    }

    public static String getStringByDate(Date date) {
        return FastDateFormat.getInstance("yyyyMMdd", Locale.CHINA).format(date);
    }

    public static int getIntByDate(Date date) {
        return Integer.parseInt(getStringByDate(date));
    }

    public static String getFormatDate(long times) {
        return FastDateFormat.getInstance("yyyy-MM-dd", Locale.CHINA).format(times);
    }

    public static String getFormatLong(long times) {
        return FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(times);
    }

    public static String getFormatDate(Date date) {
        return FastDateFormat.getInstance("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static String getFormatDay(Date date) {
        return FastDateFormat.getInstance("yyyy年MM月", Locale.CHINA).format(date);
    }

    public static String getFormatMonth(Date date) {
        return FastDateFormat.getInstance("MM月dd日", Locale.CHINA).format(date);
    }

    /**
     * Parses a yyyy-MM-dd string and formats it again, so lenient parsing pads a one-digit month
     * or day to two digits; unparseable text is logged and yields the empty string instead of an
     * exception.
     */
    public static String getString(String date) {
        String dateString = "";
        try {
            dateString = DateUtils.getFormatDate(DateUtils.stringToLong(date, "yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    public static Date stringToDate(String strTime, String formatType) throws ParseException {
        // Uses the default locale, and parse reads from the start of the string, throwing
        // ParseException only when no date can be read there.
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        return formatter.parse(strTime);
    }

    public static long stringToLong(String strTime, String formatType) throws ParseException {
        Date date = DateUtils.stringToDate(strTime, formatType);
        if (date == null) {
            return 0;
        } else {
            return dateToLong(date);
        }
    }

    public static long dateToLong(Date date) {
        return date.getTime();
    }


    public static Calendar getCalendarForDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * One yyyy-MM-dd string per day, in list order; a null or empty list gives a new empty list.
     */
    public static List<String> getAllEachDate(List<CalendarDay> list) {
        List<String> datelist = new ArrayList<String>();
        if (list == null || list.size() <= 0) {
            return datelist;
        }
        for (int i = 0; i < list.size(); i++) {
            long times = list.get(i).getDate().getTime();
            datelist.add(getFormatDate(times));
        }
        return datelist;
    }
}
