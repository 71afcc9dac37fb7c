/*
 * Receives the results that the WeChat SDK delivers through this activity's launch intent and, for
 * a successful sign-in, sends the returned code to the server. handleIntent in onCreate and
 * onNewIntent parses the intent and calls onReq or onResp on this handler. onResp either starts
 * the server call or closes the activity at once.
 */
package cn.com.peltario.wxapi

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseActivity
import com.telrolio.glcxw.base.respmodels.WechatBean
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import models.BaseBean
import retrofit2.Response

/**
 * WeChat sign-in callback: WeChat returns here with the authorisation code of LoginFragment's
 * SendAuth request, which is exchanged with the server (loginByWechat); any other answer closes.
 */
class WXEntryActivity : BaseActivity<Any, Any>(), IWXAPIEventHandler {

    private var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The api object is built once here and reused by onNewIntent, which relies on onCreate
        // having run first.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        wxApi!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later getIntent calls see the new result rather than the
        // one that first started the activity.
        setIntent(intent)
        wxApi!!.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {}

    override fun onResp(baseResp: BaseResp) {
        // Only an authorisation response with ERR_OK goes to the server, with the code sent under
        // the key Code.
        if (baseResp is SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            val params = JsonObject()
            params.addProperty("Code", baseResp.code)
            subscribe(RetrofitClient.createApiService().loginByWechat(params),
                object : BeanResponseSubscriber<WechatBean, Response<BaseBean<WechatBean>>>() {
                    override fun onSuccess(bean: BaseBean<WechatBean>) {
                        // A reply with code 200 shows nothing; any other reply shows its info
                        // text, if it has one.
                        if (bean.code != 200 && !TextUtils.isEmpty(bean.info)) ToastUtils.showToast(bean.info!!)
                    }

                    override fun onFailure(message: String?) {
                        if (!TextUtils.isEmpty(message)) ToastUtils.showToast(message!!)
                    }

                    override fun onFinish() {
                        // The activity is closed from onFinish, not from onSuccess or onFailure.
                        finish()
                    }
                })
        } else {
            // A user cancel shows a short message; any other error or response type closes the
            // activity without one.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) ToastUtils.showToast("取消登录")
            finish()
        }
    }
}
