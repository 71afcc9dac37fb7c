/*
 * Data holder for the state of a charging session read from a JSON reply. It holds station and
 * connector labels, elapsed time, energy and amount as strings, plus the price periods in its own
 * nested PolicyListBean. Everything is Serializable, so an instance can be put into an Intent or
 * Bundle in one piece.
 */
package cn.com.peltario.recharge.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class ChargeOrderStatusBean implements Serializable {
    private String stationName;
    private String equipmentId;
    private String connectorId;
    private String connectorName;
    private String connectorTypeName;
    /**
     * Elapsed charging time is held as the raw string from the reply; no unit or format is applied
     * here.
     */
    private String chargeTotalTime;
    private String totalPower;
    private String totalMoney;
    /**
     * Null when the reply lacks policyList; Gson fills it with this class's PolicyListBean, not
     * ChargeDeviceInfoBean's.
     */
    private List<PolicyListBean> policyList;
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
    public String getChargeTotalTime() { return chargeTotalTime; }
    public void setChargeTotalTime(String chargeTotalTime) { this.chargeTotalTime = chargeTotalTime; }
    public String getTotalPower() { return totalPower; }
    public void setTotalPower(String totalPower) { this.totalPower = totalPower; }
    public String getTotalMoney() { return totalMoney; }
    public void setTotalMoney(String totalMoney) { this.totalMoney = totalMoney; }
    public List<PolicyListBean> getPolicyList() { return policyList; }
    public void setPolicyList(List<PolicyListBean> policyList) { this.policyList = policyList; }

    /**
     * Has the same four String fields as ChargeDeviceInfoBean.PolicyListBean but is a distinct
     * class, so a list of one cannot be assigned to a field of the other.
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
