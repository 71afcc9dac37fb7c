/*
 * Holds one record as plain fields, each with a getter and setter, plus a toString that prints all
 * of them. Fields typed Object accept any value, including null. The int, long and double fields
 * read as zero when never set. Implementing Serializable lets a whole record be written and read
 * with Java serialization.
 */
package cn.com.peltario.baseactivity.upcustombus.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field therefore makes copies serialized earlier fail to read back.
 * Serializing also needs every non-null Object field to hold a Serializable value, or writing
 * throws NotSerializableException.
 */
public class LineInfo implements Serializable {

    /**
     * Declared as Object, so any type may be stored, null included; callers must check the runtime
     * type before casting.
     */
    private Object id;
    private String lineCode;
    private int direction;
    private int orderNo;
    private String name;
    private String shortName;
    private int flag;
    private Object stopAreaCode;
    private Object byStartDistance;
    /**
     * Primitive doubles, so an unset coordinate reads as 0.0 rather than null and cannot be told
     * apart from a real zero.
     */
    private double lat;
    private double lng;
    private Object angle;
    private Object km;
    /**
     * Declared lng before lat, the reverse of the pair above, and toString follows declaration
     * order, so the printed text lists lngOut before latOut.
     */
    private double lngOut;
    private double latOut;
    private Object angleOut;
    private Object kmOut;
    private Object lampNo;
    /**
     * An int rather than a boolean; this class stores whatever int is set and defaults to 0.
     */
    private int isDisable;
    private String creator;
    /**
     * A long, so values beyond the int range fit; like the other primitives it reads 0 when never
     * set.
     */
    private long createTime;
    private int seq;
    private String position;
    private Object lineName;
    private Object deptCode;
    private Object deptName;
    private Object stepPrice;

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public Object getStopAreaCode() {
        return stopAreaCode;
    }

    public void setStopAreaCode(Object stopAreaCode) {
        this.stopAreaCode = stopAreaCode;
    }

    public Object getByStartDistance() {
        return byStartDistance;
    }

    public void setByStartDistance(Object byStartDistance) {
        this.byStartDistance = byStartDistance;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public Object getAngle() {
        return angle;
    }

    public void setAngle(Object angle) {
        this.angle = angle;
    }

    public Object getKm() {
        return km;
    }

    public void setKm(Object km) {
        this.km = km;
    }

    public double getLngOut() {
        return lngOut;
    }

    public void setLngOut(double lngOut) {
        this.lngOut = lngOut;
    }

    public double getLatOut() {
        return latOut;
    }

    public void setLatOut(double latOut) {
        this.latOut = latOut;
    }

    public Object getAngleOut() {
        return angleOut;
    }

    public void setAngleOut(Object angleOut) {
        this.angleOut = angleOut;
    }

    public Object getKmOut() {
        return kmOut;
    }

    public void setKmOut(Object kmOut) {
        this.kmOut = kmOut;
    }

    public Object getLampNo() {
        return lampNo;
    }

    public void setLampNo(Object lampNo) {
        this.lampNo = lampNo;
    }

    public int getIsDisable() {
        return isDisable;
    }

    public void setIsDisable(int isDisable) {
        this.isDisable = isDisable;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Object getLineName() {
        return lineName;
    }

    public void setLineName(Object lineName) {
        this.lineName = lineName;
    }

    public Object getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(Object deptCode) {
        this.deptCode = deptCode;
    }

    public Object getDeptName() {
        return deptName;
    }

    public void setDeptName(Object deptName) {
        this.deptName = deptName;
    }

    public Object getStepPrice() {
        return stepPrice;
    }

    public void setStepPrice(Object stepPrice) {
        this.stepPrice = stepPrice;
    }

    /**
     * Builds one line in declaration order. String fields are wrapped in single quotes and all
     * other fields are printed bare, with nulls shown as null. For example, a fresh instance with
     * only name set to A prints LineInfo{id=null, lineCode='null', direction=0, ... name='A',
     * ...}. The quotes therefore do not show whether a String was null or held the text null.
     */
    @Override
    public String toString() {
        return "LineInfo{" +
                "id=" + id +
                ", lineCode='" + lineCode + '\'' +
                ", direction=" + direction +
                ", orderNo=" + orderNo +
                ", name='" + name + '\'' +
                ", shortName='" + shortName + '\'' +
                ", flag=" + flag +
                ", stopAreaCode=" + stopAreaCode +
                ", byStartDistance=" + byStartDistance +
                ", lat=" + lat +
                ", lng=" + lng +
                ", angle=" + angle +
                ", km=" + km +
                ", lngOut=" + lngOut +
                ", latOut=" + latOut +
                ", angleOut=" + angleOut +
                ", kmOut=" + kmOut +
                ", lampNo=" + lampNo +
                ", isDisable=" + isDisable +
                ", creator='" + creator + '\'' +
                ", createTime=" + createTime +
                ", seq=" + seq +
                ", position='" + position + '\'' +
                ", lineName=" + lineName +
                ", deptCode=" + deptCode +
                ", deptName=" + deptName +
                ", stepPrice=" + stepPrice +
                '}';
    }
}
