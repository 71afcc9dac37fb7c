/*
 * Holds the results of one search as two independent lists: lines, each split into its directions
 * with first and last times, and stations, each listing the lines that serve it. The nesting
 * mirrors that shape: a line owns its directions and a station owns its line entries, with no
 * links between the two lists. Every field is public with a plain getter and setter, and every
 * class is Serializable.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Station-or-line search answer: matching lines (with directions) and stations (with their lines). */
public class SiteOrLineBean implements java.io.Serializable {
    /**
     * Either list may be null when the answer had no entries of that kind, since the setters store
     * whatever they get.
     */
    public List<LineDateBean> lineData;
    /**
     * Here the simple name SiteDataBean resolves to the nested class below, which shadows the
     * top-level SiteDataBean of the same package; the two have different fields.
     */
    public List<SiteDataBean> siteData;
    public List<LineDateBean> getLineData() { return lineData; }
    public void setLineData(List<LineDateBean> v) { this.lineData = v; }
    public List<SiteDataBean> getSiteData() { return siteData; }
    public void setSiteData(List<SiteDataBean> v) { this.siteData = v; }
    /**
     * One matching line; its lineId identifies the line as a whole, while each direction carries
     * its own lineId.
     */
    public static class LineDateBean implements java.io.Serializable {
        public String lineId;
        public String lineName;
        /**
         * One entry per direction of travel, each with its own name and service times.
         */
        public List<LineDirectionBean> lineDirection;
        public String getLineId() { return lineId; }
        public void setLineId(String v) { this.lineId = v; }
        public String getLineName() { return lineName; }
        public void setLineName(String v) { this.lineName = v; }
        public List<LineDirectionBean> getLineDirection() { return lineDirection; }
        public void setLineDirection(List<LineDirectionBean> v) { this.lineDirection = v; }
        /**
         * A single direction of a line, with its own id and the time of the first and the last run
         * as strings.
         */
        public static class LineDirectionBean implements java.io.Serializable {
            public String lineId;
            public String directionLineName;
            public String startTime;
            /**
             * Kept as a string, so no time parsing or comparison happens in this class.
             */
            public String lastTime;
            public String getLineId() { return lineId; }
            public void setLineId(String v) { this.lineId = v; }
            public String getDirectionLineName() { return directionLineName; }
            public void setDirectionLineName(String v) { this.directionLineName = v; }
            public String getStartTime() { return startTime; }
            public void setStartTime(String v) { this.startTime = v; }
            public String getLastTime() { return lastTime; }
            public void setLastTime(String v) { this.lastTime = v; }
        }
    }
    /**
     * One matching station with the lines that stop at it.
     */
    public static class SiteDataBean implements java.io.Serializable {
        public String stationId;
        public String stationName;
        /**
         * Entries for the lines that stop at this station; null until set.
         */
        public List<StationLineInfoBean> stationLineInfo;
        public String getStationId() { return stationId; }
        public void setStationId(String v) { this.stationId = v; }
        public String getStationName() { return stationName; }
        public void setStationName(String v) { this.stationName = v; }
        public List<StationLineInfoBean> getStationLineInfo() { return stationLineInfo; }
        public void setStationLineInfo(List<StationLineInfoBean> v) { this.stationLineInfo = v; }
        /**
         * One line as seen from the station, with its id, name, number and direction name.
         */
        public static class StationLineInfoBean implements java.io.Serializable {
            public String lineId;
            public String lineName;
            /**
             * Held apart from lineName, so a line can show a number and a name separately.
             */
            public String lineNo;
            public String directionLineName;
            public String getLineId() { return lineId; }
            public void setLineId(String v) { this.lineId = v; }
            public String getLineName() { return lineName; }
            public void setLineName(String v) { this.lineName = v; }
            public String getLineNo() { return lineNo; }
            public void setLineNo(String v) { this.lineNo = v; }
            public String getDirectionLineName() { return directionLineName; }
            public void setDirectionLineName(String v) { this.directionLineName = v; }
        }
    }
}
