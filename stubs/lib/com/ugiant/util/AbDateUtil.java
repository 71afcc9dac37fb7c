// Stand-in for the com.ugiant AbDateUtil: date offsets, seconds and formatting.
package com.ugiant.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AbDateUtil {
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";

    /** The date moved by offset units of the Calendar field. */
    public static Date getDateByOffset(Date date, int calendarField, int offset) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(calendarField, offset);
        return c.getTime();
    }

    /** Seconds since the epoch. */
    public static long getTimeSeconds(Date date) {
        return date.getTime() / 1000;
    }

    /** Minutes from seconds2 to seconds1 (negative when seconds2 is later). */
    public static int getOffectMinutes(long seconds1, long seconds2) {
        return (int) ((seconds1 - seconds2) / 60);
    }

    /** Re-formats a "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") date string. */
    public static String getStringByFormat(String strDate, String format) {
        Date d = null;
        for (String in : new String[]{dateFormatYMDHMS, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                d = new SimpleDateFormat(in).parse(strDate);
                break;
            } catch (ParseException ignored) {
            }
        }
        return d == null ? null : new SimpleDateFormat(format).format(d);
    }
}
