/*
 * Holds a line's full stop list: success and msg, then one LineStationsBean with the line's id,
 * name, start and last times, fare and a StationsBean list giving each stop's name, coordinates
 * and distance to the next stop.
 */
package cn.com.peltario.baseactivity.transit.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class LineAllStopBean implements Serializable {
    private boolean success;
    private String msg;
    /**
     * A single object, not a list; null when the reply omits it.
     */
    private LineStationsBean lineStations;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public LineStationsBean getLineStations() { return lineStations; }
    public void setLineStations(LineStationsBean lineStations) { this.lineStations = lineStations; }

    public static class LineStationsBean implements Serializable {
        private String lineId;
        private String lineName;
        /**
         * Both times stay raw strings; nothing here parses them.
         */
        private String startTime;
        private String lastTime;
        /**
         * The fare is a double, so format it before display rather than printing the raw value.
         */
        private double ticketPrice;
        /**
         * Kept in the order the reply lists them; a missing array leaves this null.
         */
        private List<StationsBean> stations;
        public String getLineId() { return lineId; }
        public void setLineId(String lineId) { this.lineId = lineId; }
        public String getLineName() { return lineName; }
        public void setLineName(String lineName) { this.lineName = lineName; }
        public String getStartTime() { return startTime; }
        public void setStartTime(String startTime) { this.startTime = startTime; }
        public String getLastTime() { return lastTime; }
        public void setLastTime(String lastTime) { this.lastTime = lastTime; }
        public double getTicketPrice() { return ticketPrice; }
        public void setTicketPrice(double ticketPrice) { this.ticketPrice = ticketPrice; }
        public List<StationsBean> getStations() { return stations; }
        public void setStations(List<StationsBean> stations) { this.stations = stations; }

        public static class StationsBean implements Serializable {
            private String stationName;
            /**
             * Coordinates are doubles that read as 0 when missing, which would place a stop at
             * 0,0.
             */
            private double lat;
            private double lng;
            /**
             * Carried as given; no unit conversion happens here.
             */
            private double nextStopDistance;
            public String getStationName() { return stationName; }
            public void setStationName(String stationName) { this.stationName = stationName; }
            public double getLat() { return lat; }
            public void setLat(double lat) { this.lat = lat; }
            public double getLng() { return lng; }
            public void setLng(double lng) { this.lng = lng; }
            public double getNextStopDistance() { return nextStopDistance; }
            public void setNextStopDistance(double nextStopDistance) { this.nextStopDistance = nextStopDistance; }
        }
    }
}
