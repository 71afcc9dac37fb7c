/*
 * Describes one custom-bus line in detail: identity, start and end station names, price, counts,
 * planned run time, recruit dates, flags, start and end times, home and work addresses and an
 * advice id. HotLineBean and MyCustomBean both hold lists of this top-level type, so a change here
 * reshapes both replies. Unset strings read null and unset numbers 0.
 */
package cn.com.peltario.baseactivity.upcustombus.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class DataBean implements Serializable {
    private String lineCode;
    private String lineName;
    private String startStationName;
    private String endStationName;
    private double ticketPrice;
    /**
     * customerNum and seatNum are typed Object, so the reader fills them with whatever kind the
     * reply holds; with Gson a number arrives as a Double and text as a String, so callers check
     * the type before using them.
     */
    private Object customerNum;
    private Object seatNum;
    private String planruntimestr;
    private String recruitStartDate;
    private String recruitEndDate;
    /**
     * isManyStation is an int here but an Object in SearchLineBean.DataBean, so the same flag is
     * read differently by the two beans.
     */
    private int isManyStation;
    private int state;
    /**
     * startTime and endTime are longs, unlike the string recruit dates above, so the two kinds of
     * date need different handling.
     */
    private long startTime;
    private long endTime;
    private String homeAddress;
    private String workAddress;
    private String passengerAdviceId;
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
    public Object getCustomerNum() { return customerNum; }
    public void setCustomerNum(Object customerNum) { this.customerNum = customerNum; }
    public Object getSeatNum() { return seatNum; }
    public void setSeatNum(Object seatNum) { this.seatNum = seatNum; }
    public String getPlanruntimestr() { return planruntimestr; }
    public void setPlanruntimestr(String planruntimestr) { this.planruntimestr = planruntimestr; }
    public String getRecruitStartDate() { return recruitStartDate; }
    public void setRecruitStartDate(String recruitStartDate) { this.recruitStartDate = recruitStartDate; }
    public String getRecruitEndDate() { return recruitEndDate; }
    public void setRecruitEndDate(String recruitEndDate) { this.recruitEndDate = recruitEndDate; }
    public int getIsManyStation() { return isManyStation; }
    public void setIsManyStation(int isManyStation) { this.isManyStation = isManyStation; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public String getHomeAddress() { return homeAddress; }
    public void setHomeAddress(String homeAddress) { this.homeAddress = homeAddress; }
    public String getWorkAddress() { return workAddress; }
    public void setWorkAddress(String workAddress) { this.workAddress = workAddress; }
    public String getPassengerAdviceId() { return passengerAdviceId; }
    public void setPassengerAdviceId(String passengerAdviceId) { this.passengerAdviceId = passengerAdviceId; }
}
