package com.telrolio.glcxw

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.net.subscriber.RetrofitClient
import app.ui.support.DbManager
import app.util.AppContext
import app.util.TopActivityHolder
import app.util.UserHolder
import cn.com.peltario.R
import cn.jpush.android.api.JPushInterface
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.respmodels.OrderListResponse
import com.telrolio.glcxw.fragment.MainFragment
import com.telrolio.glcxw.ui.MainActivity
import com.telrolio.glcxw.ui.carpark.CarParkDetailsFragment
import com.telrolio.glcxw.ui.charging_pile.ChargeFailRetryFragment
import com.telrolio.glcxw.ui.charging_pile.ChargingPileMainFragment
import com.telrolio.glcxw.ui.charging_pile.ChargingPileOrderDetailsFragment
import com.telrolio.glcxw.ui.charging_pile.OrderFragment
import com.telrolio.glcxw.ui.home.HomeFragment
import com.telrolio.glcxw.ui.my.MyFragment
import com.telrolio.glcxw.ui.parking_lot.BusinessPayFragment
import com.telrolio.glcxw.ui.parking_lot.ParkingLotFragment
import com.telrolio.glcxw.ui.search.SearchListFragment
import com.telrolio.glcxw.ui.search.SearchMainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.server.Gateway
import stub.server.Store

/** The charging list and search, charging order details and retry, the order list's parking and car-hailing rows, the parking page and push 18. */
@RunWith(RobolectricTestRunner::class)
class ChargingOrderJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var member: Store.Member
    private lateinit var main: MainActivity
    private lateinit var started: org.robolectric.android.controller.ActivityController<MainActivity>

    @Before
    fun signedIn() {
        Gateway.start()
        AppContext.init(app)
        DbManager.getInstance().setApplication(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
        val phone = TestPhones.fresh("1370000")
        member = Gateway.get().store.register(phone, "pw123456") ?: Gateway.get().store.memberByPhone(phone)
        UserHolder.userInfoBean.memberId = member.id
        UserHolder.userInfoBean.realTelphoneNo = phone
        UserHolder.loggedIn = true
        AppContext.getPrefsManager().prefs.edit().putBoolean("firstRun", false)
            .putString("accessToken", Gateway.get().store.newToken(member)).commit()
        started = Robolectric.buildActivity(MainActivity::class.java)
        main = started.get()
        TopActivityHolder.setTopActivity(main)
        started.setup()
        idle()
    }

    @After
    fun settle() {
        runCatching { started.pause().stop().destroy() }
        Settle.requests()
        UserHolder.loggedIn = false
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 12_000
        while (!runCatching(done).getOrDefault(false) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)) // delayed tasks too
            Thread.interrupted()
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000)
        }
        assertTrue("not reached: $what (top: ${main.topFragment}, toast: ${ShadowToast.getTextOfLatestToast()}, requests: ${Gateway.get().log.takeLast(5)})", done())
    }

    /** The list laid out on a 1080 x 1920 screen, so its rows are bound. */
    private fun laidOut(rv: RecyclerView) = rv.apply {
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        measure(exactly(1080), exactly(1920))
        layout(0, 0, 1080, 1920)
        idle()
    }

    private fun view() = (main.topFragment as androidx.fragment.app.Fragment).view!!

    private fun requests(path: String) = Gateway.get().log.count { it.endsWith(path) }

    /** Home's entry at the position (0 charging, 4 parking). */
    private fun homeEntry(at: Int) {
        val home = main.findFragment(MainFragment::class.java).findChildFragment(HomeFragment::class.java)
        until("home entries") { (home.mBinding.recyclerView.adapter?.itemCount ?: 0) > at }
        drawnRow(home.mBinding.recyclerView, at).performClick()
    }

    private fun charging(): ChargingPileMainFragment {
        homeEntry(0)
        until("the charging screen") { main.topFragment is ChargingPileMainFragment }
        return main.topFragment as ChargingPileMainFragment
    }

    /**
     * Opens a station list with [open] (which returns its refresh layout) while the app's requests are held, and lets
     * the list's requests be answered only once its refresh has started: a page 1 asked twice then has both answers arrive
     * after the refresh reset the page, whichever comes first (the list would show each station twice).
     */
    private fun answeredAfterTheRefresh(open: (HeldIo) -> com.scwang.smartrefresh.layout.SmartRefreshLayout) {
        val held = HeldIo()
        held.holding {
            val refresh = open(held)
            until("the list's refresh") { refresh.isRefreshing }
            held.run()
        }
        idle()
    }

    /** The list switch shows each station once, its distance in km (the stand-in answers in metres) and its free/total piles. */
    @Test
    fun theChargingListShowsEachStationOnceWithItsDistance() {
        val list = charging()
        until("the map's stations") { !list.mapStations.isNullOrEmpty() }
        answeredAfterTheRefresh {
            list.view!!.findViewById<View>(R.id.btn_list_map_switch).performClick()
            list.mBinding.refreshLayout
        }
        assertTrue(list.stationList.isNotEmpty())
        assertEquals(list.stationList.map { it.stationId }.distinct(), list.stationList.map { it.stationId })
        val distance = drawnRow(list.mBinding.recyclerView, 0).findViewById<TextView>(R.id.tv_distance).text.toString()
        assertTrue(distance, Regex("\\d{3}m|\\d+\\.\\dkm").matches(distance)) // in km it read "1m"
        val qixing = drawnRow(list.mBinding.recyclerView, list.stationList.indexOfFirst { it.stationId == "S2" })
        val ac = listOf(R.id.iv_communication, R.id.tv_communication_hint).map { qixing.findViewById<TextView>(it) }
        assertEquals(listOf("0", "/1"), ac.map { it.text.toString() }) // its one AC pile, at fault: none free
        assertEquals(View.VISIBLE, ac[0].visibility)
    }

    @Test
    fun searchResultsShowEachStationOnce() {
        charging().view!!.findViewById<View>(R.id.et_charging_pile_search).performClick()
        until("search screen") { main.topFragment is SearchMainFragment }
        val search = SearchMainFragment.getBinding(main.topFragment as SearchMainFragment)
        search.etChargingSearch.setText("充电站")
        answeredAfterTheRefresh { held ->
            search.btnSearchHistoryRecord.performClick() // the search is kept first (answered here), then the results open
            until("results") { (main.topFragment is SearchListFragment).also { if (!it) held.run() } }
            view().findViewById(R.id.swipe_layout)
        }
        val rows = laidOut(view().findViewById(R.id.rv_search_list)).adapter as app.adapter.ChargingPileAdapter
        assertTrue(rows.data.size > 1)
        assertEquals(rows.data.map { it.stationId }.distinct(), rows.data.map { it.stationId })
    }

    /** "我的" -> the row's order list, once in. */
    private fun orders(row: Int = R.id.ll_order): OrderFragment {
        val tabs = main.findFragment(MainFragment::class.java)
        tabs.selectTab(3)
        idle()
        tabs.findChildFragment(MyFragment::class.java).view!!.findViewById<View>(row).performClick()
        until("order list") { main.topFragment is OrderFragment }
        val orders = main.topFragment as OrderFragment
        until("orders listed") { orders.orderListAdapter.data.isNotEmpty() && !OrderFragment.getBinding(orders).swipeLayout.isRefreshing }
        return orders
    }

    /** The order's row as the list draws it. */
    private fun row(orders: OrderFragment, orderNo: String): View {
        val at = orders.orderListAdapter.data.indexOfFirst { (it as OrderListResponse.RecordsBean).orderNo == orderNo }
        assertTrue("$orderNo listed", at >= 0)
        val rv = laidOut(OrderFragment.getBinding(orders).orderRecyclerView)
        rv.scrollToPosition(at)
        until("row of $orderNo") { laidOut(rv).findViewHolderForAdapterPosition(at) != null }
        return rv.findViewHolderForAdapterPosition(at)!!.itemView
    }

    /** An order of this member's on the pile, as the status page creates it (not paid). */
    private fun order(gun: String): String = RetrofitClient.createCpService().createOrder(JsonObject().apply {
        addProperty("chargeGunId", gun)
        addProperty("prepaidMoney", 30)
    }).toBlocking().first().body()!!.data!!

    private fun pile(call: String, no: String) = RetrofitClient.createCpService().let {
        val body = JsonObject().apply { addProperty("StartChargeSeq", no) }
        if (call == "start") it.queryStartCharge(body).toBlocking().first() else it.queryStopCharge(body).toBlocking().first()
    }

    /** "退款" -> a charge stopped at once: its details load (the refresh set up after autoRefresh hears it). */
    @Test
    fun aRefundedChargeShowsItsDetails() {
        member.balance = 10000
        val no = order("C10201")
        val paid = JsonObject().apply { addProperty("MemberId", member.id); addProperty("OrderId", no); addProperty("OrderFee", 30.0); addProperty("OrderType", 6) }
        RetrofitClient.createApiService().payBalance(paid).toBlocking().first() // as the status page pays by balance
        pile("start", no)
        pile("stop", no)
        row(orders(R.id.rl_return_outer), no).performClick()
        until("order details") { main.topFragment is ChargingPileOrderDetailsFragment }
        val details = view()
        until("its amount") { details.findViewById<TextView>(R.id.tv_order_details_account).text.startsWith("￥") }
        val lines = laidOut(details.findViewById(R.id.rv_order_list)) // its lines start with the station's name
        assertEquals("象山充电站", drawnRow(lines, 0).findViewById<TextView>(R.id.tv_order_details_item_name).text.toString())
    }

    /** A charge stopped 90 s after it started: its details give the charging time (h, m, s run together: the labels are blank). */
    @Test
    fun aStoppedChargeShowsItsChargingTime() {
        member.balance = 10000
        val no = order("C10201")
        val paid = JsonObject().apply { addProperty("MemberId", member.id); addProperty("OrderId", no); addProperty("OrderFee", 30.0); addProperty("OrderType", 6) }
        RetrofitClient.createApiService().payBalance(paid).toBlocking().first()
        pile("start", no)
        (Gateway.get().store.data["charging"] as stub.server.routes.ChargingRoutes).orders()[no]!!
            .addProperty("startMillis", System.currentTimeMillis() - 90_000) // it has charged for 90 s
        pile("stop", no)
        row(orders(R.id.rl_return_outer), no).performClick()
        until("order details") { main.topFragment is ChargingPileOrderDetailsFragment }
        val lines = view().findViewById<RecyclerView>(R.id.rv_order_list)
        until("its lines") { (lines.adapter?.itemCount ?: 0) > 1 }
        assertEquals("0130", drawnRow(lines, 1).findViewById<TextView>(R.id.tv_order_details_item_name).text.toString()) // it read 000
    }

    /** A charge that failed to start, opened from the order list: its pile and amount come from the details and retry starts it again. */
    @Test
    fun aFailedChargeIsRetriedFromTheOrderList() {
        val no = order("C10101")
        pile("start", no)
        row(orders(), no).performClick()
        until("retry page") { main.topFragment is ChargeFailRetryFragment }
        val retry = main.topFragment as ChargeFailRetryFragment
        until("retry offered") { retry.mBinding.retryView.visibility == View.VISIBLE }
        val starts = requests("/query_start_charge")
        retry.mBinding.btnRetry.performClick()
        // the start page asks the pile again (still not paid: it fails again)
        until("the pile asked again") { requests("/query_start_charge") > starts && main.topFragment.let { it is ChargeFailRetryFragment && it !== retry } }
        // the start was asked with these arguments (ChargingAmt: the order's 30 yuan)
        assertEquals(30.0, (main.topFragment as ChargeFailRetryFragment).arguments!!.getDouble("charge_money"), 0.0)
    }

    /** An unpaid parking order's row opens its fee page on the parking H5. */
    @Test
    fun anUnpaidParkingOrderOpensItsFeePage() {
        row(orders(), "P0001").performClick()
        until("fee page") { main.topFragment is ParkingLotFragment }
        assertTrue((main.topFragment as ParkingLotFragment).arguments!!.getString("keyWebUrl")!!.contains("guilin_check_user.html?orderNum=P0001&token="))
    }

    /** A car-hailing order's pay button hands over to the WeChat mini program: with no WeChat here, the app says so. */
    @Test
    fun aCarHailingOrderToPayGoesToWeChat() {
        val orders = orders()
        val hailing = row(orders, "W0001")
        assertTrue(hailing.findViewById<TextView>(R.id.tv_online_car_title).text.toString() == "网约车")
        hailing.findViewById<View>(R.id.btn_online_car_order_pay).performClick()
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast())
    }

    /** Push 18 about a parking card, its notification opened: the app shows the card's details. */
    @Test
    fun aParkingCardPushOpensTheCard() {
        for (opened in listOf(false, true)) { // the message arrives, then its notification is opened
            app.sendBroadcast(android.content.Intent(if (opened) JPushInterface.ACTION_NOTIFICATION_OPENED else JPushInterface.ACTION_MESSAGE_RECEIVED)
                .setPackage(app.packageName).putExtra(if (opened) JPushInterface.EXTRA_NOTIFICATION_TITLE else JPushInterface.EXTRA_TITLE, "停车月卡")
                .putExtra(if (opened) JPushInterface.EXTRA_ALERT else JPushInterface.EXTRA_MESSAGE, "您的月卡已开通")
                .putExtra(JPushInterface.EXTRA_EXTRA, """{"MessageType":"18","BusinessId":"PC0000","PushType":"2"}"""))
            idle()
        }
        started.newIntent(generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == MainActivity::class.java.name })
        until("card details") { main.topFragment is CarParkDetailsFragment }
        assertEquals("已开通", (main.topFragment as CarParkDetailsFragment).arguments!!.getString("order_title"))
    }

    private fun parking(): ParkingLotFragment {
        homeEntry(4)
        until("parking page") { main.topFragment is ParkingLotFragment }
        return main.topFragment as ParkingLotFragment
    }

    private fun web(parking: ParkingLotFragment) = shadowOf(parking.agentWeb!!.webCreator.webView)

    /** Home "智慧停车": the page loaded lists the member's parking orders and fees; its 去支付 hands the order to the app's jsBridge (no balance: the pay page). */
    @Test
    fun theParkingPageListsTheOrdersAndPaysThroughTheBridge() {
        val parking = parking()
        val page = java.net.URL(web(parking).lastLoadedUrl).readText()
        assertTrue(page, page.contains("七星停车场") && page.contains("4.00元") && page.contains("象山停车场") && page.contains("6.00元"))
        val pay = Regex("jsBridge\\.orderPay\\((\"(?:[^\"\\\\]|\\\\.)*\")\\)").find(page)!!.groupValues[1]
        (web(parking).getJavascriptInterface("jsBridge") as app.ui.support.PermissionFragment).orderPay(com.google.gson.Gson().fromJson(pay, String::class.java))
        until("pay page") { main.topFragment is BusinessPayFragment }
        assertEquals("P0001", (main.topFragment as BusinessPayFragment).arguments!!.getString("pay_order_number"))
    }

    /** Shown, the parking page keeps its page: no URL of a navigation yet, nothing is reloaded in its place. */
    @Test
    fun theParkingPageKeepsItsPageWhenShown() {
        val parking = parking()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        assertEquals(parking.arguments!!.getString("keyWebUrl"), web(parking).lastLoadedUrl)
    }

    /** The page asks for the location while the home's request is still open: granted, the location reaches the page (no other locator got a fix without it). */
    @Test
    fun theParkingPageGetsTheLocationOnceGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        main.findFragment(MainFragment::class.java).requestLocationPermission() // the home's request, not answered yet
        idle()
        val parking = parking()
        (web(parking).getJavascriptInterface("jsBridge") as app.ui.support.PermissionFragment).getLocationFromNative()
        idle()
        val asked = shadowOf(main).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        until("location sent to the page") { web(parking).lastEvaluatedJavascript.orEmpty().startsWith("getLocationFromNativeResult(") }
    }
}
