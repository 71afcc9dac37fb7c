/*
 * Receives WeChat payment results. onCreate builds and registers the API object with an app id and
 * hands it the launching intent; the API then calls back onResp on this activity. onResp acts only
 * on responses of type 5: it shows a toast, posts a WxPayResultEvent on the shared EventBus
 * subject, with count 1 for any failure, and closes the activity. onNewIntent relies on onCreate
 * having set wxApi first.
 */
package cn.com.peltario.wxapi

import android.content.Intent
import android.os.Bundle
import app.model.WxPayResultEvent
import app.util.EventBus
import app.util.ToastUtils
import com.telrolio.glcxw.base.basic.BaseActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : BaseActivity<Any, Any>(), IWXAPIEventHandler {

    /**
     * Null until onCreate; each later !! use depends on that order.
     */
    var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this@WXPayEntryActivity.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        this@WXPayEntryActivity.wxApi!!.registerApp("YOUR_WECHAT_APP_ID")
        this@WXPayEntryActivity.wxApi!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        this@WXPayEntryActivity.wxApi!!.handleIntent(this.intent, this)
    }

    override fun onReq(baseReq: BaseReq) {}

    override fun onResp(baseResp: BaseResp) {
        // Responses of any other type are ignored and leave the activity open.
        if (baseResp.type == 5) {
            when (baseResp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    ToastUtils.showToast("支付完成")
                    // On success a WxPayResultEvent is posted with its default count.
                    EventBus.getInstance().subject.onNext(WxPayResultEvent())
                }
                else -> {
                    // Any failure is reported with a count of 1
                    var obj = WxPayResultEvent()
                    obj.count = 1
                    EventBus.getInstance().subject.onNext(obj)
                    // Only user cancel and ERR_COMM get an error toast; other failure codes post
                    // the event without a message.
                    when (baseResp.errCode) {
                        BaseResp.ErrCode.ERR_USER_CANCEL -> ToastUtils.showErrorToast("取消支付")
                        BaseResp.ErrCode.ERR_COMM -> ToastUtils.showErrorToast("签名错误")
                    }
                }
            }
            // Closes the activity after any type-5 result, whether it succeeded or not.
            finish()
        }
    }

}
