/*
 * Holds an order-list reply: a numeric status, a result message and a list of DataBean orders,
 * each with order number, name, count, start time, total price, attraction and product names.
 */
package cn.com.peltario.baseactivity.myguilin.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class ManYouDetailsBean implements Serializable {
    /**
     * status is an int and resultMsg carries the text; which status values mean success is not
     * defined in this class.
     */
    private int status;
    private String resultMsg;
    /**
     * Null when the reply has no data array, not an empty list, so check it before iterating.
     */
    private List<DataBean> data;
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getResultMsg() { return resultMsg; }
    public void setResultMsg(String resultMsg) { this.resultMsg = resultMsg; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean implements Serializable {
        private String orderNo;
        private String btName;
        /**
         * An int, read as 0 when missing.
         */
        private int orderNumber;
        /**
         * Kept as the raw string from the reply; no date parsing happens here.
         */
        private String orderValidTimeStart;
        /**
         * The total price is a String, so sums or comparisons need an explicit parse.
         */
        private String orderTotalPrice;
        private String attractionsName;
        private String orderProductName;
        public String getOrderNo() { return orderNo; }
        public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
        public String getBtName() { return btName; }
        public void setBtName(String btName) { this.btName = btName; }
        public int getOrderNumber() { return orderNumber; }
        public void setOrderNumber(int orderNumber) { this.orderNumber = orderNumber; }
        public String getOrderValidTimeStart() { return orderValidTimeStart; }
        public void setOrderValidTimeStart(String orderValidTimeStart) { this.orderValidTimeStart = orderValidTimeStart; }
        public String getOrderTotalPrice() { return orderTotalPrice; }
        public void setOrderTotalPrice(String orderTotalPrice) { this.orderTotalPrice = orderTotalPrice; }
        public String getAttractionsName() { return attractionsName; }
        public void setAttractionsName(String attractionsName) { this.attractionsName = attractionsName; }
        public String getOrderProductName() { return orderProductName; }
        public void setOrderProductName(String orderProductName) { this.orderProductName = orderProductName; }
    }
}
