/*
 * Response model for an added order: id, name and price, all strings.
 */
package com.telrolio.glcxw.base.respmodels

data class AddOrderBeanKT(
        var order_id : String,
        var order_name : String,
        var order_price : String
)
