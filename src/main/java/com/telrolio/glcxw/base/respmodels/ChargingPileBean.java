/*
 * Wraps a list of charging-station records, each a nested serializable bean with location, counts,
 * fees, contacts and a boolean fill flag. The outer wrapper exposes only a getter, so the list is
 * filled by direct field assignment and is null until then. Each station bean stores its values as
 * given. The only logic is in the fill flag's setter, which keeps that field from becoming null
 * through the setter.
 */
package com.telrolio.glcxw.base.respmodels;

import java.io.Serializable;
import java.util.List;

public class ChargingPileBean {
	/**
	 * There is no setter, and getList returns this same list object, so changes made through it
	 * alter this wrapper's contents.
	 */
	public List<ChargingBean> list;

	public List<ChargingBean> getList() {
		return list;
	}

	/**
	 * Implements Serializable while the outer wrapper does not, so a station bean can be
	 * serialized on its own but the wrapper cannot. Being static, it holds no reference to an
	 * outer instance.
	 */
	public static class ChargingBean implements Serializable {
		/**
		 * Counts, distance, fees and phone numbers are held as strings, so any arithmetic on them
		 * needs parsing by the caller.
		 */
		public String acCount;
		public String acEquipmentCount;
		public String address;
		public String areaCode;
		/**
		 * These two costs are boxed Double and stay null when unset. Their getters also return
		 * Double, so a caller that unboxes an unset value gets a NullPointerException.
		 */
		public Double currentCost;
		public Double currentService;
		public String dcCount;
		public String dcEquipmentCount;
		public String distance;
		public String electricityFee;
		public String equipmentOwnerId;
		public String id;
		public String operatorId;
		public String parkFee;
		public String pictures;
		public String serviceFee;
		public String serviceTel;
		public String stationId;
		/**
		 * Coordinates are primitive doubles, so a missing value reads as 0.0 rather than null and
		 * cannot be told apart from a real zero.
		 */
		public double stationLat;
		public double stationLng;
		public String stationName;
		public String stationTel;

		public String getAcCount() {
			return acCount;
		}

		public void setAcCount(String acCount) {
			this.acCount = acCount;
		}

		public String getAcEquipmentCount() {
			return acEquipmentCount;
		}

		public void setAcEquipmentCount(String acEquipmentCount) {
			this.acEquipmentCount = acEquipmentCount;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getAreaCode() {
			return areaCode;
		}

		public void setAreaCode(String areaCode) {
			this.areaCode = areaCode;
		}

		public Double getCurrentCost() {
			return currentCost;
		}

		public void setCurrentCost(Double currentCost) {
			this.currentCost = currentCost;
		}

		public Double getCurrentService() {
			return currentService;
		}

		public void setCurrentService(Double currentService) {
			this.currentService = currentService;
		}

		public String getDcCount() {
			return dcCount;
		}

		public void setDcCount(String dcCount) {
			this.dcCount = dcCount;
		}

		public String getDcEquipmentCount() {
			return dcEquipmentCount;
		}

		public void setDcEquipmentCount(String dcEquipmentCount) {
			this.dcEquipmentCount = dcEquipmentCount;
		}

		public String getDistance() {
			return distance;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public String getElectricityFee() {
			return electricityFee;
		}

		public void setElectricityFee(String electricityFee) {
			this.electricityFee = electricityFee;
		}

		public String getEquipmentOwnerId() {
			return equipmentOwnerId;
		}

		public void setEquipmentOwnerId(String equipmentOwnerId) {
			this.equipmentOwnerId = equipmentOwnerId;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getOperatorId() {
			return operatorId;
		}

		public void setOperatorId(String operatorId) {
			this.operatorId = operatorId;
		}

		public String getParkFee() {
			return parkFee;
		}

		public void setParkFee(String parkFee) {
			this.parkFee = parkFee;
		}

		public String getPictures() {
			return pictures;
		}

		public void setPictures(String pictures) {
			this.pictures = pictures;
		}

		public String getServiceFee() {
			return serviceFee;
		}

		public void setServiceFee(String serviceFee) {
			this.serviceFee = serviceFee;
		}

		public String getServiceTel() {
			return serviceTel;
		}

		public void setServiceTel(String serviceTel) {
			this.serviceTel = serviceTel;
		}

		public String getStationId() {
			return stationId;
		}

		public void setStationId(String stationId) {
			this.stationId = stationId;
		}

		public double getStationLat() {
			return stationLat;
		}

		public void setStationLat(double stationLat) {
			this.stationLat = stationLat;
		}

		public double getStationLng() {
			return stationLng;
		}

		public void setStationLng(double stationLng) {
			this.stationLng = stationLng;
		}

		public String getStationName() {
			return stationName;
		}

		public void setStationName(String stationName) {
			this.stationName = stationName;
		}

		public String getStationTel() {
			return stationTel;
		}

		public void setStationTel(String stationTel) {
			this.stationTel = stationTel;
		}

		/**
		 * The flag is a boxed Boolean set to false, but isFill returns a primitive boolean by
		 * unboxing it. Assigning null to this public field directly would therefore make isFill
		 * throw a NullPointerException.
		 */
		public Boolean fill = false;

		public boolean isFill() {
			return fill;
		}

		public void setFill(Boolean fill) {
			// Null is mapped to false so the setter never leaves the field null; for example,
			// setFill(null) followed by isFill() returns false.
			if (null == fill) this.fill = false;
			else this.fill = fill;
		}
	}
}
