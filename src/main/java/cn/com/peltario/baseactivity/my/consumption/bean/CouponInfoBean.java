/*
 * Wraps a reply's code and message with a DataBean whose single field is the coupon text.
 */
package cn.com.peltario.baseactivity.my.consumption.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class CouponInfoBean implements Serializable {
    private int code;
    private String message;
    /**
     * Null when the reply has no data object, so check it before calling getCouponInfo().
     */
    private DataBean data;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean implements Serializable {
        private String couponInfo;
        public String getCouponInfo() { return couponInfo; }
        public void setCouponInfo(String couponInfo) { this.couponInfo = couponInfo; }
    }
}
