package com.telrolio.glcxw.base.respmodels

/**
 * 删除订单
 */
data class OrderDelBean(
    var order_id:String = "",
    var result:Boolean = true
)
