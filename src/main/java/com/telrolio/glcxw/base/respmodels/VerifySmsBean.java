/*
 * Holds the result of checking an SMS verification code: a flag, a member id and a notice text.
 * Each is a public field with a plain getter and setter.
 */
package com.telrolio.glcxw.base.respmodels;

/**
 * 验证短信验证码返回结果
 */

public class VerifySmsBean {

    public boolean VerifyFlag;
    public String MemberId;

    public String Notice;

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getNotice() {
        return Notice;
    }

    public void setNotice(String notice) {
        Notice = notice;
    }

    /**
     * The boolean getter uses the is prefix, following the JavaBeans convention for booleans.
     * VerifyFlag is false until set.
     */
    public boolean isVerifyFlag() {
        return VerifyFlag;
    }

    public void setVerifyFlag(boolean verifyFlag) {
        VerifyFlag = verifyFlag;
    }
}
