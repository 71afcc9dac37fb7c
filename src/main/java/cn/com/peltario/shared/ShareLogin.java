/*
 * Keeps per-day counters by key in a private SharedPreferences file, prefixing each key with the
 * yyyyMMdd date taken when init runs. init must run before the other calls because it alone sets
 * sp and date. The date is not refreshed, so a process that keeps running past midnight goes on
 * counting under the day of init.
 */
package cn.com.peltario.shared;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareLogin {

    private static Context mContext;

    private static SharedPreferences sp;

    private static String date;

    private ShareLogin() {

    }

    public static void init(Context application) {
        mContext = application.getApplicationContext();
        sp = mContext.getSharedPreferences("ShareLogin", Context.MODE_PRIVATE);
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd");
        date = sDateFormat.format(new Date());
    }

    /**
     * Returns 0 for a key with no count stored under today's prefix.
     */
    public static int getTheDayCount(String key) {
        String finalKey = date+key;
        return sp.getInt(finalKey, 0);
    }

    /**
     * Read, increment and write, with commit saving synchronously before the method returns.
     */
    public static void saveErrorCount( String key) {

        String finalKey = date+key;
        int count = sp.getInt(finalKey, 0);
        count++;
        sp.edit().putInt(finalKey, count).commit();
    }

}
