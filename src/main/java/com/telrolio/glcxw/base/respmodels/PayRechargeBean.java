package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Recharge order answer. */
public class PayRechargeBean implements java.io.Serializable {
    public String orderId;
    public String getOrderId() { return orderId; }
    public void setOrderId(String v) { this.orderId = v; }
}
