/*
 * Carries a refund list reply: each entry has a flow number, application and handling times as
 * longs, a refund amount and an integer refund state. The state's values are not interpreted here,
 * and dealTime, like applyDate, reads 0 when the reply leaves it out.
 */
package cn.com.peltario.baseactivity.upcustombus.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class RefundTicketBean implements Serializable {
    private boolean success;
    private String msg;
    private List<DataBean> data;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean implements Serializable {
        private String flowNo;
        private long applyDate;
        private long dealTime;
        /**
         * refundMoney is a double, so amounts such as 0.1 are held in binary floating point and
         * sums of several refunds can differ from the decimal total by tiny fractions.
         */
        private double refundMoney;
        private int refundState;
        public String getFlowNo() { return flowNo; }
        public void setFlowNo(String flowNo) { this.flowNo = flowNo; }
        public long getApplyDate() { return applyDate; }
        public void setApplyDate(long applyDate) { this.applyDate = applyDate; }
        public long getDealTime() { return dealTime; }
        public void setDealTime(long dealTime) { this.dealTime = dealTime; }
        public double getRefundMoney() { return refundMoney; }
        public void setRefundMoney(double refundMoney) { this.refundMoney = refundMoney; }
        public int getRefundState() { return refundState; }
        public void setRefundState(int refundState) { this.refundState = refundState; }
    }
}
