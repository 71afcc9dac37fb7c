package com.telrolio.glcxw.ui

import androidx.databinding.BaseObservable

/** View model of the bus map screens (BaseMapFragment's second type); missing from the tree, nothing binds to it yet. */
class BusLineViewModel : BaseObservable()
