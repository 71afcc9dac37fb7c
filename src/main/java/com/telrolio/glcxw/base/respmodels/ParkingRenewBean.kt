package com.telrolio.glcxw.base.respmodels

data class ParkingRenewBean(
    val startTime: String,//开始时间
    var endTime: String,//结束时间
    val orderNo: String,//订单id
    val vehicleLicense: String,//车牌号
    val carParkName: String//泊车公司名
)
