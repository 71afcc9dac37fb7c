/*
 * Models a line-detail reply whose data is a single object, not a list as in WillOpenBean. That
 * object holds the line code, the line's length as a double and the StationInfoBean stops in the
 * order of the JSON array.
 */
package cn.com.peltario.baseactivity.upcustombus.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class WillOpenDetailBean implements Serializable {
    private boolean success;
    private String msg;
    private DataBean data;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean implements Serializable {
        private String lineCode;
        private List<StationInfoBean> stationInfo;
        /**
         * Has a getter but no setter; Gson writes fields by reflection, so the value is still
         * filled from the reply.
         */
        private double lineKM;
        public double getLineKM() { return lineKM; }
        public String getLineCode() { return lineCode; }
        public void setLineCode(String lineCode) { this.lineCode = lineCode; }
        public List<StationInfoBean> getStationInfo() { return stationInfo; }
        public void setStationInfo(List<StationInfoBean> stationInfo) { this.stationInfo = stationInfo; }
    }
}
