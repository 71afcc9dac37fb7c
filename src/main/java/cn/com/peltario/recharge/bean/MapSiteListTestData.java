package cn.com.peltario.recharge.bean;

/** Offline sample of the charge/map/list reply read by ChargeMapActivity.getTestText (an empty station list). */
public class MapSiteListTestData {
    public static final String TEST_DATA =
            "{\"code\":200,\"message\":\"\",\"data\":{\"failCode\":0,\"stationInfos\":[]}}";
}
