/*
 * Holds one equipment record as a mutable, serializable value object: identifiers, model and maker
 * text, type code, power, position, audit-user fields and a nested list of Connectorlnfo entries.
 * QueryStationInfoBO keeps a list of these in its equipmentInfos field, so a station result nests
 * equipment, which in turn nests connector entries. Every field is public and also has a plain
 * getter and setter, so direct access and the accessors read and write the same storage with no
 * checks or conversion. No field is initialised, so each one reads null until it is assigned.
 */
package com.telrolio.glcxw.base.respmodels;

import java.io.Serializable;
import java.util.List;

public class QueryEquipmentBO implements Serializable {

    public String createdUserName;

    /**
     * Held as a nullable Integer, so an unset type reads null rather than 0; the meaning of each
     * code is not defined in this class.
     */
    public Integer equipmentType;//设备类型

    public String modifyUserId;

    public String modifyUserName;

    /**
     * equipmentLat and equipmentLng are independent nullable Doubles, so one can be set without
     * the other, and unboxing either to double while it is null throws NullPointerException.
     */
    public Double equipmentLat;

    public String equipmentModel;//设备型号

    public String manufacturerName;//设备生产厂商名称

    /**
     * Kept as plain text with no parsing or format check, so whatever string is assigned is
     * returned unchanged.
     */
    public String productionDate;//生产日期

    public String manufacturerId;//生产厂商id

    /**
     * A nullable Double, so a caller doing arithmetic must handle null before unboxing.
     */
    public Double power;//功率

    public String createdUserId;

    /**
     * id and equipmentId are two separate String identifiers, and nothing here keeps them in step;
     * set each one explicitly.
     */
    public String id;

    public String stationId;//站点Id

    public Double equipmentLng;//设备经度

    public String equipmentName;//设备名称

    public String equipmentId;//设备id

    public List<Connectorlnfo> connectorlnfos;//充电枪信息

    /**
     * Returns the stored list instance itself, not a copy, so changes made through the returned
     * list show up in this object; it is null until a list is set.
     */
    public List<Connectorlnfo> getConnectorlnfos() {
        return connectorlnfos;
    }

    public String getCreatedUserId() {
        return createdUserId;
    }

    public String getCreatedUserName() {
        return createdUserName;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public Double getEquipmentLat() {
        return equipmentLat;
    }

    public Double getEquipmentLng() {
        return equipmentLng;
    }

    public String getEquipmentModel() {
        return equipmentModel;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public Integer getEquipmentType() {
        return equipmentType;
    }

    public String getId() {
        return id;
    }

    public String getManufacturerId() {
        return manufacturerId;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public String getModifyUserId() {
        return modifyUserId;
    }

    public String getModifyUserName() {
        return modifyUserName;
    }

    public Double getPower() {
        return power;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public String getStationId() {
        return stationId;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * are visible through this object.
     */
    public void setConnectorlnfos(List<Connectorlnfo> connectorlnfos) {
        this.connectorlnfos = connectorlnfos;
    }

    public void setCreatedUserId(String createdUserId) {
        this.createdUserId = createdUserId;
    }

    public void setCreatedUserName(String createdUserName) {
        this.createdUserName = createdUserName;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public void setEquipmentLat(Double equipmentLat) {
        this.equipmentLat = equipmentLat;
    }

    public void setEquipmentLng(Double equipmentLng) {
        this.equipmentLng = equipmentLng;
    }

    public void setEquipmentModel(String equipmentModel) {
        this.equipmentModel = equipmentModel;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public void setEquipmentType(Integer equipmentType) {
        this.equipmentType = equipmentType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setManufacturerId(String manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public void setModifyUserId(String modifyUserId) {
        this.modifyUserId = modifyUserId;
    }

    public void setModifyUserName(String modifyUserName) {
        this.modifyUserName = modifyUserName;
    }

    public void setPower(Double power) {
        this.power = power;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
}
