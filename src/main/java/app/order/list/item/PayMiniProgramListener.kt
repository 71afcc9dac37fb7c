/*
 * Opens the WeChat mini program at an order's redirect page when the pay button of an unpaid
 * online car order is tapped. OnlineCarOrderAdapter attaches one only when orderStatus is 12 and
 * payStatus is 1, passing itself for its context. Of the constructor arguments, only order and
 * adapter are kept. onClick reads the saved token, shows a toast and stops when WeChat says it is
 * not installed, and otherwise sends a release launch request for the order.
 */
package app.order.list.item

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import app.util.AppContext
import app.util.ToastUtils

import com.telrolio.glcxw.base.respmodels.OrderListResponse
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class PayMiniProgramListener(
    val order: OrderListResponse.RecordsBean,
    tvOnlineCarTitle: TextView, tvOnlineCarOrigin: TextView, tvOnlineCarEnd: TextView, tvOnlineCarStatus: TextView,
    tvOnlineCarOrderTime: TextView, tvOnlineCarPrice: TextView, tvOnlineCarType: TextView,
    llOnlineCarRefund: LinearLayout, viewLine: View, tvOnlineCarRefundPrice: TextView,
    btnOnlineCarOrderEvaluate: Button, btnOnlineCarOrderPay: Button,
    val adapter: OnlineCarOrderAdapter, order1: OrderListResponse.RecordsBean
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Without a saved token the default empty string is used, so the path ends in "&token=".
        val access_token = AppContext.getPrefsManager().getString("accessToken", "")
        val iwxapi = WXAPIFactory.createWXAPI(adapter.context, "YOUR_WECHAT_APP_ID")
        if (iwxapi == null) {
            throw NullPointerException()
        }
        //检查是否安装微信平台
        val isWXAppInstall: Boolean? = iwxapi.isWXAppInstalled
        // A null answer is treated as installed; only an explicit false shows the toast.
        if (isWXAppInstall != null && !isWXAppInstall) {
            ToastUtils.showToast("您的设备未安装微信客户端")
            return
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
        // Example: redirectUrl "pages/pay", externalOrderNo "X1" and token "t" give
        // "pages/pay?orderId=X1&token=t". When redirectUrl is null or empty, nothing is sent.
        if (!TextUtils.isEmpty(order.redirectUrl)) {
            req.path = order.redirectUrl + "?orderId=" + order.externalOrderNo + "&token=" + access_token
            //可选打开 开发版，体验版和正式版
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            // Requests the release build of the mini program.
            iwxapi.sendReq(req)
        }
    }
}
