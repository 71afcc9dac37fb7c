package cn.com.peltario.util;

import android.content.Context;
import android.provider.Settings;

/** A stable id of this device for risk checks (the system's ANDROID_ID). */
public class DeviceUtils {
    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
