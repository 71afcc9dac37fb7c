/*
 * Handles the public-key response for a dialog fragment. On code 200 it strips the PEM markers and
 * line breaks from data and stores the bare key in RsaUtil.publicKey. Only then does it subscribe
 * the pending request with its subscriber on the same fragment. Any other code, or a failed fetch,
 * reports false to the optional callback; success reports nothing to it.
 */
package app.util

import com.telrolio.glcxw.base.dialogs.BaseDialogFragment
import com.telrolio.glcxw.base.localmodels.PubKeyBean
import app.net.callback.BooleanCallback
import app.net.subscriber.ModelSubscriber
import rx.Observable
import rx.Subscriber

/**
 * 获取公钥订阅器（Dialog 上下文）
 */
class PublicKeyDialogFetchSubscriber<R>(
    private val fragment: BaseDialogFragment,
    private val clz: Observable<R>,
    private val baseSubscriber: Subscriber<in R>,
    private val callback: BooleanCallback?
) : ModelSubscriber<PubKeyBean>() {

    override fun onSuccess(pubKeyBean: PubKeyBean) {
        if (pubKeyBean.code == 200) {
            // For example "-----BEGIN PUBLIC KEY-----\nABC\r\n-----END PUBLIC KEY-----" becomes
            // "ABC".
            val publicKey = pubKeyBean.data
                .replace("-----END PUBLIC KEY-----", "")
                .replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("\n", "")
                .replace("\r", "")
            // The key is stored before the request is subscribed. SecureRequestHelper skips the
            // key fetch once publicKey is no longer empty.
            RsaUtil.publicKey = publicKey
            fragment.subscribe(clz, baseSubscriber)
        } else callback?.onResult(false)
    }

    override fun onFailure(errorMessage: String) {
        callback?.onResult(false)
    }

    override fun onFinish() {}
}
