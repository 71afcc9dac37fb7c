/*
 * Carries both a success and msg pair and a code and message pair, so one class can read either
 * reply shape; whatever the reply omits stays false, null or 0.
 */
package cn.com.peltario.baseactivity.my.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class RootData implements Serializable {
    private boolean success;
    private String msg;
    private int code;
    private String message;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
