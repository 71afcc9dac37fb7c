/*
 * Callbacks a payment flow reports to its page: the member's info, the pay-method list, a
 * balance-payment result, an Alipay string or WeChat order info, and several failure notices.
 */
package app.contract

import com.telrolio.glcxw.base.respmodels.BalancePayBean
import com.telrolio.glcxw.base.respmodels.UserInfoBean
import com.telrolio.glcxw.base.respmodels.WXOrderInfo

/** View contract: Business payment page (BusinessPayFragment) fed by BusinessPayPresenter. */
interface BalanceView {
    fun onUserInfoLoaded(userInfoBean: UserInfoBean)
    fun initPayList()
    fun onBalancePaySuccess(balancePayBean: BalancePayBean)
    fun startAliPay(aliPayStr: String)
    fun submitPayOrder(orderNo: String)
    fun startWxPay(orderInfo: WXOrderInfo)
    fun showPayFailure()
    fun showPayError()
    fun onPayFailed()
    fun showPayFailNotice()
}
