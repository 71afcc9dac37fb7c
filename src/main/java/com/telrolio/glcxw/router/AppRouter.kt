/*
 * Implements the login redirect for the shared login module: the first call clears the cached user
 * info and shows a non-cancelable dialog whose button pops back to MainFragment, posts a delayed
 * ReservedD event and opens LoginFragment for a result.
 */
package com.telrolio.glcxw.router

import androidx.core.content.ContextCompat
import app.login.LoginRouter
import app.model.ReservedD
import app.util.DimenUtil
import app.util.EventBus as MessageBus
import app.util.SpanUtil
import app.util.TopActivityHolder
import app.util.UserHolder
import cn.com.peltario.R
import com.afollestad.materialdialogs.MaterialDialog
import com.telrolio.glcxw.fragment.MainFragment
import com.telrolio.glcxw.ui.login.LoginFragment
import me.yokeyword.fragmentation.SupportFragment

class AppRouter : LoginRouter {

    override fun goLogin(warning: String) {
        if (UserHolder.loggedIn) {
            return
        }

        UserHolder.userInfo.clear()
        // Setting the flag before the dialog appears makes later goLogin calls return at the guard
        // above while it stays set, so repeated triggers do not stack dialogs.
        UserHolder.loggedIn = true

        val activity = TopActivityHolder.getTopActivity()!!
        val dialog = MaterialDialog(activity).apply {
            title(null, "提示")
            message(null, warning)
            positiveButton(
                null,
                SpanUtil.colorText("确定", ContextCompat.getColor(TopActivityHolder.getTopActivity()!!, R.color.blue_3A75F3))
            ) { _ ->
                (TopActivityHolder.getTopActivity()!!.topFragment as SupportFragment).popTo(MainFragment::class.java,false)
                // Sent with a delay of 100 after the pop is requested; the login screen is then
                // started from whatever fragment is on top at that moment.
                MessageBus.getInstance().sendDelayed(ReservedD(), 100)
                LoginFragment.launcher.startForResult((TopActivityHolder.getTopActivity()!!.topFragment as SupportFragment),null)
            }
            cornerRadius(DimenUtil.dpToPx(2), null)
            cancelable(false)
        }

        dialog.show()
    }

}
