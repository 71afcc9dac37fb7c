/*
 * Holds six values about one card record with getters and setters, and builds a readable one-line
 * summary of all of them in toString.
 */
package cn.com.peltario.baseactivity.my.bean;

import java.io.Serializable;

public class SmallAccoutCard implements Serializable {
    private String coBankCode;
    /**
     * The only numeric field. It reads 0 until set and is the only value toString prints without
     * quotes.
     */
    private int coBankId;
    private String orderNo;
    private String coBankName;
    private String cardNo;
    private String subAccNo;

    public String getCoBankCode() {
        return coBankCode;
    }

    public void setCoBankCode(String coBankCode) {
        this.coBankCode = coBankCode;
    }

    public int getCoBankId() {
        return coBankId;
    }

    public void setCoBankId(int coBankId) {
        this.coBankId = coBankId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCoBankName() {
        return coBankName;
    }

    public void setCoBankName(String coBankName) {
        this.coBankName = coBankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getSubAccNo() {
        return subAccNo;
    }

    public void setSubAccNo(String subAccNo) {
        this.subAccNo = subAccNo;
    }

    /**
     * Concatenates every field in declaration order, putting strings in single quotes, and a null
     * string prints as 'null'. For example, coBankCode "AB", coBankId 3 and the rest unset gives
     * SmallAccoutCard{coBankCode='AB', coBankId=3, orderNo='null', coBankName='null',
     * cardNo='null', subAccNo='null'}.
     */
    @Override
    public String toString() {
        return "SmallAccoutCard{" +
                "coBankCode='" + coBankCode + '\'' +
                ", coBankId=" + coBankId +
                ", orderNo='" + orderNo + '\'' +
                ", coBankName='" + coBankName + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", subAccNo='" + subAccNo + '\'' +
                '}';
    }
}
