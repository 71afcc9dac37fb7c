package app.contract

import com.telrolio.glcxw.base.respmodels.AliSignBean
import com.telrolio.glcxw.base.respmodels.AliSignStatusBean
import com.telrolio.glcxw.base.respmodels.AliUnSignBean

/** View contract: Alipay withholding page fed by AliSignPresenter. */
interface AliSignView {
    fun showAliSignStatus(bean: AliSignStatusBean)
    fun showAliUnSign(bean: AliUnSignBean)
    fun showSignInfo(bean: AliSignBean)
}
