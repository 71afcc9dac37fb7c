/*
 * Holds a map-station reply: success, msg and a list of stations, each with only a name and a
 * latitude/longitude pair.
 */
package cn.com.peltario.baseactivity.transit.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class MapStationBean implements Serializable {
    private boolean success;
    private String msg;
    /**
     * Null when the reply has no stations array.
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
        /**
         * Both read as 0 when missing, which puts the station at 0,0 on a map.
         */
        private double lat;
        private double lng;
        public String getStationName() { return stationName; }
        public void setStationName(String stationName) { this.stationName = stationName; }
        public double getLat() { return lat; }
        public void setLat(double lat) { this.lat = lat; }
        public double getLng() { return lng; }
        public void setLng(double lng) { this.lng = lng; }
    }
}
