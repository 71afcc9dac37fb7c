/*
 * Holds one station entry: an integer type plus six strings that default to empty.
 */
package com.telrolio.glcxw.localbean

/**
 * @Description : 公交站点信息
 */
class BusStationBean {

    var type = 0
    var stationName = ""
    var distance = ""
    var busName = ""
    var toAddress = ""
    var startTime = ""
    var endTime = ""
}
