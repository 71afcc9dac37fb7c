/*
 * Describes one bus line summary: code, name, start and end stations, a price, a numeric state,
 * and recruit start and end dates. MyBusBean holds a list of these. The dates are plain strings
 * and state is an int whose values are not defined here, so any formatting or mapping of them
 * happens in the code that reads the bean; unset numbers read 0 and unset strings null.
 */
package cn.com.peltario.baseactivity.upcustombus.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class BusDataBean implements Serializable {
    private String lineCode;
    private String lineName;
    private String startStation;
    private String endStation;
    private double orderPrice;
    private int state;
    private String recruitStartDate;
    private String recruitEndDate;
    public String getLineCode() { return lineCode; }
    public void setLineCode(String lineCode) { this.lineCode = lineCode; }
    public String getLineName() { return lineName; }
    public void setLineName(String lineName) { this.lineName = lineName; }
    public String getStartStation() { return startStation; }
    public void setStartStation(String startStation) { this.startStation = startStation; }
    public String getEndStation() { return endStation; }
    public void setEndStation(String endStation) { this.endStation = endStation; }
    public double getOrderPrice() { return orderPrice; }
    public void setOrderPrice(double orderPrice) { this.orderPrice = orderPrice; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public String getRecruitStartDate() { return recruitStartDate; }
    public void setRecruitStartDate(String recruitStartDate) { this.recruitStartDate = recruitStartDate; }
    public String getRecruitEndDate() { return recruitEndDate; }
    public void setRecruitEndDate(String recruitEndDate) { this.recruitEndDate = recruitEndDate; }
}
