/*
 * Holds a page of customized-bus orders as a list of OrderBean records, each kept as public fields
 * with a few accessors; it is Serializable, so a whole list can be passed as one object.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Customized-bus order list. */
public class OrderListBean implements java.io.Serializable {
    public List<OrderBean> orderList;
    public List<OrderBean> getOrderList() { return orderList; }
    public void setOrderList(List<OrderBean> v) { this.orderList = v; }
    /**
     * The record has two order id fields: getOrderId and setOrderId touch only orderId, never
     * order_id.
     */
    public static class OrderBean implements java.io.Serializable {
        public String orderId;
        public String getOrderId() { return orderId; }
        public void setOrderId(String v) { this.orderId = v; }
        /** The fields the order list and OrderActionClickListener read (the gateway's order record). */
        public String order_id;
        public String order_name;
        public String order_price;
        public String rideDate;
        public String startTime;
        public int status;
        public String statusName;
    }
}
