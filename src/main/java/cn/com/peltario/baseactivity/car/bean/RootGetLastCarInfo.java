/*
 * Holds a reply about a last position: success, msg, a point given as locationX and locationY, and
 * a distance and duration, with every value but success kept as a string.
 */
package cn.com.peltario.baseactivity.car.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class RootGetLastCarInfo implements Serializable {
    private boolean success;
    private String msg;
    /**
     * The coordinates come as strings and are not converted here; an absent key leaves them null.
     */
    private String locationX;
    private String locationY;
    private String distance;
    private String duration;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getLocationX() { return locationX; }
    public void setLocationX(String locationX) { this.locationX = locationX; }
    public String getLocationY() { return locationY; }
    public void setLocationY(String locationY) { this.locationY = locationY; }
    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
}
