/*
 * Models a ticket-detail reply: a success flag, a message and a list of DataBean tickets. Each
 * ticket has a line, two stations, a flow number, a price, a run time in two text forms, a state
 * and a nested InfoBean with its own state. Every class here is Serializable, so a whole ticket
 * can be passed between screens through an Intent or Bundle.
 */
package cn.com.peltario.baseactivity.upcustombus.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class TicketDetailBean implements Serializable {
    private boolean success;
    private String msg;
    /**
     * Null when the reply has no data array, and iterating it then throws NullPointerException.
     */
    private List<DataBean> data;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean implements Serializable {
        /**
         * Null when the ticket has no info object in the reply.
         */
        private InfoBean info;
        /**
         * Typed Object, so Gson keeps whatever the JSON holds: a string stays a String, a number
         * becomes a Double (123 reads as 123.0), and null stays null.
         */
        private Object busBrandNo;
        private String lineName;
        private String startStation;
        private String endStation;
        private String flowNo;
        private double orderPrice;
        private String runTime;
        private String runTimeStr;
        /**
         * Separate from InfoBean.state: the two are read from different JSON levels and can hold
         * different values.
         */
        private int state;
        public InfoBean getInfo() { return info; }
        public void setInfo(InfoBean info) { this.info = info; }
        public Object getBusBrandNo() { return busBrandNo; }
        public void setBusBrandNo(Object busBrandNo) { this.busBrandNo = busBrandNo; }
        public String getLineName() { return lineName; }
        public void setLineName(String lineName) { this.lineName = lineName; }
        public String getStartStation() { return startStation; }
        public void setStartStation(String startStation) { this.startStation = startStation; }
        public String getEndStation() { return endStation; }
        public void setEndStation(String endStation) { this.endStation = endStation; }
        public String getFlowNo() { return flowNo; }
        public void setFlowNo(String flowNo) { this.flowNo = flowNo; }
        public double getOrderPrice() { return orderPrice; }
        public void setOrderPrice(double orderPrice) { this.orderPrice = orderPrice; }
        public String getRunTime() { return runTime; }
        public void setRunTime(String runTime) { this.runTime = runTime; }
        public String getRunTimeStr() { return runTimeStr; }
        public void setRunTimeStr(String runTimeStr) { this.runTimeStr = runTimeStr; }
        public int getState() { return state; }
        public void setState(int state) { this.state = state; }

        public static class InfoBean implements Serializable {
            private int state;
            public int getState() { return state; }
            public void setState(int state) { this.state = state; }
        }
    }
}
