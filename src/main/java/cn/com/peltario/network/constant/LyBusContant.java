/*
 * Holds the endpoint addresses of one HTTP service as string constants, each built by appending a
 * relative path to BASE. Callers either read a ready-made constant or pass their own relative path
 * through getURL, so both routes end on the same host and root. The paths fall into groups by
 * their first segment: pay, order, bus, price, tourist, auth, member and common.
 */
package cn.com.peltario.network.constant;

/** URLs of the bus-hire (旅游大巴) service, ads, content, app update and the cashier's payments. */
public class LyBusContant {
    /**
     * Root of every address in this class. It ends with a slash, so the relative paths below, and
     * those passed to getURL, start without one. BASE and each constant are compile-time constant
     * expressions, so the Java compiler copies their values into calling classes; a change here
     * takes effect there only after those callers are recompiled too.
     */
    public static final String BASE = "http://tmp.api.dbgg.app.example/";

    /** A path on the bus-hire service. */
    public static String getURL(String path) {
        return BASE + path;
    }

    /**
     * Constants are sorted by name rather than by group, so the paths of one group, such as pay/
     * or order/, are scattered through the list; search by path segment before adding one.
     */
    public static final String ACCOUNT_APPEND_PAY = BASE + "pay/accountAppendPay";
    public static final String ACCOUNT_PAY = BASE + "pay/accountPay";
    public static final String ADD_TOURIST_ADDRESS = BASE + "tourist/addAddress";
    public static final String ALI_PAY = BASE + "pay/aliPay";
    public static final String BUS_ORDER_LIST = BASE + "order/busOrderList";
    public static final String BUS_TYPE_GROUP = BASE + "bus/typeGroup";
    public static final String BUS_TYPE_GROUP_LIST = BASE + "bus/typeGroupList";
    public static final String CANCEL_ALL_BUS_LOCK = BASE + "bus/cancelAllLock";
    public static final String CANCEL_BUS_LOCK = BASE + "bus/cancelLock";
    public static final String CHECKISNOTPAYORDER = BASE + "order/checkIsNotPayOrder";
    public static final String CONTENT = BASE + "common/content/list";
    public static final String CONTENT_DETAILS = BASE + "common/new/newsDetail";
    public static final String DELETE_TOURIST_ADDRESS = BASE + "tourist/deleteAddress";
    public static final String DO_CANCEL_ORDER = BASE + "order/doCancel";
    public static final String DO_FINISH_ORDER = BASE + "order/doFinish";
    public static final String GETADLIST = BASE + "common/ad/getAdList";
    public static final String GET_COMPANY_AUDIT_INFO = BASE + "auth/getCompanyAuditInfo";
    public static final String GET_ORDER_DETAIL = BASE + "order/getOrderDetail";
    public static final String GET_ORDER_PRICE_LIST = BASE + "order/getOrderPriceList";
    public static final String GET_PENALTY_MONEY = BASE + "order/getPenaltyMoney";
    public static final String GET_TOURIST_ROUTE_PAGE = BASE + "tourist/getRoutePage";
    public static final String GET_TOURIST_SPOT_PAGE = BASE + "tourist/getSpotPage";
    public static final String GET_USER_AUDIT_INFO = BASE + "auth/getUserAuditInfo";
    public static final String GET_USER_INFO = BASE + "member/getUserInfo";
    public static final String H5_DETAILS = BASE + "pay/h5Details";
    public static final String H5_PAY = BASE + "pay/h5Pay";
    public static final String H5_TUI = BASE + "pay/h5Refund";
    public static final String INIT_APPEND_PAY_INFO = BASE + "pay/initAppendPayInfo";
    public static final String INIT_CHARTER_PRICE = BASE + "price/initCharter";
    public static final String INIT_CUSTOM_PRICE = BASE + "price/initCustom";
    public static final String INIT_PAY_INFO = BASE + "pay/initPayInfo";
    public static final String INIT_REGULAR_PRICE = BASE + "price/initRegular";
    public static final String INIT_TOURIST_PRICE = BASE + "price/initTourist";
    public static final String LOCK_BUS_STOCK = BASE + "bus/lockStock";
    public static final String LY_COMMIT = BASE + "pay/lyCommit";
    public static final String PAYORDER = BASE + "pay/payOrder";
    public static final String SINGLE_IMG_UPLOAD = BASE + "common/upload/singleImg";
    public static final String STOP_ALIPAY = BASE + "pay/stopAliPay";
    public static final String STOP_CAR = BASE + "pay/stopCar";
    public static final String SUBMIT_BUS_ORDER = BASE + "order/submitBusOrder";
    public static final String SUBMIT_COMPANY_AUTH = BASE + "auth/submitCompany";
    public static final String SUBMIT_CUMTOM_ORDER = BASE + "order/submitCustomOrder";
    public static final String SUBMIT_PERSONAL_AUTH = BASE + "auth/submitPersonal";
    public static final String SUBMIT_REGULAR_ORDER = BASE + "order/submitRegularOrder";
    public static final String SUBMIT_TOURIST_ORDER = BASE + "order/submitTouristOrder";
    public static final String TOURIST_ROUTE_DETAIL = BASE + "tourist/routeDetail";
    public static final String UPDATAAPP = BASE + "common/app/checkUpdate";
    public static final String WEB_ABC_PAY = BASE + "pay/webAbcPay";
    public static final String WFT_XING_YE = BASE + "pay/wftXingYe";
}
