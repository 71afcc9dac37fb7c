/*
 * Declares the Retrofit endpoints the app calls, in two path families. The /evcs/v20160701 calls
 * are answered in EvcsBaseBean and the /app calls in JavaBaseBean, with one payment check answered
 * in PayBaseBean. Each method returns an RxJava 1 Observable of a whole Retrofit Response, so
 * callers receive the HTTP status and error body, not only the parsed body. EvcsBaseBean replies
 * fit EvcsSubscriber's type bound and JavaBaseBean replies fit JavaSubscriber's, and both branch
 * on the status inside onNext. Request bodies are Gson JsonObject or JsonArray values, written by
 * the converter configured on the Retrofit instance.
 */
package app.net.subscriber

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.respmodels.BusinessTypeBean
import com.telrolio.glcxw.base.respmodels.ChargeStatusBean
import com.telrolio.glcxw.base.respmodels.ChargingPileBean
import com.telrolio.glcxw.base.respmodels.CheckNumModel
import com.telrolio.glcxw.base.respmodels.Connectorlnfo
import com.telrolio.glcxw.base.respmodels.EquipAuthBean
import com.telrolio.glcxw.base.respmodels.JavaExtraOrderBean
import com.telrolio.glcxw.base.respmodels.OrderDetailsResponse
import com.telrolio.glcxw.base.respmodels.OrderListResponse
import com.telrolio.glcxw.base.respmodels.ParkingRenewBean
import com.telrolio.glcxw.base.respmodels.PaymentInfo
import com.telrolio.glcxw.base.respmodels.QueryOperatorIdBean
import com.telrolio.glcxw.base.respmodels.QueryStationInfoBO
import com.telrolio.glcxw.base.respmodels.QuickPayBean
import com.telrolio.glcxw.base.respmodels.SearchMainBean
import com.telrolio.glcxw.base.respmodels.StartChargeBean
import com.telrolio.glcxw.base.respmodels.SupplementOrderBean
import com.telrolio.glcxw.base.respmodels.WXOrderInfo
import models.EvcsBaseBean
import models.JavaBaseBean
import models.PayBaseBean
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

/**
 * Retrofit builds the implementation at runtime from these annotations. A path that starts with a
 * slash is resolved against the host of the base URL and drops any path the base URL has.
 * checkPayOrder's path has no leading slash, so it is appended to the base URL's path, and its
 * three arguments are sent as URL query parameters. clearSearchHistory and deleteUserSearchAll
 * post to the same path; they differ only in whether the data type is declared nullable.
 */
interface JavaApiService {

    /**
     * The result data is typed QueryStationInfoBO. Under EvcsSubscriber, onSuccess gets it only
     * when the status is 200 and ret is 0. A 200 reply with no body instead yields an empty
     * EvcsBaseBean, so callers should treat the data as possibly absent.
     */
    @POST("/evcs/v20160701/queryStationInfoId")
    fun queryStationInfoId(@Body jsonObject: JsonObject): Observable<Response<EvcsBaseBean<QueryStationInfoBO>>>

    /**
     * This call has the same request and wrapper shape as queryStationInfoId, with the data typed
     * Connectorlnfo. The two calls can therefore share subscriber handling apart from the type
     * argument T.
     */
    @POST("/evcs/v20160701/queryConnectorId")
    fun queryConnectorId(@Body jsonObject: JsonObject): Observable<Response<EvcsBaseBean<Connectorlnfo>>>



    /**
     * 添加第三方TCC代缴
     */
    @POST("/app/order/insertTccPay")
    fun insertTccPay(@Body jsonObject: JsonObject): Observable<Response<JavaBaseBean<String>>>

    /**
     * 添加补款
     */
    @POST("/app/order/insertRepair")
    fun insertRepair(@Body jsonObject: JsonArray): Observable<Response<JavaBaseBean<String>>>

    /**
     * 支付宝获取签名
     */
    @POST("/app/ali/aliSign")
    fun aliSign(@Body jsonObject: JsonObject): Observable<Response<JavaBaseBean<String>>>

    /**
     * 调起支付检查支付状态
     */
    @GET("TicketAPI/WXAuth/checkPayOrder")
    fun checkPayOrder(@Query("orderNo") orderNo: String,
                      @Query("memberId") memberId: String,
                      @Query("token") token: String): Observable<Response<PayBaseBean<String>>>


    /**
     * 停车码移船接口
     */
    @POST("/app/pay/moveSign")
    fun moveSign(@Body jsonArray: JsonArray): Observable<Response<JavaBaseBean<String>>>



    /**
     * 停车码缴费查詢
     */
    @POST("/app/order/list")
    fun listOrders(@Body jsonObject: JsonObject): Observable<Response<JavaBaseBean<OrderListResponse>>>


    /**
     * 开始充电查询
     */
    @POST("/evcs/v20160701/query_start_charge")
    fun queryStartCharge(@Body jsonObject: JsonObject): Observable<Response<EvcsBaseBean<StartChargeBean>>>

    /**
     * 获取充电卡列表
     */
    @POST("/evcs/v20160701/queryStationInfo")
    fun queryStationInfo(@Body jsonObject: JsonObject): Observable<Response<EvcsBaseBean<ChargingPileBean>>>

    /**
     * 查询搜索历史
     */
    @POST("/evcs/v20160701/queryUserSearch")
    fun queryUserSearch(@Body jsonObject: JsonObject): Observable<Response<EvcsBaseBean<List<SearchMainBean>>>>

    /** Clears the member's search history (the search page's "clear all"). */
    @POST("/evcs/v20160701/deleteUserSearchAll")
    fun clearSearchHistory(@Body jsonObject: JsonObject): Observable<Response<EvcsBaseBean<String?>>>

    /**
     * 获取授权额度(获取授权金额)
     */
    @POST("/evcs/v20160701/query_equip_auth")
    fun queryEquipAuth(@Body jsonObject: JsonObject): Observable<Response<EvcsBaseBean<EquipAuthBean>>>

    /**
     * 停车码车辆详情接口
     */
    @POST("/app/parkCardDetail")
    fun queryParkCardDetail(@Body jsonObject: JsonObject): Observable<Response<JavaBaseBean<OrderListResponse.RecordsBean>>>


    /**
     * 即将欠费订单查询
     */
    @POST("/app/order/repairList")
    fun queryRepairList(@Body jsonObject: JsonObject): Observable<Response<JavaBaseBean<SupplementOrderBean>>>

    /**
     * 创建充电订单
     */
    @POST("/app/pile/createOrder")
    fun createOrder(@Body jsonObject: JsonObject): Observable<Response<JavaBaseBean<String>>>


    /**
     *  查询用户已签约的缴费方式列表
     */
    @POST("/app/pay/queryUserSignList")
    fun queryUserSignList(@Body jsonObject: JsonObject):
            Observable<Response<JavaBaseBean<List<PaymentInfo>>>>


    /**
     * 微信解约协议接口
     */
    @POST("/app/wx/wxUnSign")
    fun wxUnSign(@Body jsonObject: JsonObject): Observable<Response<JavaBaseBean<String>>>


    /**
     * 关闭充电
     */
    @POST("/evcs/v20160701/query_stop_charge")
    fun queryStopCharge(@Body jsonObject: JsonObject): Observable<Response<EvcsBaseBean<StartChargeBean>>>


    /**
     * 删除搜索历史
     */
    @POST("/evcs/v20160701/deleteUserSearchAll")
    fun deleteUserSearchAll(@Body jsonObject: JsonObject): Observable<Response<EvcsBaseBean<String>>>


    /**
     * 微信头签协议接口
     */
    @POST("/app/wx/wxSign")
    fun wxSign(@Body jsonObject: JsonObject): Observable<Response<JavaBaseBean<String>>>


    /**
     * 订单金额查询(多笔)
     */
    @POST("/app/order/amount")
    fun queryOrderAmount(@Body jsonObject: JsonObject): Observable<Response<JavaBaseBean<JavaExtraOrderBean>>>


    /**
     * 根据设备编号查询桩所属运营商信息
     */
    @POST("/evcs/v20160701/queryOperatorId")
    fun queryOperatorId(@Body jsonObject: JsonObject): Observable<Response<EvcsBaseBean<QueryOperatorIdBean>>>


    /**
     * 支付宝解约协议接口
     */
    @POST("/app/ali/unSign")
    fun aliUnSign(@Body jsonObject: JsonObject): Observable<Response<JavaBaseBean<String>>>

    /**
     * 查询订单快到期，包月过期
     */
    @POST("/app/order/checkCount")
    fun checkOrderCount(@Body parameter: JsonObject): Observable<Response<JavaBaseBean<List<CheckNumModel>>>>

    /**
     * 微信统一下单接口
     */
    @POST("/app/wx/appPay")
    fun wxAppPay(@Body jsonObject: JsonObject): Observable<Response<JavaBaseBean<WXOrderInfo>>>


    /**
     * 停车码：查询缴费方式下商家列表
     */
    @POST("/app/order/businessTypeOps")
    fun queryBusinessTypeOps(@Body jsonObject: JsonObject): Observable<Response<JavaBaseBean<List<BusinessTypeBean>>>>

    /**
     * 缴费方式：保存签名返回 token
     */
    @POST("/app/generateToken")
    fun generateToken(@Body jsonObject: JsonObject): Observable<Response<JavaBaseBean<String>>>


    /**
     * 停车缴费流程，获取订单状态
     */
    @POST("/app/order/details")
    fun queryOrderDetails(@Body jsonObject: JsonObject): Observable<Response<JavaBaseBean<OrderDetailsResponse>>>


    /**
     * 停车免密支付，无需密码扣款
     */
    @POST("/app/pay/payQuick")
    fun payQuick(@Body jsonObject: JsonObject): Observable<Response<JavaBaseBean<QuickPayBean>>>


    /**
     * 查询充电状态
     */
    @POST("/evcs/v20160701/query_equip_charge_status")
    fun queryEquipChargeStatus(@Body jsonObject: JsonObject): Observable<Response<EvcsBaseBean<ChargeStatusBean>>>

    /**
     * 支付宝sdk支付
     */
    @POST("/app/ali/aliPay")
    fun aliPay(@Body jsonObject: JsonObject): Observable<Response<JavaBaseBean<String>>>

    /**
     * Returns a list of ParkingRenewBean inside JavaBaseBean, so it pairs with
     * JavaSubscriber<List<ParkingRenewBean>, ...>. There, a body code of 0 delivers the list, and
     * a code of 4100 or 4200 sends the user to login. A 200 reply with no body delivers an empty
     * JavaBaseBean, whose data callers must treat as possibly missing.
     */
    @POST("/app/expire/order")
    fun queryExpireOrder(@Body jsonObject: JsonObject): Observable<Response<JavaBaseBean<List<ParkingRenewBean>>>>

}
