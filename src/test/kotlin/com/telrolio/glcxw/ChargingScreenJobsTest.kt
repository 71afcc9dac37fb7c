package com.telrolio.glcxw

import android.Manifest
import android.app.Activity
import android.app.Application
import app.ui.support.DbManager
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import app.util.ToastUtils
import com.telrolio.glcxw.dialog.BaseDialog
import com.telrolio.glcxw.ui.charging_pile.ChargingPileChargingFragment
import com.telrolio.glcxw.ui.charging_pile.ChargingPileOrderDetailsFragment
import com.telrolio.glcxw.ui.charging_pile.ChargingPileStatusFragment
import com.telrolio.glcxw.ui.charging_pile.scan_code.InputCodeActivity
import com.telrolio.glcxw.ui.qr.CaptureActivity
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.AppContext
import app.util.TopActivityHolder
import app.util.UserHolder
import com.telrolio.glcxw.fragment.MainFragment
import com.telrolio.glcxw.ui.MainActivity
import com.telrolio.glcxw.ui.charging_pile.ChargingPileMainFragment
import com.telrolio.glcxw.ui.charging_pile.ChargingDetailFragment
import com.telrolio.glcxw.ui.charging_pile.ChargingMsgFragment
import com.telrolio.glcxw.ui.charging_pile.PriceListFragment
import com.telrolio.glcxw.ui.home.HomeFragment
import app.ui.support.PermissionFragment
import com.telrolio.glcxw.ui.charging_pile.ChargePileOrderPaySuccessFragment
import com.telrolio.glcxw.ui.parking_lot.ParkingLotFragment
import com.telrolio.glcxw.ui.charging_pile.OrderFragment
import com.telrolio.glcxw.ui.my.MyFragment
import com.telrolio.glcxw.ui.search.SearchListFragment
import com.telrolio.glcxw.ui.search.SearchMainFragment
import cn.com.peltario.R
import me.yokeyword.fragmentation.SupportActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.Gateway
import stub.server.Store
import stub.server.routes.ChargingRoutes
import com.telrolio.glcxw.ui.carpark.CarParkDetailsFragment
import com.telrolio.glcxw.ui.charging_pile.ChargingPileLocationMapFragment
import com.telrolio.glcxw.ui.charging_pile.ChargeFailRetryFragment
import app.net.subscriber.RetrofitClient
import com.google.gson.JsonObject
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.telrolio.glcxw.dialog.SupplementOrderDialog
import com.telrolio.glcxw.ui.charging_pile.ChargePileOrderPayFragment
import com.telrolio.glcxw.ui.charging_pile.ChargePileSupplementOrderFragment
import com.telrolio.glcxw.ui.charging_pile.scan_code.ScanCodeResultFragment
import com.telrolio.glcxw.base.respmodels.OrderListResponse

/** Charging, order and parking jobs, walked through the screens from the app's main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChargingScreenJobsTest {
    private lateinit var activity: SupportActivity
    private lateinit var member: Store.Member
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>

    /** Ends the main page, so answers still on their way unsubscribe instead of reaching the next test's page. */
    @org.junit.After
    fun finish() {
        runCatching { controller.pause().stop().destroy() }
        Settle.requests()
    }

    @Before
    fun setUp() {
        Gateway.start()
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        DbManager.getInstance().setApplication(app) // as MyApplication does
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE)
        val store = Gateway.get().store
        val phone = TestPhones.fresh("1380000")
        member = store.register(phone, "pw123456") ?: store.memberByPhone(phone)
        UserHolder.userInfoBean.memberId = member.id
        UserHolder.loggedIn = true
        // the cp access token a login stores
        AppContext.getPrefsManager().prefs.edit().putString("accessToken", store.newToken(member)).commit()
        controller = Robolectric.buildActivity(MainActivity::class.java)
        activity = controller.get()
        TopActivityHolder.setTopActivity(activity) // what MyApplication's lifecycle callbacks do
        controller.setup()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun await(what: String, done: () -> Boolean) {
        var left = 1000 // about 20 s, in rounds of 20 ms
        while (!runCatching(done).getOrDefault(false) && left-- > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)) // delayed tasks too (BaseFragment's initData)
            Thread.interrupted() // a stray interrupt flag would cut every pause short (a wait of no time at all)
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000) // real time for the request threads
        }
        assertTrue("not reached: $what (top: ${activity.topFragment}, last toast: ${lastToast()}, dialog: ${org.robolectric.shadows.ShadowDialog.getLatestDialog()}, requests: ${Gateway.get().log.takeLast(4)})", done())
    }

    private fun layout(rv: RecyclerView): RecyclerView {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        idle()
        return rv
    }

    /** The home page's entry at the position, once the page has its entries. */
    private fun homeEntry(home: HomeFragment, at: Int): View {
        await("home entry $at") { (home.mBinding.recyclerView.adapter?.itemCount ?: 0) > at }
        return drawnRow(home.mBinding.recyclerView, at)
    }

    /** Home tab -> "充电桩" entry -> the charging map/list with the stations of the gateway. */
    private fun openCharging(): ChargingPileMainFragment {
        val main = activity.findFragment(MainFragment::class.java)
        val home = main.findChildFragment(HomeFragment::class.java)
        homeEntry(home, 0).performClick()
        await("charging screen on top") { activity.topFragment is ChargingPileMainFragment }
        val charging = activity.topFragment as ChargingPileMainFragment
        await("stations listed") { charging.stationList.isNotEmpty() || !charging.mapStations.isNullOrEmpty() }
        return charging
    }

    @Test
    fun homeEntryOpensTheChargingMapWithStations() {
        openCharging()
    }

    /** Search a station by keyword, open it from the results (the page names it), then its AC price list. */
    @Test
    fun searchAStationOpenItsDetailAndPrices() {
        val results = searchResults("象山")
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        await("station detail") { activity.topFragment is ChargingDetailFragment }
        assertEquals("象山充电站", top().findViewById<TextView>(R.id.tv_center_title).text.toString())
        val msg = (activity.topFragment as ChargingDetailFragment).childFragmentManager.fragments
            .filterIsInstance<ChargingMsgFragment>().first()
        await("station info") { msg.stationInfo != null }
        msg.view!!.findViewById<View>(R.id.tv_connector_cost_details).performClick()
        await("price list") { activity.topFragment is PriceListFragment }
    }

    /** From a search result, its distance opens the station on the map for navigation. */
    @Test
    fun navigateToAStationFromTheSearchResults() {
        searchResults("七星").findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_distance).performClick()
        await("station map") { activity.topFragment is ChargingPileLocationMapFragment }
        assertEquals("七星公园充电站", top().findViewById<TextView>(R.id.tv_stationName).text.toString())
    }

    /** A search finding 12 stations, paged to its end, then pulled to refresh: its end loads the second page again. */
    @Test
    fun searchResultsPageAgainAfterARefresh() {
        val stations = Gateway.get().store.seed("charging").getAsJsonArray("stations")
        val more = (1..10).map { i -> stations[0].deepCopy().asJsonObject.apply { addProperty("stationId", "SX$i"); addProperty("stationName", "新建充电站$i") } }
        more.forEach { stations.add(it) }
        try {
            val results = searchResults("充电站")
            val list = results.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>
            fun tapTheEnd() { // the footer after the last row, while there is one
                if (list.itemCount > list.data.size) layout(results).apply { scrollBy(0, 100_000) }.findViewHolderForAdapterPosition(list.data.size)?.itemView?.performClick()
            }
            await("second page") { tapTheEnd(); list.data.size == 12 }
            await("no more pages") { tapTheEnd(); list.itemCount == 12 }
            (activity.topFragment as SearchListFragment).mBinding.swipeLayout.autoRefresh()
            await("first page again") { list.data.size == 10 }
            await("second page again") { tapTheEnd(); list.data.size == 12 }
        } finally {
            more.forEach { stations.remove(it) }
        }
    }

    /** A searched word is kept: back on the charging screen, the search page shows it in its history; "清空" (confirmed) empties it. */
    @Test
    fun theSearchHistoryKeepsAWordUntilCleared() {
        searchResults("象山")
        activity.pop()
        idle()
        activity.pop()
        idle()
        Thread.sleep(2100) // a page takes no second tap within 2 s (BaseFragment.onClick)
        top().findViewById<View>(R.id.et_charging_pile_search).performClick()
        await("search screen") { activity.topFragment is SearchMainFragment }
        val binding = SearchMainFragment.getBinding(activity.topFragment as SearchMainFragment)
        await("the word in the history") { texts(layout(binding.tagView).findViewHolderForAdapterPosition(0)?.itemView) == listOf("象山") }
        binding.tvDeleteAllBtn.performClick()
        idle()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        await("history emptied") { lastToast() == "清空成功！" }
        assertEquals(0, binding.tagView.adapter!!.itemCount)
    }

    /** The search screen from the charging screen's search box -> the keyword -> the results, with a first row. */
    private fun searchResults(keyword: String): RecyclerView {
        val charging = openCharging()
        charging.view!!.findViewById<View>(R.id.et_charging_pile_search).performClick()
        await("search screen") { activity.topFragment is SearchMainFragment }
        val search = activity.topFragment as SearchMainFragment
        val binding = SearchMainFragment.getBinding(search)
        binding.etChargingSearch.setText(keyword)
        binding.btnSearchHistoryRecord.performClick()
        await("search results") { activity.topFragment is SearchListFragment }
        val results = (activity.topFragment as SearchListFragment).view!!.findViewById<RecyclerView>(R.id.rv_search_list)
        await("a result row") { layout(results).findViewHolderForAdapterPosition(0) != null }
        return results
    }

    /** The view of the screen on top. */
    private fun top(a: SupportActivity = activity): View = (a.topFragment as androidx.fragment.app.Fragment).view!!

    private fun texts(v: View?): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The text of the latest toast, plain or with its own view (Toasty). */
    private fun lastToast(): String? =
        ShadowToast.getTextOfLatestToast()?.toString() ?: texts(ShadowToast.getLatestToast()?.view).firstOrNull()

    /** The next activity the app started, created the way the system would. */
    private fun <T : Activity> next(type: Class<T>): Pair<T, Intent> {
        var intent: Intent? = null
        await("${type.simpleName} started") {
            // another start (the home's location permission request) may come between
            intent = intent ?: generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .firstOrNull { it.component?.className == type.name }
            intent != null
        }
        val controller = Robolectric.buildActivity(type, intent)
        (controller.get() as? SupportActivity)?.let { TopActivityHolder.setTopActivity(it) }
        return controller.setup().get() to intent!!
    }

    /** Scanner -> "输入编码" -> the typed pile code -> the connector's status and payment page. */
    private fun typePileCode(code: String): Pair<SupportActivity, ChargingPileStatusFragment> {
        val host = typeCode(code)
        await("status page") { host.topFragment is ChargingPileStatusFragment }
        val status = host.topFragment as ChargingPileStatusFragment
        await("connector and pay types") { status.connectorInfo != null && status.payTypes != null }
        return host to status
    }

    /** Scanner -> "输入编码" -> the typed code: the page the pile's state leads to. */
    private fun typeCode(code: String): SupportActivity {
        val charging = openCharging()
        charging.view!!.findViewById<View>(R.id.iv_charging_pile_scan).performClick()
        val (capture, _) = next(CaptureActivity::class.java)
        capture.findViewById<View>(R.id.tv_input_code).performClick()
        val (input, request) = next(InputCodeActivity::class.java)
        idle()
        input.findViewById<EditText>(R.id.edit_terminal_code).setText(code)
        input.findViewById<View>(R.id.btn_define_charging).performClick()
        shadowOf(capture).receiveResult(request, shadowOf(input).resultCode, shadowOf(input).resultIntent)
        return next(InputCodeActivity::class.java).first
    }

    /** The scanner covered by the code typing page and shown again: its camera is open again. */
    @Test
    fun theScannersCameraOpensAgainWhenTheUserComesBack() {
        openCharging().view!!.findViewById<View>(R.id.iv_charging_pile_scan).performClick()
        val (capture, _) = next(CaptureActivity::class.java)
        await("camera open") { capture.cameraManager.isOpen }
        capture.findViewById<View>(R.id.tv_input_code).performClick()
        val system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
        system.callActivityOnPause(capture) // the typing page covers it, then the user comes back
        system.callActivityOnResume(capture)
        assertTrue(capture.cameraManager.isOpen)
    }

    /** The typed-code page names itself, and its back arrow returns to the scanner. */
    @Test
    fun theCodePageBackArrowReturnsToTheScanner() {
        openCharging().view!!.findViewById<View>(R.id.iv_charging_pile_scan).performClick()
        val (capture, _) = next(CaptureActivity::class.java)
        capture.findViewById<View>(R.id.tv_input_code).performClick()
        val (input, _) = next(InputCodeActivity::class.java)
        idle()
        val bar = input.findViewById<androidx.appcompat.widget.Toolbar>(R.id.tool_bar)
        assertEquals("输入终端编号", bar.findViewById<TextView>(R.id.tv_center_title).text.toString())
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        idle()
        assertTrue(input.isFinishing)
    }

    /** A pile in use: its typed code leads to the scan result that says so. */
    @Test
    fun aBusyPilesCodeShowsWhyItCannotCharge() {
        val host = typeCode("C10102")
        await("scan result") { host.topFragment is ScanCodeResultFragment }
        assertEquals("该充电桩正在使用中", top(host).findViewById<TextView>(R.id.tv_charge_status).text.toString())
    }

    /** Choose the 30-yuan amount, keep the first pay method (balance) and press the start button. */
    private fun payThirty(status: ChargingPileStatusFragment) {
        val amounts = layout(status.mBinding.denominationRecyclerView)
        await("amount rows") { amounts.findViewHolderForAdapterPosition(2) != null }
        amounts.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.cbx_price).performClick()
        assertEquals(30.0, status.chargeMoney, 0.0)
        status.mBinding.titleText.performClick()
        idle()
    }

    /** The start page's countdown circle shows minutes and seconds in two digits: five seconds left read 00:05. */
    @Test
    fun theStartPagesCountdownShowsTwoDigits() {
        val circle = android.view.LayoutInflater.from(activity).inflate(R.layout.fragment_start_charging, null)
            .findViewById<com.telrolio.glcxw.base.views.TimerCircle>(R.id.cpb_countdown)
        circle.startCountDown(4000, null)
        circle.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        circle.layout(0, 0, 400, 400)
        val drawn = mutableListOf<String>()
        circle.draw(object : android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 400, android.graphics.Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: android.graphics.Paint) { drawn.add(text) }
        })
        assertEquals(listOf("00:05"), drawn)
    }

    /** The start page's layout sets no size or colour of its countdown circle: the ring and the time are still drawn visibly. */
    @Test
    fun theStartPagesCountdownIsDrawnVisibly() {
        val circle = android.view.LayoutInflater.from(activity).inflate(R.layout.fragment_start_charging, null)
            .findViewById<com.telrolio.glcxw.base.views.TimerCircle>(R.id.cpb_countdown)
        circle.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        circle.layout(0, 0, 400, 400)
        val seen = mutableListOf<Float>() // the ring's alpha and width, then the time's text size
        circle.draw(object : android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 400, android.graphics.Bitmap.Config.ARGB_8888)) {
            override fun drawCircle(cx: Float, cy: Float, r: Float, paint: android.graphics.Paint) { seen += listOf(android.graphics.Color.alpha(paint.color).toFloat(), paint.strokeWidth) }
            override fun drawText(text: String, x: Float, y: Float, paint: android.graphics.Paint) { seen.add(paint.textSize) }
        })
        assertTrue(seen.toString(), seen.size == 3 && seen.all { it > 0 })
    }

    /** Type a pile code (its page shows the pile's voltage range), choose an amount, pay by balance, start charging, watch it and stop it. */
    @Test
    fun typeAPileCodePayByBalanceChargeAndStop() {
        member.balance = 10000
        UserHolder.userInfoBean.ownerAmount = 100.0
        val (host, status) = typePileCode("C10201")
        assertEquals("240V-200V", status.mBinding.refreshText.text.toString())
        payThirty(status)
        await("charging page (last toast: ${lastToast()})") { host.topFragment is ChargingPileChargingFragment }
        assertEquals(7000L, member.balance)
        val live = host.topFragment as ChargingPileChargingFragment
        live.view!!.findViewById<View>(R.id.btn_ok).performClick()
        idle()
        val confirm = host.supportFragmentManager.fragments.filterIsInstance<BaseDialog>().first()
        confirm.view!!.findViewById<TextView>(R.id.tv_dialog_positive).performClick()
        await("order details after the stop") { host.topFragment is ChargingPileOrderDetailsFragment }
    }

    /** The gun comes out on the pay page: "未插抢" and the refresh row; plugged back, the row's refresh enables the start. */
    @Test
    fun aGunPluggedBackInIsFoundByTheRefreshRow() {
        val device = Gateway.get().store.data["charging"] as ChargingRoutes
        val (_, status) = typePileCode("C10201")
        try {
            device.plug("C10201", false)
            status.mBinding.swipeLayout.autoRefresh()
            await("not plugged") { status.mBinding.titleText.text.toString() == "未插抢" && status.mBinding.buttonLayout.visibility == View.VISIBLE }
            device.plug("C10201", true)
            status.mBinding.buttonLayout.performClick()
            await("ready to start") { status.mBinding.titleText.isEnabled && status.mBinding.buttonLayout.visibility == View.GONE }
        } finally {
            device.plug("C10201", true)
        }
    }

    /** With less balance than the amount chosen, the page refuses before any order is made. */
    @Test
    fun insufficientBalanceIsRefused() {
        member.balance = 1000
        UserHolder.userInfoBean.ownerAmount = 10.0
        val (host, status) = typePileCode("C10201")
        status.ownerAmount = "10.0"
        payThirty(status)
        assertEquals("余额不足", lastToast())
        assertTrue(host.topFragment is ChargingPileStatusFragment)
        assertEquals(1000L, member.balance)
    }

    /** "我的" tab -> "全部订单": the order list of all kinds, then the business-type filter replaces it with parking orders only. */
    @Test
    fun orderListAndItsBusinessFilter() {
        val prefs = AppContext.getPrefsManager().prefs
        val mine = prefs.getString("accessToken", "")
        prefs.edit().putString("accessToken", Gateway.get().store.newToken(Gateway.get().store.register(TestPhones.fresh("1380002"), "pw"))).commit()
        val theirs = chargingOrder() // another member's, on another phone
        prefs.edit().putString("accessToken", mine).commit()
        chargingOrder()
        val orders = openOrders()
        assertTrue(2 in types(orders))
        assertTrue(records(orders).none { it.orderNo == theirs })
        showOnlyParking(orders)
    }

    /** "我的" tab -> an order row ("全部订单" by default), once its first page is in. */
    private fun openOrders(row: Int = R.id.ll_order): OrderFragment {
        val main = activity.findFragment(MainFragment::class.java)
        main.selectTab(3)
        idle()
        val my = main.findChildFragment(MyFragment::class.java)
        my.view!!.findViewById<View>(row).performClick()
        await("order list") { activity.topFragment is OrderFragment }
        val orders = activity.topFragment as OrderFragment
        await("orders listed") { orders.orderListAdapter.data.isNotEmpty() && !OrderFragment.getBinding(orders).swipeLayout.isRefreshing }
        return orders
    }

    private fun records(orders: OrderFragment) = orders.orderListAdapter.data.map { it as OrderListResponse.RecordsBean }

    private fun types(orders: OrderFragment) = records(orders).map { it.businessType }

    /** The title's business-type popup -> "智慧停车": the list holds parking orders only. */
    private fun showOnlyParking(orders: OrderFragment) {
        OrderFragment.getBinding(orders).rootLayout.performClick()
        var shown: RecyclerView? = null
        await("the business-type popup") {
            shown = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView?.findViewById(R.id.rv_order_type)
            shown != null
        }
        val rows = shown!!
        // laid out again in each round: the types may come in after a layout pass
        await("business types") { (layout(rows).adapter?.itemCount ?: 0) > 2 && rows.findViewHolderForAdapterPosition(rows.adapter!!.itemCount - 1) != null }
        val parking = (0 until rows.adapter!!.itemCount).map { rows.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { texts(it).contains("智慧停车") }
        parking.findViewById<View>(R.id.tv_order_type).performClick()
        await("only parking orders listed (${types(orders)})") { types(orders).isNotEmpty() && types(orders).all { it == 4 } }
    }

    /** Tap the order's row in the list. */
    private fun tapOrder(orders: OrderFragment, orderNo: String) {
        val rv = layout(OrderFragment.getBinding(orders).orderRecyclerView)
        val at = records(orders).indexOfFirst { it.orderNo == orderNo }
        await("row of $orderNo") { at >= 0 && layout(rv).findViewHolderForAdapterPosition(at) != null }
        rv.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
    }

    /** "待付款": only orders still to pay, the owed supplement among them. */
    @Test
    fun ordersToPayListOnlyThose() {
        val owed = owe(5.0)
        val orders = openOrders(R.id.rl_pay_outer)
        assertTrue(records(orders).any { it.orderNo == owed })
        assertTrue(records(orders).all { it.payStatus == 1 || it.repairStatus == 1 })
    }

    /** "进行中" lists only charges in progress; back, then "退款" only refunded orders (a charge stopped at once). */
    @Test
    fun theStatusRowsListOnlyTheirOrders() {
        member.balance = 10000
        val cp = RetrofitClient.createCpService()
        val running = paidAndStarted("C10101")
        val refunded = paidAndStarted("C10201")
        cp.queryStopCharge(JsonObject().apply { addProperty("StartChargeSeq", refunded) }).toBlocking().first()
        try {
            val inHand = openOrders(R.id.rl_have_in_hand_outer)
            assertTrue(records(inHand).any { it.orderNo == running })
            assertTrue(records(inHand).all { it.orderStatus == 2 })
            activity.pop()
            idle()
            val refunds = openOrders(R.id.rl_return_outer)
            assertTrue(refunds !== inHand)
            assertTrue(records(refunds).any { it.orderNo == refunded })
            assertTrue(records(refunds).all { it.refundStatus != 0 })
        } finally {
            cp.queryStopCharge(JsonObject().apply { addProperty("StartChargeSeq", running) }).toBlocking().first()
        }
    }

    /** A charging order paid by balance and started, as the status page does. */
    private fun paidAndStarted(gun: String): String {
        val no = chargingOrder(gun)
        RetrofitClient.createApiService().payBalance(JsonObject().apply {
            addProperty("MemberId", member.id)
            addProperty("OrderId", no)
            addProperty("OrderFee", 30.0)
            addProperty("OrderType", 6)
        }).toBlocking().first()
        RetrofitClient.createCpService().queryStartCharge(JsonObject().apply { addProperty("StartChargeSeq", no) }).toBlocking().first()
        return no
    }

    /** A paid parking order in the list opens its details. */
    @Test
    fun aPaidParkingOrderOpensItsDetails() {
        val orders = openOrders()
        showOnlyParking(orders)
        tapOrder(orders, "P0000")
        await("parking order details") { activity.topFragment is CarParkDetailsFragment }
    }

    /** A charge in progress (paid and started as the status page does) opens its live page from the list. */
    @Test
    fun aChargeInProgressOpensItsLivePageFromTheList() {
        member.balance = 10000
        val no = paidAndStarted("C10101")
        try {
            tapOrder(openOrders(), no)
            await("live charging page") { activity.topFragment is ChargingPileChargingFragment }
        } finally {
            RetrofitClient.createCpService().queryStopCharge(JsonObject().apply { addProperty("StartChargeSeq", no) }).toBlocking().first()
        }
    }

    /** A charge that could not start (its order was not paid) opens the retry page from the list, with its pile. */
    @Test
    fun aChargeThatFailedToStartOpensTheRetryPage() {
        val no = chargingOrder()
        RetrofitClient.createCpService().queryStartCharge(JsonObject().apply { addProperty("StartChargeSeq", no) }).toBlocking().first()
        val orders = openOrders()
        tapOrder(orders, no)
        await("retry page") { activity.topFragment is ChargeFailRetryFragment }
        val retry = activity.topFragment as ChargeFailRetryFragment
        await("its pile") { retry.mBinding.tvStationName.text.toString() == "象山充电站" }
    }

    /** The pile refuses to start an order (not paid): the failure page's retry asks it again; refused twice, only the call to service is left. */
    @Test
    fun theRetryPageAsksThePileAgain() {
        val (host, status) = typePileCode("C10201") // the status page resets the retry count
        status.orderId = chargingOrder("C10201")
        status.startCharging() // as a payment's success does
        await("failure page") { host.topFragment is ChargeFailRetryFragment }
        val retry = host.topFragment as ChargeFailRetryFragment
        assertEquals(View.VISIBLE, retry.mBinding.retryView.visibility)
        val starts = { Gateway.get().log.count { it.endsWith("/query_start_charge") } }
        val before = starts()
        retry.mBinding.btnRetry.performClick()
        await("refused again") { starts() > before && host.topFragment.let { it is ChargeFailRetryFragment && it !== retry } }
        val again = host.topFragment as ChargeFailRetryFragment
        assertEquals(View.GONE, again.mBinding.retryView.visibility)
        assertEquals(View.VISIBLE, again.mBinding.btnCall.visibility)
    }

    /** A charging order of this member's, created as the status page does (not paid). */
    private fun chargingOrder(gun: String = "C10101"): String = RetrofitClient.createCpService().createOrder(JsonObject().apply {
        addProperty("chargeGunId", gun)
        addProperty("prepaidMoney", 30)
    }).toBlocking().first().body()!!.data!!

    /** The operator finds that a charge of this member's cost more than was paid: a supplement is owed. */
    private fun owe(amount: Double): String =
        chargingOrder().also { (Gateway.get().store.data["charging"] as ChargingRoutes).addRepair(it, amount) }

    /** One supplement owed: the charging screen's reminder -> the order -> pay by balance. */
    @Test
    fun anOwedSupplementIsPaidByBalanceFromTheReminder() {
        member.balance = 10000
        openOwedSupplement()
        payByBalance()
        assertEquals(9500L, member.balance)
    }

    /** A 5-yuan supplement owed: the charging screen's reminder -> the order -> its pay page. */
    private fun openOwedSupplement() {
        owe(5.0)
        val charging = openCharging()
        await("reminder") { charging.childFragmentManager.findFragmentByTag("SupplementOrderDialog") != null }
        (charging.childFragmentManager.findFragmentByTag("SupplementOrderDialog") as SupplementOrderDialog)
            .view!!.findViewById<View>(R.id.tv_confirm).performClick()
        await("order to pay") { activity.topFragment is ChargingPileOrderDetailsFragment }
        val details = top()
        await("amount owed") { details.findViewById<View>(R.id.rv_awaiting).visibility == View.VISIBLE }
        details.findViewById<View>(R.id.btn_payment).performClick()
    }

    /** The pay page: once its pay methods are listed, pay with the first (balance). */
    private fun payByBalance() {
        pressPay()
        await("pay result (last toast: ${lastToast()})") { activity.topFragment is ChargePileOrderPaySuccessFragment }
    }

    private fun pressPay() {
        await("pay page") { activity.topFragment is ChargePileOrderPayFragment }
        val pay = top()
        await("pay methods") { pay.findViewById<RecyclerView>(R.id.recycler_view_pay).adapter != null }
        pay.findViewById<View>(R.id.btn_fix_pay).performClick()
    }

    /** The pay page's balance row shows what the member holds (asked of the gateway, not the cached 0). */
    @Test
    fun theSupplementPayPageShowsTheBalance() {
        member.balance = 9400
        UserHolder.userInfoBean.ownerAmount = 0.0
        openOwedSupplement()
        await("pay page") { activity.topFragment is ChargePileOrderPayFragment }
        val pay = activity.topFragment as ChargePileOrderPayFragment
        await("the balance") { pay.ownerAmount == "94.0" }
        val rows = pay.view!!.findViewById<RecyclerView>(R.id.recycler_view_pay)
        await("pay methods") { layout(rows).findViewHolderForAdapterPosition(0) != null }
        val balance = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("94.0元", balance.findViewById<TextView>(R.id.tv_payment_type_money).text.toString())
    }

    /** Two supplements owed: the prompt -> "去查看" -> the supplement list -> pay them together by balance. */
    @Test
    fun owedSupplementsArePaidTogetherFromTheirList() {
        member.balance = 10000
        owe(5.0)
        owe(2.5)
        openCharging()
        val prompt = { org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<MaterialDialog>().firstOrNull() }
        await("prompt") { prompt() != null }
        prompt()!!.getActionButton(WhichButton.POSITIVE).performClick()
        await("supplement list") { activity.topFragment is ChargePileSupplementOrderFragment }
        val list = activity.topFragment as ChargePileSupplementOrderFragment
        await("supplements listed") { list.supplementOrder != null }
        list.view!!.findViewById<View>(R.id.btn_go_pay).performClick()
        payByBalance()
        assertEquals(9250L, member.balance)
    }

    /** With less balance than the supplement, the pay page says so and nothing is paid. */
    @Test
    fun aSupplementAboveTheBalanceIsRefused() {
        member.balance = 100
        openOwedSupplement()
        val paying = { Gateway.get().log.count { it.endsWith("/SupplementaryPay") } }
        val before = paying()
        pressPay()
        await("pay request") { paying() > before }
        repeat(10) { Thread.sleep(100); idle() } // the answer comes back
        assertTrue(activity.topFragment is ChargePileOrderPayFragment)
        assertEquals(100L, member.balance)
    }

    /** Home "智慧停车" -> the parking page. */
    private fun openParking(): ParkingLotFragment {
        val main = activity.findFragment(MainFragment::class.java)
        val home = main.findChildFragment(HomeFragment::class.java)
        homeEntry(home, 4).performClick()
        await("parking page") { activity.topFragment is ParkingLotFragment }
        return activity.topFragment as ParkingLotFragment
    }

    /** The parking page asks to navigate to a car park (goNavigation): the map shows it. */
    @Test
    fun theParkingPageNavigatesToACarPark() {
        PermissionFragment(openParking()).goNavigation("{\"longitude\":110.29,\"latitude\":25.27,\"parkName\":\"象山停车场\",\"parkAddress\":\"象山区\"}")
        await("car park map") { activity.topFragment is ChargingPileLocationMapFragment }
        assertEquals("象山停车场", top().findViewById<TextView>(R.id.tv_stationName).text.toString())
    }

    /** A link followed on the parking page, then back: shown again after the map, the page stays where it went back to. */
    @Test
    fun theParkingPageShownAgainKeepsThePageItWentBackTo() {
        val parking = openParking()
        val view = parking.agentWeb!!.webCreator.webView
        val page = view.url
        val link = page.substringBefore('?') + "?orderNum=P0001"
        // the page follows a link: the web view asks its client, then loads it (its history: the page, the link)
        val request = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(android.webkit.WebResourceRequest::class.java)) { _, m, _ ->
            if (m.name == "getUrl") android.net.Uri.parse(link) else null } as android.webkit.WebResourceRequest
        view.webViewClient.shouldOverrideUrlLoading(view, request)
        web(parking).pushEntryToHistory(page)
        web(parking).pushEntryToHistory(link)
        parking.onBackPressedSupport()
        assertEquals(page, view.url)
        PermissionFragment(parking).goNavigation("{\"longitude\":110.29,\"latitude\":25.27,\"parkName\":\"象山停车场\",\"parkAddress\":\"象山区\"}")
        await("car park map") { activity.topFragment is ChargingPileLocationMapFragment }
        activity.pop()
        await("the parking page again") { activity.topFragment === parking }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(page, view.url)
    }

    /** The parking page's web view and the script it last ran (how the page is answered). */
    private fun web(parking: ParkingLotFragment) = shadowOf(parking.agentWeb!!.webCreator.webView)

    /** The native object the parking page's script calls (window.jsBridge). */
    private fun bridge(parking: ParkingLotFragment) = web(parking).getJavascriptInterface("jsBridge") as PermissionFragment

    /** The parking page's script asks for the location, then for a scan (typed on the scanner): both answers reach the script. */
    @Test
    fun theParkingPageGetsTheLocationAndAScannedCode() {
        val parking = openParking()
        bridge(parking).getLocationFromNative()
        await("location sent to the page") { web(parking).lastEvaluatedJavascript.orEmpty().startsWith("getLocationFromNativeResult(") }
        val at = com.amap.api.services.core.PlaceData.currentLocation()
        assertTrue(web(parking).lastEvaluatedJavascript, web(parking).lastEvaluatedJavascript.contains("${at[0]}") && web(parking).lastEvaluatedJavascript.contains("${at[1]}"))
        bridge(parking).scanQR()
        val (capture, scan) = next(CaptureActivity::class.java)
        capture.findViewById<View>(R.id.tv_input_code).performClick()
        val (input, request) = next(InputCodeActivity::class.java)
        idle()
        input.findViewById<EditText>(R.id.edit_terminal_code).setText("PK2026")
        input.findViewById<View>(R.id.btn_define_charging).performClick()
        shadowOf(capture).receiveResult(request, shadowOf(input).resultCode, shadowOf(input).resultIntent)
        assertTrue(capture.isFinishing)
        shadowOf(activity).receiveResult(scan, shadowOf(capture).resultCode, shadowOf(capture).resultIntent)
        assertEquals("scanResult(\"PK2026\")", web(parking).lastEvaluatedJavascript)
    }

    /** The parking page's script finds the login expired: the login page opens; logged in again, the page gets the new token. */
    @Test
    fun theParkingPageLogsTheMemberInAgain() {
        val phone = TestPhones.fresh("1380001")
        Gateway.get().store.register(phone, app.util.Md5Util.md5("secret1"))
        val parking = openParking()
        bridge(parking).reLoginIn()
        await("login page") { activity.topFragment is com.telrolio.glcxw.ui.login.LoginFragment }
        val v = top()
        v.findViewById<EditText>(R.id.et_user).setText(phone)
        val guid = app.util.DialogUtils.DialogHelper.getLoginGuid()
        await("the picture code") { Gateway.get().store.picCode(guid) != null }
        v.findViewById<EditText>(R.id.et_code).setText(Gateway.get().store.picCode(guid))
        v.findViewById<EditText>(R.id.et_pwd).setText("secret1")
        v.findViewById<android.widget.CompoundButton>(R.id.check_box).isChecked = true
        v.findViewById<View>(R.id.btn_login).performClick()
        await("back on the parking page with the new token") {
            activity.topFragment === parking && web(parking).lastEvaluatedJavascript.orEmpty().startsWith("reLoginInResult(")
        }
        val token = web(parking).lastEvaluatedJavascript.removePrefix("reLoginInResult(\"").removeSuffix("\")")
        assertEquals(phone, Gateway.get().store.memberOfToken(token).phone)
    }

    /** Home "智慧停车" -> the parking page; its page asks to pay an order (orderPay) and the balance pays it; the success page's button returns to the main screen. */
    @Test
    fun parkingOrderPaidByBalance() {
        member.balance = 10000
        PermissionFragment(openParking()).orderPay("{\"orderNo\":\"P0001\",\"payNumber\":\"PN0001\",\"orderMoney\":\"6.0\"}")
        await("pay result page") { activity.topFragment is ChargePileOrderPaySuccessFragment }
        assertEquals(9400L, member.balance)
        ChargePileOrderPaySuccessFragment.requireBinding(activity.topFragment as ChargePileOrderPaySuccessFragment).submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        await("main screen") { activity.topFragment is MainFragment }
    }
}
