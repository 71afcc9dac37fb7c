package app.contract

import com.telrolio.glcxw.base.respmodels.AgreementBean

/** View contract: Agreement page (SafeAgreementFragment) fed by AgreementPresenter. */
interface AgreementView {
    fun showAgreement(bean: AgreementBean)
    fun showWebView()
}
