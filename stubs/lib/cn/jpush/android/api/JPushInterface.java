// Stand-in for JPush's cn.jpush.android.api.JPushInterface (the Android push SDK is not served):
// no push service here; init only records that it ran and the device has no registration id.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean debug;
    private static boolean initialized;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        initialized = context != null;
    }


    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
