package lib.shared.app.support

import app.util.TopActivityHolder
import app.util.UserHolder
import com.telrolio.glcxw.ui.customized.CustomizedMainFragment
import app.shared.core.utils.ChainAction
import app.shared.core.utils.ChainCheck
import me.yokeyword.fragmentation.SupportFragment

/**
 * Login-gated opening of the customized-bus hub: once logged in, starts [fragment] over the top
 * fragment.
 */
class CustomizedLoginWrapper(private val fragment: CustomizedMainFragment) : ChainAction, ChainCheck {
    override fun call() {
        (TopActivityHolder.getTopActivity()!!.topFragment as SupportFragment).start(fragment)
    }

    override fun passes(): Boolean {
        return !android.text.TextUtils.isEmpty(UserHolder.userInfoBean.memberId)
    }
}
