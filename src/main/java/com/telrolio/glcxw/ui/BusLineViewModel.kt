package com.telrolio.glcxw.ui

import androidx.databinding.BaseObservable

/** View model of the bus map screens (BaseMapFragment's second type); nothing binds to it. */
class BusLineViewModel : BaseObservable()
