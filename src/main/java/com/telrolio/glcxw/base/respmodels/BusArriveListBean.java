/*
 * Lists the forecast arrivals at a station. Each arrival has a line id and name, an arrival time
 * and a distance.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Forecast bus arrivals at a station. */
public class BusArriveListBean implements java.io.Serializable {
    public List<ArriveBean> arriveList;
    public List<ArriveBean> getArriveList() { return arriveList; }
    public void setArriveList(List<ArriveBean> v) { this.arriveList = v; }
    public static class ArriveBean implements java.io.Serializable {
        public String lineId;
        public String lineName;
        /**
         * The arrival time and distance are strings as answered; nothing here parses them.
         */
        public String arriveTime;
        public String distance;
        public String getLineId() { return lineId; }
        public void setLineId(String v) { this.lineId = v; }
        public String getLineName() { return lineName; }
        public void setLineName(String v) { this.lineName = v; }
        public String getArriveTime() { return arriveTime; }
        public void setArriveTime(String v) { this.arriveTime = v; }
        public String getDistance() { return distance; }
        public void setDistance(String v) { this.distance = v; }
    }
}
