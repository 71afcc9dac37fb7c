/*
 * Carries one order's number, type and pay type together with a member id, token, mobile and name,
 * each as a private field with a plain getter and setter.
 */
package cn.com.peltario.baseactivity.car.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class OrderBean implements Serializable {
    private String orderNo;
    private String orderType;
    private String payType;
    /**
     * memberId is a primitive int, so an absent value reads as 0 rather than null, unlike the
     * String fields around it.
     */
    private int memberId;
    private String token;
    private String mobile;
    private String name;
    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public String getOrderType() { return orderType; }
    public void setOrderType(String orderType) { this.orderType = orderType; }
    public String getPayType() { return payType; }
    public void setPayType(String payType) { this.payType = payType; }
    public int getMemberId() { return memberId; }
    public void setMemberId(int memberId) { this.memberId = memberId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
