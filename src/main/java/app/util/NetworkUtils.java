package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util.AppContext;

/** Network state of the device, read through the application context AppContext holds. */
public class NetworkUtils {

    /** True when an active network is connected; a missing context counts as available. */
    public static boolean isNetworkAvailable() {
        Context context = AppContext.getContext();
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
