package app.contract

import com.telrolio.glcxw.base.respmodels.SmsBean
import com.telrolio.glcxw.base.respmodels.VerifySmsBean

/** View contract: Find-password page (FindPwdFragment) fed by FindPwdPresenter. */
interface ProfileView {
    fun onSmsCodeSent(smsBean: SmsBean)
    fun onSmsVerified(verifySmsBean: VerifySmsBean)
}
