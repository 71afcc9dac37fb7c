package com.telrolio.glcxw.base.respmodels

/**
 * 充电桩订单详情
 */
data class ChargePileOrderDetailsBean(
    val orderNo :String,
    val externalOrderNo:String,
    val payNo:String,
    val chargingStation:String,
    val equipmentId :String,
    val equipmentName :String,
    val orderTime :String,
    val payTime :String,
    val orderStatus :String,
    val payStatus        :String,
    val userAccount:String,
    val payMethod:String,
    val userName :String,
    val totalElectricity:String,
    val totalEnergy:String,
    val startDate:String,
    val endDate:String,
    val prepaidMoney:String,
    val serviceFee:String,
    val duration:String,
    val chargeGun:String,
    val chargingInterface:String,
    val terminalType:String,
    val returnMoney:String,
    val endWhy:String,
    val refundTime:String,
    val refundMoney:String,
    val refundReason:String
)
