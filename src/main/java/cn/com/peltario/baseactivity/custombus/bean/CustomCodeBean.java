/*
 * Holds a code-style reply: an int code, a message and a data string, unlike the success and msg
 * shape of the other beans here.
 */
package cn.com.peltario.baseactivity.custombus.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class CustomCodeBean implements Serializable {
    private int code;
    private String message;
    /**
     * data is a plain string; any structure inside it needs its own parsing.
     */
    private String data;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
