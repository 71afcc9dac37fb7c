/*
 * Describes a station as public fields only, with no methods, so callers read and assign each
 * field directly.
 */
package com.telrolio.glcxw.base.respmodels;

/**
 * 站点类
 *
 */

public class StationInfo {

    //站点id
    public String id;
    /**
     * Creation and modification dates are kept as strings rather than date types, so any parsing
     * is left to the code that uses them.
     */
    public String remark;
    public String createdDate;
    public String modifyDate;
    public String modifyUserId;
    public String createdUserId;
    public String createdUserName;
    public String modifyUserName;
    //运营商id
    public String operatorId;
    //站点 id
    public String stationId;
    public String stationName;
    //国家代码
    public String countryCode;
    /**
     * parkNums is a primitive int and reads 0 when unset. The Integer fields below read null, so
     * only those can show a missing value.
     */
    public int parkNums;
    //地区
    public String areaCode;
    //建设状态
    public Integer stationStatus;
    //设备拥有者id
    public String equipmentOwnerId;
    //地址
    public String address;
    /**
     * 站点引导
     */
    public String siteGuide;
    //营业时间
    public String busineHours;
    /**
     * Latitude and longitude are boxed Doubles and stay null until set.
     */
    public Double stationLat;
    public Double stationLng;
    //是否允许预约及服务保障
    public Integer supportOrder;
    //站点电话
    public String stationTel;
    //服务电话
    public String serviceTel;
    /**
     * 车棚类型
     */
    public Integer construction;

    //车位信息
    public String parkInfo;

    /**
     * 支持的支付方式
     */
    public String payment;
    /**
     * Like the fee and picture fields below, this is a raw string with no structure enforced here.
     */
    public String matchCars;
    /**
     * 停车费
     */
    public String parkFee;
    /**
     * 服务费
     */
    public String serviceFee;
    /**
     * 电费
     */
    public String electricityFee;
    /**
     * 站点照片
     */
    public String pictures;
}
