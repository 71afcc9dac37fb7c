/*
 * Carries only an order id, readable through the accessors or the public field, in a Serializable
 * object.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Mixed order summary. */
public class OrderMixBean implements java.io.Serializable {
    public String orderId;
    public String getOrderId() { return orderId; }
    public void setOrderId(String v) { this.orderId = v; }
}
