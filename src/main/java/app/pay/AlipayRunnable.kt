/*
 * Runs an Alipay payment for the business pay fragment and reports the outcome. It pushes a
 * PayResultEvent through the event bus subject, with value "0" on success and "1" otherwise.
 * Success also opens the fragment's pay success page.
 */
package app.pay

import android.text.TextUtils
import app.util.EventBus as RxBus
import app.util.ToastUtils
import app.model.PayResultEvent
import cn.com.peltario.R
import com.alipay.sdk.app.PayTask
import com.telrolio.glcxw.ui.parking_lot.BusinessPayFragment

class AlipayRunnable(val fragment: BusinessPayFragment, val orderInfo: String) : Runnable {
    override fun run() {
        val alipay = PayTask(fragment.activity)
        //调用接口
        val result = alipay.payV2(orderInfo, true)
        // If the activity is already gone, the outcome is dropped, and no toast or event is sent.
        fragment.activity?.runOnUiThread(Runnable {
            // Only resultStatus "9000" counts as success. A missing or other status takes the
            // failure branch.
            if (!TextUtils.isEmpty(result["resultStatus"]) && result["resultStatus"] == "9000") {
                //交易成功
                ToastUtils.showToastRes(R.string.pay_success)
                val event = PayResultEvent()
                event.value = "0"
                RxBus.getInstance().subject.onNext(event)
                fragment.openPaySuccessPage()
            } else {
                //交易失败
                if (!TextUtils.isEmpty(result["memo"])) ToastUtils.showToast(result["memo"] as String)
                val event = PayResultEvent()
                event.value = "1"
                RxBus.getInstance().subject.onNext(event)
            }
        })
    }

}
