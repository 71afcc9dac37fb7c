package cn.com.peltario.custom.lt.date;

/** One day of the ticket calendar: its date ("yyyy-M-d 00:00:00") and the tickets left. */
public class DayInfo {
    private String enterTime;
    private String totalNum;

    public String getEnterTime() { return enterTime; }
    public void setEnterTime(String enterTime) { this.enterTime = enterTime; }
    public String getTotalNum() { return totalNum; }
    public void setTotalNum(String totalNum) { this.totalNum = totalNum; }
}
