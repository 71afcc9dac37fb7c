/*
 * Keeps a login flag and one shared UserInfo. userInfoBean is a getter, so each read returns the
 * current userInfo.userInfoBean.
 */
package app.util

import com.telrolio.glcxw.base.localmodels.UserInfo
import com.telrolio.glcxw.base.respmodels.UserInfoBean

class UserHolder {
    companion object {
        @JvmStatic
        var loggedIn: Boolean = false

        @JvmStatic
        val userInfo: UserInfo = UserInfo()

        @JvmStatic
        val userInfoBean: UserInfoBean get() = userInfo.userInfoBean
    }
}
