/*
 * Holds one station record for a query result: address, contact, hours, parking, fee and status
 * fields, AC and DC pricing as DetailedCostBO lists, and the station's equipment as a list of
 * QueryEquipmentBO, each carrying its own connector list. Every field is public and mirrored by a
 * plain getter and setter, so both routes touch the same storage and nothing is validated or
 * derived. Only three fields have non-null defaults: parkNums starts at 0, and whetherDc and
 * whetherAc start at true. Every other field stays null until assigned.
 */
package com.telrolio.glcxw.base.respmodels;

import java.io.Serializable;
import java.util.List;

public class QueryStationInfoBO implements Serializable {


    /**
     * createdDate and modifyDate are plain Strings, so no date format is enforced and the text is
     * returned as given.
     */
    public String createdDate;

    public String operatorId;

    /**
     * Fee fields such as parkFee, electricityFee and serviceFee are text, so a caller must parse
     * them before doing any arithmetic.
     */
    public String parkFee;

    /**
     * Position is held as two nullable Doubles, so either coordinate can be absent; check for null
     * before unboxing.
     */
    public Double stationLat;


    public String payment;//支持缴费方式

    public String countryCode;

    public String address;//地址

    public String modifyUserName;

    /**
     * acCurrentCost, acCurrentService, acCost and acCostDescription are set independently, and
     * nothing here derives one from another, so whoever fills the object must keep them
     * consistent.
     */
    public Double acCurrentCost;

    /**
     * A primitive int, so it cannot signal absence: a count that was never set reads as 0, the
     * same as a real zero.
     */
    public int parkNums;

    public String busineHours;//营业时间

    public String remark;

    /**
     * The DC price fields mirror the AC ones, are equally independent, and read null until set.
     */
    public Double dcCurrentService;

    public String id;

    public String areaCode;

    public String acCostDescription;

    public String stationTel;//站电话

    public String equipmentOwnerId;

    public Double stationLng;

    public String stationName;//站名

    public String pictures;

    public Double dcCurrentCost;

    /**
     * Stored as text and not computed from stationLat or stationLng here, so it reflects only
     * whatever value was assigned.
     */
    public String distance;

    public String stationId;//站Id

    public String serviceTel;//	服务电话

    /**
     * Equipment counts are kept as Strings; arithmetic needs parsing, and Integer.parseInt throws
     * NumberFormatException on null or non-numeric text.
     */
    public String acEquipmentCount;

    public String modifyUserId;

    public String dcCostDescription;

    public String electricityFee;//电费

    /**
     * Per-period AC pricing entries; the list reference is shared with whoever set it.
     */
    public List<DetailedCostBO> acCost;

    public String dcEquipmentCount;

    public Double acCurrentService;

    public String modifyDate;

    public String serviceFee;//服务费
    /**
     * dcCount and acCount are separate from dcEquipmentCount and acEquipmentCount, and nothing
     * here links the two pairs.
     */
    public String dcCount;

    public List<DetailedCostBO> dcCost;

    public String acCount;
    /**
     * The station's equipment entries; each element carries its own Connectorlnfo list, so the
     * result forms a three-level tree.
     */
    public List<QueryEquipmentBO> equipmentInfos;

    public String createdUserId;

    public String createdUserName;

    public String parkInfo;

    /**
     * Defaults to true, so a fresh object reports DC as present until something sets it false; a
     * filler that leaves this field alone keeps the true value.
     */
    public boolean whetherDc=true;

    /**
     * Defaults to true in the same way as whetherDc, so an object that was never filled reports
     * both AC and DC.
     */
    public boolean whetherAc=true;

    /**
     * construction, stationType and stationStatus are nullable Integer codes whose meanings are
     * not defined in this class.
     */
    public Integer construction;//站建设状态

    public Integer stationType;//站类型

    public Integer stationStatus;//站状态

    public String matchCars;//桩匹配车型

    /**
     * An Integer code rather than a boolean, so a caller must compare against the expected value
     * and handle null.
     */
    public Integer supportOrder;//站是否支持预约

    public String siteGuide;


    /**
     * Returns the live list, not a copy, so edits through it change this object; the result is
     * null if never set.
     */
    public List<DetailedCostBO> getAcCost() {
        return acCost;
    }

    public String getAcCostDescription() {
        return acCostDescription;
    }

    public String getAcCount() {
        return acCount;
    }

    public Double getAcCurrentCost() {
        return acCurrentCost;
    }

    public Double getAcCurrentService() {
        return acCurrentService;
    }

    public String getAcEquipmentCount() {
        return acEquipmentCount;
    }

    public String getAddress() {
        return address;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getBusineHours() {
        return busineHours;
    }

    public Integer getConstruction() {
        return construction;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCreatedUserId() {
        return createdUserId;
    }

    public String getCreatedUserName() {
        return createdUserName;
    }

    public List<DetailedCostBO> getDcCost() {
        return dcCost;
    }

    public String getDcCostDescription() {
        return dcCostDescription;
    }

    public String getDcCount() {
        return dcCount;
    }

    public Double getDcCurrentCost() {
        return dcCurrentCost;
    }

    public Double getDcCurrentService() {
        return dcCurrentService;
    }

    public String getDcEquipmentCount() {
        return dcEquipmentCount;
    }

    public String getDistance() {
        return distance;
    }

    public String getElectricityFee() {
        return electricityFee;
    }

    /**
     * Returns the stored equipment list itself, so adding or removing elements through it alters
     * this station's contents.
     */
    public List<QueryEquipmentBO> getEquipmentInfos() {
        return equipmentInfos;
    }

    public String getEquipmentOwnerId() {
        return equipmentOwnerId;
    }

    public String getId() {
        return id;
    }

    public String getMatchCars() {
        return matchCars;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public String getModifyUserId() {
        return modifyUserId;
    }

    public String getModifyUserName() {
        return modifyUserName;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getParkFee() {
        return parkFee;
    }

    public String getParkInfo() {
        return parkInfo;
    }

    /**
     * Returns 0 when parkNums was never assigned, because the field is a primitive.
     */
    public int getParkNums() {
        return parkNums;
    }

    public String getPayment() {
        return payment;
    }

    public String getPictures() {
        return pictures;
    }

    public String getRemark() {
        return remark;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public String getSiteGuide() {
        return siteGuide;
    }

    public String getStationId() {
        return stationId;
    }

    public Double getStationLat() {
        return stationLat;
    }

    public Double getStationLng() {
        return stationLng;
    }

    public String getStationName() {
        return stationName;
    }

    public Integer getStationStatus() {
        return stationStatus;
    }

    public String getStationTel() {
        return stationTel;
    }

    public Integer getStationType() {
        return stationType;
    }

    public Integer getSupportOrder() {
        return supportOrder;
    }

    /**
     * The is prefix on a primitive boolean getter follows the JavaBeans convention, so bean-based
     * tools expose the property as whetherAc.
     */
    public boolean isWhetherAc() {
        return whetherAc;
    }

    public boolean isWhetherDc() {
        return whetherDc;
    }

    /**
     * Keeps the caller's list reference, so the caller and this object share one list afterwards.
     */
    public void setAcCost(List<DetailedCostBO> acCost) {
        this.acCost = acCost;
    }

    public void setAcCostDescription(String acCostDescription) {
        this.acCostDescription = acCostDescription;
    }

    public void setAcCount(String acCount) {
        this.acCount = acCount;
    }

    public void setAcCurrentCost(Double acCurrentCost) {
        this.acCurrentCost = acCurrentCost;
    }

    public void setAcCurrentService(Double acCurrentService) {
        this.acCurrentService = acCurrentService;
    }

    public void setAcEquipmentCount(String acEquipmentCount) {
        this.acEquipmentCount = acEquipmentCount;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setBusineHours(String busineHours) {
        this.busineHours = busineHours;
    }

    public void setConstruction(Integer construction) {
        this.construction = construction;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCreatedUserId(String createdUserId) {
        this.createdUserId = createdUserId;
    }

    public void setCreatedUserName(String createdUserName) {
        this.createdUserName = createdUserName;
    }

    public void setDcCost(List<DetailedCostBO> dcCost) {
        this.dcCost = dcCost;
    }

    public void setDcCostDescription(String dcCostDescription) {
        this.dcCostDescription = dcCostDescription;
    }

    public void setDcCount(String dcCount) {
        this.dcCount = dcCount;
    }

    public void setDcCurrentCost(Double dcCurrentCost) {
        this.dcCurrentCost = dcCurrentCost;
    }

    public void setDcCurrentService(Double dcCurrentService) {
        this.dcCurrentService = dcCurrentService;
    }

    public void setDcEquipmentCount(String dcEquipmentCount) {
        this.dcEquipmentCount = dcEquipmentCount;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setElectricityFee(String electricityFee) {
        this.electricityFee = electricityFee;
    }

    /**
     * Stores the given list without copying it, and null is accepted.
     */
    public void setEquipmentInfos(List<QueryEquipmentBO> equipmentInfos) {
        this.equipmentInfos = equipmentInfos;
    }

    public void setEquipmentOwnerId(String equipmentOwnerId) {
        this.equipmentOwnerId = equipmentOwnerId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMatchCars(String matchCars) {
        this.matchCars = matchCars;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setModifyUserId(String modifyUserId) {
        this.modifyUserId = modifyUserId;
    }

    public void setModifyUserName(String modifyUserName) {
        this.modifyUserName = modifyUserName;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setParkFee(String parkFee) {
        this.parkFee = parkFee;
    }

    public void setParkInfo(String parkInfo) {
        this.parkInfo = parkInfo;
    }

    /**
     * Accepts any int, including negatives; no range is checked.
     */
    public void setParkNums(int parkNums) {
        this.parkNums = parkNums;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public void setSiteGuide(String siteGuide) {
        this.siteGuide = siteGuide;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setStationLat(Double stationLat) {
        this.stationLat = stationLat;
    }

    public void setStationLng(Double stationLng) {
        this.stationLng = stationLng;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setStationStatus(Integer stationStatus) {
        this.stationStatus = stationStatus;
    }

    public void setStationTel(String stationTel) {
        this.stationTel = stationTel;
    }

    public void setStationType(Integer stationType) {
        this.stationType = stationType;
    }

    public void setSupportOrder(Integer supportOrder) {
        this.supportOrder = supportOrder;
    }

    /**
     * The only way back from the default true apart from assigning the public field directly.
     */
    public void setWhetherAc(boolean whetherAc) {
        this.whetherAc = whetherAc;
    }

    public void setWhetherDc(boolean whetherDc) {
        this.whetherDc = whetherDc;
    }
}
