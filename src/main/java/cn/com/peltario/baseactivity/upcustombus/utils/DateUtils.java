/*
 * getLastDate takes a yyyy-MM-dd string and returns the same day one month earlier, in the same
 * zero-padded form.
 */
package cn.com.peltario.baseactivity.upcustombus.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static String getLastDate(String date){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date initDate = null;
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
            // rolls over instead of failing; only text that doesn't fit the pattern fails.
            initDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Invalid yyyy-MM-dd date: " + date, e);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(initDate);
        // Calendar clamps the day, so a 31st of March gives the last day of February, and a
        // January date rolls back to December of the previous year.
        calendar.add(Calendar.MONTH,-1);
        // Calendar.MONTH is zero-based, hence the +1; month and day are padded to two digits, the
        // year is not.
        String lastDate = calendar.get(Calendar.YEAR)+"-"+((calendar.get(Calendar.MONTH)+1)<10?("0"+(calendar.get(Calendar.MONTH)+1)):
                (calendar.get(Calendar.MONTH)+1))+"-"+(calendar.get(Calendar.DAY_OF_MONTH)<10?("0"+calendar.get(Calendar.DAY_OF_MONTH)):
                calendar.get(Calendar.DAY_OF_MONTH));
        return lastDate;
    }

    public static void getTheWeek(){
    }
}
