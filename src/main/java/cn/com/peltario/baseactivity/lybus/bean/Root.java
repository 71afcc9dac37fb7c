/*
 * Holds the success flag and message of a reply; Gson fills each field from the JSON key of the
 * same name and leaves false or null when a key is absent.
 */
package cn.com.peltario.baseactivity.lybus.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class Root implements Serializable {
    private boolean success;
    private String msg;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
}
