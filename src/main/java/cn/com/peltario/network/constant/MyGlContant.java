/*
 * Lists absolute addresses of H5 pages and APIs on three separate hosts, none derived from a
 * shared base, so moving a host means editing every literal that uses it.
 */
package cn.com.peltario.network.constant;

/** H5 pages and APIs of the travel (出游) service. */
public class MyGlContant {
    /**
     * The CY_ pages are single-page-app routes after a # fragment. The fragment is never sent to
     * the server, so query parameters meant for the page must be appended after the route, not
     * before the #.
     */
    public static final String CY_INDEX = "http://wechat.app.example/travel/#/travel/index";
    public static final String CY_PAY = "http://wechat.app.example/travel/#/travel/pay";
    public static final String CY_SEARCH = "http://wechat.app.example/travel/#/travel/search";
    public static final String CY_ISSEARCH = "http://wechat.app.example/travel/#/travel/isSearch";
    public static final String CY_DETAILS = "http://wechat.app.example/travel/#/travel/directTrain/detail";
    public static final String CY_JQ_DETAILS = "http://wechat.app.example/travel/#/travel/scenicArea/detail";
    /**
     * Entries on this host split by path between /api/ endpoints and /h5/ pages.
     */
    public static final String GGBUS_LIST = "http://pc.ticket.app.example/api/ggbus/list";
    public static final String GET_BUSSINESSLIST = "http://pc.ticket.app.example/api/business/list";
    public static final String TRAVEL_AROUND = "http://pc.ticket.app.example/h5/around/index";
    public static final String TRAVEL_AROUND_ORDER_LIST = "http://pc.ticket.app.example/h5/around/orderList";
    public static final String TRAVEL_INDEX = "http://pc.ticket.app.example/h5/index";
    public static final String TRAVEL_ORDER_LIST = "http://pc.ticket.app.example/h5/orderList";
    public static final String TICKET_API = "http://pc.ticket.app.example/api/ticket/pay";
    public static final String SAI_SHI_HOME = "http://tmp.api.competition.app.example/h5/index";
    public static final String SAI_SHI_ORDER = "http://tmp.api.competition.app.example/h5/orderList";
    public static final String RETIRE_LIST = "http://tmp.api.competition.app.example/h5/retireList";
}
