/*
 * Models a pay reply nested three levels deep: the payment string is reached as
 * getData().getMsg().getPay_info(), and any level may be null if the reply lacks it.
 */
package cn.com.peltario.baseactivity.myguilin.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class PayDataBean implements Serializable {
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
        /**
         * This msg is an object, unlike the outer String msg; the two share a key name at
         * different depths.
         */
        private MsgBean msg;
        public MsgBean getMsg() { return msg; }
        public void setMsg(MsgBean msg) { this.msg = msg; }

        public static class MsgBean implements Serializable {
            private String pay_info;
            public String getPay_info() { return pay_info; }
            public void setPay_info(String pay_info) { this.pay_info = pay_info; }
        }
    }
}
