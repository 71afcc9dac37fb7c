/*
 * Carries only an order id; it is a different class from the nested PayListBean.PayBean of the
 * same simple name.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Payment order answer. */
public class PayBean implements java.io.Serializable {
    public String orderId;
    public String getOrderId() { return orderId; }
    public void setOrderId(String v) { this.orderId = v; }
}
