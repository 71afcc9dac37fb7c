/*
 * Holds a reply's code, message and a data record with a free-password status number and a
 * bank-binding value.
 */
package cn.com.peltario.baseactivity.my.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class CardInfo implements Serializable {
    private int code;
    private String message;
    private DataBean data;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean implements Serializable {
        private int freePwdStatus;
        /**
         * Read as a String while freePwdStatus is an int; a JSON boolean or number under
         * isBindBank comes through as its text, so comparisons here are on strings.
         */
        private String isBindBank;
        public int getFreePwdStatus() { return freePwdStatus; }
        public void setFreePwdStatus(int freePwdStatus) { this.freePwdStatus = freePwdStatus; }
        public String getIsBindBank() { return isBindBank; }
        public void setIsBindBank(String isBindBank) { this.isBindBank = isBindBank; }
    }
}
