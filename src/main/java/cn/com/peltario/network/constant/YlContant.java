/*
 * Five absolute endpoint addresses that share one gateway prefix and the /ewallet/ridingCode/
 * path, each written out in full.
 */
package cn.com.peltario.network.constant;

/** URLs of the ride-code (UnionPay) wallet service. */
public class YlContant {
    /**
     * The host and gateway path repeat NetConfig's GATEWAY literal without referring to it, so the
     * two files must be kept in step by hand.
     */
    public static final String QRCODEINFO = "https://gateway.example/uat_api_gateway/ewallet/ridingCode/qrcodeInfo";
    public static final String GETCODE = "https://gateway.example/uat_api_gateway/ewallet/ridingCode/getCode";
    public static final String OPENFREEPAY = "https://gateway.example/uat_api_gateway/ewallet/ridingCode/openFreePay";
    public static final String CLOSEFREEPAY = "https://gateway.example/uat_api_gateway/ewallet/ridingCode/closeFreePay";
    public static final String CHECK_PASS_WORD = "https://gateway.example/uat_api_gateway/ewallet/ridingCode/checkPassword";
}
