/*
 * Describes one charging connector: identifiers, audit fields, electrical limits, pricing policy
 * objects and three monetary amounts. Most accessors pass fields through unchanged. getStationName
 * and getStatus substitute defaults for missing values, and the cost getters unbox to primitive
 * double. The three boxed amounts start at zero from both their initializers and the constructor,
 * so an instance made with this constructor returns no null from them. Fields are public, so
 * direct assignment can still put null into the boxed fields.
 */
package com.telrolio.glcxw.base.respmodels;

import android.text.TextUtils;

import java.util.List;

public class Connectorlnfo {

	public String connectorId;
	public String connectorName;
	public int connectorType;
	public String createdDate;
	public String createdUserId;
	public String createdUserName;
	public int current;
	public double currentService;
	public String currentTime;
	public String equipmentId;
	public String equipmentName;
	public String id;
	public String modifyDate;
	public String modifyUserId;
	public String modifyUserName;
	public int nationalStandard;
	public String operatorId;
	public String power;
	public String stationId;
	public String stationName;
	public Integer status;
	public int voltageLowerLimits;
	public int voltageUpperLimits;
	public EquipBusinessPolicyResult policyResult;
	public List<PolicyInfosResult> PolicyInfos;
	public Double parkNo = 0d;
	public Double currentCost = 0d;
	public Double currentSum = 0d;


	public String getConnectorId() {
		return connectorId;
	}

	public void setConnectorId(String connectorId) {
		this.connectorId = connectorId;
	}

	public String getConnectorName() {
		return connectorName;
	}

	public void setConnectorName(String connectorName) {
		this.connectorName = connectorName;
	}

	public int getConnectorType() {
		return connectorType;
	}

	public void setConnectorType(int connectorType) {
		this.connectorType = connectorType;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getCreatedUserId() {
		return createdUserId;
	}

	public void setCreatedUserId(String createdUserId) {
		this.createdUserId = createdUserId;
	}

	public String getCreatedUserName() {
		return createdUserName;
	}

	public void setCreatedUserName(String createdUserName) {
		this.createdUserName = createdUserName;
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public double getCurrentService() {
		return currentService;
	}

	public void setCurrentService(double currentService) {
		this.currentService = currentService;
	}

	public String getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	public String getEquipmentId() {
		return equipmentId;
	}

	public void setEquipmentId(String equipmentId) {
		this.equipmentId = equipmentId;
	}

	public String getEquipmentName() {
		return equipmentName;
	}

	public void setEquipmentName(String equipmentName) {
		this.equipmentName = equipmentName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}

	public String getModifyUserId() {
		return modifyUserId;
	}

	public void setModifyUserId(String modifyUserId) {
		this.modifyUserId = modifyUserId;
	}

	public String getModifyUserName() {
		return modifyUserName;
	}

	public void setModifyUserName(String modifyUserName) {
		this.modifyUserName = modifyUserName;
	}

	public int getNationalStandard() {
		return nationalStandard;
	}

	public void setNationalStandard(int nationalStandard) {
		this.nationalStandard = nationalStandard;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	/**
	 * Unlike the other two amounts, this getter returns the boxed Double. A null placed in the
	 * field by direct assignment therefore reaches the caller as null.
	 */
	public Double getParkNo() {
		return parkNo;
	}

	public void setParkNo(Double parkNo) {
		this.parkNo = parkNo;
	}

	public List<PolicyInfosResult> getPolicyInfos() {
		return PolicyInfos;
	}

	public void setPolicyInfos(List<PolicyInfosResult> policyInfos) {
		// The parameter differs from the capitalized field only in case, so the bare name
		// PolicyInfos refers to the field and no this prefix is needed.
		PolicyInfos = policyInfos;
	}

	/**
	 * Returns a primitive double by unboxing the Double field, so this throws a
	 * NullPointerException if the field was set to null by direct assignment. The setter boxes a
	 * primitive double, so it cannot store null.
	 */
	public double getCurrentCost() {
		return currentCost;
	}

	public void setCurrentCost(double currentCost) {
		this.currentCost = currentCost;
	}

	public double getCurrentSum() {
		return currentSum;
	}

	public void setCurrentSum(double currentSum) {
		this.currentSum = currentSum;
	}

	public String getPower() {
		return power;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public String getStationId() {
		return stationId;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public String getStationName() {
		// TextUtils.isEmpty treats both null and a zero-length string as empty, so either returns
		// the fixed fallback name. Whitespace is not trimmed, so a name made of a single space is
		// returned as it is.
		return TextUtils.isEmpty(stationName) ? "充电站" : stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public Integer getStatus() {
		// Maps a null status to 0, so the declared Integer return is never null and callers cannot
		// tell a missing status from a real 0.
		return (null == status) ? 0 : status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public int getVoltageLowerLimits() {
		return voltageLowerLimits;
	}

	public void setVoltageLowerLimits(int voltageLowerLimits) {
		this.voltageLowerLimits = voltageLowerLimits;
	}

	public int getVoltageUpperLimits() {
		return voltageUpperLimits;
	}

	public void setVoltageUpperLimits(int voltageUpperLimits) {
		this.voltageUpperLimits = voltageUpperLimits;
	}

	public void setPolicyResult(EquipBusinessPolicyResult equipBusinessPolicyResult) {
		this.policyResult = equipBusinessPolicyResult;
	}

	public EquipBusinessPolicyResult getPolicyResult() {
		return policyResult;
	}

	/**
	 * Field initializers have already set these amounts to zero before this body runs, and the
	 * body sets them to zero again. Each stays 0.0 until a setter or direct assignment changes it.
	 */
	public Connectorlnfo() {
		parkNo = Double.valueOf(0);
		currentCost = Double.valueOf(0);
		currentSum = Double.valueOf(0);
	}
}
