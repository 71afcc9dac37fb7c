/*
 * Holds one order record as a plain mutable object with sixteen public fields, each readable and
 * writable either directly or through a matching getter and setter. Nothing is validated,
 * defaulted or derived. Both routes reach the same field, so a write through one is seen by the
 * other, and toString renders every field into one line.
 */
package com.telrolio.glcxw.base.respmodels;

public class CreateOrderBean {

    public String orderNo;
    /**
     * The three amounts are primitive doubles, so a bean that was never set reads 0.0 here, and an
     * unset amount cannot be told apart from a real zero. Nothing checks that discountedMoney or
     * prepaidMoney relate to orderPrice.
     */
    public double orderPrice;
    public double discountedMoney;
    /**
     * Status and method codes are plain ints that default to 0, and the class gives them no
     * meaning or range.
     */
    public int orderStatus;
    public String payNo;
    public double prepaidMoney;
    public int payStatus;
    public int payMethod;
    /**
     * Times are kept as raw strings, and no format is checked or parsed.
     */
    public String payTime;
    public String remark;
    public String orderTime;
    public String userId;
    public String userName;
    public String userPhone;
    public String terminalType;
    public String chargingStationId;

    /**
     * Getters and setters do no copying or checks, so a null passed to a String setter is stored
     * as is.
     */
    public String getChargingStationId() {
        return chargingStationId;
    }

    public double getDiscountedMoney() {
        return discountedMoney;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public String getPayNo() {
        return payNo;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    public double getPrepaidMoney() {
        return prepaidMoney;
    }

    public String getRemark() {
        return remark;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setChargingStationId(String chargingStationId) {
        this.chargingStationId = chargingStationId;
    }

    public void setDiscountedMoney(double discountedMoney) {
        this.discountedMoney = discountedMoney;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPrepaidMoney(double prepaidMoney) {
        this.prepaidMoney = prepaidMoney;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not, so an unset orderNo prints as
        // orderNo='null' while an unset orderPrice prints as orderPrice=0.0. Fields appear in
        // declaration order.
        return "CreateOrderBean{" +
                "orderNo='" + orderNo + '\'' +
                ", orderPrice=" + orderPrice +
                ", discountedMoney=" + discountedMoney +
                ", orderStatus=" + orderStatus +
                ", payNo='" + payNo + '\'' +
                ", prepaidMoney=" + prepaidMoney +
                ", payStatus=" + payStatus +
                ", payMethod=" + payMethod +
                ", payTime='" + payTime + '\'' +
                ", remark='" + remark + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", terminalType='" + terminalType + '\'' +
                ", chargingStationId='" + chargingStationId + '\'' +
                '}';
    }
}
