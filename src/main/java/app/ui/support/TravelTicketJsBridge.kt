/*
 * Exposes methods to a WebView's JavaScript that forward to the travel-ticket fragment: opening
 * notices, starting payment from a JSON payload, setting the title and launching login.
 */
package app.ui.support

import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.telrolio.glcxw.localbean.ParkingPayBean
import com.telrolio.glcxw.ui.login.LoginFragment
import com.telrolio.glcxw.ui.travel.TravelTicketFragment

class TravelTicketJsBridge constructor(var fragment: TravelTicketFragment) {

    @JavascriptInterface
    fun callCustomerPhoneAPP(params: String) {
        fragment.openNotice()
    }

    @JavascriptInterface
    fun callPayListAPP(params: String) {
        // Gson parses params into ParkingPayBean before the payment screen opens.
        val payBean = Gson().fromJson(params, ParkingPayBean::class.java)
        fragment.openPayment(payBean)
    }

    @JavascriptInterface
    fun setPageTitle(title: String) {
        fragment.setTitleText(title)
    }

    @JavascriptInterface
    fun toLoginAPP() {
        LoginFragment.launcher.startForResult(fragment, null)
    }


}
