package cn.com.peltario.network.constant;

/** Gateway APIs of the orders paid through the cashier. */
public class GateWayContant {
    public static final String GETWAY_API = "https://gateway.example/uat_api_gateway/order/api";
    public static final String SS_API = "http://tmp.api.competition.app.example/api/order";
    public static final String LVYOU_API = "http://pc.ticket.app.example/api/order";
}
