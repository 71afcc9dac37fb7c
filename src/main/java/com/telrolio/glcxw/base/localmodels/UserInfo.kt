package com.telrolio.glcxw.base.localmodels

import com.telrolio.glcxw.base.respmodels.SmsLoginBean
import com.telrolio.glcxw.base.respmodels.UserInfoBean
import app.util.AppContext

/** The signed-in member held by UserHolder: the member info the server answered and the last known position. */
class UserInfo {
    var userInfoBean: UserInfoBean = UserInfoBean()
        private set
    var latitude: String = "0"
    var longitude: String = "0"
    var city: String = ""

    /** Keeps the member info of a password login or of getMemberInfo. */
    fun save(userInfoBean: UserInfoBean) {
        this.userInfoBean = userInfoBean
        remember()
    }

    /** An SMS-code login answers only the member id and token; the rest comes from getMemberInfo. */
    fun save(smsLoginBean: SmsLoginBean) {
        userInfoBean.memberId = smsLoginBean.memberId
        userInfoBean.token = smsLoginBean.token
        remember()
    }

    /** Forgets the member, as when the server asks for a new login. */
    fun clear() {
        userInfoBean = UserInfoBean()
        remember()
    }

    /** Keeps the member id and token where AuthorizeFragment reads them for the calling app (prefs "memberId", "token"). */
    private fun remember() {
        AppContext.getPrefsManager()?.prefs?.edit()?.putString("memberId", userInfoBean.memberId)?.putString("token", userInfoBean.token)?.apply()
    }
}
