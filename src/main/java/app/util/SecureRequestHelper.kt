package app.util

import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.dialogs.BaseDialogFragment
import app.net.callback.BooleanCallback
import app.net.subscriber.RetrofitClient
import retrofit2.Response
import rx.Observable
import rx.Subscriber

/**
 * The response subscribers are Subscriber<Any> (they cast in onNext), so the request's subscriber
 * is taken as any Subscriber that accepts the response.
 *
 * 请求工具类：尚未获取 RSA 公钥时先请求公钥，获取成功后再发起原请求
 */
object SecureRequestHelper {

    /**
     * While RsaUtil.publicKey is empty, the key is fetched first. The original request is
     * subscribed only after a successful fetch. The callback hears only failures.
     */
    fun <M> requestWithFragment(
        clz: Observable<Response<M>>,
        baseSubscriber: Subscriber<in Response<M>>,
        fragment: BaseFragment<*, *>,
        callback: BooleanCallback?
    ) {
        if (RsaUtil.publicKey == "") {
            fragment.subscribe(
                RetrofitClient.service.getPublicKey(),
                PublicKeyFetchSubscriber(fragment, clz, baseSubscriber as Subscriber<Response<M>>, callback)
            )
        } else {
            fragment.subscribe(clz, baseSubscriber as Subscriber<Response<M>>)
        }
    }

    /**
     * Same flow as requestWithFragment, but uses subscribe on a dialog fragment.
     */
    fun <M> requestWithDialog(
        clz: Observable<Response<M>>,
        baseSubscriber: Subscriber<in Response<M>>,
        fragment: BaseDialogFragment,
        callback: BooleanCallback?
    ) {
        if (RsaUtil.publicKey == "") {
            fragment.subscribe(
                RetrofitClient.service.getPublicKey(),
                PublicKeyDialogFetchSubscriber(fragment, clz, baseSubscriber as Subscriber<Response<M>>, callback)
            )
        } else {
            fragment.subscribe(clz, baseSubscriber as Subscriber<Response<M>>)
        }
    }
}
