/*
 * Holds seven String values with plain getters and setters. Unlike ConsumptionQueryInfo and
 * MainOrderInfoBean, it does not implement Serializable, so it cannot travel as a Serializable
 * extra. Amount-like fields such as origTxnAmt and offstAmt are plain text and must be parsed
 * before any arithmetic.
 */
package cn.com.peltario.baseactivity.my.consumption.bean;

public class CouponInfo {

    private String origTxnAmt;
    private String couponInfo;
    private String type;
    private String spnsrId;
    private String offstAmt;
    private String id;
    private String desc;

    public String getOrigTxnAmt() {
        return origTxnAmt;
    }

    public void setOrigTxnAmt(String origTxnAmt) {
        this.origTxnAmt = origTxnAmt;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSpnsrId() {
        return spnsrId;
    }

    public void setSpnsrId(String spnsrId) {
        this.spnsrId = spnsrId;
    }

    public String getOffstAmt() {
        return offstAmt;
    }

    public void setOffstAmt(String offstAmt) {
        this.offstAmt = offstAmt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
