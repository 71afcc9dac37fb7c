package app.main.core.support

import app.util.UserHolder
import com.telrolio.glcxw.fragment.MainFragment
import app.shared.core.utils.ChainAction
import app.shared.core.utils.ChainCheck

/**
 * Login-gated tab switch of MainFragment: once logged in (the check), selects tab [tabIndex].
 */
class LoginCallback(private val tabIndex: Int, private val fragment: MainFragment) : ChainAction, ChainCheck {
    override fun call() {
        fragment.selectTab(tabIndex)
    }

    override fun passes(): Boolean {
        return !android.text.TextUtils.isEmpty(UserHolder.userInfoBean.memberId)
    }
}
