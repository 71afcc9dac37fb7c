package app.mine.callback

import app.callback.QuadListener
import com.telrolio.glcxw.ui.my.PaymentSettingsFragment

class OnlineCarQuadListener(private val paymentSettingsFragment: PaymentSettingsFragment) : QuadListener {
    /**
     * position is ignored; only type, status and index reach changePaymentStatus.
     */
    override fun onQuad(paymentType: Int, payStatus: Int, index: Int, position: Int) {
        paymentSettingsFragment.changePaymentStatus(paymentType, payStatus, index)
    }
}
