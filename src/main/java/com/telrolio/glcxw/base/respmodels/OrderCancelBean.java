/*
 * Pairs an order id with a member id as two public String fields, each with a getter and setter,
 * and either stays null until set.
 */
package com.telrolio.glcxw.base.respmodels;

public class OrderCancelBean {
    public String OrderId;
    public String MemberId;

    public String getMemberId() {
        return MemberId;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }
}
