/*
 * Shows a web page inside this fragment through AgentWeb and links it to native features such as
 * payment, re-login, QR scan results, location and native screens. Launch arguments supply the
 * title, URL and pay jump type. Page scripts reach the fragment through the object registered as
 * jsBridge, and native results go back to the page by calling named page functions with
 * quickCallJs. Every path that calls the page goes through agentWeb, which onViewCreated sets, and
 * does nothing while it is null. Event subscriptions made in onViewCreated are removed in
 * onDestroy, and the visibility callbacks step the web history back off payment pages.
 */
package com.telrolio.glcxw.ui.parking_lot

import com.afollestad.materialdialogs.MaterialDialog

import com.afollestad.materialdialogs.lifecycle.lifecycleOwner

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar

import cn.com.peltario.R

import com.amap.api.location.AMapLocation
import com.google.gson.JsonObject
import app.net.subscriber.RetrofitClient
import app.net.subscriber.JavaSubscriber
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.QuickPayBean
import app.util.DimenUtil
import app.util.EventBus
import app.util.AppContext
import app.util.TopActivityHolder
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import app.util.SpanUtil
import app.util.ToastUtils
import app.databinding.ContainerBinding
import app.model.PayResultEvent
import app.model.LoginEvent as ReLoginEvent // the login page posts LoginEvent once the member is in again
import app.model.WxPayResultEvent
import app.ui.support.PermissionFragment as JsBridge
import app.ui.support.LocationHelper
import app.callback.LocationListener
import com.telrolio.glcxw.localbean.NavigationBean
import com.telrolio.glcxw.localbean.ParkingPayBean
import com.telrolio.glcxw.ui.charging_pile.ChargePileOrderPaySuccessFragment
import com.telrolio.glcxw.ui.charging_pile.ChargingPileLocationMapFragment
import app.databinding.model.BindingModel

import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient

import me.yokeyword.fragmentation.SupportFragment

import models.JavaBaseBean

import retrofit2.Response

import rx.Subscription
import rx.functions.Action1

open class ParkingLotFragment : BaseFragment<ContainerBinding, BindingModel>() {

    private var webUrl: String? = null
    /**
     * Read with Bundle.getInt, which returns 0 for a missing key, so this is null only when the
     * fragment has no arguments.
     */
    private var payJumpType: Int? = null
    private var webTitle: String? = null

    override fun getVariableId(): Int = 8

    override fun getLayoutId(): Int = R.layout.fragment_parking_lot

    companion object {
        /**
         * Puts the caller's bundle in as this fragment's arguments, and onViewCreated reads
         * keyWebTitle, keyWebUrl and pay_jump_type from it.
         */
        fun launch(from: SupportFragment, bundle: Bundle) {
            val fragment = ParkingLotFragment()
            fragment.arguments = bundle
            from.start(fragment, 1)
        }
    }

    override fun initData() {
    }

    /**
     * Holds every subscription made in onViewCreated so that onDestroy can unsubscribe each one.
     */
    private val eventSubscriptions = ArrayList<Subscription>()
    private val locationHelper = LocationHelper()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webTitle = arguments?.getString("keyWebTitle", "")
        webUrl = arguments?.getString("keyWebUrl", "")
        payJumpType = arguments?.getInt("pay_jump_type")
        // The arguments must be set, as launch does: if they are missing, webTitle is null and
        // this line throws. A missing key alone gives "" instead.
        setupToolbar(webTitle!!)

        binding.root.findViewById<View>(R.id.tool_bar).let {
            val toolbar = it as Toolbar
            toolbar.setNavigationOnClickListener(ToolbarClickListener(0, this))
        }
        binding.root.findViewById<View>(R.id.iv_close).let {
            val closeIv = it as ImageView
            closeIv.visibility = View.VISIBLE
            closeIv.setOnClickListener(ToolbarClickListener(1, this))
        }

        // Fills rootLayout with the web view, installs the chrome and view clients declared below,
        // shows an error layout when the main frame fails, and leaves other-page and unknown-URL
        // handling to AgentWeb.
        val preparedAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(binding.rootLayout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator(-1, 3)
            .setWebChromeClient(webChromeClient)
            .setWebViewClient(webViewClient)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
            .interceptUnkownUrl()
            .createAgentWeb()
        preparedAgentWeb.ready()
        // go starts loading webUrl and returns the AgentWeb instance, which every later page call
        // uses.
        agentWeb = preparedAgentWeb.go(webUrl)

        // Page scripts call this object by the name jsBridge, and it is given this fragment to act
        // on.
        agentWeb?.jsInterfaceHolder?.addJavaObject("jsBridge", JsBridge(this))

        // The number given to each PaymentEventListener must match the event type filtered here,
        // because the listener casts the event by that number.
        eventSubscriptions.add(
            EventBus.getInstance().subject.ofType(PayResultEvent::class.java)
                .subscribe(PaymentEventListener(0, this))
        )
        eventSubscriptions.add(
            EventBus.getInstance().subject.ofType(WxPayResultEvent::class.java)
                .subscribe(PaymentEventListener(1, this))
        )
        eventSubscriptions.add(EventBus.getInstance().subject.ofType(ReLoginEvent::class.java).subscribe(PaymentEventListener(2, this)))
    }

    /**
     * kind 0 belongs to the toolbar navigation icon and steps back in web history, popping the
     * fragment only when there is no page to go back to. Any other kind, used by the close icon,
     * pops right away.
     */
    class ToolbarClickListener(val kind: Int, val owner: Any) : View.OnClickListener {

        override fun onClick(view: View?) {
            val self = owner as ParkingLotFragment
            if (kind == 0) {
                if (self.agentWeb != null && !self.agentWeb!!.back()) { // true表示当前WebView有页面可以回退
                    self.pop()
                }
            } else {
                self.pop()
            }
        }
    }

    /**
     * Forwards bus events to the page. 0 sends a PayResultEvent's value and 1 sends a
     * WxPayResultEvent's count as text, both to orderPayResult. 2 sends the stored accessToken to
     * reLoginInResult, or "" if none is saved.
     */
    class PaymentEventListener(val kind: Int, val owner: Any) : Action1<Any> {

        override fun call(event: Any?) {
            val self = owner as ParkingLotFragment
            when (kind) {
                0 -> {
                    val payEvent = event as PayResultEvent
                    self.agentWeb?.jsAccessEntrace?.quickCallJs(
                        "orderPayResult", *arrayOf(payEvent.value))
                }

                1 -> {
                    val payEvent = event as WxPayResultEvent
                    self.agentWeb?.jsAccessEntrace?.quickCallJs("orderPayResult", *arrayOf(payEvent.count.toString()))
                }

                2 -> {
                    self.agentWeb?.jsAccessEntrace?.quickCallJs(
                        "reLoginInResult",
                        *arrayOf(AppContext.getPrefsManager().getString("accessToken", "")))
                }
            }
        }
    }

    /**
     * Only onReceivedTitle changes anything here: a non-null page title replaces the toolbar
     * title, and a null one leaves it as it is.
     */
    private val webChromeClient = object : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            title?.let {
                Log.e("ParkingLotFragment", "onReceivedTitle：$title")
                setTitleText(title)
            }
        }
    }

    /**
     * Set only in shouldOverrideUrlLoading and never set back to null, so after the first link the
     * page follows, every onSupportVisible reloads.
     */
    private var currentUrl: String? = null
    private val webViewClient = object : WebViewClient() {

        // Only logs the request and returns the default handling, so requests load unchanged.
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            Log.e("ParkingLotFragment", "shouldInterceptRequest：${request!!.url}")
            return super.shouldInterceptRequest(view, request)
        }

        // Records the URL before handing the decision to the default client, so navigation still
        // works as AgentWeb decides.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            currentUrl = request!!.url.toString()
            Log.e("ParkingLotFragment", "shouldOverrideUrlLoading：$currentUrl")
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    var agentWeb: AgentWeb? = null

    /**
     * Always reports back as handled: the web history goes back one page if it can, otherwise the
     * fragment is popped. While agentWeb is null, back does nothing.
     */
    override fun onBackPressedSupport(): Boolean {
        if (agentWeb != null && !agentWeb!!.back()) {
            pop()
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 5 with RESULT_OK and a non-null zxingContent extra reaches the page,
        // as the single argument of scanResult.
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                data?.let {
                    val result = it.getStringExtra("zxingContent")
                    result?.let {
                        agentWeb?.let { agentWeb ->
                            agentWeb.jsAccessEntrace?.quickCallJs("scanResult", *arrayOf(result))
                        }
                    }
                }
            }
        }
    }

    /**
     * The web view is destroyed before super runs. The subscriptions are then removed so that
     * later bus events no longer call into this destroyed page.
     */
    override fun onDestroy() {
        agentWeb?.webCreator?.webView?.destroy()
        super.onDestroy()

        for (unSubscription in eventSubscriptions) {
            unSubscription.unsubscribe()
        }
        eventSubscriptions.clear()

        locationHelper.stop()
        locationHelper.destroy()
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Stops with a toast when location is turned off. Otherwise it resets
     * LocationHelper.lastLocationTime to 0 and registers the two callbacks below.
     */
    fun requestLocationPermission() {
        if (!TopActivityHolder.isLocationEnabled(this.context!!)) {
            ToastUtils.showToastRes(R.string.un_open_gps)
            return
        }
        LocationHelper.lastLocationTime = 0L
        val permissions = e.p.a.f(activity)
        permissions.a(e.p.a.c.a)
        permissions.a(object : e.p.a.b {

            // When quick is false, shows a dialog with one confirm button that can't be cancelled
            // and is tied to the activity's lifecycle. When quick is true, nothing is shown.
            override fun a(denied: List<String>?, quick: Boolean) {
                if (!quick) {
                    val dialog = MaterialDialog(context!!, MaterialDialog.DEFAULT_BEHAVIOR)
                    dialog.title(R.string.tips_title, null)
                    dialog.message(null, "未授权定位权限,可能会影响您的使用", null)
                    dialog.positiveButton(null, SpanUtil.colorText("确认", androidx.core.content.ContextCompat.getColor(context!!, R.color.blue_3A75F3)), null)
                    dialog.lifecycleOwner(activity)
                    dialog.cornerRadius(DimenUtil.dpToPx(2), null)
                    dialog.cancelable(false)
                    dialog.show()
                }
            }

            // Only when all is true does it start locationHelper, and each fix it reports is
            // passed to sendLocationToWeb. If all is false, nothing happens.
            override fun b(granted: List<String>, all: Boolean) {
                if (all) {
                    locationHelper.start(context, object : LocationListener {

                        override fun onLocation(aMapLocation: AMapLocation) {
                            Log.e("ParkingLotFragment", aMapLocation.toString())
                            val lat = aMapLocation.latitude
                            val lng = aMapLocation.longitude
                            sendLocationToWeb(lat, lng)
                        }
                    })
                    locationHelper.restart()
                }
            }
        })
    }

    override fun onSupportVisible() {
        super.onSupportVisible()

        val url = agentWeb?.webCreator?.webView?.url
        // The check looks for the literal text "?type=pay", so a URL ending in "?type=pay&id=1"
        // steps back one page, while one with "&type=pay" does not.
        if (url != null && url.contains("?type=pay")) {
            agentWeb?.back()
        }
        // The reload waits 200 ms and then acts on whatever page is current at that point.
        binding.rootLayout.postDelayed({
            // the page shown now (after the back above) is refreshed, once the page has followed a link
            if (currentUrl != null) agentWeb?.urlLoader?.reload()
        }, 200)
        Log.e("ParkingLotFragment", "onSupportVisible currentUrl：$url")
    }

    /** Written as loadingHelper: nothing on this page shows one, so it stays null. */
    private var loadingHelper: LoadingDialog? = null

    /**
     * Closes any loading dialog and, if the current page title contains the payment-pulling text,
     * steps back so that page is not shown again on return.
     */
    override fun onSupportInvisible() {
        loadingHelper?.dismiss()

        val title = agentWeb?.webCreator?.webView?.let {
            it.title
        }

        Log.e("ParkingLotFragment", "onSupportInvisible title：$title")
        if (title != null && title.contains("拉取支付中")) {
            agentWeb?.back()
        }
    }

    /**
     * Sends one JSON string argument, such as {"latitude":30.5,"longitude":114.3}, to
     * getLocationFromNativeResult. Nothing is sent while agentWeb is null.
     */
    fun sendLocationToWeb(lat: Double, lng: Double) {
        val jsonObj = JsonObject()
        jsonObj.addProperty("latitude", lat)
        jsonObj.addProperty("longitude", lng)
        Log.e("ParkingLotFragment", jsonObj.toString())
        agentWeb?.let {
            it.jsAccessEntrace?.quickCallJs("getLocationFromNativeResult", *arrayOf(jsonObj.toString()))
        }
    }

    /**
     * Sends a quick-pay request built from the order, with orderMoney used for both money and
     * payMoney and businessType fixed at 6. showMessage and onFinish do nothing, so a failed
     * request shows nothing here.
     */
    fun payParkingOrder(orderBean: ParkingPayBean) {

        val param = JsonObject()
        param.addProperty("orderNo", orderBean.orderNo)
        param.addProperty("payNumber", orderBean.payNumber)
        param.addProperty("businessType", 6)
        param.addProperty("money", orderBean.orderMoney)
        param.addProperty("payMoney", orderBean.orderMoney)

        val payRequest: rx.Observable<Response<JavaBaseBean<QuickPayBean>>> = RetrofitClient.createCpService().payQuick(param)

        this.requestWithFragment(payRequest, object : JavaSubscriber<QuickPayBean, Response<JavaBaseBean<QuickPayBean>>>() {

            override fun showMessage(message: String?) {
            }

            override fun onSuccess(model: JavaBaseBean<QuickPayBean>) {
                val payResult = model.data
                // On status 0 the page gets orderPayResult "0" and the success screen opens. Any
                // other status leads to BusinessPayFragment instead.
                if (payResult.status == 0) {
                    agentWeb?.let {
                        it.jsAccessEntrace?.quickCallJs("orderPayResult", *arrayOf("0"))
                    }

                    ChargePileOrderPaySuccessFragment.start(this@ParkingLotFragment, null)
                } else {
                    // Because payJumpType is 0 rather than null when the key is missing, any
                    // launch that has arguments reaches BusinessPayFragment here, with
                    // pay_jump_type 0 in that case.
                    payJumpType?.let {
                        // 支付中间页
                        val bundle = Bundle()
                        bundle.putString("pay_order_number", orderBean.orderNo)
                        bundle.putString("pay_serial_number", orderBean.payNumber)
                        bundle.putString("pay_order_title", orderBean.orderTitle)
                        bundle.putString("pay_order_money", orderBean.orderMoney)
                        bundle.putInt("pay_jump_type", it)
                        BusinessPayFragment.launch(this@ParkingLotFragment, bundle)
                    }
                }
            }

            override fun onFinish() {
            }
        })
    }

    /**
     * A null bean opens nothing. Otherwise the map screen gets the park's coordinates, name and
     * address, with locationType fixed to "hotel".
     */
    fun openLocationMap(locationBean: NavigationBean?) {

        locationBean?.let {
            val bundle = Bundle().apply {
                putString("locationType", "hotel")
                putDouble("lat", it.latitude)
                putDouble("lon", it.longitude)
                putString("title", "位置信息")
                putString("charge_station_name", it.parkName)
                putString("address", it.parkAddress)
            }

            ChargingPileLocationMapFragment.launch(this@ParkingLotFragment, bundle)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
