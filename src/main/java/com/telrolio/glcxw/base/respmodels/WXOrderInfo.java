/*
 * Holds the seven strings of a pay request, from app id to signature, as public fields with plain
 * accessors in a Serializable class.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** WeChat app-pay order (fields of a PayReq). */
public class WXOrderInfo implements java.io.Serializable {
    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * Named packages because package is a reserved word in Java and cannot be a field name.
     */
    public String packages;
    public String noncestr;
    /**
     * Kept as a string, exactly as given, not as a number.
     */
    public String timestamp;
    public String sign;
    public String getAppid() { return appid; }
    public void setAppid(String v) { this.appid = v; }
    public String getPartnerid() { return partnerid; }
    public void setPartnerid(String v) { this.partnerid = v; }
    public String getPrepayid() { return prepayid; }
    public void setPrepayid(String v) { this.prepayid = v; }
    public String getPackages() { return packages; }
    public void setPackages(String v) { this.packages = v; }
    public String getNoncestr() { return noncestr; }
    public void setNoncestr(String v) { this.noncestr = v; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String v) { this.timestamp = v; }
    public String getSign() { return sign; }
    public void setSign(String v) { this.sign = v; }
}
