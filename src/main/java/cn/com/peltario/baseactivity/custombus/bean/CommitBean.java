/*
 * Holds a reply whose data is a list of entries. Each entry wraps one InfoBean with a flow number,
 * a use date, an order price, a line name and a state.
 */
package cn.com.peltario.baseactivity.custombus.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class CommitBean implements Serializable {
    private boolean success;
    private String msg;
    /**
     * data is null when absent; each DataBean adds one level, so reading a flow number takes
     * getData().get(i).getInfo().getFlowNo().
     */
    private List<DataBean> data;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean implements Serializable {
        /**
         * info can be null even when its DataBean exists.
         */
        private InfoBean info;
        public InfoBean getInfo() { return info; }
        public void setInfo(InfoBean info) { this.info = info; }

        public static class InfoBean implements Serializable {
            private String flowNo;
            /**
             * useDate is a long here, not text; in DateBean the field of the same name is a
             * String, so values cannot move between the two without conversion.
             */
            private long useDate;
            /**
             * orderPrice is a double, so a price such as 12.5 keeps its fraction; formatting for
             * display is left to the caller.
             */
            private double orderPrice;
            private String lineName;
            /**
             * state is an int code that reads as 0 when absent.
             */
            private int state;
            public String getFlowNo() { return flowNo; }
            public void setFlowNo(String flowNo) { this.flowNo = flowNo; }
            public long getUseDate() { return useDate; }
            public void setUseDate(long useDate) { this.useDate = useDate; }
            public double getOrderPrice() { return orderPrice; }
            public void setOrderPrice(double orderPrice) { this.orderPrice = orderPrice; }
            public String getLineName() { return lineName; }
            public void setLineName(String lineName) { this.lineName = lineName; }
            public int getState() { return state; }
            public void setState(int state) { this.state = state; }
        }
    }
}
