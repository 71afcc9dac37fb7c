/*
 * Plain record of equipment attributes, exposed only as public fields with no methods. The boxed
 * Integer and Double fields stay null until assigned, unlike primitives, which default to zero.
 */
package com.telrolio.glcxw.base.respmodels;

public class EquipmentInfo {

    public String id;
    public String equipmentId;
    public String equipmentName;
    public String equipmentModel;
    public String productionDate;
    public String manufacturerId;
    public String manufacturerName;
    public Integer equipmentType;
    public String stationId;
    public Double equipmentLat;
    public Double equipmentLng;
    public String createdUserId;
    public String createdUserName;
    public String modifyUserId;
    public String modifyUserName;
    public Double power;
}
