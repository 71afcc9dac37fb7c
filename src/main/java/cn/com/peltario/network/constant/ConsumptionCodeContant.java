/*
 * Absolute URLs for the consumption-code calls, all on one gateway host under one shared path
 * prefix.
 */
package cn.com.peltario.network.constant;

/** URLs of the consumption-code (UnionPay QR) service. */
public class ConsumptionCodeContant {
    /**
     * These seven sit under upc/qrcode/ and differ only in their last segment.
     */
    public static final String QRCODE_PROCESS = "https://gateway.example/uat_api_gateway/upc/qrcode/process";
    public static final String GETCODE = "https://gateway.example/uat_api_gateway/upc/qrcode/getCode";
    public static final String GETSTATUS = "https://gateway.example/uat_api_gateway/upc/qrcode/getStatus";
    public static final String CONSUME = "https://gateway.example/uat_api_gateway/upc/qrcode/consume";
    public static final String PAY = "https://gateway.example/uat_api_gateway/upc/qrcode/pay";
    public static final String PAY_AMT = "https://gateway.example/uat_api_gateway/upc/qrcode/payAmt";
    /**
     * NOTIFY_SERVICE's value ends in notify, not in the constant's name.
     */
    public static final String NOTIFY_SERVICE = "https://gateway.example/uat_api_gateway/upc/qrcode/notify";
    /**
     * The last four sit under upc/main/ instead; changing the gateway host or prefix means editing
     * all eleven strings.
     */
    public static final String MAIN_SCANNER = "https://gateway.example/uat_api_gateway/upc/main/scanner";
    public static final String MAIN_ORDER_INFO = "https://gateway.example/uat_api_gateway/upc/main/orderInfo";
    public static final String MARKETING_INFO = "https://gateway.example/uat_api_gateway/upc/main/marketingInfo";
    public static final String GET_INFO = "https://gateway.example/uat_api_gateway/upc/main/getInfo";
}
