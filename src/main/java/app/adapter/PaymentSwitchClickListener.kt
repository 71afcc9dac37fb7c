/*
 * Forwards a tap on a payment row's switch to the adapter's selectionListener, passing the bound
 * bean's signType, status and businessType plus the row position. If no listener is set, the tap
 * does nothing.
 */
package app.adapter

import android.view.View
import com.telrolio.glcxw.base.respmodels.PaymentInfo.PaymentBean

class PaymentSwitchClickListener(val owner: PaymentListAdapter,
                                         val payment: PaymentBean,
                                         val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.selectionListener?.onQuad(payment.signType, payment.status, payment.businessType, position)
    }
}
