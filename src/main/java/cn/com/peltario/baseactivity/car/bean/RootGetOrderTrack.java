/*
 * Holds a track reply: success, msg and a list of points, each point a locationX and locationY
 * string pair.
 */
package cn.com.peltario.baseactivity.car.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class RootGetOrderTrack implements Serializable {
    private boolean success;
    private String msg;
    /**
     * list is null when the key is absent and may be empty; its order follows the order of the
     * JSON array.
     */
    private List<ListBean> list;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    /**
     * One point of the list; both coordinates stay strings.
     */
    public static class ListBean implements Serializable {
        private String locationX;
        private String locationY;
        public String getLocationX() { return locationX; }
        public void setLocationX(String locationX) { this.locationX = locationX; }
        public String getLocationY() { return locationY; }
        public void setLocationY(String locationY) { this.locationY = locationY; }
    }
}
