/*
 * Holds six values passed in together through one constructor, plus a separate boolean flag that
 * only its own setter changes. It is a plain mutable holder with no validation, and because it
 * implements Serializable it can be written as a whole with Java object serialization.
 */
package cn.com.peltario.baseactivity.my.bean;

import java.io.Serializable;

public class CardApplyBean implements Serializable {

    /**
     * Defaults to false and is not touched by either constructor, so it stays false unless
     * setHaveUserInfo is called.
     */
    private boolean isHaveUserInfo;

    public boolean isHaveUserInfo() {
        return isHaveUserInfo;
    }

    public void setHaveUserInfo(boolean haveUserInfo) {
        isHaveUserInfo = haveUserInfo;
    }

    private int coBankId;
    private String certifId;
    private String customerNm;
    private String phoneNo;
    private String priAccNo;
    private String validUntil;

    /**
     * Leaves every string null and coBankId at 0, for filling in through the setters.
     */
    public CardApplyBean() {
    }

    /**
     * Stores the arguments as given, nulls included, without any checks.
     */
    public CardApplyBean(int coBankId, String certifId, String customerNm, String phoneNo, String priAccNo, String validUntil) {
        this.coBankId = coBankId;
        this.certifId = certifId;
        this.customerNm = customerNm;
        this.phoneNo = phoneNo;
        this.priAccNo = priAccNo;
        this.validUntil = validUntil;
    }

    public int getCoBankId() {
        return coBankId;
    }

    public void setCoBankId(int coBankId) {
        this.coBankId = coBankId;
    }

    public String getCertifId() {
        return certifId;
    }

    public void setCertifId(String certifId) {
        this.certifId = certifId;
    }

    public String getCustomerNm() {
        return customerNm;
    }

    public void setCustomerNm(String customerNm) {
        this.customerNm = customerNm;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPriAccNo() {
        return priAccNo;
    }

    public void setPriAccNo(String priAccNo) {
        this.priAccNo = priAccNo;
    }

    public String getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(String validUntil) {
        this.validUntil = validUntil;
    }
}
