package app.update

import android.os.Bundle
import android.text.TextUtils
import app.net.subscriber.ApiService
import com.telrolio.glcxw.fragment.MainFragment
import com.telrolio.glcxw.ui.parking_lot.ParkingLotFragment
import me.yokeyword.fragmentation.SupportFragment

/**
 * 智慧停车WebView打开【ParkingLotWebLauncher】
 */
class ParkingLotWebLauncher(private val fragment: MainFragment) : (e.a.a.d) -> Unit {
    override fun invoke(param: e.a.a.d) {
        val accessToken = e.m.a.a.a.a().a_6.getString("accessToken", "")
        val webUrl =
            "${ApiService.baseUrl()}gltc-h5/wxpub/v1/guilin_check_user.html"
        // With an empty token nothing is launched and no message is shown.
        if (!TextUtils.isEmpty(accessToken)) {
            val bundle = Bundle().apply {
                putString(
                    "keyWebUrl",
                    e.e.a.a.a.a(webUrl, "?guilinFlag=3&token=", accessToken)
                )
                putString("keyWebTitle", "智慧停车")
                putInt("pay_jump_type", 2)
            }
            // The cast requires the parent fragment to be a non-null SupportFragment.
            ParkingLotFragment.launch(fragment.parentFragment as SupportFragment, bundle)
        }

    }
}
