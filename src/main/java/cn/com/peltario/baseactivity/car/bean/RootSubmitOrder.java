/*
 * Holds the reply to an order submission: success, msg and an order id kept as a string.
 */
package cn.com.peltario.baseactivity.car.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class RootSubmitOrder implements Serializable {
    private boolean success;
    private String msg;
    /**
     * orderId stays null when the reply omits the key.
     */
    private String orderId;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
}
