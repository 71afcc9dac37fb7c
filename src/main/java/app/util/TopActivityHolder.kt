package app.util

import android.content.Context
import android.content.res.Configuration
import android.location.LocationManager
import me.yokeyword.fragmentation.SupportActivity
import java.util.concurrent.Executors

/**
 * Holds one app-wide reference to the current SupportActivity, which callers set and clear. It
 * also answers night-mode and location-enabled queries. isNightMode reads the held activity, so
 * setTopActivity must have run with a non-null activity first.
 */
object TopActivityHolder {

    private var topActivity: SupportActivity? = null

    private val executorService = Executors.newSingleThreadExecutor()

    fun getTopActivity(): SupportActivity? {
        return topActivity
    }

    fun setTopActivity(activity: SupportActivity?) {
        topActivity = activity
    }

    /** Drops the held activity once it is finishing or destroyed, so no stale screen is kept. */
    fun clear() {
        if (topActivity?.isFinishing == true || topActivity?.isDestroyed == true) topActivity = null
    }

    // 判断当前系统是否处于夜间模式的方法
    fun isNightMode(): Boolean {
        // The !! throws NullPointerException when no top activity is held.
        val uiMode = topActivity!!.getResources().getConfiguration().uiMode
        // Masking keeps only the night bits, so other uiMode flags do not affect the result. An
        // undefined night mode counts as day.
        when (uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> return false
            Configuration.UI_MODE_NIGHT_YES -> return true
            Configuration.UI_MODE_NIGHT_UNDEFINED -> return false
        }
        return false
    }


    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Either provider is enough: with GPS off and network location on, this returns true.
        return gpsEnabled || networkEnabled
    }

}
