/*
 * Callbacks for payment settings: the pay list, payment info, a raw JSON result, the starts of
 * WeChat entrust and deduct-pay, and the results of Alipay sign and unsign.
 */
package app.contract

import com.telrolio.glcxw.base.respmodels.AliSignBean
import com.telrolio.glcxw.base.respmodels.AliUnSignBean
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.respmodels.PayListBean
import com.telrolio.glcxw.base.respmodels.PaymentInfo

/** View contract: Payment settings (PaymentSettingsFragment) fed by PaymentSettingsPresenter. */
interface DataView {
    fun onPayListLoaded(data: PayListBean)
    fun onPaymentInfoLoaded(data: MutableList<PaymentInfo>)
    /**
     * Request errors and pay errors come through separate callbacks, each carrying a message.
     */
    fun onRequestError(message: String)
    fun onPayError(message: String)
    fun onJsonResult(dataResult: JsonObject)
    fun openWxEntrust(entrustWebId: String)
    fun startDeductPay(data: String)
    fun onAliSignSuccess(result: AliSignBean)
    fun onAliUnsignSuccess(result: AliUnSignBean)
}
