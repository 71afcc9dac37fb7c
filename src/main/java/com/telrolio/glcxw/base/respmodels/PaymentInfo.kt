/*
 * Groups payment options under one business type; creating a PaymentBean requires a PaymentInfo
 * instance.
 */
package com.telrolio.glcxw.base.respmodels

class PaymentInfo {
    var businessType = 0
    var payList: List<PaymentBean>? = null

    inner class PaymentBean {
        var id: String = ""
        var signType = 0
        var businessType = 0
        var sort = 0
        var status = 0
    }
}
