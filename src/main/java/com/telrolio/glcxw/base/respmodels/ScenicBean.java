/*
 * Holds a list of scenic spots, each with an id, name, address and default photo address, all as
 * public fields with plain accessors in Serializable classes.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Scenic spot list answer. */
public class ScenicBean implements java.io.Serializable {
    /**
     * Starts as null and the setter keeps whatever list it is given, null included, so readers
     * must check before iterating.
     */
    public List<ScenicInfoBean> scenicInfoList;
    public List<ScenicInfoBean> getScenicInfoList() { return scenicInfoList; }
    public void setScenicInfoList(List<ScenicInfoBean> v) { this.scenicInfoList = v; }
    public static class ScenicInfoBean implements java.io.Serializable {
        public String scenicId;
        public String scenicName;
        public String address;
        public String defaultPhotoUrl;
        public String getScenicId() { return scenicId; }
        public void setScenicId(String v) { this.scenicId = v; }
        public String getScenicName() { return scenicName; }
        public void setScenicName(String v) { this.scenicName = v; }
        public String getAddress() { return address; }
        public void setAddress(String v) { this.address = v; }
        public String getDefaultPhotoUrl() { return defaultPhotoUrl; }
        public void setDefaultPhotoUrl(String v) { this.defaultPhotoUrl = v; }
    }
}
