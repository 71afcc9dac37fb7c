/*
 * Holds absolute URL strings, one for each car-hire call or page: the API ones share a single host
 * and the api/car/ prefix, and the last three point at a jump page on another host.
 */
package cn.com.peltario.network.constant;

/** URLs of the car-hire (专车) service and its H5 pages. */
public class CarContant {
    /**
     * These are full URLs rather than paths, so moving the service means editing each string here;
     * this class joins no base URL at runtime.
     */
    public static final String SERVICEPHONE = "http://tmp.api.zc.app.example/api/car/getServicePhone";
    public static final String GETPICKORDER = "http://tmp.api.zc.app.example/api/car/getNotFinishOrder";
    public static final String REGISTER = "http://tmp.api.zc.app.example/api/car/register";
    public static final String PREPAY = "http://tmp.api.zc.app.example/api/car/prepay";
    /**
     * The three payment endpoints differ only in their last segment under pay/.
     */
    public static final String CAR_HUIYUAN = "http://tmp.api.zc.app.example/api/car/pay/member";
    public static final String CAR_WECHAT = "http://tmp.api.zc.app.example/api/car/pay/wechat";
    public static final String CAR_ALIPAY = "http://tmp.api.zc.app.example/api/car/pay/alipay";
    public static final String CANCELORDER = "http://tmp.api.zc.app.example/api/car/cancelOrder";
    public static final String ESTIMATEPRICE = "http://tmp.api.zc.app.example/api/car/estimatePrice";
    public static final String GER_ORDER_LIST = "http://tmp.api.zc.app.example/api/car/getOrderList";
    public static final String GETLASTESTCARINFO = "http://tmp.api.zc.app.example/api/car/getLatestCarInfo";
    public static final String GETORDERPRICE = "http://tmp.api.zc.app.example/api/car/getOrderPrice";
    public static final String GETORDERTRACK = "http://tmp.api.zc.app.example/api/car/getOrderTrack";
    public static final String GET_CARTYPE_LIST = "http://tmp.api.zc.app.example/api/car/getCarTypeList";
    public static final String ORDER_DETAIL = "http://tmp.api.zc.app.example/api/car/orderDetail";
    public static final String PAYORDER = "http://tmp.api.zc.app.example/api/car/payOrder";
    public static final String SUBMITCOMMENT = "http://tmp.api.zc.app.example/api/car/submitComment";
    /**
     * SUBMIT_ORDER and SUBMIT_ORDER02 are separate endpoints with different last segments, and the
     * caller picks which one to use.
     */
    public static final String SUBMIT_ORDER = "http://tmp.api.zc.app.example/api/car/submitOrder";
    public static final String SUBMIT_ORDER02 = "http://tmp.api.zc.app.example/api/car/submitOrder02";
    /**
     * The three H5 pages share one path and differ only in the value of the page query parameter.
     */
    public static final String H5_COMPLAINT = "http://member.example/mobile/person_center/jump?page=complaint.html";
    public static final String H5_EXPENSE_RECOED = "http://member.example/mobile/person_center/jump?page=expenserecord.html";
    public static final String H5_RECHARGE_RECOED = "http://member.example/mobile/person_center/jump?page=rechargerecord.html";
}
