package app.contract

import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.PayRechargeBean

/** View contract: Recharge view fed by LoginPresenter. */
interface PayView {
    fun onRechargeSuccess(bean: PayRechargeBean, dialog: LoadingDialog)
}
