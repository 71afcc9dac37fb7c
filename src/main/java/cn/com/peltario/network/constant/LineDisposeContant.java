package cn.com.peltario.network.constant;

/** URL of the custom-line maintenance service. */
public class LineDisposeContant {
    public static final String DEL_CUSTOM_LINE = "http://test.api.cusbus.app.example/vl/cusbus/app/delCustomLine";
}
