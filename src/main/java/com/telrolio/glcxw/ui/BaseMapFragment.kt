package com.telrolio.glcxw.ui

import androidx.databinding.BaseObservable
import androidx.databinding.ViewDataBinding
import com.telrolio.glcxw.base.basic.BaseFragment

/**
 * Base of the bus map screens (BusLineFragment, BusMapFragment), missing from the tree and written from
 * them: a data-bound fragment that keeps where the current drag of its bottom sheet started.
 */
abstract class BaseMapFragment<VB : ViewDataBinding, VM : BaseObservable> : BaseFragment<VB, VM>() {

    /** The y of the finger at ACTION_DOWN, in the dragged view's coordinates. */
    var touchStartY = 0f

    /** The raw (screen) y of the finger at ACTION_DOWN: the release compares against it. */
    var touchStartRawY = 0f
}
