package app.ui.support

import android.os.Handler
import android.text.TextUtils
import android.view.View
import app.util.UserHolder
import e.x.a.a.a
import e.x.a.a.c

class DelayedLoginClick(view: View) : c, a {

    var view: View? = view

    override fun call() {
        // Replays the click after 500 ms; clearing view makes the replay do nothing.
        Handler().postDelayed({
            view?.performClick()
        }, 500)
    }

    override fun a(): Boolean {
        // True only for a non-null, non-empty member id.
        return !TextUtils.isEmpty(UserHolder.userInfo.userInfoBean.memberId)
    }
}
