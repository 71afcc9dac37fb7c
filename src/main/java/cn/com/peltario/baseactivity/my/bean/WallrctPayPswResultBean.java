/*
 * Carries the same three reply fields as SetPayPswResultBean (code, message and succeed), each
 * with a plain getter and setter, and is Serializable as a whole.
 */
package cn.com.peltario.baseactivity.my.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class WallrctPayPswResultBean implements Serializable {
    private int code;
    private String message;
    private boolean succeed;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public boolean isSucceed() { return succeed; }
    public void setSucceed(boolean succeed) { this.succeed = succeed; }
}
