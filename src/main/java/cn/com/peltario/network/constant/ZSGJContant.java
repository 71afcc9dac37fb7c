/*
 * Absolute addresses of nine endpoints on one host, two under /api/card and seven under /api/bus.
 */
package cn.com.peltario.network.constant;

/** URLs of the real-time bus (掌上公交) and transit-card service. */
public class ZSGJContant {
    /**
     * Each string repeats the host, so there is no single constant to change when it moves; both
     * groups must be edited line by line.
     */
    public static final String CARD_COMM = "http://tmp.api.zsgj.app.example/api/card/comm";
    public static final String CARD_PAY = "http://tmp.api.zsgj.app.example/api/card/pay";
    public static final String NEAR_LOCATION = "http://tmp.api.zsgj.app.example/api/bus/nearLocation";
    /**
     * Constant names mix styles, with QUERYLINESBYSTATIONNAME beside QUERY_LINES_BY_STATIONID, and
     * callers must use them exactly as spelled.
     */
    public static final String QUERYLINESBYSTATIONNAME = "http://tmp.api.zsgj.app.example/api/bus/queryLinesByStationName";
    public static final String QUERY_LINES_BY_STATIONID = "http://tmp.api.zsgj.app.example/api/bus/queryLinesByStationId";
    public static final String QUERY_LINE_BUS_INFO = "http://tmp.api.zsgj.app.example/api/bus/queryLineBusInfo";
    public static final String QUERY_LINE_BY_STATIONS = "http://tmp.api.zsgj.app.example/api/bus/queryLineByStations";
    public static final String QUERY_NEAR_BY_STATIONS = "http://tmp.api.zsgj.app.example/api/bus/queryNearByStations";
    public static final String SEARCH_LINE_STATION = "http://tmp.api.zsgj.app.example/api/bus/searchLineStation";
}
