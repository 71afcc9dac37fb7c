/*
 * Groups six string fields about a payer's device, source IP, phone number and token, each with a
 * getter and setter.
 */
package cn.com.peltario.baseactivity.my.consumption.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class PayerInfo implements Serializable {
    /**
     * Gson matches fields by name, so the JSON keys must be these exact lowercase names; any
     * absent key reads as null.
     */
    private String deviceid;
    private String devicetype;
    private String sourceip;
    private String phoneno;
    private String token;
    private String tokentype;
    public String getDeviceid() { return deviceid; }
    public void setDeviceid(String deviceid) { this.deviceid = deviceid; }
    public String getDevicetype() { return devicetype; }
    public void setDevicetype(String devicetype) { this.devicetype = devicetype; }
    public String getSourceip() { return sourceip; }
    public void setSourceip(String sourceip) { this.sourceip = sourceip; }
    public String getPhoneno() { return phoneno; }
    public void setPhoneno(String phoneno) { this.phoneno = phoneno; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getTokentype() { return tokentype; }
    public void setTokentype(String tokentype) { this.tokentype = tokentype; }
}
