/*
 * Carries a line search reply: each entry has a numeric lineType, code, name, start and end
 * stations, a price held as text, counts and a many-station flag typed Object, a planned run time
 * and recruit dates. Compared with the top-level DataBean it uses startStation and endStation
 * instead of the Name fields, and ticketPrice as a String instead of a double, so copying between
 * the two needs renaming and parsing.
 */
package cn.com.peltario.baseactivity.upcustombus.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class SearchLineBean implements Serializable {
    private boolean success;
    private String msg;
    private List<DataBean> data;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean implements Serializable {
        private int lineType;
        private String lineCode;
        private String lineName;
        private String startStation;
        private String endStation;
        /**
         * ticketPrice is text here, so arithmetic or comparison needs parsing, and a missing price
         * is null rather than 0.
         */
        private String ticketPrice;
        /**
         * The three Object fields take whatever JSON kind the reply sends; under Gson a number
         * becomes a Double, so a count of 3 arrives as 3.0 and needs converting before display.
         */
        private Object customerNum;
        private Object seatNum;
        private Object isManyStation;
        private String planruntimestr;
        private String recruitStartDate;
        private String recruitEndDate;
        public int getLineType() { return lineType; }
        public void setLineType(int lineType) { this.lineType = lineType; }
        public String getLineCode() { return lineCode; }
        public void setLineCode(String lineCode) { this.lineCode = lineCode; }
        public String getLineName() { return lineName; }
        public void setLineName(String lineName) { this.lineName = lineName; }
        public String getStartStation() { return startStation; }
        public void setStartStation(String startStation) { this.startStation = startStation; }
        public String getEndStation() { return endStation; }
        public void setEndStation(String endStation) { this.endStation = endStation; }
        public String getTicketPrice() { return ticketPrice; }
        public void setTicketPrice(String ticketPrice) { this.ticketPrice = ticketPrice; }
        public Object getCustomerNum() { return customerNum; }
        public void setCustomerNum(Object customerNum) { this.customerNum = customerNum; }
        public Object getSeatNum() { return seatNum; }
        public void setSeatNum(Object seatNum) { this.seatNum = seatNum; }
        public Object getIsManyStation() { return isManyStation; }
        public void setIsManyStation(Object isManyStation) { this.isManyStation = isManyStation; }
        public String getPlanruntimestr() { return planruntimestr; }
        public void setPlanruntimestr(String planruntimestr) { this.planruntimestr = planruntimestr; }
        public String getRecruitStartDate() { return recruitStartDate; }
        public void setRecruitStartDate(String recruitStartDate) { this.recruitStartDate = recruitStartDate; }
        public String getRecruitEndDate() { return recruitEndDate; }
        public void setRecruitEndDate(String recruitEndDate) { this.recruitEndDate = recruitEndDate; }
    }
}
