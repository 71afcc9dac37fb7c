/*
 * Declares the HTTP contract that Retrofit turns into network calls. Each method maps one POST
 * path, relative to the base URL of the Retrofit instance that creates it, onto an RxJava 1
 * Observable. Request data travels as one request body, which is a Gson JsonObject in every case
 * except two: supplementaryPay posts a SupplementaryPayBean, and getPublicKey sends no body. Each
 * result is wrapped in Retrofit's Response so callers can check the HTTP status. Apart from
 * getPublicKey, which parses straight into PubKeyBean, each body is read as the generic BaseBean
 * envelope with that endpoint's model as its type argument. The companion object keeps a set of
 * server, H5 page and payment URLs read from ServerUrl next to the interface.
 */
package app.net.subscriber

import com.google.gson.JsonObject
import com.telrolio.glcxw.base.localmodels.PubKeyBean
import com.telrolio.glcxw.base.localmodels.SupplementaryPayBean
import com.telrolio.glcxw.base.respmodels.AddOrderBeanKT
import com.telrolio.glcxw.base.respmodels.AgreementBean
import com.telrolio.glcxw.base.respmodels.AliSignBean
import com.telrolio.glcxw.base.respmodels.AliSignStatusBean
import com.telrolio.glcxw.base.respmodels.AliUnSignBean
import com.telrolio.glcxw.base.respmodels.AnnexBusBean
import com.telrolio.glcxw.base.respmodels.BalanceDetailBean
import com.telrolio.glcxw.base.respmodels.BalanceDetailListBean
import com.telrolio.glcxw.base.respmodels.BalancePayBean
import com.telrolio.glcxw.base.respmodels.BannerBean
import com.telrolio.glcxw.base.respmodels.BusArriveListBean
import com.telrolio.glcxw.base.respmodels.CityBean
import com.telrolio.glcxw.base.respmodels.CollectionInfoBean
import com.telrolio.glcxw.base.respmodels.CommonFQABean
import com.telrolio.glcxw.base.respmodels.ComplimentaryTicketBean
import com.telrolio.glcxw.base.respmodels.ContentListBean
import com.telrolio.glcxw.base.respmodels.CusServerBean
import com.telrolio.glcxw.base.respmodels.DictionaryInfoBean
import com.telrolio.glcxw.base.respmodels.FrequencyBean
import com.telrolio.glcxw.base.respmodels.GoodListBean
import com.telrolio.glcxw.base.respmodels.HotelBean
import com.telrolio.glcxw.base.respmodels.HotelDetailBean
import com.telrolio.glcxw.base.respmodels.LineBean
import com.telrolio.glcxw.base.respmodels.LineDetailBean
import com.telrolio.glcxw.base.respmodels.MisceAneousBean
import com.telrolio.glcxw.base.respmodels.ModuleConfigBean
import com.telrolio.glcxw.base.respmodels.OrderCancelBean
import com.telrolio.glcxw.base.respmodels.OrderConfirmBean
import com.telrolio.glcxw.base.respmodels.OrderDelBean
import com.telrolio.glcxw.base.respmodels.OrderListBean
import com.telrolio.glcxw.base.respmodels.OrderMixBean
import com.telrolio.glcxw.base.respmodels.PayBean
import com.telrolio.glcxw.base.respmodels.PayListBean
import com.telrolio.glcxw.base.respmodels.PayRechargeBean
import com.telrolio.glcxw.base.respmodels.PayTypeBean
import com.telrolio.glcxw.base.respmodels.PicVerifyCodeBean
import com.telrolio.glcxw.base.respmodels.RecruitBean
import com.telrolio.glcxw.base.respmodels.RecruitResultBean
import com.telrolio.glcxw.base.respmodels.RegisterBean
import com.telrolio.glcxw.base.respmodels.ResetPwdBean
import com.telrolio.glcxw.base.respmodels.ScenicBean
import com.telrolio.glcxw.base.respmodels.ScenicDetailBean
import com.telrolio.glcxw.base.respmodels.SiteDataBean
import com.telrolio.glcxw.base.respmodels.SiteOrLineBean
import com.telrolio.glcxw.base.respmodels.SmsBean
import com.telrolio.glcxw.base.respmodels.SmsLoginBean
import com.telrolio.glcxw.base.respmodels.TicketBean
import com.telrolio.glcxw.base.respmodels.TurnBackBean
import com.telrolio.glcxw.base.respmodels.UserInfoBean
import com.telrolio.glcxw.base.respmodels.VerifySmsBean
import com.telrolio.glcxw.base.respmodels.VersionBean
import com.telrolio.glcxw.base.respmodels.WechatBean

import models.BaseBean

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

import rx.Observable

/**
 * Retrofit builds an implementation at runtime, so every method here needs a supported HTTP
 * annotation and a return type its call adapter accepts. The returned Observables are cold: the
 * POST is sent only when something subscribes, and each new subscription sends it again. Because
 * the emitted type is Response, a non-2xx status still arrives through onNext, with isSuccessful
 * false and a null body. Connection failures reach onError instead. None of the paths starts with
 * a slash, so Retrofit appends each one to the base URL's path instead of replacing that path.
 * This means the base URL must end with a slash.
 */
interface ApiService {

    /**
     * The companion object is named, so Kotlin callers write ApiService.productUrl, while Java
     * callers go through the ApiService.UrlConfig instance and its getters. Every value is read
     * from its ServerUrl entry once, when the companion is first initialized, and then stored.
     * Later reads return the stored string and do not consult ServerUrl again, so any change made
     * to an entry's url after that point is not seen here.
     */
    companion object UrlConfig {
        /**
         * Copied from the PRODUCT entry of ServerUrl. If a Retrofit base URL is built from this
         * string, it needs a trailing slash. Without one, a relative path such as Login/UserLogin
         * replaces the last path segment instead of being added after it.
         */
        val productUrl: String = ServerUrl.PRODUCT.url
        /**
         * Copied from the PRODUCT_JAVA entry. This is a second server address, kept separate from
         * productUrl. The same trailing-slash rule applies if Retrofit is built on it.
         */
        val productJavaUrl: String = ServerUrl.PRODUCT_JAVA.url
        /**
         * Copied from the H5_PRO_URL entry. The methods of this interface take only relative REST
         * paths, so this value and the three ticket page addresses below are plain strings for
         * callers to use directly.
         */
        val h5Url: String = ServerUrl.H5_PRO_URL.url
        val ticketH5Url: String = ServerUrl.TICKET_H5_PRO_URL.url
        val ticketOrderListH5Url: String = ServerUrl.TICKET_ORDER_LIST_H5_PRO_URL.url
        val ticketJumpH5Url: String = ServerUrl.TICKET_JUMP_H5_PRO_URL.url
        /**
         * Copied from the PAY_PRO_URL entry. The payment endpoints declared below, such as
         * Pay/Recharge and OrderBalancePay/Pay, are still relative paths and resolve against
         * whichever base URL the Retrofit instance was built with, not against this value.
         */
        val payUrl: String = ServerUrl.PAY_PRO_URL.url
    }

    /**
     *公钥
     */
    @POST("Api/PublicKey")
    fun getPublicKey() : Observable<Response<PubKeyBean>>

    /**
     * 手机登录
     */
    @POST("SmsVerify/SmsCodeLogin")
    fun loginBySmsCode(@Body content: JsonObject):Observable<Response<BaseBean<SmsLoginBean>>>

    /**
     * 常规登录
     */
    @POST("Login/UserLogin")
    fun loginUser(@Body content: JsonObject):Observable<Response<BaseBean<UserInfoBean>>>

    /**
     * 微信登录
     */
    @POST("Login/WechatLogin")
    fun loginByWechat(@Body content: JsonObject):Observable<Response<BaseBean<WechatBean>>>

    /**
     * 获取验证码图片
     */
    @POST("Login/VerifyPicture")
    fun verifyPicture(@Body content: JsonObject):Observable<Response<BaseBean<PicVerifyCodeBean>>>

    /**
     * 发送验证码
     */
    @POST("SmsVerify/SendSmsCode")
    fun sendSmsCode(@Body content: JsonObject):Observable<Response<BaseBean<SmsBean>>>

    /**
     * 验证验证码
     */
    @POST("SmsVerify/VerifySmsCode")
    fun verifySmsCode(@Body content: JsonObject):Observable<Response<BaseBean<VerifySmsBean>>>

    /**
     * 短信注册
     */
    @POST("SmsVerify/SmsRegister")
    fun registerBySms(@Body content: JsonObject):Observable<Response<BaseBean<RegisterBean>>>

    /**
     * 微信注册
     */
    @POST("SmsVerify/WechatRegister")
    fun registerByWechat(@Body content: JsonObject):Observable<Response<BaseBean<RegisterBean>>>

    /**
     * 获取H5地址配置
     */
    @POST("System/H5ModuleConfig")
    fun getH5ModuleConfig(@Body content: JsonObject): Observable<Response<BaseBean<ModuleConfigBean>>>


    /**
     * 获取报站信息数据
     */
    @POST("BusInquiry/QuerySite")
    fun querySite(@Body content: JsonObject): Observable<Response<BaseBean<SiteDataBean>>>

    /**
     * 获取站点或线路信息
     */
    @POST("BusInquiry/querySiteOrLineNew")
    fun querySiteOrLine(@Body content: JsonObject): Observable<Response<BaseBean<SiteOrLineBean>>>

    /**
     * 获取查询历史记录
     */
    @POST("BusInquiry/ListQueryHistory")
    fun listQueryHistory(@Body content: JsonObject): Observable<Response<BaseBean<SiteOrLineBean>>>

    /**
     * 获取相应公交线路明细
     */
    @POST("BusInquiry/QueryLineDetail")
    fun getLineDetail(@Body content: JsonObject): Observable<Response<BaseBean<LineDetailBean>>>

    /**
     * 获取附近公交
     */
    @POST("BusInquiry/AnnexBusNew")
    fun getAnnexBus(@Body content: JsonObject): Observable<Response<BaseBean<AnnexBusBean>>>

    /**
     * 查询预计到站
     */
    @POST("BusInquiry/ForcastArriveQuery")
    fun queryForecastArrive(@Body content: JsonObject): Observable<Response<BaseBean<BusArriveListBean>>>

    /**
     * 清理查询历史记录
     */
    @POST("BusInquiry/ClearQueryHistory")
    fun clearQueryHistory(@Body content: JsonObject): Observable<Response<BaseBean<JsonObject>>>

    /**
     * 保存查询历史记录
     */
    @POST("BusInquiry/SaveQueryHistory")
    fun saveQueryHistory(@Body content: JsonObject): Observable<Response<BaseBean<JsonObject>>>

    /**
     * 获取城市代码
     */
    @POST("CustomizedBus/GetCitys")
    fun getCities(@Body content: JsonObject): Observable<Response<BaseBean<CityBean>>>
    /**
     * 获取线路
     */
    @POST("CustomizedBus/GetLines")
    fun getCustomizedLines(@Body content: JsonObject): Observable<Response<BaseBean<LineBean>>>
    /**
     * 获取班次
     */
    @POST("CustomizedBus/GetFrequencys")
    fun getFrequencies(@Body content: JsonObject): Observable<Response<BaseBean<FrequencyBean>>>
    /**
     * 获取车票模块
     */
    @POST("CustomizedBus/GetRoundTikmodelList")
    fun getRoundTicketList(@Body content: JsonObject): Observable<Response<BaseBean<TicketBean>>>
    /**
     * 添加车票订单
     */
    @POST("CustomizedBus/AddOrder")
    fun addCustomizedOrder(@Body content: JsonObject): Observable<Response<BaseBean<AddOrderBeanKT>>>
    /**
     * 取消车票订单
     */
    @POST("CustomizedBus/OrderCancel")
    fun cancelCustomizedOrder(@Body content: JsonObject): Observable<Response<BaseBean<OrderCancelBean>>>
    /**
     * 删除车票订单
     */
    @POST("CustomizedBus/DeleteBusOrder")
    fun deleteBusOrder(@Body content: JsonObject): Observable<Response<BaseBean<OrderDelBean>>>
    /**
     * 获取定制班车订单列表
     *
     */
    @POST("CustomizedBus/GetListByCustomer")
    fun getCustomizedOrderList(@Body content: JsonObject): Observable<Response<BaseBean<OrderListBean>>>
    /**
     * 获取定制班车订单列详情
     */
    @POST("CustomizedBus/GetOrderDetail")
    fun getCustomizedOrderDetail(@Body content: JsonObject): Observable<Response<BaseBean<OrderConfirmBean>>>
    /**
     * 支付订单
     */
    @POST("CustomizedBus/Pay")
    fun payCustomizedOrder(@Body content: JsonObject): Observable<Response<BaseBean<PayBean>>>
    /**
     *  获取杂项信息
     */
    @POST("BasicData/GetMisceAneous")
    fun getMiscellaneous(@Body content: JsonObject): Observable<Response<BaseBean<MisceAneousBean>>>
    /**
     *车票检票
     */
    @POST("CustomizedBus/TicketChecking")
    fun checkTicket(@Body content: JsonObject): Observable<Response<BaseBean<JsonObject>>>
    /**
     *获取赠票
     */
    @POST("CustomizedBus/ComplimentaryTicket")
    fun getComplimentaryTicket(@Body content: JsonObject): Observable<Response<BaseBean<ComplimentaryTicketBean>>>
    /**
     *获取国家列表
     */
    @POST("BasicData/GetCountryList")
    fun getCountryList(@Body content: JsonObject): Observable<Response<BaseBean<DictionaryInfoBean>>>
    /**
     *获取订单类型列表
     */
    @POST("BasicData/GetOrderTypeList")
    fun getOrderTypeList(@Body content: JsonObject): Observable<Response<BaseBean<DictionaryInfoBean>>>
    /**
     *获取用户信息
     */
    @POST("Member/GetMemberInfo")
    fun getMemberInfo(@Body content: JsonObject): Observable<Response<BaseBean<UserInfoBean>>>
    /**
     *获取账户历史记录
     */
    @POST("DataCenter/GetMemberAccountHistory")
    fun getMemberAccountHistory(@Body content: JsonObject): Observable<Response<BaseBean<BalanceDetailListBean>>>
    /**
     *获取账户信息
     */
    @POST("Member/GetAccountInfo")
    fun getAccountInfo(@Body content: JsonObject): Observable<Response<BaseBean<BalanceDetailBean>>>
    /**
     *获取用户收藏信息
     */
    @POST("Member/CollectionInfo")
    fun getCollectionInfo(@Body content: JsonObject): Observable<Response<BaseBean<CollectionInfoBean>>>
    /**
     *获取支付方式
     */
    @POST("BasicData/GetPayType")
    fun getPayTypes(@Body content: JsonObject): Observable<Response<BaseBean<PayTypeBean>>>
    /**
     *用户添加收藏
     */
    @POST("Member/AddCollection")
    fun addCollection(@Body content: JsonObject): Observable<Response<BaseBean<JsonObject>>>
    /**
     *用户取消收藏
     */
    @POST("Member/CancelCollection")
    fun cancelCollection(@Body content: JsonObject): Observable<Response<BaseBean<JsonObject>>>
    /**
     *充值
     */
    @POST("Pay/Recharge")
    fun recharge(@Body content: JsonObject): Observable<Response<BaseBean<PayRechargeBean>>>
    /**
     *获取性别列表
     */
    @POST("BasicData/GetSexList")
    fun getSexList(@Body content: JsonObject): Observable<Response<BaseBean<DictionaryInfoBean>>>
    /**
     *获取职业列表
     */
    @POST("BasicData/GetOccupationList")
    fun getOccupationList(@Body content: JsonObject): Observable<Response<BaseBean<DictionaryInfoBean>>>
    /**
     *设置默认账户充值方式
     */
    @POST("Member/SetDefaultPayList")
    fun setDefaultPayList(@Body content: JsonObject): Observable<Response<BaseBean<JsonObject>>>
    /**
     *获取会员协议
     */
    @POST("Member/GetMemberTreaty")
    fun getMemberAgreement(@Body content: JsonObject): Observable<Response<BaseBean<AgreementBean>>>
    /**
     *签署支付宝协议
     */
    @POST("Pay/UseragreementPageSign")
    fun signAliPageAgreement(@Body content: JsonObject): Observable<Response<BaseBean<AliSignBean>>>
    /**
     *解约支付宝协议
     */
    @POST("Pay/UseragreementUnSign")
    fun unsignAliAgreement(@Body content: JsonObject): Observable<Response<BaseBean<AliUnSignBean>>>
    /**
     * 修改会员信息
     */
    @POST("Member/ModifyMemberInfo")
    fun modifyMemberInfo(@Body content: JsonObject): Observable<Response<BaseBean<UserInfoBean>>>
    /**
     * 获取app版本信息
     */
    @POST("System/AppVersion")
    fun getAppVersion(@Body content: JsonObject): Observable<Response<BaseBean<VersionBean>>>
    /**
     * 会员认证
     */
    @POST("Member/Authentication")
    fun authenticate(@Body body: JsonObject): Observable<Response<BaseBean<JsonObject>>>
    /**
     * 会员认证图片
     */
    @POST("Member/AuthenticationImage")
    fun authenticateImage(@Body body: JsonObject): Observable<Response<BaseBean<JsonObject>>>
    /**
     * 修改密码
     */
    @POST("Member/ChangePwd")
    fun changePassword(@Body content: JsonObject): Observable<Response<BaseBean<ResetPwdBean>>>
    /**
     * 退票
     */
    @POST("CustomizedBus/TicketRefund")
    fun refundTicket(@Body content: JsonObject): Observable<Response<BaseBean<TurnBackBean>>>
    /**
     * 停车场支付
     */
    @POST("OrderBalancePay/ParkPay")
    fun parkPay(@Body content: JsonObject): Observable<Response<BaseBean<BalancePayBean>>>
    /**
     * 订单补缴
     */
    @POST("OrderBalancePay/SupplementaryPay")
    fun supplementaryPay(@Body content: SupplementaryPayBean): Observable<Response<BaseBean<String>>>
    /**
     * 余额支付订单
     */
    @POST("OrderBalancePay/Pay")
    fun payBalance(@Body content: JsonObject): Observable<Response<BaseBean<BalancePayBean>>>
    /**
     * 获取二维码
     */
    @POST("BusCard/GetQRCode")
    fun getBusCardQrCode(@Body content: JsonObject): Observable<Response<BaseBean<JsonObject>>>
    /**
     *开通二维码
     */
    @POST("BusCard/OpenQRCode")
    fun openBusCardQrCode(@Body content: JsonObject): Observable<Response<BaseBean<JsonObject>>>

    /**
     * 获取充值方式列表
     */
    @POST("DataCenter/GetDefaultPayList")
    fun getDataCenterDefaultPayList(@Body body: JsonObject) : Observable<Response<BaseBean<PayListBean>>>
    /**
     * 获取Banner
     */
    @POST("Banner/GetBanner")
    fun getBanners(@Body body:JsonObject):Observable<Response<BaseBean<BannerBean>>>
    /**
     * 获取内容列表
     */
    @POST("Content/GetContentList")
    fun getContentList(@Body body: JsonObject): Observable<Response<BaseBean<ContentListBean>>>
    /**
     * 获取常见问题页面
     */
    @POST("FQA/GetFqaHtml")
    fun getFqaHtml(@Body body: JsonObject): Observable<Response<BaseBean<CommonFQABean>>>
    /**
     * 获取内容类型列表
     */
    @POST("BasicData/GetContentTypeList")
    fun getContentTypeList(@Body body: JsonObject): Observable<Response<BaseBean<DictionaryInfoBean>>>
    /**
     *景点信息列表
     */
    @POST("Scenic/GetScenicInfoList")
    fun getScenicInfoList(@Body body: JsonObject): Observable<Response<BaseBean<ScenicBean>>>
    /**
     景点详情
     */
    @POST("Scenic/GetScenicDetail")
    fun getScenicDetail(@Body body: JsonObject): Observable<Response<BaseBean<ScenicDetailBean>>>
    /**
     * 商品列表
     */
    @POST("Product/GetGoodsInfo")
    fun getGoodsInfo(@Body content: JsonObject): Observable<Response<BaseBean<GoodListBean>>>
    /**
     * 酒店信息列表
     */
    @POST("Hotel/GetHotelInfoList")
    fun getHotelInfoList(@Body content: JsonObject): Observable<Response<BaseBean<HotelBean>>>
    /**
     * 酒店详情信息
     */
    @POST("Hotel/GetHotelDetail")
    fun getHotelDetail(@Body body: JsonObject): Observable<Response<BaseBean<HotelDetailBean>>>
    /**
     * 获取默认账户充值方式
     */
    @POST("Member/GetDefaultPayList")
    fun getMemberDefaultPayList(@Body content: JsonObject): Observable<Response<BaseBean<PayListBean>>>
    /**
     * 查询支付宝协议签约状态
     */
    @POST("Pay/UseragreementQuery")
    fun queryAliAgreement(@Body content: JsonObject): Observable<Response<BaseBean<AliSignStatusBean>>>
    /**
     * 增加线路申请
     */
    @POST("BusRecruitLine/Add")
    fun addRecruitLine(@Body content: JsonObject): Observable<Response<BaseBean<JsonObject>>>
    /**
     * 线路申请列表
     */
    @POST("BusRecruitLine/GetListByCustomer")
    fun getRecruitListByCustomer(@Body content: JsonObject): Observable<Response<BaseBean<RecruitBean>>>
    /**
     * 参加线路招募
     */
    @POST("BusRecruitLine/JoinRecruit")
    fun joinRecruit(@Body content: JsonObject): Observable<Response<BaseBean<RecruitResultBean>>>
    /**
     * 取消参加线路招募
     */
    @POST("BusRecruitLine/CancelRejoinRecruit")
    fun cancelRejoinRecruit(@Body content: JsonObject): Observable<Response<BaseBean<RecruitResultBean>>>
    /**
     * 上传头像
     */
    @POST("Member/HeadImage")
    fun uploadHeadImage(@Body content: JsonObject): Observable<Response<BaseBean<JsonObject>>>

    /**
     * Posts a customer-service record built by the caller as a JsonObject. The response payload is
     * left as a raw Gson JsonObject instead of a model class, so callers read fields by name, and
     * a missing or renamed field is only noticed when it is read.
     */
    @POST("Server/InsertCusServer")
    fun insertCusServer(@Body content: JsonObject): Observable<Response<BaseBean<JsonObject>>>

    /**
     * This is the one endpoint whose BaseBean payload is a List. Retrofit takes the full generic
     * return type from the method signature, including List of CusServerBean, and passes it to the
     * converter. The data field is therefore expected to be a JSON array, with each element mapped
     * to one CusServerBean; an empty array gives an empty list.
     */
    @POST("Server/GetCusServerInfo")
    fun getCusServerInfo(@Body content: JsonObject): Observable<Response<BaseBean<List<CusServerBean>>>>

    /**
     * Shares the DictionaryInfoBean model with the country, order type, sex, occupation and
     * content type lookups, which makes six endpoints parsed into one type. Any change to
     * DictionaryInfoBean's fields therefore changes how all six responses are read, not only the
     * customer-service type list.
     */
    @POST("BasicData/GetCusServerType")
    fun getCusServerType(@Body content: JsonObject): Observable<Response<BaseBean<DictionaryInfoBean>>>
    /**
     * 获取会员订单列表
     */
    @POST("Member/GetMemberOrder")
    fun getMemberOrders(@Body content: JsonObject): Observable<Response<BaseBean<OrderMixBean>>>
}
