package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Customized-bus order to confirm. */
public class OrderConfirmBean implements java.io.Serializable {
    public String orderId;
    public String getOrderId() { return orderId; }
    public void setOrderId(String v) { this.orderId = v; }
}
