/*
 * Lists hotels. Each hotel has an id, a name, an address and a default photo URL.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Hotel list answer. */
public class HotelBean implements java.io.Serializable {
    public List<HotelInfoListBean> hotelInfoList;
    public List<HotelInfoListBean> getHotelInfoList() { return hotelInfoList; }
    public void setHotelInfoList(List<HotelInfoListBean> v) { this.hotelInfoList = v; }
    /**
     * One hotel entry as shown in a list.
     */
    public static class HotelInfoListBean implements java.io.Serializable {
        public String hotelId;
        public String hotelName;
        public String address;
        public String defaultPhotoUrl;
        public String getHotelId() { return hotelId; }
        public void setHotelId(String v) { this.hotelId = v; }
        public String getHotelName() { return hotelName; }
        public void setHotelName(String v) { this.hotelName = v; }
        public String getAddress() { return address; }
        public void setAddress(String v) { this.address = v; }
        public String getDefaultPhotoUrl() { return defaultPhotoUrl; }
        public void setDefaultPhotoUrl(String v) { this.defaultPhotoUrl = v; }
    }
}
