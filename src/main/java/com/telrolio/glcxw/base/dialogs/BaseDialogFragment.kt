/*
 * Base dialog that runs Rx work on the IO scheduler, delivers results on the main thread, and
 * keeps every subscription in one composite that onDestroy unsubscribes.
 */
package com.telrolio.glcxw.base.dialogs

import androidx.fragment.app.DialogFragment

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * 对话框父类
 */
open class BaseDialogFragment : DialogFragment() {

    //订阅集合
    var subscriptions : CompositeSubscription?

    init {
        this.subscriptions = CompositeSubscription()
    }

    //在IO线程订阅，主线程回调
    fun <M> subscribe(observable: Observable<M>, subscriber: Subscriber<in M>){
        subscriptions!!.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber))
    }


    override fun onDestroy() {
        //销毁时释放所有订阅
        if(subscriptions!!.hasSubscriptions()){
            // After this the composite stays unsubscribed, so later subscribe calls are cancelled
            // as soon as added.
            subscriptions!!.unsubscribe()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
