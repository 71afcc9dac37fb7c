/*
 * Hosts a travel-ticket web page inside an AgentWeb view and connects it to native screens.
 * onViewCreated reads the title and URL from the arguments, builds the web view, sends the
 * signed-in user's details to the page through a JavaScript call, registers a JavaScript bridge
 * and subscribes to event-bus events. A payment result event sets payed, and onResume then either
 * reloads the order list or loads the ticket entry URL with the token and user fields. The
 * subscriptions and the keyboard layout listener are kept in fields so that onDestroyView and
 * onDestroy can release them.
 */
package com.telrolio.glcxw.ui.travel

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import cn.com.peltario.R
import app.util.AppContext
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.UserInfoBean
import app.net.subscriber.ApiService
import app.util.EventBus as RxBus
import app.util.TopActivityHolder
import app.util.UserHolder
import app.databinding.ContainerBinding
import com.telrolio.glcxw.events.OpenScenicAreaEvent
import app.model.PayResultEvent
import com.telrolio.glcxw.localbean.ParkingPayBean
import app.databinding.model.BindingModel
import com.telrolio.glcxw.ui.WebFragment
import com.telrolio.glcxw.ui.parking_lot.BusinessPayFragment
import app.ui.support.GlobalLayoutListener
import app.ui.support.KeyboardResizer
import app.ui.support.TravelTicketJsBridge
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import me.yokeyword.fragmentation.SupportFragment
import rx.Subscription

class TravelTicketFragment : BaseFragment<ContainerBinding, BindingModel>() {

    /**
     * Routes toolbar clicks by action code: 0 steps back through web history via handleBack, and 1
     * closes the page at once; both act on the fragment passed in.
     */
    internal inner class NavClickListener(private val action: Int, private val fragment: TravelTicketFragment) :
        View.OnClickListener {

        override fun onClick(v: View) {

            when (this.action) {
                0 -> TravelTicketFragment.handleBack(this.fragment)
                1 -> this.fragment.closePage()
                else -> throw NullPointerException()
            }
        }
    }

    var userInfo: UserInfoBean? = null

    var webTitle: String? = null


    var agentWeb: AgentWeb? = null

    /**
     * Stays null until a payment event arrives or resetPayState runs. Only the value true makes
     * onResume reload or navigate: for example, an event with value "0" sets it to true.
     */
    var payed: Boolean? = null

    var webUrl: String? = null

    /**
     * Written only by the web client's shouldOverrideUrlLoading. onResume checks whether it
     * contains "order_list".
     */
    var currentUrl: String? = null

    var accessToken: String? = null

    /**
     * Holds the latest document title from the chrome client. onResume compares it with the order
     * list title.
     */
    var pageTitle: String? = null

    /**
     * Holds every event-bus subscription made in onViewCreated. onDestroy unsubscribes and clears
     * them so their lambdas stop acting on this fragment.
     */
    val ticketSubscriptions = ArrayList<Subscription>()

    private var keyboardLayoutView: View? = null

    private var keyboardLayoutListener: GlobalLayoutListener? = null

    /**
     * Copies each non-null page title into pageTitle and the toolbar, so the toolbar follows
     * navigation inside the page.
     */
    var chromeClient: WebChromeClient = object : WebChromeClient() {

        override fun onProgressChanged(webView: WebView?, newProgress: Int) {
            super.onProgressChanged(webView, newProgress)
        }

        override fun onReceivedTitle(webView: WebView?, title: String?) {
            super.onReceivedTitle(webView, title)
            if (title != null) {
                pageTitle = title
                setTitleText(title)
            }

        }
    }

    val webViewClient: WebViewClient = object : WebViewClient() {
        // Records the target URL of each navigation, then leaves AgentWeb's default handling to
        // decide whether the WebView loads it.
        override fun shouldOverrideUrlLoading(webView: WebView?, webResourceRequest: WebResourceRequest?): Boolean {
            //获取webview当前url
            currentUrl = webResourceRequest!!.url.toString()
            return super.shouldOverrideUrlLoading(webView, webResourceRequest)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_parking_lot
    }

    override fun getVariableId(): Int {
        return 8
    }

    /**
     * Clears the payment flag so that later resumes neither reload nor navigate.
     */
    fun resetPayState() {
        payed = false
    }

    /**
     * Opens a fixed notice page in WebFragment. It starts from whichever fragment is on top of the
     * top activity rather than from this one, and the !! throws when no top activity is held.
     */
    fun openNotice() {
        val bundle = Bundle()
        bundle.putString("keyWebTitle", "公告")
        bundle.putString("keyWebUrl", "http://admin.distribute.example/infomob/contents/194/2953.html")
        WebFragment.start(TopActivityHolder.getTopActivity()!!.topFragment as SupportFragment, bundle)
    }

    override fun initData() {


    }

    /**
     * Always returns true, so the host never handles back itself. When back() finds no web
     * history, the page closes. When agentWeb is null, nothing happens.
     */
    override fun onBackPressedSupport(): Boolean {
        if (agentWeb != null && !agentWeb!!.back()) {
            closePage()
        }
        return true
    }


    /**
     * Removes the keyboard listener from the same content child it was added to in onViewCreated,
     * then drops both references. That view belongs to the activity and outlives this fragment's
     * view.
     */
    override fun onDestroyView() {
        keyboardLayoutView?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardLayoutListener)
        keyboardLayoutView = null
        keyboardLayoutListener = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Destroys the WebView before the base teardown, then unsubscribes all event-bus
        // subscriptions so later events do not reach a destroyed page.
        agentWeb?.webCreator?.webView?.destroy()
        super.onDestroy()

        for (s in ticketSubscriptions) {
            s.unsubscribe()
        }
        ticketSubscriptions.clear()

        if (activity != null) {
            keyboardLayoutView?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardLayoutListener)
        }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keyboard resizing is wired only while attached to an activity. The resizer keeps the
        // first child of android.R.id.content and its layout params, and the listener and view are
        // saved so they can be removed later.
        if (activity != null) {
            val keyboardResizer = KeyboardResizer.create(activity!!)
            // Watch layout changes of the first child of the activity content view
            val content = keyboardResizer.activity.findViewById<View>(android.R.id.content) as FrameLayout
            keyboardResizer.childOfContent = content.getChildAt(0)
            keyboardLayoutListener = GlobalLayoutListener(keyboardResizer)
            keyboardLayoutView = keyboardResizer.childOfContent
            keyboardResizer.childOfContent!!.viewTreeObserver
                .addOnGlobalLayoutListener(keyboardLayoutListener)
            keyboardResizer.contentParams =
                keyboardResizer.childOfContent!!.layoutParams as FrameLayout.LayoutParams
        }

        // Both fall back to an empty string when the key is missing, but are null when there are
        // no arguments at all. A null webTitle skips setupToolbar.
        webTitle = arguments?.getString("keyWebTitle", "")
        webUrl = arguments?.getString("keyWebUrl", "")

        if (webTitle != null) {
            setupToolbar(webTitle!!)
        }

        // The navigation icon steps back through web history, while the close icon, made visible
        // here, leaves the page directly.
        mBinding.root.findViewById<Toolbar>(R.id.tool_bar).setNavigationOnClickListener(NavClickListener(0, this))
        mBinding.root.findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
        mBinding.root.findViewById<ImageView>(R.id.iv_close).setOnClickListener(NavClickListener(1, this))

        // The WebView fills rootLayout with a white progress indicator and uses this fragment's
        // chrome and web clients. Other-page opening is set to DISALLOW and unknown URLs are
        // intercepted. go() then loads webUrl.
        val builder = AgentWeb.with(this)
            .setAgentWebParent(mBinding.rootLayout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator(Color.WHITE, 3)
            .setWebChromeClient(chromeClient)
            .setWebViewClient(webViewClient)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
            .interceptUnkownUrl()
            .createAgentWeb().ready()

        agentWeb = builder.go(webUrl)

        userInfo = UserHolder.userInfoBean

        val spUtil = AppContext.getPrefsManager()
        accessToken = spUtil.getString("accessToken", "")

        // Builds the JSON passed to the page's setUserInfo. userName falls back to the phone
        // number when the nickname is null or empty.
        val userInfoJO = JsonObject()
        userInfoJO.addProperty("memberId", userInfo?.memberId)
        userInfoJO.addProperty("phone", userInfo?.realTelphoneNo)

        if (TextUtils.isEmpty(userInfo?.nikeName)) {
            userInfoJO.addProperty("userName", userInfo?.realTelphoneNo)
        } else {
            userInfoJO.addProperty("userName", userInfo?.nikeName)
        }

        // The 500 ms delay gives the page time to load and define setUserInfo before it is called.
        // The JSON is built beforehand, so later changes to userInfo are not sent.
        mBinding.rootLayout.postDelayed({
            agentWeb?.jsAccessEntrace?.quickCallJs("setUserInfo", userInfoJO.toString())
        }, 500)

        // Exposes TravelTicketJsBridge to page scripts under the name jsBridge. It holds this
        // fragment, so calls from the page can act on it.
        agentWeb?.jsInterfaceHolder?.addJavaObject("jsBridge", TravelTicketJsBridge(this))

        // Only a PayResultEvent whose value is the string "0" marks the order as paid. Any other
        // value leaves payed unchanged, so a later failure does not clear an earlier success.
        ticketSubscriptions.add(RxBus.getDefault().subject
            .ofType(PayResultEvent::class.java)
            .subscribe {
                if (it.value == "0") {
                    payed = true
                }
            })

        // On OpenScenicAreaEvent, builds the ticket URL with the token and user fields in the
        // query and the scenic-area route after the hash. Only the user name is URL-encoded. The
        // web cache is cleared before the load, which runs after 300 ms.
        ticketSubscriptions.add(RxBus.getDefault().subject
            .ofType(OpenScenicAreaEvent::class.java)
            .subscribe {
                val travelBaseUrl = ApiService.UrlConfig.ticketH5Url

                val nickName = if (TextUtils.isEmpty(userInfo?.nikeName)) {
                    userInfo?.realTelphoneNo
                } else {
                    userInfo?.nikeName
                }

                val reservedLink = travelBaseUrl + "?token=" + accessToken +
                        "&memberId=" + userInfo?.memberId +
                        "&phone=" + userInfo?.realTelphoneNo +
                        "&userName=" + Uri.encode(nickName) + "#/travel/scenicArea"

                agentWeb?.clearWebCache()

                mBinding.rootLayout.postDelayed({
                    agentWeb?.urlLoader?.loadUrl(reservedLink)
                }, 300)
            })

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume while payed is true, because payed is not reset here. If the page
        // is already the order list (the URL contains "order_list" and the title matches), it
        // reloads. Otherwise it loads the entry URL, which has the same query as the scenic link
        // but no route.
        if (payed == true) {
            if (!TextUtils.isEmpty(currentUrl) && currentUrl!!.contains("order_list")
                && TextUtils.equals(pageTitle, "出游订单")
            ) {
                agentWeb?.urlLoader?.reload()
            } else {
                val nickName = if (TextUtils.isEmpty(userInfo?.nikeName)) {
                    userInfo?.realTelphoneNo
                } else {
                    userInfo?.nikeName
                }

                val reservedLink = ApiService.UrlConfig.ticketH5Url + "?token=" + accessToken +
                        "&memberId=" + userInfo?.memberId +
                        "&phone=" + userInfo?.realTelphoneNo +
                        "&userName=" + Uri.encode(nickName)

                agentWeb?.urlLoader?.loadUrl(reservedLink)
            }
        }
    }

    /**
     * Passes the order number, serial number, title and amount to BusinessPayFragment under the
     * pay_ keys, together with jump type 3.
     */
    fun openPayment(parkingPayBean: ParkingPayBean) {
        val bundle = Bundle()
        bundle.putString("pay_order_number", parkingPayBean.orderNo)
        bundle.putString("pay_serial_number", parkingPayBean.payNumber)
        bundle.putString("pay_order_title", parkingPayBean.orderTitle)
        bundle.putString("pay_order_money", parkingPayBean.money)
        bundle.putInt("pay_jump_type", 3)
        BusinessPayFragment.launch(this, bundle)
    }

    companion object Launcher {

        // Goes back in the web history, or closes the page when there is none
        @JvmStatic
        fun handleBack(fragment: TravelTicketFragment) {
            if (fragment.agentWeb != null && !fragment.agentWeb!!.back()) {
                fragment.closePage()
            }
        }

        /**
         * Starts the page through startForResult with request code 1, so the opener receives its
         * result. The bundle needs keyWebTitle and keyWebUrl, which onViewCreated reads.
         */
        fun start(from: SupportFragment, bundle: Bundle) {
            val targetFragment = TravelTicketFragment()
            targetFragment.arguments = bundle
            from.startForResult(targetFragment, 1)
        }
    }
}
