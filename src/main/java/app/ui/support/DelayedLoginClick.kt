/*
 * A chain step that, once a member id is stored, clicks the given view again half a second later.
 */
package app.ui.support

import android.os.Handler
import android.text.TextUtils
import android.view.View
import app.util.UserHolder
import app.shared.core.utils.ChainAction
import app.shared.core.utils.ChainCheck

class DelayedLoginClick(view: View) : ChainCheck, ChainAction {

    var view: View? = view

    override fun call() {
        Handler().postDelayed({
            view?.performClick()
        }, 500)
    }

    override fun passes(): Boolean {
        // Fails on both a null and an empty member id.
        return !TextUtils.isEmpty(UserHolder.userInfo.userInfoBean.memberId)
    }
}
