package app.contract

import com.telrolio.glcxw.base.respmodels.ResetPwdBean

/** View contract: Reset-password view fed by ResetPwdPresenter. */
interface SearchView {
    fun showResetPwd(bean: ResetPwdBean)
}
