/*
 * Timer step for the QR screen. While QRFragment.handler exists and both shouldLazyLoad() and
 * isScanning hold, it hides the loading dialog and reposts QRFragment.timerTask with a 15 s delay.
 */
package app.scan.callback

import android.util.Log
import com.telrolio.glcxw.ui.qr.QRFragment

class QrTimerTask(
    val fragment: QRFragment
) : Runnable {
    override fun run() {
        if (QRFragment.handler == null) return
        if (fragment.shouldLazyLoad() && fragment.isScanning) {
            Log.d("Runnable -- ", "startTimer")
            fragment.hideLoadingDialog(null)
            QRFragment.handler!!.postDelayed(QRFragment.timerTask, 15000L)
        }
    }
}
