/*
 * Carries one order's money, refund, repair and status values in mutable properties that start at
 * null, zero or empty. It also holds an optional list of charging records, each naming a pile,
 * gun, station, start and end times and an end reason.
 */
package com.telrolio.glcxw.base.respmodels

class OrderDetailsResponse {
    var orderNo: String? = null
    var orderMoney: Double = 0.0
    var refundTime: String? = null
    var refundStatus: Int = 0
    var refundMoney: Double = 0.0
    var repairStatus: Int = 0
    /**
     * Unlike the other text fields, this is non-null with an empty default.
     */
    var repairDate = ""
    var repairMethodName: String? = null
    var repairMethod: Int = 0
    var fixedLocation: String? = null
    var payMethodName: String? = null
    var payMoney: Double = 0.0
    var returnMoney: Double = 0.0
    var orderRepairNo: String? = null
    var orderStatus: Int = 0
    var supplementedAmount: Double = 0.0
    var pileConsumptionMoney: Double = 0.0
    var duration: Int = 0
    var data: List<OrderDetailsData>? = null

    class OrderDetailsData {
        var pileChargeGunId: String? = null
        var pileChargeGun: String? = null
        var pileUseElectricity: Double = 0.0
        var startTime: String? = null
        var pileChargingInterface: String? = null
        var pileChargeStandard: String? = null
        var pileChargingPileName: String? = null
        var pileChargingStationName: String? = null
        var pileTerminalType: String? = null
        /**
         * Nullable yet starting at 0, so a null here differs from the default value.
         */
        var endReason: Int? = 0
        var endReasonName: String? = null
        var endTime: String? = null

    }
}
