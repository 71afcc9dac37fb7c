/*
 * Handles the WXOrderInfo response for ChargePileOrderPayPresenter. Code 0 with data starts WeChat
 * payment through startWechatPay, and code 0 without data reports a failed payment. Other codes
 * toast the message. showMessage always reports failure, so the view hears about every error path
 * except a non-zero code.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.JavaSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.WXOrderInfo
import models.JavaBaseBean
import retrofit2.Response

class WxOrderCallback(
    private val presenter: ChargePileOrderPayPresenter
) : JavaSubscriber<WXOrderInfo?, Response<JavaBaseBean<WXOrderInfo?>>>() {
    override fun onSuccess(baseResp: JavaBaseBean<WXOrderInfo?>) {
        // Success here is code 0, unlike the 200 used by the BaseBean callbacks.
        if (baseResp.code == 0) {
            val data = baseResp.data
            if (data != null) {
                // The !! means the presenter's view must still be set when the response arrives; a
                // null view throws here.
                presenter.view!!.startWechatPay(data)
            } else {
                presenter.view!!.onPayResult(false)
            }
        } else if (!TextUtils.isEmpty(baseResp.message)) {
            ToastUtils.showStyledToast(baseResp.message)
        }
    }

    override fun showMessage(str: String?) {
        if (!str.isNullOrEmpty()) {
            ToastUtils.showStyledToast(str)
        }
        // This runs even when the message is empty, so every showMessage call ends with
        // onPayResult(false).
        presenter.view!!.onPayResult(false)
    }

    override fun onFinish() {}
}
