/*
 * Fragment counterpart of the dialog key subscriber. A code-200 PubKeyBean has its PEM markers, \n
 * and \r removed from data, the bare key saved to RsaUtil.publicKey, and then the held request
 * subscribed through the fragment. A non-200 code or an onFailure only calls the optional callback
 * with false.
 */
package app.util

import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.localmodels.PubKeyBean
import app.net.callback.BooleanCallback
import app.net.subscriber.ModelSubscriber
import rx.Observable
import rx.Subscriber

/**
 * 获取公钥订阅器（Fragment 上下文）
 */
class PublicKeyFetchSubscriber<R>(
    private val fragment: BaseFragment<*, *>,
    private val clz: Observable<R>,
    private val baseSubscriber: Subscriber<in R>,
    private val callback: BooleanCallback?
) : ModelSubscriber<PubKeyBean>() {

    override fun onSuccess(pubKeyBean: PubKeyBean) {
        if (pubKeyBean.code == 200) {
            val publicKey = pubKeyBean.data
                .replace("-----END PUBLIC KEY-----", "")
                .replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("\n", "")
                .replace("\r", "")
            // The key is set first, so later requests through SecureRequestHelper go straight to
            // subscribe without fetching the key again.
            RsaUtil.publicKey = publicKey
            fragment.subscribe(clz, baseSubscriber)
        } else callback?.onResult(false)
    }

    override fun onFailure(errorMessage: String) {
        callback?.onResult(false)
    }

    override fun onFinish() {}
}
