/*
 * Plain serializable data holder for one finished charging order: ten String fields, each with a
 * getter and a setter, filled from a JSON reply.
 */
package cn.com.peltario.recharge.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class ChargeAccomplishRecord implements Serializable {
    /**
     * Gson binds JSON keys to these field names by default, so renaming a field stops its key from
     * being read unless a serialized-name annotation is added.
     */
    private String orderNo;
    private String stationName;
    private String connectorName;
    private String equipmentId;
    private String startTime;
    private String endTime;
    /**
     * Power, money and time values stay as the strings the reply carries. Nothing here parses
     * them, so a missing key leaves the field null rather than zero.
     */
    private String totalPower;
    private String totalMoney;
    private String totalElecMoney;
    private String totalServiceMoney;
    /**
     * Serializable lets an instance travel in an Intent or Bundle extra, and since every field is
     * a String, the whole object serializes.
     */
    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public String getStationName() { return stationName; }
    public void setStationName(String stationName) { this.stationName = stationName; }
    public String getConnectorName() { return connectorName; }
    public void setConnectorName(String connectorName) { this.connectorName = connectorName; }
    public String getEquipmentId() { return equipmentId; }
    public void setEquipmentId(String equipmentId) { this.equipmentId = equipmentId; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getTotalPower() { return totalPower; }
    public void setTotalPower(String totalPower) { this.totalPower = totalPower; }
    public String getTotalMoney() { return totalMoney; }
    public void setTotalMoney(String totalMoney) { this.totalMoney = totalMoney; }
    public String getTotalElecMoney() { return totalElecMoney; }
    public void setTotalElecMoney(String totalElecMoney) { this.totalElecMoney = totalElecMoney; }
    public String getTotalServiceMoney() { return totalServiceMoney; }
    public void setTotalServiceMoney(String totalServiceMoney) { this.totalServiceMoney = totalServiceMoney; }
}
