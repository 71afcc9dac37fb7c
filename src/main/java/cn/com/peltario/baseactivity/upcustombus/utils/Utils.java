package cn.com.peltario.baseactivity.upcustombus.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/** Opens the system location settings so the rider can switch GPS on. */
public class Utils {
    public static void openGPS(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
