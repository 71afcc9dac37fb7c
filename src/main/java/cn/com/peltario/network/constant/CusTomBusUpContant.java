/*
 * Fifteen relative paths sharing the vl/cusbus/app/services/ prefix, plus one absolute URL.
 */
package cn.com.peltario.network.constant;

/** Paths of the custom-bus service, relative to NetWork.getCusBusUp (TOU_TIAO is a full URL). */
public class CusTomBusUpContant {
    /**
     * The paths have no leading slash, so joining them by plain concatenation needs a base that
     * ends in one.
     */
    public static final String ADDREFUNDAPPLY = "vl/cusbus/app/services/addRefundApply";
    public static final String BUY_TICKET = "vl/cusbus/app/services/buyTicket";
    public static final String DETAILS_TICKET = "vl/cusbus/app/services/ticketDetails";
    public static final String FIRSTPAGERECOMMENDALL = "vl/cusbus/app/services/firstPageRecommendAll";
    public static final String GETUSERMESSAGE = "vl/cusbus/app/services/getUserMessage";
    public static final String INFO_CUSTOM = "vl/cusbus/app/services/infoCustom";
    /**
     * LINE_DETAILS and LINE_DETAILSOLDER are distinct endpoints: lineDetails and lineDetailsOlder.
     */
    public static final String LINE_DETAILS = "vl/cusbus/app/services/lineDetails";
    public static final String LINE_DETAILSOLDER = "vl/cusbus/app/services/lineDetailsOlder";
    public static final String LOADREFUNDAPPLYS = "vl/cusbus/app/services/loadRefundApplys";
    public static final String MY_BUS = "vl/cusbus/app/services/myBus";
    public static final String MY_CUSTOM = "vl/cusbus/app/services/myCustom";
    public static final String QUERYSUBJECTBUSTYPE = "vl/cusbus/app/services/querySubjectBusType";
    public static final String RECRUITENROLL = "vl/cusbus/app/services/recruitEnroll";
    public static final String SAVELOGININFO = "vl/cusbus/app/services/saveLoginInfo";
    public static final String SEARCH_LINE = "vl/cusbus/app/services/searchLine";
    /**
     * This is not a path, so joining it to a base URL would give a broken address; use it on its
     * own.
     */
    public static final String TOU_TIAO = "http://news.app.example/toutiao/index";
}
