/*
 * Holds a reply's success flag, message and the id of the submitted order.
 */
package cn.com.peltario.baseactivity.lybus.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class RootSubmitOrderSuccess implements Serializable {
    private boolean success;
    private String msg;
    /**
     * A primitive int, so a reply without orderId leaves 0, which cannot be told apart from a sent
     * 0.
     */
    private int orderId;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getOrderId() { return orderId; }
    public void setOrderId(int orderId) { this.orderId = orderId; }
}
