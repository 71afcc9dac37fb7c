/*
 * Mutable ticket count and price, which start at 0 and 0.0.
 */
package com.telrolio.glcxw.localbean

class OrderPriceBean {

    //票数
    var ticketCount = 0

    //价格
    var price = 0.0
}
