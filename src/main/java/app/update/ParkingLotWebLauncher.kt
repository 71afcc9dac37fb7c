/*
 * Opens the smart-parking web page when invoked as a MaterialDialog callback; the dialog argument
 * itself is ignored. It reads the saved accessToken, and only when that is non-empty launches
 * ParkingLotFragment with a bundle holding the page URL, title and pay_jump_type 2.
 */
package app.update

import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import android.text.TextUtils
import app.util.AppContext
import app.net.subscriber.ApiService
import com.telrolio.glcxw.fragment.MainFragment
import com.telrolio.glcxw.ui.parking_lot.ParkingLotFragment
import me.yokeyword.fragmentation.SupportFragment

/**
 * 智慧停车WebView打开【ParkingLotWebLauncher】
 */
class ParkingLotWebLauncher(private val fragment: MainFragment) : (MaterialDialog) -> Unit {
    override fun invoke(param: MaterialDialog) {
        val accessToken = AppContext.getPrefsManager().prefs.getString("accessToken", "")
        val webUrl =
            "${ApiService.h5Url}gltc-h5/wxpub/v1/guilin_check_user.html"
        // An empty or missing token leaves the call with no effect.
        if (!TextUtils.isEmpty(accessToken)) {
            val bundle = Bundle().apply {
                putString(
                    "keyWebUrl",
                    webUrl + "?guilinFlag=3&token=" + accessToken
                )
                putString("keyWebTitle", "智慧停车")
                putInt("pay_jump_type", 2)
            }
            // MainFragment is the root page itself (it has no parent fragment): the page starts over it.
            ParkingLotFragment.launch(fragment, bundle)
        }

    }
}
