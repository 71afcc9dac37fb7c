/*
 * Carries a reply's success flag and message plus a nested user record with contact details, two
 * audit flags and their status texts.
 */
package cn.com.peltario.baseactivity.lybus.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class RootBusUserInfo implements Serializable {
    /**
     * Gson fills fields by reflection and uses each field name as the JSON key, so renaming a
     * field here stops it from being read; absent keys leave false, null or 0.
     */
    private boolean success;
    private String msg;
    private UserInfoBean userInfo;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public UserInfoBean getUserInfo() { return userInfo; }
    public void setUserInfo(UserInfoBean userInfo) { this.userInfo = userInfo; }

    /**
     * Stays Serializable because serializing the outer bean also writes this nested object, and a
     * non-serializable field there would throw NotSerializableException.
     */
    public static class UserInfoBean implements Serializable {
        private String contactName;
        private String contactMobile;
        /**
         * The key read is exactly "settleycle"; a reply using any other spelling leaves this at 0.
         */
        private int settleycle;
        private boolean isCompanyAudit;
        private boolean isIdAudit;
        private String companyAuditStatusStr;
        private String auditStatusStr;
        public String getContactName() { return contactName; }
        public void setContactName(String contactName) { this.contactName = contactName; }
        public String getContactMobile() { return contactMobile; }
        public void setContactMobile(String contactMobile) { this.contactMobile = contactMobile; }
        public int getSettleycle() { return settleycle; }
        public void setSettleycle(int settleycle) { this.settleycle = settleycle; }
        /**
         * Gson binds by field, not by getter, so the isIsCompanyAudit method name has no effect on
         * reading the isCompanyAudit key.
         */
        public boolean isIsCompanyAudit() { return isCompanyAudit; }
        public void setIsCompanyAudit(boolean isCompanyAudit) { this.isCompanyAudit = isCompanyAudit; }
        public boolean isIsIdAudit() { return isIdAudit; }
        public void setIsIdAudit(boolean isIdAudit) { this.isIdAudit = isIdAudit; }
        public String getCompanyAuditStatusStr() { return companyAuditStatusStr; }
        public void setCompanyAuditStatusStr(String companyAuditStatusStr) { this.companyAuditStatusStr = companyAuditStatusStr; }
        public String getAuditStatusStr() { return auditStatusStr; }
        public void setAuditStatusStr(String auditStatusStr) { this.auditStatusStr = auditStatusStr; }
    }
}
