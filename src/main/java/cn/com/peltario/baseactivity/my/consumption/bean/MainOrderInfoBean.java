/*
 * Holds a response envelope whose fields match ConsumptionQueryInfo field for field: an int code,
 * a message, a DataBean record and a ProcessDataBean status. The two are separate classes, so an
 * instance of one cannot be assigned or cast to the other, and a field added to one does not
 * appear in the other. All three classes here implement Serializable. Serialization only succeeds
 * while every Object-typed field holds a serializable value. Getters and setters store and return
 * values as given, with no checks.
 */
package cn.com.peltario.baseactivity.my.consumption.bean;

import java.io.Serializable;

public class MainOrderInfoBean implements Serializable {


    /**
     * code is an int that defaults to 0; nothing here ties particular values to outcomes.
     */
    private int code;
    private String message;
    /**
     * Both nested objects are null until set, so check them before reading their fields.
     */
    private DataBean data;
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
     * Same field list and types as ConsumptionQueryInfo.DataBean; converting between them means
     * copying each field by hand.
     */
    public static class DataBean implements Serializable {

        /**
         * id, userId and payStatus read 0 when never set, which cannot be told apart from a real
         * 0.
         */
        private int id;
        private int userId;
        /**
         * Object fields accept any value. Readers must test the runtime type before casting.
         * Serializing requires the stored value to implement Serializable, or
         * NotSerializableException is thrown.
         */
        private Object accNo;
        private int payStatus;
        private String reqType;
        private String origReqType;
        private String txnNo;
        private Object qrNo;
        private String currencyCode;
        /**
         * A double, so decimal amounts carry binary rounding error; format or sum with that in
         * mind.
         */
        private double txnAmt;
        private Object merId;
        private Object merCatCode;
        private Object merName;
        private Object termId;
        private String voucherNum;
        private String settleKey;
        private Object settleData;
        private String comInfo;
        private String reqReserved;
        private Object couponInfo;
        /**
         * Typed Object, unlike the double txnAmt, so a comparison between them needs an explicit
         * conversion.
         */
        private Object origTxnAmt;
        private Object cdhdCurrCd;
        private Object cdhdConvRt;
        private Object cdhdAmt;
        private Object settleCurrCode;
        private Object settleConvRate;
        private Object settleAmt;
        private Object convDate;
        private Object emvQrCode;
        private String orderNo;
        private Object authIdRespCd;
        private Object acpAddnData;
        /**
         * A long, so values beyond int's maximum of 2147483647 fit without overflow.
         */
        private long createTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Returns the stored reference as is, with no copy or conversion.
         */
        public Object getAccNo() {
            return accNo;
        }

        public void setAccNo(Object accNo) {
            this.accNo = accNo;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public String getReqType() {
            return reqType;
        }

        public void setReqType(String reqType) {
            this.reqType = reqType;
        }

        public String getOrigReqType() {
            return origReqType;
        }

        public void setOrigReqType(String origReqType) {
            this.origReqType = origReqType;
        }

        public String getTxnNo() {
            return txnNo;
        }

        public void setTxnNo(String txnNo) {
            this.txnNo = txnNo;
        }

        public Object getQrNo() {
            return qrNo;
        }

        public void setQrNo(Object qrNo) {
            this.qrNo = qrNo;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        /**
         * The raw double is returned; no rounding or scaling is applied.
         */
        public double getTxnAmt() {
            return txnAmt;
        }

        public void setTxnAmt(double txnAmt) {
            this.txnAmt = txnAmt;
        }

        public Object getMerId() {
            return merId;
        }

        public void setMerId(Object merId) {
            this.merId = merId;
        }

        public Object getMerCatCode() {
            return merCatCode;
        }

        public void setMerCatCode(Object merCatCode) {
            this.merCatCode = merCatCode;
        }

        public Object getMerName() {
            return merName;
        }

        public void setMerName(Object merName) {
            this.merName = merName;
        }

        public Object getTermId() {
            return termId;
        }

        public void setTermId(Object termId) {
            this.termId = termId;
        }

        public String getVoucherNum() {
            return voucherNum;
        }

        public void setVoucherNum(String voucherNum) {
            this.voucherNum = voucherNum;
        }

        public String getSettleKey() {
            return settleKey;
        }

        public void setSettleKey(String settleKey) {
            this.settleKey = settleKey;
        }

        public Object getSettleData() {
            return settleData;
        }

        public void setSettleData(Object settleData) {
            this.settleData = settleData;
        }

        public String getComInfo() {
            return comInfo;
        }

        public void setComInfo(String comInfo) {
            this.comInfo = comInfo;
        }

        public String getReqReserved() {
            return reqReserved;
        }

        public void setReqReserved(String reqReserved) {
            this.reqReserved = reqReserved;
        }

        public Object getCouponInfo() {
            return couponInfo;
        }

        public void setCouponInfo(Object couponInfo) {
            this.couponInfo = couponInfo;
        }

        public Object getOrigTxnAmt() {
            return origTxnAmt;
        }

        public void setOrigTxnAmt(Object origTxnAmt) {
            this.origTxnAmt = origTxnAmt;
        }

        public Object getCdhdCurrCd() {
            return cdhdCurrCd;
        }

        public void setCdhdCurrCd(Object cdhdCurrCd) {
            this.cdhdCurrCd = cdhdCurrCd;
        }

        public Object getCdhdConvRt() {
            return cdhdConvRt;
        }

        public void setCdhdConvRt(Object cdhdConvRt) {
            this.cdhdConvRt = cdhdConvRt;
        }

        public Object getCdhdAmt() {
            return cdhdAmt;
        }

        public void setCdhdAmt(Object cdhdAmt) {
            this.cdhdAmt = cdhdAmt;
        }

        public Object getSettleCurrCode() {
            return settleCurrCode;
        }

        public void setSettleCurrCode(Object settleCurrCode) {
            this.settleCurrCode = settleCurrCode;
        }

        public Object getSettleConvRate() {
            return settleConvRate;
        }

        public void setSettleConvRate(Object settleConvRate) {
            this.settleConvRate = settleConvRate;
        }

        public Object getSettleAmt() {
            return settleAmt;
        }

        public void setSettleAmt(Object settleAmt) {
            this.settleAmt = settleAmt;
        }

        public Object getConvDate() {
            return convDate;
        }

        public void setConvDate(Object convDate) {
            this.convDate = convDate;
        }

        public Object getEmvQrCode() {
            return emvQrCode;
        }

        public void setEmvQrCode(Object emvQrCode) {
            this.emvQrCode = emvQrCode;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public Object getAuthIdRespCd() {
            return authIdRespCd;
        }

        public void setAuthIdRespCd(Object authIdRespCd) {
            this.authIdRespCd = authIdRespCd;
        }

        public Object getAcpAddnData() {
            return acpAddnData;
        }

        public void setAcpAddnData(Object acpAddnData) {
            this.acpAddnData = acpAddnData;
        }

        /**
         * Returns the long unchanged; no date handling is done here.
         */
        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * Carries one int status, 0 when the field was never set; this class is separate from
     * ConsumptionQueryInfo.ProcessDataBean despite the identical shape.
     */
    public static class ProcessDataBean implements Serializable {

        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
