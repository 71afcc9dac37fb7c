package app.contract

import com.telrolio.glcxw.base.respmodels.BalanceDetailBean
import com.telrolio.glcxw.base.respmodels.WXOrderInfo

/** View contract: Transaction detail (OrderDetailFragment) fed by BalancePresenter. */
interface BalanceDetailView {
    fun showBalanceDetail(bean: BalanceDetailBean)
    fun showWxOrder(orderInfo: WXOrderInfo?)
    fun onPayFailed()
}
