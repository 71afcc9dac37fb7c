/*
 * Holds a reply of two booleans and one message string, each with a plain getter and setter so a
 * JSON reader can fill it by field name.
 */
package cn.com.peltario.baseactivity.car.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class NotFinishOrder implements Serializable {
    private boolean success;
    private String msg;
    /**
     * flag is a primitive boolean like success, so a reply that leaves out the key reads as false.
     */
    private boolean flag;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public boolean isFlag() { return flag; }
    public void setFlag(boolean flag) { this.flag = flag; }
}
