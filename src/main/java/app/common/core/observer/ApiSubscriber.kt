package app.common.core.observer

import rx.Subscriber

/**
 * Subscriber for a request whose answer the caller does not use (MainActivity's token check):
 * it only lets the request run to its end.
 */
class ApiSubscriber : Subscriber<Any>() {
    override fun onCompleted() {}

    override fun onError(e: Throwable?) {}

    override fun onNext(t: Any?) {}
}
