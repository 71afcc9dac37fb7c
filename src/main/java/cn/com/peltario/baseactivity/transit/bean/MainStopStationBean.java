/*
 * Models a stations reply as three nested lists: each station has its name and lines, each line
 * its id, name, last and next station names, fare and buses, and each bus one distance string to
 * the station the user picked.
 */
package cn.com.peltario.baseactivity.transit.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class MainStopStationBean implements Serializable {
    private boolean success;
    private String msg;
    /**
     * Null when the reply has no stations array; each nested lines and buses list may be null the
     * same way.
     */
    private List<StationsBean> stations;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<StationsBean> getStations() { return stations; }
    public void setStations(List<StationsBean> stations) { this.stations = stations; }

    public static class StationsBean implements Serializable {
        private String stationName;
        private List<LinesBean> lines;
        public String getStationName() { return stationName; }
        public void setStationName(String stationName) { this.stationName = stationName; }
        public List<LinesBean> getLines() { return lines; }
        public void setLines(List<LinesBean> lines) { this.lines = lines; }

        public static class LinesBean implements Serializable {
            private String lineId;
            private String lineName;
            /**
             * Names only; no ids or positions for these stations are carried.
             */
            private String lastStationName;
            private String nextStationName;
            /**
             * A double, read as 0 when absent.
             */
            private double ticketPrice;
            /**
             * Null if the reply omits buses, empty if it sends an empty array.
             */
            private List<Buses> buses;
            public String getLineId() { return lineId; }
            public void setLineId(String lineId) { this.lineId = lineId; }
            public String getLineName() { return lineName; }
            public void setLineName(String lineName) { this.lineName = lineName; }
            public String getLastStationName() { return lastStationName; }
            public void setLastStationName(String lastStationName) { this.lastStationName = lastStationName; }
            public String getNextStationName() { return nextStationName; }
            public void setNextStationName(String nextStationName) { this.nextStationName = nextStationName; }
            public double getTicketPrice() { return ticketPrice; }
            public void setTicketPrice(double ticketPrice) { this.ticketPrice = ticketPrice; }
            public List<Buses> getBuses() { return buses; }
            public void setBuses(List<Buses> buses) { this.buses = buses; }

            public static class Buses implements Serializable {
                /**
                 * The distance is a String, so it must be parsed before any numeric comparison;
                 * its unit is not fixed here.
                 */
                private String busToUserSelectStationDistance;
                public String getBusToUserSelectStationDistance() { return busToUserSelectStationDistance; }
                public void setBusToUserSelectStationDistance(String busToUserSelectStationDistance) { this.busToUserSelectStationDistance = busToUserSelectStationDistance; }
            }
        }
    }
}
