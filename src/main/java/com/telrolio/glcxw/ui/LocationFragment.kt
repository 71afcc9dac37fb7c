/*
 * Base for fragments that react to location events posted on the app event bus. When the view is
 * created it subscribes to start and stop events and forwards them to the onLocationStart and
 * onLocationStop hooks. The subscriptions are kept in one list and unsubscribed when the view or
 * the fragment is destroyed. Subclasses supply the hooks and the usual BaseFragment layout.
 */
package com.telrolio.glcxw.ui

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import app.util.EventBus
import app.model.LocationStartEvent
import app.model.LocationStopEvent
import cn.com.peltario.R
import com.amap.api.location.AMapLocation
import com.telrolio.glcxw.base.basic.BaseFragment
import androidx.databinding.BaseObservable
import rx.Subscription

abstract class LocationFragment<VB : ViewDataBinding, VM : BaseObservable> : BaseFragment<VB, VM>() {

    /**
     * Subscriptions made in onViewCreated. They are released when the view is destroyed.
     */
    private val eventSubscriptions = ArrayList<Subscription>()

    override fun getTitleColorRes(): Int = R.color.white

    override fun onDestroyView() {
        // Unsubscribes before the parent tears the view down, and clears the list so the next
        // onViewCreated starts with a fresh set.
        eventSubscriptions.forEach { subscription -> subscription.unsubscribe() }
        eventSubscriptions.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        eventSubscriptions.forEach { subscription -> subscription.unsubscribe() }
        eventSubscriptions.clear()
    }

    abstract fun onLocationStart()

    abstract fun onLocationChanged(loc: AMapLocation)

    abstract fun onLocationStop()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ofType passes on only events of this class from the shared subject.
        eventSubscriptions.add(EventBus.getInstance()
            .subject
            .ofType<LocationStartEvent>(LocationStartEvent::class.java)
            .subscribe { onLocationStart() })

        eventSubscriptions.add(EventBus.getInstance()
            .subject
            .ofType<LocationStopEvent>(LocationStopEvent::class.java)
            .subscribe { onLocationStop() })
    }
}
