/*
 * Runs an Alipay payment for the fragment's order string, then switches to the activity's UI
 * thread to report the result: a success toast and the pay-success screen, or the returned memo as
 * an error toast.
 */
package app.charging.ui

import android.text.TextUtils
import app.util.ToastUtils
import com.alipay.sdk.app.PayTask
import com.telrolio.glcxw.ui.charging_pile.ChargePileOrderPayFragment
import com.telrolio.glcxw.ui.charging_pile.ChargePileOrderPaySuccessFragment

class AlipayPayRunnable(
    val fragment: ChargePileOrderPayFragment,
    val orderInfo: String
) : Runnable {

    override fun run() {
        val payTask = PayTask(fragment.activity)
        // payV2 blocks until the payment flow returns a result map, so the UI work below is posted
        // back with runOnUiThread.
        val result = payTask.payV2(orderInfo, true)

        // If the fragment has lost its activity by now, the result is dropped and no toast is
        // shown.
        if (fragment.activity == null) return
        fragment.activity!!.runOnUiThread(object : Runnable {
            override fun run() {
                // Only a resultStatus of exactly "9000" takes the success branch. Any other status
                // shows only its memo, and nothing is shown when the memo is empty.
                if (!TextUtils.isEmpty(result["resultStatus"]) && TextUtils.equals(result["resultStatus"], "9000")) {
                    ToastUtils.showToast("支付成功")
                    ChargePileOrderPaySuccessFragment.start(fragment, null)
                } else if (!TextUtils.isEmpty(result["memo"])) {
                    ToastUtils.showErrorToast(result["memo"])
                }
            }
        })
    }
}
