/*
 * Carries one public String field, RtrurnMsg, also exposed through a plain getter and setter.
 */
package com.telrolio.glcxw.base.respmodels;

public class RecruitResultBean {

    public String RtrurnMsg;

    public String getRtrurnMsg() {
        return RtrurnMsg;
    }

    public void setRtrurnMsg(String RtrurnMsg) {
        this.RtrurnMsg = RtrurnMsg;
    }
}
