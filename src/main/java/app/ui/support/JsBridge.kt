package app.ui.support

import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.telrolio.glcxw.localbean.ParkingPayBean
import com.telrolio.glcxw.ui.login.LoginFragment
import com.telrolio.glcxw.ui.parking_lot.ParkingLotFragment

/**
 * The parking web page's JavaScript interface ("jsBridge"), missing from the tree: written from
 * ParkingLotFragment (the calls it answers) and TravelTicketJsBridge (the same bridge on the ticket page).
 * The page calls these on a WebView thread.
 */
class JsBridge(var fragment: ParkingLotFragment) {

    @JavascriptInterface
    fun callPayListAPP(params: String) {
        fragment.payParkingOrder(Gson().fromJson(params, ParkingPayBean::class.java))
    }

    /** The answer goes back as getLocationFromNativeResult (ParkingLotFragment.sendLocationToWeb). */
    @JavascriptInterface
    fun getLocationFromNative() {
        fragment.activity?.runOnUiThread { fragment.requestLocationPermission() }
    }

    @JavascriptInterface
    fun setPageTitle(title: String) {
        fragment.activity?.runOnUiThread { fragment.setTitleText(title) }
    }

    @JavascriptInterface
    fun toLoginAPP() {
        LoginFragment.launcher.startForResult(fragment, null)
    }
}
