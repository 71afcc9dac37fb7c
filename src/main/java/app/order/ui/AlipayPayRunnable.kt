/*
 * Runs an Alipay payment for the order-pay fragment and dismisses the loading dialog once a result
 * arrives. On success, the payType argument decides the next step: one path opens a result page
 * and the other returns RESULT_OK to the caller and pops back. Any other outcome shows the memo as
 * an error, if one is present.
 */
package app.order.ui

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import app.util.ToastUtils
import app.util.UserHolder
import com.alipay.sdk.app.PayTask
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.ui.customized.OrderPayFragment
import com.telrolio.glcxw.ui.my.ChargeResultFragment

/** 支付宝支付 */
class AlipayPayRunnable(
    private val fragment: OrderPayFragment,
    private val payInfo: String,
    private val dialog: LoadingDialog
) : Runnable {

    /**
     * payV2 blocks until the payment flow ends, so this runs off the main thread. Results are
     * handled back on the UI thread; if the activity is gone by then, the result is dropped.
     */
    override fun run() {
        val alipay = PayTask(fragment.activity)
        val result = alipay.payV2(payInfo, true)

        fragment.activity?.runOnUiThread {
            dialog.dismiss()

            // Only a status of exactly "9000" counts as success. A missing or empty status falls
            // through to the memo branch.
            if (!TextUtils.isEmpty(result["resultStatus"])
                && result["resultStatus"] == "9000") {
                // 支付成功
                ToastUtils.showToast("支付成功")

                // The "glcx_paytype" path shows ChargeResultFragment with the order amount, the
                // pay method and the balance held in UserHolder. The arguments must be non-null
                // here.
                if (fragment.arguments!!.getString("payType") == "glcx_paytype") {
                    val bundle = Bundle()
                    bundle.putString("orderAmount", fragment.arguments!!.getString("orderAmount",""))
                    bundle.putString("payType", "支付宝支付")
                    // 交易完成后余额
                    bundle.putString("currentAmount", UserHolder.userInfoBean.ownerAmount.toString())
                    val chargeResultFragment = ChargeResultFragment()
                    chargeResultFragment.arguments = bundle
                    fragment.startFragment(chargeResultFragment)
                } else {
                    val bundle = Bundle()
                    fragment.sendResult(Activity.RESULT_OK, bundle)
                    fragment.popBack()
                }

            } else if (!TextUtils.isEmpty(result["memo"])) {
                // 其他状态
                ToastUtils.showErrorToast(result["memo"]!!)
            }

        }
    }
}
