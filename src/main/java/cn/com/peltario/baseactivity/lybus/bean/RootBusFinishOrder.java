/*
 * Maps the reply to finishing an order: success and message, a flag and text about an extra
 * payment or refund, and a nested ParamBean with merchant details, a plain payload and its
 * signature. Gson fills each field from the JSON key of the same name. ParamBean must stay
 * Serializable for the outer object to serialize.
 */
package cn.com.peltario.baseactivity.lybus.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class RootBusFinishOrder implements Serializable {
    private boolean success;
    private String msg;
    /**
     * Gson reads this from the key "isAppendPay" because it maps by field name; the doubled "Is"
     * in the getter has no effect on parsing.
     */
    private boolean isAppendPay;
    private String refundInfo;
    /**
     * Null when the reply has no "param" object, so check before reading merchant or signature
     * data.
     */
    private ParamBean param;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public boolean isIsAppendPay() { return isAppendPay; }
    public void setIsAppendPay(boolean isAppendPay) { this.isAppendPay = isAppendPay; }
    public String getRefundInfo() { return refundInfo; }
    public void setRefundInfo(String refundInfo) { this.refundInfo = refundInfo; }
    public ParamBean getParam() { return param; }
    public void setParam(ParamBean param) { this.param = param; }

    public static class ParamBean implements Serializable {
        private String merchantId;
        private String merchantName;
        /**
         * plain and signature are kept exactly as received strings; nothing here checks or alters
         * them.
         */
        private String plain;
        private String signature;
        public String getMerchantId() { return merchantId; }
        public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
        public String getMerchantName() { return merchantName; }
        public void setMerchantName(String merchantName) { this.merchantName = merchantName; }
        public String getPlain() { return plain; }
        public void setPlain(String plain) { this.plain = plain; }
        public String getSignature() { return signature; }
        public void setSignature(String signature) { this.signature = signature; }
    }
}
