/*
 * Holds one line's details: success and msg, then a DataBean with a run time and the list of
 * stations, each station a name and a position.
 */
package cn.com.peltario.baseactivity.custombus.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class LineDetailsBean implements Serializable {
    private boolean success;
    private String msg;
    /**
     * data is a single object here, not a list as in the other custombus replies.
     */
    private DataBean data;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean implements Serializable {
        private String runTime;
        /**
         * stationInfo keeps the reply's array order, which is the only ordering the stations carry
         * in this bean; it is null when the key is absent.
         */
        private List<StationInfoBean> stationInfo;
        public String getRunTime() { return runTime; }
        public void setRunTime(String runTime) { this.runTime = runTime; }
        public List<StationInfoBean> getStationInfo() { return stationInfo; }
        public void setStationInfo(List<StationInfoBean> stationInfo) { this.stationInfo = stationInfo; }

        public static class StationInfoBean implements Serializable {
            private String name;
            /**
             * position is kept as text and is not parsed here.
             */
            private String position;
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getPosition() { return position; }
            public void setPosition(String position) { this.position = position; }
        }
    }
}
