/*
 * Holds a code-info reply: code and message, a DataBean with the transaction number, amount and
 * payee text, and a separate ProcessDataBean carrying a numeric status.
 */
package cn.com.peltario.baseactivity.my.consumption.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class CodeInfoBean implements Serializable {
    private int code;
    private String message;
    private DataBean data;
    /**
     * processData sits beside data, not inside it; either stays null when its object is missing
     * from the reply.
     */
    private ProcessDataBean processData;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public ProcessDataBean getProcessData() { return processData; }
    public void setProcessData(ProcessDataBean processData) { this.processData = processData; }

    public static class DataBean implements Serializable {
        private String txnNo;
        /**
         * The amount stays a String, so any arithmetic needs an explicit parse.
         */
        private String txnAmt;
        private String payeeInfo;
        public String getTxnNo() { return txnNo; }
        public void setTxnNo(String txnNo) { this.txnNo = txnNo; }
        public String getTxnAmt() { return txnAmt; }
        public void setTxnAmt(String txnAmt) { this.txnAmt = txnAmt; }
        public String getPayeeInfo() { return payeeInfo; }
        public void setPayeeInfo(String payeeInfo) { this.payeeInfo = payeeInfo; }
    }

    public static class ProcessDataBean implements Serializable {
        /**
         * Reads as 0 when the reply has no status field.
         */
        private int status;
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
    }
}
