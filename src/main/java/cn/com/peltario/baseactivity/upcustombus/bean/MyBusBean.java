/*
 * Carries a reply whose data list holds BusDataBean line summaries, each with code, name,
 * stations, price, state and recruit dates.
 */
package cn.com.peltario.baseactivity.upcustombus.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class MyBusBean implements Serializable {
    private boolean success;
    private String msg;
    private List<BusDataBean> data;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<BusDataBean> getData() { return data; }
    public void setData(List<BusDataBean> data) { this.data = data; }
}
