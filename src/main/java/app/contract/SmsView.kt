package app.contract

import com.telrolio.glcxw.base.respmodels.SmsBean
import com.telrolio.glcxw.base.respmodels.SmsLoginBean

/** View contract: SMS login page (SmsLoginFragment) fed by SmsLoginPresenter. */
interface SmsView {
    fun onSmsSent(smsBean: SmsBean)
    fun onLoginResult(smsLoginBean: SmsLoginBean)
}
