/*
 * Holds the result of a code login: a success flag, a message, and the member id and token. Fields
 * are public with accessors.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** SMS-code login answer. */
public class SmsLoginBean implements java.io.Serializable {
    public boolean isLoginOk;
    public String loginMsg;
    public String memberId;
    public String token;
    /**
     * The getter takes the field's own name, and the matching setter is setLoginOk.
     */
    public boolean isLoginOk() { return isLoginOk; }
    public void setLoginOk(boolean v) { this.isLoginOk = v; }
    public String getLoginMsg() { return loginMsg; }
    public void setLoginMsg(String v) { this.loginMsg = v; }
    public String getMemberId() { return memberId; }
    public void setMemberId(String v) { this.memberId = v; }
    public String getToken() { return token; }
    public void setToken(String v) { this.token = v; }
}
