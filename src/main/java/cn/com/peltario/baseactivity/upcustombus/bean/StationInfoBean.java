/*
 * Holds one stop of a line as read from a reply: its name, latitude and longitude as doubles, a
 * planned arrival time as text, a selection flag and an int flag. WillOpenDetailBean.DataBean
 * carries a list of these, and Serializable lets a stop travel in an Intent or Bundle.
 */
package cn.com.peltario.baseactivity.upcustombus.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class StationInfoBean implements Serializable {
    private String name;
    private double lat;
    private double lng;
    private String planArriveTime;
    /**
     * When the reply leaves them out, select reads as false and flag as 0, the primitive defaults.
     */
    private boolean select;
    private int flag;
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLng() { return lng; }
    public void setLng(double lng) { this.lng = lng; }
    public String getPlanArriveTime() { return planArriveTime; }
    public void setPlanArriveTime(String planArriveTime) { this.planArriveTime = planArriveTime; }
    public int getFlag() { return flag; }
    public void setFlag(int flag) { this.flag = flag; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
