// Stand-in for AMap location SDK's com.amap.api.location.AMapLocation: a fix with its address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_INVALID_PARAMETER = 1;
    public static final int ERROR_CODE_FAILURE_LOCATION = 4;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_SAME_REQ = 2;
    public static final int LOCATION_TYPE_FIX_CACHE = 4;
    public static final int LOCATION_TYPE_WIFI = 5;
    public static final int LOCATION_TYPE_CELL = 6;

    private int errorCode;
    private String errorInfo = "success";
    private int locationType = LOCATION_TYPE_GPS;
    private String country = "中国", province = "", city = "", district = "", street = "", streetNum = "";
    private String cityCode = "", adCode = "", address = "", poiName = "", aoiName = "", description = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location l) {
        super(l);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int c) {
        errorCode = c;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String s) {
        errorInfo = s;
    }

    /**
     * This stub returns the error info here, where the SDK keeps a separate location-detail
     * string.
     */
    public String getLocationDetail() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int t) {
        locationType = t;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String s) {
        country = s;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String s) {
        province = s;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String s) {
        city = s;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String s) {
        district = s;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String s) {
        street = s;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public void setNumber(String s) {
        streetNum = s;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String s) {
        cityCode = s;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String s) {
        adCode = s;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String s) {
        address = s;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String s) {
        poiName = s;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String s) {
        aoiName = s;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String s) {
        description = s;
    }

    @Override
    public String toString() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude() + "#province=" + province + "#city=" + city
                + "#district=" + district + "#cityCode=" + cityCode + "#adCode=" + adCode + "#address=" + address
                + "#errorCode=" + errorCode + "#errorInfo=" + errorInfo + "#locationType=" + locationType;
    }
}
