/*
 * Routes a tapped message to a screen chosen by its MessageType. Charging-pile types open
 * ChargingPileOrderDetailsFragment with a refund flag, and mini-program types launch a WeChat mini
 * program page. Type "18" fetches a parking order over the network, then picks a detail screen
 * from that order's status. Web types open ParkingLotFragment with a built URL, and unmatched
 * types fall through to OrderDetailFragment. All navigation goes through the SupportFragment given
 * to the constructor, whose ON_DESTROY clears the pending requests.
 */
package app.order

import android.os.Bundle
import android.text.TextUtils
import app.util.DialogUtils
import app.net.subscriber.ApiService
import app.net.subscriber.JavaSubscriber
import app.net.subscriber.RetrofitClient
import app.util.AppContext
import app.util.ToastUtils
import app.util.UserHolder
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.api.ApiBaseApplication
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.OrderListResponse
import com.telrolio.glcxw.localbean.MessageBean
import com.telrolio.glcxw.ui.carpark.CarParkDetailsFragment
import com.telrolio.glcxw.ui.charging_pile.ChargingPileOrderDetailsFragment
import com.telrolio.glcxw.ui.my.OrderDetailFragment
import com.telrolio.glcxw.ui.parking_lot.ParkingLotFragment
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import me.yokeyword.fragmentation.SupportFragment
import models.JavaBaseBean
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class OrderMessageHandler(var supportFragment: SupportFragment) {


    /**
     * Holds every fetchOrder request. clear() unsubscribes them but, unlike unsubscribe(), leaves
     * the composite able to accept later adds.
     */
    private val subscriptions = CompositeSubscription()

    init {
        // Registered in the constructor, so each handler is tied to the lifecycle of the one
        // fragment it was built with.
        supportFragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                subscriptions.clear()
            }
        })
    }

    /**
     * 消息类型:
     * 10:代表充电桩完成
     * 12:代表充电桩退款
     */
    fun handleMessage(mMessageBean: MessageBean, host: FragmentManager?, showDialog: Boolean) {
        // Every matched case ends with return. Only codes not listed in this when reach the
        // generic OrderDetailFragment at the end.
        val messageType = mMessageBean.MessageType
        when (messageType) {
            //充电桩
            "10", "16" -> {
                // "10" and "16" share this bundle. The "12" case below differs only by is_refund
                // true and its title.
                val bundle = Bundle().apply {
                    putString("orderId", mMessageBean.businessId)
                    putInt("businessType", 2)
                    putBoolean("is_refund", false)
                    putString("order_title", "已结束")
                }
                ChargingPileOrderDetailsFragment().apply {
                    arguments = bundle
                }.also {
                    // start() pushes the detail fragment onto the host's Fragmentation stack.
                    supportFragment.start(it)
                }
                return
            }
            "12" -> {
                val bundle = Bundle().apply {
                    putString("orderId", mMessageBean.businessId)
                    putInt("businessType", 2)
                    putBoolean("is_refund", true)
                    putString("order_title", "已退款")
                }

                ChargingPileOrderDetailsFragment().apply {
                    arguments = bundle
                }.also {
                    supportFragment.start(it)
                }

                return
            }
            //微信小程序
            "14", "15", "17" -> {
                val token =
                    AppContext.getPrefsManager().getString("accessToken", "")
                val api = WXAPIFactory.createWXAPI(
                    ApiBaseApplication.appContext,
                    "YOUR_WECHAT_APP_ID"
                )!!
                // Shows an error toast and stops before building the request when WeChat is
                // missing, so sendReq runs only with the app installed.
                if (!api.isWXAppInstalled) {
                    ToastUtils.showErrorToast("您的设备未安装微信客户端")
                    return
                }
                val req = WXLaunchMiniProgram.Req().apply {
                    userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
                }

                val businessId = mMessageBean.BusinessId
                // BusinessId is split on "-" into order id and page code, so "123-3" gives orderId
                // 123 and the price detail page. With fewer than two parts the method returns
                // silently, and parts after the second are ignored. A non-numeric second part
                // makes toInt() throw NumberFormatException.
                val business = businessId.split("-")
                // 拉起微信小程序页面
                if (business.size < 2) return
                when (business[1].toInt()) {
                    //价格详情页
                    3 -> {
                        req.path = ("pages/priceDetails/priceDetails?orderId=${business[0]}&token=${token}")
                    }

                    // Codes 15, 16 and 81 open the underway page with title=8. Any unlisted code
                    // reaches the else branch, which opens the same page without title.
                    15, 16, 81 -> {
                        req.path = ("/pages/Driving/drivingUnderwayOrder/drivingUnderwayOrder?orderId=${business[0]}&token=${token}&title=8")
                    }

                    10 -> {
                        req.path =
                            ("pages/Driving/wait/wait?orderId=${business[0]}&token=${token}")
                    }

                    //订单详情页
                    82 -> {
                        req.path =
                            ("pages/orderDetails/orderDetails?orderId=${business[0]}&token=${token}")
                    }
                    else -> {
                        req.path =
                            ("/pages/Driving/drivingUnderwayOrder/drivingUnderwayOrder?orderId=${business[0]}&token=${token}")
                    }
                }
                // The release type opens the published mini program rather than a development or
                // trial build.
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                api.sendReq(req)
                return
            }
            //停车
            "18" -> {
                //需要带businessId获取对应的详情
                JsonObject().also { json ->
                    json.addProperty("orderNo", mMessageBean.businessId)
                }.also { params ->
                    if (showDialog) {
                        // With showDialog, the dialog from showLoading is handed to fetchOrder so
                        // its onFinish can dismiss it. Otherwise null is passed and nothing is
                        // dismissed.
                        fetchOrder(params, DialogUtils.DialogHelper.showLoading(host))
                    } else {
                        fetchOrder(params, null)
                    }
                }
                return
            }
            //跳转至三方页面
            "20", "21", "22" -> {
                val token =
                    AppContext.getPrefsManager().getString("accessToken", "")
                val userInfo = UserHolder.userInfo.userInfoBean
                // Falls back to realTelphoneNo when nikeName is null or empty.
                val userName = if (TextUtils.isEmpty(userInfo.nikeName)) {
                    userInfo.realTelphoneNo
                } else {
                    userInfo.nikeName
                }

                // Combines ticketJumpH5Url with the token, memberId, phone, display name and the
                // message's businessId as query values.
                val url =
                    "${ApiService.UrlConfig.ticketJumpH5Url}?token=${token}&memberId=${userInfo.memberId}" +
                            "&phone=${userInfo.realTelphoneNo}" +
                            "&userName=${userName}" +
                            "&orderId=${mMessageBean.businessId}"
                val bundle = Bundle().apply {
                    putString("keyWebTitle", "景区消息")
                    putString("keyWebUrl", url)
                }
                //跳转至三方页面
                ParkingLotFragment.launch(supportFragment, bundle)
                return
            }
            //停车费详情页
            "11", "13", "181" -> {
                // orderNum comes from BusinessId. guilinFlag=2 and pay_jump_type 1 are the same
                // extras openRedirectUrl sets.
                val token = AppContext.getPrefsManager().getString("accessToken", "")
                val bundle: Bundle = Bundle()
                bundle.putString("keyWebTitle", "停车费详情")
                bundle.putString(
                    "keyWebUrl",
                    "${ApiService.UrlConfig.h5Url}gltc-h5/wxpub/v1/guilin_check_user.html?orderNum=${mMessageBean.BusinessId}&token=${token}" + "&guilinFlag=" + "2"
                )
                bundle.putInt("pay_jump_type", 1)
                ParkingLotFragment.launch(supportFragment, bundle)
                return
            }
        }
        // Reached by every MessageType not matched above, for example "9" and "19" from
        // OrderStatusGroups.orderSetA. It passes the raw type and BusinessId.
        val bundle = Bundle()
        bundle.putString("orderType", mMessageBean.MessageType)
        bundle.putString("businessId", mMessageBean.BusinessId)
        OrderDetailFragment.start(supportFragment, bundle)

    }

    /**
     * Queries the parking card detail on an IO thread and delivers the result on the main thread.
     * params is force-unwrapped, so null throws NullPointerException before any request is made.
     * Only a response with code 0 reaches openOrderDetail; other codes do nothing, because
     * showMessage is empty.
     */
    fun fetchOrder(params: JsonObject?, dialog: LoadingDialog?) {
        val observable =
            RetrofitClient.createCpService()
                .queryParkCardDetail(params!!)


        val subscriber =
            object :
                JavaSubscriber<OrderListResponse.RecordsBean, Response<JavaBaseBean<OrderListResponse.RecordsBean>>>() {
                override fun onSuccess(model: JavaBaseBean<OrderListResponse.RecordsBean>) {
                    if (model.code == 0) {
                        openOrderDetail(model.data)
                    }
                }

                // The optional loading dialog is dismissed here.
                override fun onFinish() {
                    dialog?.dismiss()
                }

                override fun showMessage(msg: String?) {

                }


            }
        // Added to subscriptions so the ON_DESTROY observer can cancel the request.
        subscriptions.add(
            observable.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            )
                .subscribe(subscriber)
        )
    }


    /**
     * 按订单的状态打开停车订单详情或三方详情页
     */
    fun openOrderDetail(model: OrderListResponse.RecordsBean) {
        // Tests run in order and the first match wins. orderStatus 23 only shows a toast.
        // refundStatus 3 opens CarParkDetailsFragment as refunded when parkingType is 1, and the
        // redirect page otherwise. payStatus 1 or orderStatus 21, 22 or 84 go to the redirect
        // page. Otherwise firstCard 0 opens as renewed, 1 as opened, and any other value
        // redirects. For example, refundStatus 3 with payStatus 1 takes the refund branch.
        val bundle = Bundle()
        if (model.orderStatus == 23) {
            ToastUtils.showStyledToast("订单异常，如有疑问联系客服")
        } else if (model.refundStatus == 3) {
            if (model.parkingType == 1) {
                bundle.putString("order_title", "已退款")
                bundle.putSerializable("car_park_object", model)
                CarParkDetailsFragment.launch(supportFragment, bundle)
            } else {
                openRedirectUrl(model)
            }
        } else if (model.payStatus == 1 || model.orderStatus == 21 || model.orderStatus == 22 || model.orderStatus == 84) {
            openRedirectUrl(model)
        } else if (model.firstCard == 0) {
            bundle.putString("order_title", "已续费")
            bundle.putSerializable("car_park_object", model)
            CarParkDetailsFragment.launch(supportFragment, bundle)
        } else if (model.firstCard == 1) {
            bundle.putString("order_title", "已开通")
            bundle.putSerializable("car_park_object", model)
            CarParkDetailsFragment.launch(supportFragment, bundle)
        } else {
            openRedirectUrl(model)
        }
    }

    /**
     * Builds h5Url + redirectUrl + query (orderNo, token, guilinFlag=2). When redirectUrl is null
     * or empty nothing opens, so callers routed here show no screen.
     */
    fun openRedirectUrl(model: OrderListResponse.RecordsBean) {
        val bundle = Bundle()
        val token = AppContext.getPrefsManager().getString("accessToken", "")
        if (!TextUtils.isEmpty(model.redirectUrl)) {
            val payUrl =
                ApiService.UrlConfig.h5Url + model.redirectUrl + "?orderNum=" + model.orderNo + "&token=" + token + "&guilinFlag=2"
            bundle.putString("keyWebTitle", "停车费详情")
            bundle.putString("keyWebUrl", payUrl)
            bundle.putInt("pay_jump_type", 1)
            ParkingLotFragment.launch(supportFragment, bundle)
        }
    }


}
