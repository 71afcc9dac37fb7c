/*
 * Callbacks for paying a charging order: user info, the pay types, a boolean pay result, a retry
 * message, the WeChat order or Alipay string to start, and the start and end of loading.
 */
package app.contract

import com.telrolio.glcxw.base.respmodels.PayTypeBean
import com.telrolio.glcxw.base.respmodels.UserInfoBean
import com.telrolio.glcxw.base.respmodels.WXOrderInfo

/** View contract: Charging-order payment page (ChargePileOrderPayFragment). */
interface ChargePileOrderPayView {
    fun onUserInfo(userInfoBean: UserInfoBean)
    fun onRefresh()
    fun onPayResult(success: Boolean)
    fun onPayRetry(string: String)
    fun startWechatPay(orderInfo: WXOrderInfo)
    fun startAlipay(orderString: String)
    fun onPayTypeLoaded(payTypeBean: PayTypeBean)
    fun requestPayType()
    fun initListener()
    fun onLoadingStart()
    fun onLoadingEnd()
}
