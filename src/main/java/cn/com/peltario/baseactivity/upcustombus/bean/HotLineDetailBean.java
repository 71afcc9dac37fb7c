/*
 * Carries a single line's detail, not a list: data is one object with a line code, run time text,
 * a length as a double, and two lists. Its nested DataBean hides the package's top-level DataBean
 * inside this class, and the stationInfo element type is the same StationInfoBean that
 * MyBusDetailBean uses.
 */
package cn.com.peltario.baseactivity.upcustombus.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class HotLineDetailBean implements Serializable {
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
        private String runTime;
        /**
         * lineKM reads 0.0 when unset, the same value as a zero length.
         */
        private double lineKM;
        private List<LineInfo> lineInfo;
        private List<StationInfoBean> stationInfo;
        public String getLineCode() { return lineCode; }
        public void setLineCode(String lineCode) { this.lineCode = lineCode; }
        public String getRunTime() { return runTime; }
        public void setRunTime(String runTime) { this.runTime = runTime; }
        public double getLineKM() { return lineKM; }
        public void setLineKM(double lineKM) { this.lineKM = lineKM; }
        public List<LineInfo> getLineInfo() { return lineInfo; }
        public void setLineInfo(List<LineInfo> lineInfo) { this.lineInfo = lineInfo; }
        public List<StationInfoBean> getStationInfo() { return stationInfo; }
        public void setStationInfo(List<StationInfoBean> stationInfo) { this.stationInfo = stationInfo; }
    }
}
