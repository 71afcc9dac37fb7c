/*
 * Holds one bus report as fifteen String fields, each with a plain get and set pair, plus a
 * toString that prints every field. Coordinates, distances and velocity are all kept as text, and
 * nothing in the class parses or checks them.
 */
package cn.com.peltario.baseactivity.transit.bean;

/**
 * JPush返回bus信息
 */

public class JPushBusBean {

    /**
     * Every field stays null until its setter is called; the class has no constructor that takes
     * values.
     */
    private String signalStrength;
    private String up_down;
    private String busState;
    private String busTemp;
    private String angle;
    private String occurTime;
    /**
     * Stored exactly as received; a caller that needs a number must parse this string itself.
     */
    private String busToNextStationDistance;
    private String height;
    private String runningDistance;
    private String nextStationSequnce;
    private String longitude;
    private String latitude;
    private String currentVelocity;
    private String lineId;
    private String busNO;

    /**
     * Each getter returns its field unchanged, and each setter stores the given reference with no
     * check, so null and empty strings are accepted as they are.
     */
    public String getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(String signalStrength) {
        this.signalStrength = signalStrength;
    }

    public String getUp_down() {
        return up_down;
    }

    public void setUp_down(String up_down) {
        this.up_down = up_down;
    }

    public String getBusState() {
        return busState;
    }

    public void setBusState(String busState) {
        this.busState = busState;
    }

    public String getBusTemp() {
        return busTemp;
    }

    public void setBusTemp(String busTemp) {
        this.busTemp = busTemp;
    }

    public String getAngle() {
        return angle;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    public String getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(String occurTime) {
        this.occurTime = occurTime;
    }

    public String getBusToNextStationDistance() {
        return busToNextStationDistance;
    }

    public void setBusToNextStationDistance(String busToNextStationDistance) {
        this.busToNextStationDistance = busToNextStationDistance;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getRunningDistance() {
        return runningDistance;
    }

    public void setRunningDistance(String runningDistance) {
        this.runningDistance = runningDistance;
    }

    public String getNextStationSequnce() {
        return nextStationSequnce;
    }

    public void setNextStationSequnce(String nextStationSequnce) {
        this.nextStationSequnce = nextStationSequnce;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getCurrentVelocity() {
        return currentVelocity;
    }

    public void setCurrentVelocity(String currentVelocity) {
        this.currentVelocity = currentVelocity;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getBusNO() {
        return busNO;
    }

    public void setBusNO(String busNO) {
        this.busNO = busNO;
    }

    /**
     * Prints all fifteen fields in declaration order, each value in single quotes. An unset field
     * prints as 'null', so a bean with only busNO set to "A1" ends with "busNO='A1'}" and every
     * other field shows 'null'.
     */
    @Override
    public String toString() {
        return "JPushBusBean{" +
                "signalStrength='" + signalStrength + '\'' +
                ", up_down='" + up_down + '\'' +
                ", busState='" + busState + '\'' +
                ", busTemp='" + busTemp + '\'' +
                ", angle='" + angle + '\'' +
                ", occurTime='" + occurTime + '\'' +
                ", busToNextStationDistance='" + busToNextStationDistance + '\'' +
                ", height='" + height + '\'' +
                ", runningDistance='" + runningDistance + '\'' +
                ", nextStationSequnce='" + nextStationSequnce + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", currentVelocity='" + currentVelocity + '\'' +
                ", lineId='" + lineId + '\'' +
                ", busNO='" + busNO + '\'' +
                '}';
    }
}
