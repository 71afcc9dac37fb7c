package app.contract

import com.telrolio.glcxw.base.respmodels.PicVerifyCodeBean
import com.telrolio.glcxw.base.respmodels.UserInfoBean

/** View contract: Password login page (LoginFragment) fed by PicVerifyCodePresenter. */
interface UserInfoView {
    fun showMessage(msg: String)
    fun onDataEmpty()
    fun showVerifyCode(bean: PicVerifyCodeBean)
    fun refreshPhoneInfo(msg: String)
    fun onUserInfoLoaded(userInfoBean: UserInfoBean)
}
