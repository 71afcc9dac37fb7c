/*
 * Carries a reply listing station names only, with a success flag and message; lineStation stays
 * null unless set, and the nested LineStationBean matches PalmMainSearchBean's field for field
 * while remaining a separate type.
 */
package cn.com.peltario.baseactivity.transit.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class SelectBusStopNameBean implements Serializable {
    private boolean success;
    private String msg;
    private List<LineStationBean> lineStation;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<LineStationBean> getLineStation() { return lineStation; }
    public void setLineStation(List<LineStationBean> lineStation) { this.lineStation = lineStation; }

    public static class LineStationBean implements Serializable {
        private String stationName;
        public String getStationName() { return stationName; }
        public void setStationName(String stationName) { this.stationName = stationName; }
    }
}
