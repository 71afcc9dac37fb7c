package app.mine.callback

import app.callback.QuadListener
import com.telrolio.glcxw.ui.my.PaymentSettingsFragment

class OnlineCarQuadListener(private val paymentSettingsFragment: PaymentSettingsFragment) : QuadListener {
    /**
     * position is ignored; only payType, status and businessType reach changePaymentStatus.
     */
    override fun onQuad(payType: Int, status: Int, businessType: Int, position: Int) {
        paymentSettingsFragment.changePaymentStatus(payType, status, businessType)
    }
}
