/*
 * Supplementary payment request: one member id and a list of orders, each carrying id, type,
 * member and fee.
 */
package com.telrolio.glcxw.base.localmodels

import java.util.ArrayList

/**
 * 补款支付参数
 */
class SupplementaryPayBean {
    var MemberId: String? = null
    var Data: ArrayList<OrderPayBean> = ArrayList()

    /**
     * 补款订单
     */
    class OrderPayBean{
        var OrderId : String? = null
        var OrderType = 0
        var MemberId : String? = null
        var OrderFee = 0.0
    }


}
