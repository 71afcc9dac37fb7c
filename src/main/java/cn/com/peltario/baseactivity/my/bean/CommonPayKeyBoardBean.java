/*
 * Holds a reply's numeric code, a message and a succeed flag; the keys read are msg and succeed,
 * not message and success.
 */
package cn.com.peltario.baseactivity.my.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class CommonPayKeyBoardBean implements Serializable {
    private int code;
    private String msg;
    private boolean succeed;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public boolean isSucceed() { return succeed; }
    public void setSucceed(boolean succeed) { this.succeed = succeed; }
}
