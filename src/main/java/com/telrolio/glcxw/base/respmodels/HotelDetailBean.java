/*
 * Holds one hotel's detail: id, name, address, introduction and a list of photo URLs.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Hotel detail. */
public class HotelDetailBean implements java.io.Serializable {
    public String hotelId;
    public String hotelName;
    public String address;
    /** The introduction (HTML). */
    public String intro;
    /**
     * Photos as one-field objects rather than bare strings.
     */
    public List<HotelPhotoListBean> hotelPhotoList;
    public String getHotelId() { return hotelId; }
    public void setHotelId(String v) { this.hotelId = v; }
    public String getHotelName() { return hotelName; }
    public void setHotelName(String v) { this.hotelName = v; }
    public String getAddress() { return address; }
    public void setAddress(String v) { this.address = v; }
    public String getIntro() { return intro; }
    public void setIntro(String v) { this.intro = v; }
    public List<HotelPhotoListBean> getHotelPhotoList() { return hotelPhotoList; }
    public void setHotelPhotoList(List<HotelPhotoListBean> v) { this.hotelPhotoList = v; }
    /**
     * Wraps a single photo URL.
     */
    public static class HotelPhotoListBean implements java.io.Serializable {
        public String photoUrl;
        public String getPhotoUrl() { return photoUrl; }
        public void setPhotoUrl(String v) { this.photoUrl = v; }
    }
}
