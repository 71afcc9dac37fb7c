/*
 * Base activity that runs Rx observables with work on the IO scheduler and results on the main
 * thread, keeping every subscription in one CompositeSubscription. onDestroy unsubscribes them all
 * before the superclass teardown, so no result is delivered to a destroyed activity. The type
 * parameters T and U are not used in the class body.
 */
package com.telrolio.glcxw.base.basic

import android.os.Bundle
import me.yokeyword.fragmentation.SupportActivity
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

open class BaseActivity<T, U> : SupportActivity() {

    @JvmField
    var subscriptions: CompositeSubscription? = CompositeSubscription()

    open fun <M> subscribe(observable: Observable<M>, subscriber: Subscriber<in M>) {
        subscriptions!!.add(
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
        )
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(1)
    }

    override fun onDestroy() {
        if (subscriptions!!.hasSubscriptions()) {
            subscriptions!!.unsubscribe()
        }

        super.onDestroy()
    }


}
