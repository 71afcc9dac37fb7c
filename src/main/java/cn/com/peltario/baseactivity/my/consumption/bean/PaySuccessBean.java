/*
 * Holds a response with an int code, a message, a DataBean of transaction fields and an untyped
 * processData. Like its sibling bean, it only stores and returns values. Many DataBean fields are
 * declared as Object, so their runtime type depends entirely on what was passed to the setter. The
 * numeric fields are primitives and read back as zero rather than null when never set.
 */
package cn.com.peltario.baseactivity.my.consumption.bean;

public class PaySuccessBean {

    /**
     * An int, so it reads 0 before setCode is called.
     */
    private int code;
    private String message;
    private DataBean data;
    /**
     * Declared as Object, unlike the typed ProcessDataBean in the sibling bean. A caller must
     * check its runtime type before casting, and it is null until set.
     */
    private Object processData;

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

    public Object getProcessData() {
        return processData;
    }

    public void setProcessData(Object processData) {
        this.processData = processData;
    }

    /**
     * Mixes typed fields (String, int, double, long) with Object fields. For the Object fields,
     * the getters return exactly what was set, possibly null, a String, a number or a nested
     * structure. Code that reads them must test with instanceof before casting, or a
     * ClassCastException follows.
     */
    public static class DataBean {

        /**
         * Typed Object although userId beside it is an int, so the two identifiers cannot be
         * compared directly without converting.
         */
        private Object id;
        /**
         * Primitive: 0 when unset, never null.
         */
        private int userId;
        private String accNo;
        /**
         * Primitive int: an unset status reads as 0, indistinguishable from a real status 0.
         */
        private int payStatus;
        private Object reqType;
        private Object origReqType;
        private Object txnNo;
        private String qrNo;
        private Object currencyCode;
        /**
         * Held as a binary double, so a value like 0.1 is stored only approximately. Round or
         * format before comparing two amounts or showing one.
         */
        private double txnAmt;
        private String merId;
        private String merCatCode;
        private String merName;
        private Object termId;
        private Object voucherNum;
        private Object settleKey;
        private Object settleData;
        private Object comInfo;
        private Object reqReserved;
        private String couponInfo;
        /**
         * Same double representation as txnAmt; the two fields are stored independently and
         * nothing here relates one to the other.
         */
        private double origTxnAmt;
        private Object cdhdCurrCd;
        private Object cdhdConvRt;
        private Object cdhdAmt;
        private Object settleCurrCode;
        private Object settleConvRate;
        private Object settleAmt;
        private Object convDate;
        private Object emvQrCode;
        /**
         * One of the few String fields. Like every reference field, it is null until its setter
         * runs.
         */
        private String orderNo;
        private Object authIdRespCd;
        private Object acpAddnData;
        /**
         * A long with no unit enforced here; it reads 0 when unset, and any conversion to a date
         * is up to the caller.
         */
        private long createTime;

        /**
         * Returns an Object, so a caller comparing ids must handle both null and whatever type was
         * stored.
         */
        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getAccNo() {
            return accNo;
        }

        public void setAccNo(String accNo) {
            this.accNo = accNo;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public Object getReqType() {
            return reqType;
        }

        public void setReqType(Object reqType) {
            this.reqType = reqType;
        }

        public Object getOrigReqType() {
            return origReqType;
        }

        public void setOrigReqType(Object origReqType) {
            this.origReqType = origReqType;
        }

        public Object getTxnNo() {
            return txnNo;
        }

        public void setTxnNo(Object txnNo) {
            this.txnNo = txnNo;
        }

        public String getQrNo() {
            return qrNo;
        }

        public void setQrNo(String qrNo) {
            this.qrNo = qrNo;
        }

        public Object getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(Object currencyCode) {
            this.currencyCode = currencyCode;
        }

        /**
         * Returns the raw double with no rounding or currency scaling applied.
         */
        public double getTxnAmt() {
            return txnAmt;
        }

        public void setTxnAmt(double txnAmt) {
            this.txnAmt = txnAmt;
        }

        public String getMerId() {
            return merId;
        }

        public void setMerId(String merId) {
            this.merId = merId;
        }

        public String getMerCatCode() {
            return merCatCode;
        }

        public void setMerCatCode(String merCatCode) {
            this.merCatCode = merCatCode;
        }

        public String getMerName() {
            return merName;
        }

        public void setMerName(String merName) {
            this.merName = merName;
        }

        public Object getTermId() {
            return termId;
        }

        public void setTermId(Object termId) {
            this.termId = termId;
        }

        /**
         * Declared Object here but String in the sibling bean's DataBean; values cannot be moved
         * between the two beans without conversion.
         */
        public Object getVoucherNum() {
            return voucherNum;
        }

        public void setVoucherNum(Object voucherNum) {
            this.voucherNum = voucherNum;
        }

        public Object getSettleKey() {
            return settleKey;
        }

        public void setSettleKey(Object settleKey) {
            this.settleKey = settleKey;
        }

        public Object getSettleData() {
            return settleData;
        }

        public void setSettleData(Object settleData) {
            this.settleData = settleData;
        }

        public Object getComInfo() {
            return comInfo;
        }

        public void setComInfo(Object comInfo) {
            this.comInfo = comInfo;
        }

        public Object getReqReserved() {
            return reqReserved;
        }

        public void setReqReserved(Object reqReserved) {
            this.reqReserved = reqReserved;
        }

        public String getCouponInfo() {
            return couponInfo;
        }

        public void setCouponInfo(String couponInfo) {
            this.couponInfo = couponInfo;
        }

        public double getOrigTxnAmt() {
            return origTxnAmt;
        }

        public void setOrigTxnAmt(double origTxnAmt) {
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

        /**
         * Returns the untyped settle amount as stored. Unlike txnAmt, it may be null or a
         * non-numeric type.
         */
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
         * Returns 0 for a record whose time was never set; callers formatting it would get the
         * long value 0 rather than an error.
         */
        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
