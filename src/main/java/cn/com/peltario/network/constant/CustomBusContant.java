/*
 * Absolute URLs of eight older custom-bus calls, all under one host and the vl/cusbus/app/ prefix.
 */
package cn.com.peltario.network.constant;

/** URLs of the older custom-bus (定制公交) service. */
public class CustomBusContant {
    public static final String BUS_CODE = "http://test.api.cusbus.app.example/vl/cusbus/app/busCode";
    public static final String COMMIT_ORDER = "http://test.api.cusbus.app.example/vl/cusbus/app/commitOrder";
    public static final String CUS_PAY = "http://test.api.cusbus.app.example/vl/cusbus/app/pay";
    /**
     * This shares its name with CusTomBusUpContant.LINE_DETAILS but has a different host and path,
     * so the import decides which one a caller reaches.
     */
    public static final String LINE_DETAILS = "http://test.api.cusbus.app.example/vl/cusbus/app/lineDetails";
    public static final String MAIN_LINE = "http://test.api.cusbus.app.example/vl/cusbus/app/mainLine";
    public static final String MEMBER_PAY = "http://test.api.cusbus.app.example/vl/cusbus/app/memberPay";
    /**
     * The value's last segment is myPicket, spelled differently from the constant's name.
     */
    public static final String MY_PICKIT = "http://test.api.cusbus.app.example/vl/cusbus/app/myPicket";
    public static final String YP_QUERY = "http://test.api.cusbus.app.example/vl/cusbus/app/ypQuery";
}
