/*
 * Callbacks for recharging: the recharge and pay results arrive together with a LoadingDialog, and
 * the available pay types arrive alone.
 */
package app.contract

import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.PayBean
import com.telrolio.glcxw.base.respmodels.PayRechargeBean
import com.telrolio.glcxw.base.respmodels.PayTypeBean

/** View contract: Recharge view fed by RechargePresenter. */
interface PayView {
    fun onRechargeSuccess(bean: PayRechargeBean, dialog: LoadingDialog)
    fun showPay(bean: PayBean, dialog: LoadingDialog)
    fun showPayTypes(bean: PayTypeBean)
}
