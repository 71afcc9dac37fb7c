/*
 * Holds a list reply whose elements are PayOrderBean rows. Each row gives a flow number, the line
 * by name and code, start and end stations, a run time, two time values as longs, a state, a price
 * and a busBrandNo. Every field has a plain getter and setter, so a JSON reader fills it by name.
 */
package cn.com.peltario.baseactivity.custombus.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class MyPicketBean implements Serializable {
    private boolean success;
    private String msg;
    /**
     * data is null when absent and may be empty; each element is one order row.
     */
    private List<PayOrderBean> data;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<PayOrderBean> getData() { return data; }
    public void setData(List<PayOrderBean> data) { this.data = data; }

    public static class PayOrderBean implements Serializable {
        private String flowNo;
        private String lineName;
        private String lineCode;
        private String startStation;
        private String endStation;
        /**
         * runTime is text, beside the numeric useDate and occurtime.
         */
        private String runTime;
        /**
         * useDate and occurtime are longs, unlike the String useDate of DateBean; a value above
         * 2147483647 fits a long but would overflow an int.
         */
        private long useDate;
        private long occurtime;
        /**
         * state is an int that reads as 0 when absent.
         */
        private int state;
        /**
         * orderPrice is a double, so 20 and 20.0 in the reply both read as 20.0.
         */
        private double orderPrice;
        /**
         * busBrandNo stays null when the reply omits it.
         */
        private String busBrandNo;
        public String getFlowNo() { return flowNo; }
        public void setFlowNo(String flowNo) { this.flowNo = flowNo; }
        public String getLineName() { return lineName; }
        public void setLineName(String lineName) { this.lineName = lineName; }
        public String getLineCode() { return lineCode; }
        public void setLineCode(String lineCode) { this.lineCode = lineCode; }
        public String getStartStation() { return startStation; }
        public void setStartStation(String startStation) { this.startStation = startStation; }
        public String getEndStation() { return endStation; }
        public void setEndStation(String endStation) { this.endStation = endStation; }
        public String getRunTime() { return runTime; }
        public void setRunTime(String runTime) { this.runTime = runTime; }
        public long getUseDate() { return useDate; }
        public void setUseDate(long useDate) { this.useDate = useDate; }
        public long getOccurtime() { return occurtime; }
        public void setOccurtime(long occurtime) { this.occurtime = occurtime; }
        public int getState() { return state; }
        public void setState(int state) { this.state = state; }
        public double getOrderPrice() { return orderPrice; }
        public void setOrderPrice(double orderPrice) { this.orderPrice = orderPrice; }
        public String getBusBrandNo() { return busBrandNo; }
        public void setBusBrandNo(String busBrandNo) { this.busBrandNo = busBrandNo; }
    }
}
