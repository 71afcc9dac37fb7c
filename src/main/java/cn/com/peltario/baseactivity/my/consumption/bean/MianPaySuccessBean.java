/*
 * Holds a response with an int code, a message, a DataBean of string fields and a ProcessDataBean
 * with one int status. It has no logic: each getter returns what the matching setter last stored.
 * It also has no validation, so nothing here checks that code and data agree.
 */
package cn.com.peltario.baseactivity.my.consumption.bean;

public class MianPaySuccessBean {

    /**
     * Defaults to 0 until set, so an unset code cannot be told apart from a code of 0.
     */
    private int code;
    private String message;
    /**
     * Stays null until setData is called, so callers must null-check it before reading any
     * DataBean field.
     */
    private DataBean data;
    /**
     * Stays null until set, so getProcessData().getStatus() throws if no ProcessDataBean was ever
     * assigned.
     */
    private ProcessDataBean processData;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public ProcessDataBean getProcessData() {
        return processData;
    }

    public void setProcessData(ProcessDataBean processData) {
        this.processData = processData;
    }

    /**
     * Every field is a String, including values that could be read as numbers or dates. Any
     * parsing or comparison is left to the caller, and each field is null until its setter runs.
     */
    public static class DataBean {

        private String orderNo;
        private String signature;
        private String settleDate;
        private String certId;
        private String voucherNum;
        private String version;
        private String settleKey;
        private String issCode;
        private String reqType;
        private String respMsg;
        private String comInfo;
        private String respCode;

        /**
         * Returns the stored reference unchanged; no copy or trimming is done on the way in or
         * out.
         */
        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getSettleDate() {
            return settleDate;
        }

        public void setSettleDate(String settleDate) {
            this.settleDate = settleDate;
        }

        public String getCertId() {
            return certId;
        }

        public void setCertId(String certId) {
            this.certId = certId;
        }

        public String getVoucherNum() {
            return voucherNum;
        }

        public void setVoucherNum(String voucherNum) {
            this.voucherNum = voucherNum;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getSettleKey() {
            return settleKey;
        }

        public void setSettleKey(String settleKey) {
            this.settleKey = settleKey;
        }

        public String getIssCode() {
            return issCode;
        }

        public void setIssCode(String issCode) {
            this.issCode = issCode;
        }

        public String getReqType() {
            return reqType;
        }

        public void setReqType(String reqType) {
            this.reqType = reqType;
        }

        public String getRespMsg() {
            return respMsg;
        }

        public void setRespMsg(String respMsg) {
            this.respMsg = respMsg;
        }

        public String getComInfo() {
            return comInfo;
        }

        public void setComInfo(String comInfo) {
            this.comInfo = comInfo;
        }

        public String getRespCode() {
            return respCode;
        }

        public void setRespCode(String respCode) {
            this.respCode = respCode;
        }
    }

    /**
     * Wraps a single int. With no setter call, getStatus returns 0, the same as an explicit status
     * of 0.
     */
    public static class ProcessDataBean {

        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
