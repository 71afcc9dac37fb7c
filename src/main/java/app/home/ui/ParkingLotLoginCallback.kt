/*
 * Reads the stored access token. Only when the token is non-empty does it open the parking-lot web
 * page through the home fragment's parent, passing a title, a jump type of 2 and the page URL with
 * the token appended. Otherwise the click does nothing, and the pressed button is never checked.
 */
package app.home.ui

import android.os.Bundle
import android.text.TextUtils
import app.net.subscriber.ApiService
import app.util.AppContext
import com.telrolio.glcxw.ui.home.HomeFragment
import com.telrolio.glcxw.ui.parking_lot.ParkingLotFragment
import com.afollestad.materialdialogs.WhichButton
import me.yokeyword.fragmentation.SupportFragment

/** 已登录时打开智慧停车页面 */
class ParkingLotLoginCallback(private val fragment: HomeFragment)
    : (WhichButton) -> Unit {

    override fun invoke(button: WhichButton) {
        val mToken = AppContext.getPrefsManager().prefs.getString("accessToken", "")
        val url = ApiService.h5Url + "gltc-h5/wxpub/v1/guilin_check_user.html"
        if (!TextUtils.isEmpty(mToken)) {
            val bundle = Bundle()
            val urlWithToken = url + "?guilinFlag=3&token=" + mToken
            bundle.putString("keyWebTitle", "智慧停车")
            bundle.putString("keyWebUrl", urlWithToken)
            bundle.putInt("pay_jump_type", 2)

            // The home fragment's parent must be a SupportFragment, or this cast throws.
            ParkingLotFragment.launch(fragment.parentFragment as SupportFragment, bundle)
        }
    }
}
