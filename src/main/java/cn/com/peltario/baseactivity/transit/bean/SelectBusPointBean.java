/*
 * Carries a reply that lists lines by id and name only, beside a success flag and message; it has
 * the same shape as the line half of PalmMainSearchBean, but its LineBean is a distinct nested
 * type, so entries do not move between the two without copying.
 */
package cn.com.peltario.baseactivity.transit.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class SelectBusPointBean implements Serializable {
    private boolean success;
    private String msg;
    private List<LineBean> line;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<LineBean> getLine() { return line; }
    public void setLine(List<LineBean> line) { this.line = line; }

    public static class LineBean implements Serializable {
        private String lineId;
        private String lineName;
        public String getLineId() { return lineId; }
        public void setLineId(String lineId) { this.lineId = lineId; }
        public String getLineName() { return lineName; }
        public void setLineName(String lineName) { this.lineName = lineName; }
    }
}
