/*
 * Models the nearby-stations answer: each station has its name, a fold flag, its stops with
 * positions, and the lines calling there. The nested types are serializable and mirror that
 * nesting. Station lines and stops each keep their own favourite markers.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Nearby stations with the lines that stop there (BusInquiry/AnnexBusNew). */
public class AnnexBusBean implements java.io.Serializable {
    public List<StationListBean> stationList;
    public List<StationListBean> getStationList() { return stationList; }
    public void setStationList(List<StationListBean> v) { this.stationList = v; }
    /**
     * One named station, which can group several stops and carries the lines serving it.
     */
    public static class StationListBean implements java.io.Serializable {
        public String stationName;
        /**
         * A flag kept with the station, read through isFold and changed through setFold.
         */
        public boolean isFold;
        /**
         * Uses the outer StopListBean type, so stops here have the same shape as elsewhere in this
         * answer.
         */
        public List<AnnexBusBean.StopListBean> stopList;
        public List<StationLineInfoBean> stationLineInfo;
        public String getStationName() { return stationName; }
        public void setStationName(String v) { this.stationName = v; }
        public boolean isFold() { return isFold; }
        public void setFold(boolean v) { this.isFold = v; }
        public List<AnnexBusBean.StopListBean> getStopList() { return stopList; }
        public void setStopList(List<AnnexBusBean.StopListBean> v) { this.stopList = v; }
        public List<StationLineInfoBean> getStationLineInfo() { return stationLineInfo; }
        public void setStationLineInfo(List<StationLineInfoBean> v) { this.stationLineInfo = v; }
        /**
         * One line calling at the station, tied to a stop through stopId.
         */
        public static class StationLineInfoBean implements java.io.Serializable {
            public String lineId;
            public String lineName;
            public String lineNo;
            /** The end the line runs to (both directions of a line share its name). */
            public String directionLineName;
            /**
             * stopId has a getter only, so code sets it through the public field.
             */
            public String stopId;
            public String getStopId() { return stopId; }
            /** Whether the member keeps this line as a favourite (collectionFlag as answered, isCollection as shown). */
            public int collectionFlag;
            /**
             * Only collectionFlag has a getter and only isCollection has a setter, so code reads
             * one and writes the other.
             */
            public int isCollection;
            public int getCollectionFlag() { return collectionFlag; }
            public void setIsCollection(int v) { this.isCollection = v; }
            public String getLineId() { return lineId; }
            public void setLineId(String v) { this.lineId = v; }
            public String getLineName() { return lineName; }
            public void setLineName(String v) { this.lineName = v; }
            public String getLineNo() { return lineNo; }
            public void setLineNo(String v) { this.lineNo = v; }
        }
    }
    /**
     * One physical stop with its coordinates and favourite state.
     */
    public static class StopListBean implements java.io.Serializable {
        public String stopId;
        public String stopName;
        public double lat;
        public double lon;
        /** Whether the member keeps this stop as a favourite, and that favourite's id. */
        public int isCollection;
        /**
         * collectionId and isCollection have no accessors and are reached as public fields.
         */
        public String collectionId;
        public String getStopId() { return stopId; }
        public void setStopId(String v) { this.stopId = v; }
        public String getStopName() { return stopName; }
        public void setStopName(String v) { this.stopName = v; }
        public double getLat() { return lat; }
        public void setLat(double v) { this.lat = v; }
        public double getLon() { return lon; }
        public void setLon(double v) { this.lon = v; }
    }
}
