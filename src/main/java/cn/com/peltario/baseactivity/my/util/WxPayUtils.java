package cn.com.peltario.baseactivity.my.util;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens WeChat's pay view for a gateway "pay_info" (JSON with appid, partnerid, prepayid,
 * package, noncestr, timestamp, sign). Where WeChat cannot be reached the request is not sent and
 * the rider is told so; the order stays unpaid.
 */
public class WxPayUtils {

    public static void openPayView(Context context, String payInfo) {
        try {
            JSONObject json = new JSONObject(payInfo);
            PayReq req = new PayReq();
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package", "Sign=WXPay");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
            IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId);
            api.registerApp(req.appId);
            if (!api.isWXAppInstalled() || !api.sendReq(req)) {
                Toast.makeText(context, "未能打开微信支付", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(context, "支付参数错误", Toast.LENGTH_SHORT).show();
        }
    }
}
