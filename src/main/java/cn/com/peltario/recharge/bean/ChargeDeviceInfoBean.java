/*
 * Data holder for one charging connector's details read from a JSON reply. It holds station and
 * connector identifiers and labels, electrical figures and balance as strings, two integer status
 * codes, and a list of price periods in the nested PolicyListBean. Both types are Serializable, so
 * a filled object can be passed whole between screens.
 */
package cn.com.peltario.recharge.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class ChargeDeviceInfoBean implements Serializable {
    /**
     * Under Gson's default binding, these field names double as the JSON keys.
     */
    private String stationId;
    private String stationName;
    private String equipmentId;
    private String connectorId;
    private String connectorName;
    private String connectorTypeName;
    private String power;
    private String voltage;
    private String balance;
    /**
     * These are primitive ints, so when the reply omits failCode or orderStatus they keep Java's
     * default 0, which cannot be told apart from an explicit 0.
     */
    private int failCode;
    private int orderStatus;
    /**
     * Stays null if the reply has no policyList key, so a caller that iterates over it must handle
     * null.
     */
    private List<PolicyListBean> policyList;
    public String getStationId() { return stationId; }
    public void setStationId(String stationId) { this.stationId = stationId; }
    public String getStationName() { return stationName; }
    public void setStationName(String stationName) { this.stationName = stationName; }
    public String getEquipmentId() { return equipmentId; }
    public void setEquipmentId(String equipmentId) { this.equipmentId = equipmentId; }
    public String getConnectorId() { return connectorId; }
    public void setConnectorId(String connectorId) { this.connectorId = connectorId; }
    public String getConnectorName() { return connectorName; }
    public void setConnectorName(String connectorName) { this.connectorName = connectorName; }
    public String getConnectorTypeName() { return connectorTypeName; }
    public void setConnectorTypeName(String connectorTypeName) { this.connectorTypeName = connectorTypeName; }
    public String getPower() { return power; }
    public void setPower(String power) { this.power = power; }
    public String getVoltage() { return voltage; }
    public void setVoltage(String voltage) { this.voltage = voltage; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public int getFailCode() { return failCode; }
    public void setFailCode(int failCode) { this.failCode = failCode; }
    public int getOrderStatus() { return orderStatus; }
    public void setOrderStatus(int orderStatus) { this.orderStatus = orderStatus; }
    public List<PolicyListBean> getPolicyList() { return policyList; }
    public void setPolicyList(List<PolicyListBean> policyList) { this.policyList = policyList; }

    /**
     * One price period: start and end times with an electricity price and a service price, all
     * kept as unparsed strings. It is a separate type from ChargeOrderStatusBean.PolicyListBean
     * despite the identical fields.
     */
    public static class PolicyListBean implements Serializable {
        private String startTime;
        private String endTime;
        private String elecPrice;
        private String servicePrice;
        public String getStartTime() { return startTime; }
        public void setStartTime(String startTime) { this.startTime = startTime; }
        public String getEndTime() { return endTime; }
        public void setEndTime(String endTime) { this.endTime = endTime; }
        public String getElecPrice() { return elecPrice; }
        public void setElecPrice(String elecPrice) { this.elecPrice = elecPrice; }
        public String getServicePrice() { return servicePrice; }
        public void setServicePrice(String servicePrice) { this.servicePrice = servicePrice; }
    }
}
