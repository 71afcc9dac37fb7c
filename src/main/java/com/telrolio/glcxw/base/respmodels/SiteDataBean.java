package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Stations of a customized route. */
public class SiteDataBean implements java.io.Serializable {
    public List<StationLineInfoBean> siteData;
    public List<StationLineInfoBean> getSiteData() { return siteData; }
    public void setSiteData(List<StationLineInfoBean> v) { this.siteData = v; }
    public static class StationLineInfoBean implements java.io.Serializable {
        public String stationId;
        public String stationName;
        public String getStationId() { return stationId; }
        public void setStationId(String v) { this.stationId = v; }
        public String getStationName() { return stationName; }
        public void setStationName(String v) { this.stationName = v; }
    }
}
