/*
 * Holds a pay reply: a success flag and message, an Alipay order string, and a WechatBean with app
 * id, partner id, prepay id, nonce, timestamp and signature.
 */
package cn.com.peltario.beanentity;

/** A payment order's pay data: WeChat pay parameters or the Alipay order string. */
public class GoPayBean {
    private boolean success;
    private String msg;
    private String alipay;
    /**
     * Public with no getter, so it is read directly; null when the reply has no wechat object.
     */
    public WechatBean wechat;

    public boolean isSuccess() { return success; }
    public String getMsg() { return msg; }
    public String getAlipay() { return alipay; }

    public static class WechatBean {
        private String appId;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timeStamp;
        private String sign;

        public String getAppId() { return appId; }
        public String getPartnerid() { return partnerid; }
        public String getPrepayid() { return prepayid; }
        public String getNoncestr() { return noncestr; }
        public String getTimeStamp() { return timeStamp; }
        public String getSign() { return sign; }
    }
}
