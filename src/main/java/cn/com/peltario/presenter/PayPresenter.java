/*
 * Starts payments through two SDKs: WeChat Pay, by copying a server-issued order into one reusable
 * PayReq and sending it through the registered IWXAPI, and Alipay, by running the blocking PayTask
 * on a new thread and posting its raw result string to a Handler. Both constructors register the
 * app with WeChat before any payment call. aliPay delivers its result only through mHandler, which
 * only the two-argument constructor sets. WeChat request and response callbacks are shown as
 * toasts of the callback object's text.
 */
package cn.com.peltario.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.com.peltario.beanentity.GoPayBean;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ugiant.util.AbToastUtil;

public class PayPresenter implements IWXAPIEventHandler {
    private IWXAPI api;
    private PayReq req;
    private Activity mActivity;
    private Handler mHandler;
    /**
     * The what value of every Message that aliPay sends, so the receiving Handler can tell Alipay
     * results apart from its other messages.
     */
    private final int SDK_PAY_FLAG = 1;//支付宝支付判断标志
    private OnPayListener onPayListener;//支付回调接口

    public PayPresenter(Activity mActivity) {
        this.mActivity=mActivity;
        req = new PayReq();
        api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");//微信注册
        api.registerApp("YOUR_WECHAT_APP_ID");//微信注册
    }

    public PayPresenter(Activity mActivity,Handler mHandler) {
        this.mActivity=mActivity;
        this.mHandler=mHandler;
        req = new PayReq();
        api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");//微信注册
        api.registerApp("YOUR_WECHAT_APP_ID");//微信注册
    }

    /**
     * Fills the shared req from the order's WeChat fields and sends it; packageValue is a fixed
     * literal rather than a bean field.
     */
    public void wXpay(GoPayBean goPayBean) {// 微信支付

        req.appId = goPayBean.wechat.getAppId();
        req.partnerId = goPayBean.wechat.getPartnerid();
        req.prepayId = goPayBean.wechat.getPrepayid();
        req.nonceStr = goPayBean.wechat.getNoncestr();
        req.timeStamp = goPayBean.wechat.getTimeStamp();
        req.packageValue = "Sign=WXPay";
        req.sign = goPayBean.wechat.getSign();
        api.sendReq(req);

    }
    public void aliPay(final String contentInfo) {// 支付宝支付
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow returns, which is why it runs off the
                // calling thread; true asks the SDK to show its loading view.
                PayTask alipay = new PayTask(mActivity);
                String result = alipay.pay(contentInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The Handler runs handleMessage on its own looper's thread, so a Handler created
                // on the main thread can update UI with the result string.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        AbToastUtil.showToast(mActivity,baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        AbToastUtil.showToast(mActivity,baseResp.toString());
    }


    /**
     * Callback shape for a payment outcome, with the result and a message both passed as strings;
     * setOnPayListener stores it in onPayListener.
     */
    public interface OnPayListener{
        void onCompleted(String isSuccessful,String msg);
    }

    public void setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }
}
