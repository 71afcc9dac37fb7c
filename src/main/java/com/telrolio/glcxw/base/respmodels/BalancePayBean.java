/*
 * Plain holder for three strings (OrderId, MemberId and Message), each public with a getter and
 * setter and no validation, so unset values stay null.
 */
package com.telrolio.glcxw.base.respmodels;

public class BalancePayBean {

    public String OrderId;
    public String MemberId;
    public String Message;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
