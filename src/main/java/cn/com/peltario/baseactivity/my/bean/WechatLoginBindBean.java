/*
 * Models a login-bind reply: an outer status with two pairs of result fields (success/msg and
 * code/message) and a nested DataBean holding the member's identity, two token strings and several
 * account flags. getData() returns null when the reply carries no data object.
 */
package cn.com.peltario.baseactivity.my.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class WechatLoginBindBean implements Serializable {
    /**
     * Both success/msg and code/message are kept; a field absent from the reply keeps its Java
     * default (false, null or 0), so check the pair the server actually fills.
     */
    private boolean success;
    private String msg;
    private int code;
    private String message;
    private DataBean data;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    /**
     * Must stay Serializable: the outer bean is Serializable and holds a DataBean, so a
     * non-serializable nested type would make Java serialization of the whole reply fail.
     */
    public static class DataBean implements Serializable {
        private int memberId;
        /**
         * token and jwtoken are two separate strings with their own accessors; nothing here
         * derives one from the other.
         */
        private String token;
        private String jwtoken;
        private String loginName;
        private String memberName;
        /**
         * These flags are kept as int rather than boolean, so the numbers in the reply pass
         * through as given and a missing flag reads as 0.
         */
        private int isDriver;
        private int isBoundWeChat;
        private int isBoundMobile;
        private int isFirstTimeLogin;
        private int isNewDeviceLogin;
        public int getMemberId() { return memberId; }
        public void setMemberId(int memberId) { this.memberId = memberId; }
        public String getToken() { return token; }
        public void setToken(String token) { this.token = token; }
        public String getJwtoken() { return jwtoken; }
        public void setJwtoken(String jwtoken) { this.jwtoken = jwtoken; }
        public String getLoginName() { return loginName; }
        public void setLoginName(String loginName) { this.loginName = loginName; }
        public String getMemberName() { return memberName; }
        public void setMemberName(String memberName) { this.memberName = memberName; }
        public int getIsDriver() { return isDriver; }
        public void setIsDriver(int isDriver) { this.isDriver = isDriver; }
        public int getIsBoundWeChat() { return isBoundWeChat; }
        public void setIsBoundWeChat(int isBoundWeChat) { this.isBoundWeChat = isBoundWeChat; }
        public int getIsBoundMobile() { return isBoundMobile; }
        public void setIsBoundMobile(int isBoundMobile) { this.isBoundMobile = isBoundMobile; }
        public int getIsFirstTimeLogin() { return isFirstTimeLogin; }
        public void setIsFirstTimeLogin(int isFirstTimeLogin) { this.isFirstTimeLogin = isFirstTimeLogin; }
        public int getIsNewDeviceLogin() { return isNewDeviceLogin; }
        public void setIsNewDeviceLogin(int isNewDeviceLogin) { this.isNewDeviceLogin = isNewDeviceLogin; }
    }
}
