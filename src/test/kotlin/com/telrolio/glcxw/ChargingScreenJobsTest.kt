package com.telrolio.glcxw

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import app.util2.ToastUtils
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
import app.util2.TopActivityHolder
import app.util2.UserHolder
import com.telrolio.glcxw.fragment.MainFragment
import com.telrolio.glcxw.ui.MainActivity
import com.telrolio.glcxw.ui.charging_pile.ChargingPileMainFragment
import com.telrolio.glcxw.ui.charging_pile.ChargingDetailFragment
import com.telrolio.glcxw.ui.charging_pile.ChargingMsgFragment
import com.telrolio.glcxw.ui.charging_pile.PriceListFragment
import com.telrolio.glcxw.ui.home.HomeFragment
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

/** Charging, order and parking jobs of issue 7, walked through the screens from the app's main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChargingScreenJobsTest {
    private lateinit var activity: SupportActivity
    private lateinit var member: Store.Member

    @Before
    fun setUp() {
        Gateway.start()
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE)
        val store = Gateway.get().store
        val phone = "1380000" + (1000 + (System.nanoTime() % 9000))
        member = store.register(phone, "pw123456") ?: store.memberByPhone(phone)
        UserHolder.userInfoBean.memberId = member.id
        UserHolder.loggedIn = true
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        activity = controller.get()
        TopActivityHolder.setTopActivity(activity) // what MyApplication's lifecycle callbacks do
        controller.setup()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!runCatching(done).getOrDefault(false) && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertTrue("not reached: $what", done())
    }

    private fun layout(rv: RecyclerView): RecyclerView {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        idle()
        return rv
    }

    /** Home tab -> "充电桩" entry -> the charging map/list with the stations of the gateway. */
    private fun openCharging(): ChargingPileMainFragment {
        val main = activity.findFragment(MainFragment::class.java)
        val home = main.findChildFragment(HomeFragment::class.java)
        layout(home.mBinding.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        await("charging screen on top") { activity.topFragment is ChargingPileMainFragment }
        val charging = activity.topFragment as ChargingPileMainFragment
        await("stations listed") { charging.stationList.isNotEmpty() || !charging.mapStations.isNullOrEmpty() }
        return charging
    }

    @Test
    fun homeEntryOpensTheChargingMapWithStations() {
        openCharging()
    }

    /** Search a station by keyword, open it from the results, then its AC price list. */
    @Test
    fun searchAStationOpenItsDetailAndPrices() {
        val charging = openCharging()
        charging.view!!.findViewById<View>(R.id.et_charging_pile_search).performClick()
        await("search screen") { activity.topFragment is SearchMainFragment }
        val search = activity.topFragment as SearchMainFragment
        val binding = SearchMainFragment.getBinding(search)
        binding.etChargingSearch.setText("象山")
        binding.btnSearchHistoryRecord.performClick()
        await("search results") { activity.topFragment is SearchListFragment }
        val results = (activity.topFragment as SearchListFragment).view!!.findViewById<RecyclerView>(R.id.rv_search_list)
        await("a result row") { layout(results).findViewHolderForAdapterPosition(0) != null }
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        await("station detail") { activity.topFragment is ChargingDetailFragment }
        val msg = (activity.topFragment as ChargingDetailFragment).childFragmentManager.fragments
            .filterIsInstance<ChargingMsgFragment>().first()
        await("station info") { msg.stationInfo != null }
        msg.view!!.findViewById<View>(R.id.tv_connector_cost_details).performClick()
        await("price list") { activity.topFragment is PriceListFragment }
    }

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
            intent = intent ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            intent?.component?.className == type.name
        }
        val controller = Robolectric.buildActivity(type, intent)
        (controller.get() as? SupportActivity)?.let { TopActivityHolder.setTopActivity(it) }
        return controller.setup().get() to intent!!
    }

    /** Scanner -> "输入编码" -> the typed pile code -> the connector's status and payment page. */
    private fun typePileCode(code: String): Pair<SupportActivity, ChargingPileStatusFragment> {
        val charging = openCharging()
        charging.view!!.findViewById<View>(R.id.iv_charging_pile_scan).performClick()
        val (capture, _) = next(CaptureActivity::class.java)
        capture.findViewById<View>(R.id.tv_input_code).performClick()
        val (input, request) = next(InputCodeActivity::class.java)
        idle()
        input.findViewById<EditText>(R.id.edit_terminal_code).setText(code)
        input.findViewById<View>(R.id.btn_define_charging).performClick()
        shadowOf(capture).receiveResult(request, shadowOf(input).resultCode, shadowOf(input).resultIntent)
        val (host, _) = next(InputCodeActivity::class.java)
        await("status page") { host.topFragment is ChargingPileStatusFragment }
        val status = host.topFragment as ChargingPileStatusFragment
        await("connector and pay types") { status.connectorInfo != null && status.payTypes != null }
        return host to status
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

    /** Type a pile code, choose an amount, pay by balance, start charging, watch it and stop it. */
    @Test
    fun typeAPileCodePayByBalanceChargeAndStop() {
        member.balance = 10000
        UserHolder.userInfoBean.ownerAmount = 100.0
        val (host, status) = typePileCode("C10201")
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

    /** "我的" tab -> "全部订单": the order list, then the business-type filter narrows it to parking orders. */
    @Test
    fun orderListAndItsBusinessFilter() {
        val main = activity.findFragment(MainFragment::class.java)
        main.selectTab(3)
        idle()
        val my = main.findChildFragment(MyFragment::class.java)
        my.view!!.findViewById<View>(R.id.ll_order).performClick()
        await("order list") { activity.topFragment is OrderFragment }
        val orders = activity.topFragment as OrderFragment
        await("orders listed") { orders.orderListAdapter.data.isNotEmpty() }
        OrderFragment.getBinding(orders).rootLayout.performClick()
        idle()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView
        val types = layout(popup.findViewById(R.id.rv_order_type))
        await("business types") { (types.adapter?.itemCount ?: 0) > 2 }
        val parking = (0 until types.adapter!!.itemCount).map { types.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { texts(it).contains("智慧停车") }
        parking.findViewById<View>(R.id.tv_order_type).performClick()
        await("only parking orders") {
            orders.orderListAdapter.data.isNotEmpty() && orders.orderListAdapter.data.all { (it as com.telrolio.glcxw.base.respmodels.OrderListResponse.RecordsBean).businessType == 4 }
        }
    }
}
