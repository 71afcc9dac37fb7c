/*
 * Data class of five strings, in which only orderNo can be reassigned.
 */
package com.telrolio.glcxw.localbean

data class ParkingPayBean(
    var orderNo: String,
    val payNumber: String,
    val orderTitle: String,
    val orderMoney: String,
    val money: String
)
