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
    /** The stops the seats were booked from and to, and the seats booked. */
    public String ride_station_name;
    public String reach_station_name;
    public int count;
    /** The tickets of a paid order, one a passenger (the confirm page's pager, PassengerPageListener). */
    public List<PassengerInfo> passenger_info;

    /** One passenger's ticket. */
    public static class PassengerInfo implements java.io.Serializable {
        public String ticket_id;
        public String seat_no;
        /** "N" until the ticket is checked on the bus. */
        public String tikcet_state;
        /** "1" once given away. */
        public String free_ticket;
    }
    public String getOrderId() { return orderId; }
    public void setOrderId(String v) { this.orderId = v; }
}
