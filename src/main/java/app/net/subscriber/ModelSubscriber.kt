package app.net.subscriber

import retrofit2.Response
import rx.Subscriber

/**
 * Subscriber for answers that are the bean itself (no envelope), such as the RSA public key:
 * an HTTP 200 with a body goes to onSuccess, anything else to onFailure; onFinish ends each call.
 */
abstract class ModelSubscriber<T> : Subscriber<Response<T>>() {

    override fun onNext(response: Response<T>) {
        val body = response.body()
        if (response.code() == 200 && body != null) {
            onSuccess(body)
        } else {
            onFailure(response.message() ?: "")
        }
    }

    override fun onError(e: Throwable?) {
        onFailure(e?.message ?: "")
        onFinish()
    }

    override fun onCompleted() {
        onFinish()
    }

    abstract fun onSuccess(model: T)

    abstract fun onFailure(errorMessage: String)

    abstract fun onFinish()
}
