/*
 * Builds a PayReq from the payInfo JSON and sends it through the WeChat SDK. The local sent flag
 * records whether the SDK accepted the request, and every path that leaves it false posts the
 * error event.
 */
package cn.com.peltario.baseactivity.my.util;

import android.content.Context;

import cn.com.peltario.WxPaySuccessEvent;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ugiant.util.ToastUtil;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Opens WeChat pay for an order's pay info (the JSON of the WeChat pay parameters). When WeChat
 * cannot take the request, the cashier hears WxPaySuccessEvent("pay_error").
 */
public class WxPayUtils {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static void openPayView(Context context, String payInfo) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
        boolean sent = false;
        if (api.isWXAppInstalled()) {
            try {
                JSONObject json = new JSONObject(payInfo);
                PayReq req = new PayReq();
                // Falls back to APP_ID when the JSON has no "appid".
                req.appId = json.optString("appid", APP_ID);
                req.partnerId = json.optString("partnerid");
                req.prepayId = json.optString("prepayid");
                req.nonceStr = json.optString("noncestr");
                req.timeStamp = json.optString("timestamp");
                req.packageValue = "Sign=WXPay";
                req.sign = json.optString("sign");
                sent = api.sendReq(req);
            } catch (Exception e) {
                sent = false;
            }
        } else {
            // sent stays false here too, so the toast is followed by the error event.
            ToastUtil.show(context, "请先安装微信");
        }
        if (!sent) {
            EventBus.getDefault().post(new WxPaySuccessEvent("pay_error"));
        }
    }
}
