package com.telrolio.glcxw.base.localmodels

/** One station drawn by BusLineView: name, position, transfer line names and the current-position mark. */
class BusLineItem {
    var stationId: String? = null
    var name: String? = null
    var lat: Double = 0.0
    var lon: Double = 0.0
    var lines: MutableList<String> = ArrayList()
    var isCurrentPosition: Boolean = false
}
