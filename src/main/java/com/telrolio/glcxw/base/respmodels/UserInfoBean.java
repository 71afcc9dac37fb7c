/*
 * Holds a member's profile: id, token, nickname, two phone numbers, avatar address, balance and a
 * verification flag, all as public fields with plain accessors in a Serializable class.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Member info (login answer and getMemberInfo). */
public class UserInfoBean implements java.io.Serializable {
    public String memberId;
    public String token;
    public String nikeName;
    public String telphoneNo;
    /**
     * A second phone field kept beside telphoneNo; the two are stored independently.
     */
    public String realTelphoneNo;
    public String headImageUrl;
    /**
     * A boxed Double, so it is null until set, and unboxing getOwnerAmount into a double while it
     * is null throws NullPointerException.
     */
    public Double ownerAmount;
    /**
     * Kept as a string, not a boolean, so readers compare it as text.
     */
    public String realNameVerifyFlag;
    public String getMemberId() { return memberId; }
    public void setMemberId(String v) { this.memberId = v; }
    public String getToken() { return token; }
    public void setToken(String v) { this.token = v; }
    public String getNikeName() { return nikeName; }
    public void setNikeName(String v) { this.nikeName = v; }
    public String getTelphoneNo() { return telphoneNo; }
    public void setTelphoneNo(String v) { this.telphoneNo = v; }
    public String getRealTelphoneNo() { return realTelphoneNo; }
    public void setRealTelphoneNo(String v) { this.realTelphoneNo = v; }
    public String getHeadImageUrl() { return headImageUrl; }
    public void setHeadImageUrl(String v) { this.headImageUrl = v; }
    public Double getOwnerAmount() { return ownerAmount; }
    public void setOwnerAmount(Double v) { this.ownerAmount = v; }
    public String getRealNameVerifyFlag() { return realNameVerifyFlag; }
    public void setRealNameVerifyFlag(String v) { this.realNameVerifyFlag = v; }
}
