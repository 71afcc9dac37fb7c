/*
 * Holds a reply's numeric code, message and a data record with a member id, two token strings,
 * login and member names and a bound-mobile flag.
 */
package cn.com.peltario.baseactivity.my.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class BindMobileBean implements Serializable {
    /**
     * A primitive int, so a reply without a code key reads as 0 rather than null.
     */
    private int code;
    private String message;
    private DataBean data;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    /**
     * Serializable as well, since writing the outer bean also writes this object.
     */
    public static class DataBean implements Serializable {
        private int memberId;
        private String token;
        private String jwtoken;
        private String loginName;
        private String memberName;
        /**
         * An int, not a boolean, so the reply has to send a number here; a JSON boolean fails to
         * parse.
         */
        private int isBoundMobile;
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
        public int getIsBoundMobile() { return isBoundMobile; }
        public void setIsBoundMobile(int isBoundMobile) { this.isBoundMobile = isBoundMobile; }
    }
}
