package app.main.core.support

import app.util.UserHolder
import com.telrolio.glcxw.fragment.MainFragment
import e.x.a.a.a
import e.x.a.a.c

/**
 * Login-gated tab switch of MainFragment: once logged in (the check), selects tab [tabIndex].
 */
class LoginCallback(private val tabIndex: Int, private val fragment: MainFragment) : a, c {
    override fun call() {
        fragment.selectTab(tabIndex)
    }

    override fun a(): Boolean {
        return !android.text.TextUtils.isEmpty(UserHolder.userInfoBean.memberId)
    }
}
