/*
 * Drives the presenters for SMS code and login, member info, order counts, balance pay, the order
 * list and order detail end to end against the Gateway started in setUp. Each test checks what the
 * view received and, where relevant, the state of the Gateway store. Each view is a Host subclass:
 * a BaseFragment with no layout that records its callbacks in fields. Answers arrive from Rx io
 * threads, so each test blocks in await, pumping the main looper until a recorded field is set.
 * offline clears the active network for one block and restores it afterwards.
 */
package app.presenter

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.databinding.BaseObservable
import androidx.databinding.ViewDataBinding
import org.robolectric.RuntimeEnvironment
import app.contract.AccountView
import app.contract.ChargeRetryView
import app.contract.OrderListView
import app.contract.PaymentView
import app.contract.SmsView
import app.net.subscriber.RetrofitClient
import app.presenter.callback.DialogDismissOnFailure
import app.presenter.callback.OrderDetailPresenter
import app.presenter.callback.OrderListPresenter
import app.presenter.callback.AccountPresenter
import app.presenter.callback.SmsCallback
import app.presenter.callback.SmsLoginSubscriber
import app.presenter.callback.SmsLoginPresenter
import app.util.AppContext
import app.util.RsaUtil
import app.util.SecureRequestHelper
import app.util.TopActivityHolder
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.*
import me.yokeyword.fragmentation.SupportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.Gateway

/**
 * The presenters of the main Kotlin jobs (SMS code, member info, order list, pay) against the gateway
 * stand-in: each view is a BaseFragment, as the presenters require, that records what it receives.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PresenterJobsTest {
    /** Lets the gateway answer what this test left running before the next test starts. */
    @org.junit.After
    fun settle() = com.telrolio.glcxw.Settle.requests()

    /**
     * A getter, so each read returns the store of the Gateway currently returned by Gateway.get().
     */
    private val store get() = Gateway.get().store

    @Before
    fun setUp() {
        Gateway.start()
        AppContext.init(RuntimeEnvironment.getApplication())
        // The app always has a top activity (its toasts are drawn from it).
        val activity = Robolectric.buildActivity(SupportActivity::class.java)
        // The theme has to be set on the instance before setup(), which runs onCreate.
        activity.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        TopActivityHolder.setTopActivity(activity.setup().get())
    }

    /** Runs the main looper until the view has heard back (requests run on Rx io threads). */
    private fun await(what: String, done: () -> Boolean) {
        // Wall-clock deadline. The loop stops at whichever comes first, done() or 20 s, and the
        // assert then fails with the label if done() is still false.
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Clearing the flag stops the following Thread.sleep from throwing
            // InterruptedException.
            Thread.interrupted() // a stray interrupt flag would end the wait with an exception
            // The sleep gives the io threads time to deliver their results between looper drains.
            Thread.sleep(20)
        }
        assertTrue("no answer reached the view: $what", done())
    }

    /** Runs block with no active network, as NetworkUtils (the client's interceptors) sees it. */
    private fun offline(block: () -> Unit) {
        val cm = RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Saved first so the finally block can restore it even when block throws, leaving the next
        // test online.
        val saved = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        try {
            block()
        } finally {
            shadowOf(cm).setActiveNetworkInfo(saved)
        }
    }

    /**
     * Layout id 0, variable id 0 and an empty initData. The hosts are never added to an activity;
     * they are only handed to presenters and used as the request's fragment.
     */
    abstract class Host : BaseFragment<ViewDataBinding, BaseObservable>() {
        override fun getLayoutId() = 0
        override fun getVariableId() = 0
        override fun initData() {}
    }

    class SmsHost : Host(), SmsView {
        var sent: SmsBean? = null
        var login: SmsLoginBean? = null
        override fun onSmsSent(smsBean: SmsBean) { sent = smsBean }
        override fun onLoginResult(smsLoginBean: SmsLoginBean) { login = smsLoginBean }
    }

    class AccountHost : Host(), AccountView {
        var user: UserInfoBean? = null
        var counts: JavaExtraOrderBean? = null
        var error: String? = null
        /**
         * Both finishLoading and onAmountRefreshComplete increment this counter, so the
         * member-info test waits for two calls in total.
         */
        var finished = 0
        override fun showUserInfo(bean: UserInfoBean) { user = bean }
        override fun showOrderCounts(bean: JavaExtraOrderBean) { counts = bean }
        override fun showError(msg: String) { error = msg }
        override fun finishLoading() { finished++ }
        override fun onAmountRefreshComplete() { finished++ }
    }

    class OrderHost : Host(), OrderListView {
        var orders: OrderListResponse? = null
        var types: List<BusinessTypeBean>? = null
        /**
         * On failure, orders stays null, so the offline order-list test waits on this hideLoading
         * count instead.
         */
        var ended = 0
        override fun showBusinessTypes(list: List<BusinessTypeBean>) { types = list }
        override fun refreshOrderList() {}
        override fun showOrders(response: OrderListResponse) { orders = response }
        override fun hideLoading() { ended++ }
    }

    class PayHost : Host(), PaymentView {
        var orderNo: String? = null
        var paid: BalancePayBean? = null
        /**
         * A refused payment never sets paid, so the refused-pay test waits on this onRefresh
         * count.
         */
        var refreshed = 0
        override fun showToast(orderNo: String) { this.orderNo = orderNo }
        override fun showBalance(data: BalancePayBean) { paid = data }
        override fun onRefresh() { refreshed++ }
        /**
         * The remaining PaymentView callbacks are not needed by these tests and do nothing.
         */
        override fun showMessage(msg: String) {}
        override fun onRequestError() {}
        override fun hideLoading() {}
        override fun onPaySuccess() {}
        override fun onPayCancel() {}
        override fun onPayFailure() {}
        override fun showUserInfo(data: UserInfoBean) {}
        override fun showError(error: String) {}
        override fun showPayTypes(bean: PayTypeBean) {}
        override fun showEquipAuth(bean: EquipAuthBean) {}
        override fun showWxOrder(orderInfo: WXOrderInfo) {}
        override fun showConnectorInfo(connectorInfo: Connectorlnfo) {}
        override fun showOperatorId(bean: QueryOperatorIdBean) {}
    }

    /** SMS login's "send code" request as SmsLoginFragment makes it, through the SMS presenter. */
    private fun sendSms(phone: String): SmsHost {
        val host = SmsHost()
        val presenter = SmsLoginPresenter(host)
        val json = JsonObject()
        json.addProperty("TelePhone", phone)
        json.addProperty("CodeType", 1)
        val dialog = LoadingDialog("")
        // The arguments are the API call, the success subscriber, the fragment the request runs
        // under (the host, read back through presenter.view) and the failure handler. The same
        // dialog is shared by the subscriber and the failure handler.
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.getApiService().sendSmsCode(json), SmsCallback(presenter, dialog),
            presenter.view as BaseFragment<*, *>, DialogDismissOnFailure(dialog)
        )
        // Only sent is awaited, so a refusal (SendFlag false) also ends the wait; callers check
        // the flag.
        await("sms") { host.sent != null }
        return host
    }

    @Test
    fun smsCodeIsIssuedAndTheLoginViewHearsIt() {
        val host = sendSms("13700000011")
        assertTrue(host.sent!!.SendFlag)
        // Looked up with the same code type the request sent.
        assertNotNull(store.lastSms("13700000011", "1"))
    }

    @Test
    fun smsCodeForABadNumberComesBackRefused() {
        // Only four digits, so the answer has SendFlag false and the Notice text checked below.
        val host = sendSms("1370")
        assertEquals(false, host.sent!!.SendFlag)
        assertEquals("手机号码格式不正确", host.sent!!.Notice)
    }

    /** SMS login's "log in" request as SmsLoginFragment makes it. */
    private fun smsLogin(phone: String, code: String): SmsLoginBean {
        val host = SmsHost()
        val presenter = SmsLoginPresenter(host)
        val json = JsonObject()
        json.addProperty("CodeType", 1)
        json.addProperty("SmsCode", code)
        json.addProperty("TelePhone", phone)
        val dialog = LoadingDialog("")
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.getApiService().loginBySmsCode(json), SmsLoginSubscriber(presenter, dialog),
            presenter.view as BaseFragment<*, *>, DialogDismissOnFailure(dialog)
        )
        // A refused login also sets login, so the wait ends either way and the caller checks
        // isLoginOk.
        await("sms login") { host.login != null }
        return host.login!!
    }

    @Test
    fun smsLoginWithTheIssuedCodeOpensASession() {
        sendSms("13700000016")
        // The code is read back from the store, so the login uses exactly what was issued.
        val login = smsLogin("13700000016", store.lastSms("13700000016", "1"))
        assertTrue(login.isLoginOk)
        // The returned token maps to the member the store now holds for that phone.
        assertEquals(store.memberByPhone("13700000016").id, store.memberOfToken(login.token).id)
    }

    @Test
    fun smsLoginWithAWrongCodeIsRefused() {
        sendSms("13700000017")
        // Uses "000000" unless that happens to be the issued code, then "111111", so the code sent
        // is always wrong.
        val login = smsLogin("13700000017", "000000".takeIf { it != store.lastSms("13700000017", "1") } ?: "111111")
        assertEquals(false, login.isLoginOk)
        // A refused login leaves no member registered for the number.
        assertNull(store.memberByPhone("13700000017"))
    }

    @Test
    fun memberInfoAndOrderCountsReachTheProfileView() {
        val m = store.register("13700000012", "pw123456")
        val host = AccountHost()
        val presenter = AccountPresenter(host)
        val json = JsonObject()
        json.addProperty("MemberId", m.id)
        presenter.loadUserInfo(json)
        presenter.loadExtraOrder(JsonObject())
        // Both answers and both completion calls are awaited, since the two requests can finish in
        // either order.
        await("member info") { host.user != null && host.counts != null && host.finished >= 2 }
        assertEquals(m.id, host.user!!.memberId)
        assertNull(host.error)
    }

    @Test
    fun memberInfoOfAnUnknownMemberIsAnErrorForTheView() {
        val host = AccountHost()
        val json = JsonObject()
        json.addProperty("MemberId", "no-such-member")
        AccountPresenter(host).loadUserInfo(json)
        await("member error") { host.error != null }
        assertNull(host.user)
    }

    @Test
    fun memberInfoWithoutNetworkIsAnErrorForTheView() {
        val m = store.register("13700000013", "pw123456")
        val online = AccountHost()
        val first = JsonObject()
        first.addProperty("MemberId", m.id)
        // A first request is made while online; only the second one, inside offline, runs without
        // a network.
        AccountPresenter(online).loadUserInfo(first)
        await("member info") { online.user != null }
        offline {
            val host = AccountHost()
            val json = JsonObject()
            json.addProperty("MemberId", m.id)
            AccountPresenter(host).loadUserInfo(json)
            await("network error") { host.error != null }
            assertNull(host.user)
        }
    }

    /** Creates a charging order for connector C10101 the way ChargingPileStatusFragment does. */
    private fun createOrder(host: PayHost, presenter: PaymentPresenter, money: Int) {
        val json = JsonObject()
        json.addProperty("chargeGunId", "C10101")
        json.addProperty("prepaidMoney", money)
        // The created order's number reaches the view through showToast, which is why the wait
        // below keys on orderNo.
        presenter.fetchOrderStatus(json)
        await("create order") { host.orderNo != null }
    }

    @Test
    fun balancePayOfAChargingOrderDebitsTheMember() {
        val m = store.register("13700000014", "pw123456")
        // With 5000 credited and an OrderFee of 20, the assert below expects 3000: a fee of 20
        // takes 2000 off the stored balance.
        store.credit(m, 5000)
        val host = PayHost()
        val presenter = PaymentPresenter(host)
        createOrder(host, presenter, 20)
        val json = JsonObject()
        json.addProperty("MemberId", m.id)
        json.addProperty("OrderId", host.orderNo)
        json.addProperty("OrderFee", 20)
        json.addProperty("OrderType", 6)
        presenter.queryBalance(json)
        await("balance pay") { host.paid != null }
        assertEquals(host.orderNo, host.paid!!.OrderId)
        assertEquals(3000L, m.balance)

        // The list is the logged-in member's: the cp token a login stores goes with the request.
        AppContext.getPrefsManager().prefs.edit().putString("accessToken", store.newToken(m)).commit()
        val orders = OrderHost()
        val page = JsonObject()
        page.addProperty("pageNumbers", 1)
        page.addProperty("countPerPages", 10)
        OrderListPresenter(orders).loadOrders(page, SmartRefreshLayout(RuntimeEnvironment.getApplication()), null)
        await("order list") { orders.orders != null }
        // The order created and paid above appears in the logged-in member's list.
        assertTrue(orders.orders!!.records.any { it.orderNo == host.orderNo })
    }

    @Test
    fun balancePayWithTooLittleMoneyLeavesTheOrderUnpaid() {
        val m = store.register("13700000015", "pw123456")
        val host = PayHost()
        val presenter = PaymentPresenter(host)
        // This member was never credited, so the balance is 0 and the 30 fee is refused. The view
        // gets onRefresh, not showBalance.
        createOrder(host, presenter, 30)
        val json = JsonObject()
        json.addProperty("MemberId", m.id)
        json.addProperty("OrderId", host.orderNo)
        json.addProperty("OrderFee", 30)
        json.addProperty("OrderType", 6)
        presenter.queryBalance(json)
        await("refused pay") { host.refreshed > 0 }
        assertNull(host.paid)
        assertEquals(0L, m.balance)
    }

    /**
     * An empty body, with no page fields set.
     */
    private fun loadOrders(orders: OrderHost) =
        OrderListPresenter(orders).loadOrders(JsonObject(), SmartRefreshLayout(RuntimeEnvironment.getApplication()), null)

    @Test
    fun orderListWithoutNetworkEndsWithoutOrders() {
        // Online first, as the app is once started (the RSA key is then held); then the network drops.
        val online = OrderHost()
        loadOrders(online)
        await("order list") { online.orders != null }
        offline {
            val orders = OrderHost()
            loadOrders(orders)
            // Offline, orders stays null, so the end of the attempt is seen through hideLoading.
            await("order list error") { orders.ended > 0 }
            assertNull(orders.orders)
        }
    }

    class DetailHost : Host(), ChargeRetryView {
        override fun showOrderDetails(orderDetails: OrderDetailsResponse) {}
    }

    @Test
    fun orderDetailWhoseKeyRequestFailsEndsTheRefresh() {
        val layout = SmartRefreshLayout(RuntimeEnvironment.getApplication())
        layout.setOnRefreshListener { } // the page's listener: its request ends the refresh
        // The layout becomes the content view so that autoRefresh can actually move it into the
        // refreshing state.
        TopActivityHolder.getTopActivity()!!.setContentView(layout)
        layout.autoRefresh()
        // One second of looper time lets the refresh start; the assert below confirms it before
        // any request is made.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(layout.isRefreshing)
        RsaUtil.publicKey = "" // the key is fetched first, and that fails offline
        offline {
            OrderDetailPresenter(DetailHost()).loadOrderDetail(JsonObject(), layout)
            // The test passes only if the failure path stops the refresh on the layout passed to
            // loadOrderDetail.
            await("refresh end") { !layout.isRefreshing }
        }
    }
}
