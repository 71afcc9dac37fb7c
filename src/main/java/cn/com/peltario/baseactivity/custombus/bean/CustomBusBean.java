/*
 * Holds a list reply of lines. Each DataBean names a line by code and name, gives its start and
 * end stations and a ticket price, carries two time strings and two int counts. Every field has a
 * plain getter and setter, so a JSON reader fills it by name.
 */
package cn.com.peltario.baseactivity.custombus.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class CustomBusBean implements Serializable {
    private boolean success;
    private String msg;
    private List<DataBean> data;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    /**
     * Static, so each list element is created without an outer CustomBusBean.
     */
    public static class DataBean implements Serializable {
        private String lineCode;
        private String lineName;
        private String startStationName;
        private String endStationName;
        /**
         * ticketPrice is a double, so 15 and 15.0 in the reply both read as 15.0.
         */
        private double ticketPrice;
        /**
         * planruntimestr keeps the reply key's spelling; renaming the field stops it being filled.
         */
        private String planruntimestr;
        /**
         * customerNum and moreTicket are ints and read as 0 when the key is absent, which looks
         * the same as a real zero.
         */
        private int customerNum;
        private int moreTicket;
        /**
         * runtime is a second time string next to planruntimestr; each is filled only from its own
         * key.
         */
        private String runtime;
        public String getLineCode() { return lineCode; }
        public void setLineCode(String lineCode) { this.lineCode = lineCode; }
        public String getLineName() { return lineName; }
        public void setLineName(String lineName) { this.lineName = lineName; }
        public String getStartStationName() { return startStationName; }
        public void setStartStationName(String startStationName) { this.startStationName = startStationName; }
        public String getEndStationName() { return endStationName; }
        public void setEndStationName(String endStationName) { this.endStationName = endStationName; }
        public double getTicketPrice() { return ticketPrice; }
        public void setTicketPrice(double ticketPrice) { this.ticketPrice = ticketPrice; }
        public String getPlanruntimestr() { return planruntimestr; }
        public void setPlanruntimestr(String planruntimestr) { this.planruntimestr = planruntimestr; }
        public int getCustomerNum() { return customerNum; }
        public void setCustomerNum(int customerNum) { this.customerNum = customerNum; }
        public int getMoreTicket() { return moreTicket; }
        public void setMoreTicket(int moreTicket) { this.moreTicket = moreTicket; }
        public String getRuntime() { return runtime; }
        public void setRuntime(String runtime) { this.runtime = runtime; }
    }
}
