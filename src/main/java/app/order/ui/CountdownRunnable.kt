/*
 * Each tick shows what is left of a 20-minute window that starts at the order time, then reposts
 * itself after one second. Once the window has passed, it blanks the label, stops the countdown
 * and asks the presenter to cancel the order. Setting the shared countdown handler to null ends
 * the loop at the next tick.
 */
package app.order.ui

import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.ui.customized.OrderConfirmFragment
import app.util.SpanUtil
import app.util.UserHolder
import app.util.DialogUtil
import java.text.SimpleDateFormat

/** 计时 */
class CountdownRunnable(
    private val fragment: OrderConfirmFragment,
    private val format: SimpleDateFormat
) : Runnable {

    override fun run() {
        if (OrderConfirmFragment.countdown.handler == null) {
            return
        }

        val date = format.parse(fragment.mOrder!!.order_time)
        // For example, an order at 10:00:00 checked at 10:05:30 gives 870000 ms, which shows as
        // 14分30秒.
        val downTime = date.time + 1000L * 60L * 20L - System.currentTimeMillis()
        // 小于0取消订单
        val minSecond = downTime / 1000L
        // Division truncates toward zero, so less than one second past the deadline still shows
        // 0分0秒 and cancels on the following tick.
        if (minSecond < 0L) {
            fragment.mBinding.tvLeftTime.text = "剩余时间:--"
            fragment.stopCountdown()

            val params = JsonObject()
            params.addProperty("MemberId", UserHolder.userInfoBean.memberId)
            params.addProperty("OrderId", fragment.arguments!!.getString("orderId"))
            fragment.presenter!!.cancelOrder(params, DialogUtil.getLoadingDialog(fragment.fragmentManager))
            return
        }

        val minStr = minSecond / 60L
        val secStr = minSecond % 60L
        val textStr = "剩余时间:" + minStr + "分" + secStr + "秒"
        // Offset 5 skips "剩余时间:", so only the numbers and units turn red.
        fragment.mBinding.tvLeftTime.text = SpanUtil.colorTextRange(textStr, fragment.resources.getColor(R.color.red_ff3737), 5, textStr.length)

        OrderConfirmFragment.countdown.handler!!.postDelayed(OrderConfirmFragment.countdown.runnable, 1000)
    }
}
