package cn.com.peltario.network.constant;

/** URL of the parking payment. */
public class StopCarCantant {
    public static final String PAYORDER = "http://tmp.api.dbgg.app.example/api/parking/payOrder";
}
