/*
 * Opens the WeChat mini program at an online car order's redirect page when the row's evaluate
 * button is tapped. OnlineCarOrderAdapter builds one for each bound row with orderStatus 80 and
 * passes itself, so that adapter.context can be used to create the WeChat API. Only order and
 * adapter are kept as properties. onClick reads the saved access token, shows a toast and stops
 * when WeChat reports it is not installed, and otherwise sends a release launch request built from
 * the order.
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

class MiniProgramLaunchListener(
    val order: OrderListResponse.RecordsBean,
    tvOnlineCarTitle: TextView, tvOnlineCarOrigin: TextView, tvOnlineCarEnd: TextView, tvOnlineCarStatus: TextView,
    tvOnlineCarOrderTime: TextView, tvOnlineCarPrice: TextView, tvOnlineCarType: TextView,
    llOnlineCarRefund: LinearLayout, viewLine: View, tvOnlineCarRefundPrice: TextView,
    btnOnlineCarOrderEvaluate: Button, btnOnlineCarOrderPay: Button,
    val adapter: OnlineCarOrderAdapter, order1: OrderListResponse.RecordsBean
) : View.OnClickListener {


    override fun onClick(view: View?) {
        // With no saved token the default is an empty string, so the path then ends in "&token=".
        val access_token = AppContext.getPrefsManager().getString("accessToken", "")
        val iwxapi = WXAPIFactory.createWXAPI(adapter.context, "YOUR_WECHAT_APP_ID")
        if (iwxapi == null) {
            throw NullPointerException()
        }
        //检查是否安装微信平台
        val isWXAppInstall: Boolean? = iwxapi.isWXAppInstalled
        // A null answer is treated as installed; only an explicit false shows the toast and
        // returns.
        if (isWXAppInstall != null && !isWXAppInstall) {
            ToastUtils.showToast("您的设备未安装微信客户端")
            return
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
        // Example: redirectUrl "pages/a", externalOrderNo "X1" and token "t" give the path
        // "pages/a?orderId=X1&token=t". When redirectUrl is null or empty, no request is sent.
        if (!TextUtils.isEmpty(order.redirectUrl)) {
            req.path = order.redirectUrl + "?orderId=" + order.externalOrderNo + "&token=" + access_token
            //可选打开 开发版，体验版和正式版

            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            iwxapi.sendReq(req)
        }
    }

}
