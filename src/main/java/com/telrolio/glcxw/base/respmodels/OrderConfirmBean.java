package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Customized-bus order to confirm. */
public class OrderConfirmBean implements java.io.Serializable {
    public String orderId;
    /** Fields the confirm page and its countdown read (OrderConfirmFragment, CountdownRunnable). */
    public String order_id;
    public String order_name;
    public String order_price;
    public String order_time;
    public String rideDate;
    public String startTime;
    public String statusName;
    public int status;
    public String getOrderId() { return orderId; }
    public void setOrderId(String v) { this.orderId = v; }
}
