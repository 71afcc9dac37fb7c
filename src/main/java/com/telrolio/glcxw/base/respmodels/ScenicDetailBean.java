/*
 * Holds one scenic spot's id, name, address, introduction and its list of photos, each photo
 * carried as a single address string. Fields are public with plain getters and setters.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Scenic spot detail. */
public class ScenicDetailBean implements java.io.Serializable {
    public String scenicId;
    public String scenicName;
    public String address;
    /** The introduction (HTML). */
    public String intro;
    /**
     * The gallery list; null until set, since the setter stores the given list as is.
     */
    public List<ScenicPhotoListBean> scenicPhotoList;
    public String getScenicId() { return scenicId; }
    public void setScenicId(String v) { this.scenicId = v; }
    public String getScenicName() { return scenicName; }
    public void setScenicName(String v) { this.scenicName = v; }
    public String getAddress() { return address; }
    public void setAddress(String v) { this.address = v; }
    public String getIntro() { return intro; }
    public void setIntro(String v) { this.intro = v; }
    public List<ScenicPhotoListBean> getScenicPhotoList() { return scenicPhotoList; }
    public void setScenicPhotoList(List<ScenicPhotoListBean> v) { this.scenicPhotoList = v; }
    /**
     * One entry of the gallery, wrapping only the photo address.
     */
    public static class ScenicPhotoListBean implements java.io.Serializable {
        public String photoUrl;
        public String getPhotoUrl() { return photoUrl; }
        public void setPhotoUrl(String v) { this.photoUrl = v; }
    }
}
