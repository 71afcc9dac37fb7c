package app.contract

import com.telrolio.glcxw.base.respmodels.RegisterBean
import com.telrolio.glcxw.base.respmodels.SmsBean

/** View contract: Registration view fed by RegisterPresenter. */
interface RegisterView {
    fun showSms(bean: SmsBean)
    fun showRegister(bean: RegisterBean)
    fun showRegisterResult(bean: RegisterBean)
}
