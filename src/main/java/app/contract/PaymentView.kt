/*
 * Callbacks for a charging connector's page: connector info, operator id, equipment authorisation,
 * user info, balance, pay types, a WeChat order, and the success, cancellation or failure of a
 * payment.
 */
package app.contract

import com.telrolio.glcxw.base.respmodels.BalancePayBean
import com.telrolio.glcxw.base.respmodels.Connectorlnfo
import com.telrolio.glcxw.base.respmodels.EquipAuthBean
import com.telrolio.glcxw.base.respmodels.PayTypeBean
import com.telrolio.glcxw.base.respmodels.QueryOperatorIdBean
import com.telrolio.glcxw.base.respmodels.UserInfoBean
import com.telrolio.glcxw.base.respmodels.WXOrderInfo

/** View contract: connector status and payment page (ChargingPileStatusFragment) fed by PaymentPresenter. */
interface PaymentView {
    fun showMessage(msg: String)
    fun onRequestError()
    fun hideLoading()
    fun showToast(orderNo: String)
    /**
     * The payment outcome comes as three callbacks without arguments, one per result, rather than
     * as a status value.
     */
    fun onPaySuccess()
    fun onPayCancel()
    fun onPayFailure()
    fun onRefresh()
    fun showUserInfo(data: UserInfoBean)
    fun showBalance(data: BalancePayBean)
    fun showError(orderString: String)
    fun showPayTypes(bean: PayTypeBean)
    fun showEquipAuth(bean: EquipAuthBean)
    fun showWxOrder(orderInfo: WXOrderInfo)
    fun showConnectorInfo(connectorInfo: Connectorlnfo)
    fun showOperatorId(bean: QueryOperatorIdBean)
}
