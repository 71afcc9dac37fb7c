/*
 * Drives the member's message flow under Robolectric from push to screen. Each test sends a push
 * broadcast to the app's own package and runs the main looper. It then checks the rows stored for
 * this member, the in-app card, the message centre screens and which fragment ends on top. setUp
 * registers or reuses a member for a new phone number, signs it in with a token in prefs, then
 * builds MainActivity. mine() ties stored messages to this test through that number, and signOut
 * lets pending gateway requests finish before it clears member state.
 */
package com.telrolio.glcxw.ui.message

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.support.MessageDaoHolder
import app.util.AppContext
import app.util.TopActivityHolder
import app.util.UserHolder
import cn.com.peltario.R
import cn.jpush.android.api.JPushInterface
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.telrolio.glcxw.fragment.MainFragment
import com.telrolio.glcxw.localbean.MessageBean
import com.telrolio.glcxw.ui.MainActivity
import com.telrolio.glcxw.ui.charging_pile.ChargingPileOrderDetailsFragment
import com.telrolio.glcxw.ui.home.HomeFragment
import com.telrolio.glcxw.ui.my.OrderDetailFragment
import com.telrolio.glcxw.ui.charging_pile.OrderFragment
import com.telrolio.glcxw.base.respmodels.OrderListResponse
import com.telrolio.glcxw.ui.carpark.CarParkDetailsFragment
import com.telrolio.glcxw.ui.parking_lot.ParkingLotFragment
import app.net.subscriber.ApiService
import me.yokeyword.fragmentation.SupportFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.server.Gateway

/** Message jobs: a push arriving at the app's receiver, the in-app card, the message centre. */
@RunWith(RobolectricTestRunner::class)
class MessageJobsTest {
    /**
     * A getter, so each use calls getApplication() again and returns the application of the test
     * now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var phone: String
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        Gateway.start()
        AppContext.init(app)
        // a signed-in member, as the app holds one after login; the app has been started before
        val store = Gateway.get().store
        // mine() filters the shared message table by this number, so messages from other tests are
        // not counted.
        phone = com.telrolio.glcxw.TestPhones.fresh("1390000")
        // When register returns null for an already known phone, the existing member is looked up,
        // so setUp works on repeated numbers too.
        val member = store.register(phone, "pw123456") ?: store.memberByPhone(phone)
        UserHolder.userInfoBean.memberId = member.id
        UserHolder.userInfoBean.realTelphoneNo = phone
        UserHolder.loggedIn = true
        // firstRun false skips the app's first-run path. commit() writes at once, so MainActivity
        // can read both values while it starts.
        AppContext.getPrefsManager().prefs.edit().putBoolean("firstRun", false)
            .putString("accessToken", store.newToken(member)).commit()
        controller = Robolectric.buildActivity(MainActivity::class.java)
        main = controller.get()
        // Set before setup(), so code that runs while the activity is created already finds it as
        // the top activity.
        TopActivityHolder.setTopActivity(main)
        controller.setup()
        idle()
    }

    /** Signs the member out again: the app's member state outlives a test. */
    @org.junit.After
    fun signOut() {
        com.telrolio.glcxw.Settle.requests()
        UserHolder.userInfo.clear()
        UserHolder.loggedIn = false
    }

    /**
     * Runs every task already due on the main looper without moving the clock on.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls done for up to 20 s of wall time and returns as soon as it holds. While done throws,
     * runCatching counts it as not yet. The final assertion calls done() directly, so an exception
     * there fails the test with its own message, and the failure names the fragment on top.
     */
    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!runCatching(done).getOrDefault(false) && System.currentTimeMillis() < end) {
            // Each round moves app time on by 20 ms, so delayed posts and animations run; plain
            // idle() would leave them waiting.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)) // app time passes: a list's autoRefresh starts after its header opens
            Thread.interrupted() // a stray interrupt flag would end the wait with an exception
            // The real sleep gives gateway calls on other threads time to answer before the next
            // check.
            Thread.sleep(20)
        }
        assertTrue("not reached: $what (on top: ${main.topFragment})", done())
    }

    /**
     * Collects the text of shown TextViews depth first, buttons included. A hidden or GONE subtree
     * gives nothing, so text on a hidden card is not found.
     */
    private fun texts(v: View?): List<String> = when {
        v == null || !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Under Robolectric a RecyclerView binds no rows until it is measured and laid out. Forcing an
     * exact 1080x1920 size makes rows exist, so childCount and findViewHolderForAdapterPosition
     * reflect the adapter.
     */
    private fun layout(v: View): View {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 1920)
        idle()
        return v
    }

    /** What the push SDK sends to the app's receiver for a pass-through message or an opened notification. */
    private fun push(action: String, title: String, text: String, type: String, businessId: String, pushType: String) {
        // An opened notification carries its text under the notification title and alert keys, a
        // pass-through message under title and message. The JSON extra carries MessageType,
        // BusinessId and PushType in both cases.
        val opened = action == JPushInterface.ACTION_NOTIFICATION_OPENED
        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(Intent(action).setPackage(app.packageName)
            .putExtra(if (opened) JPushInterface.EXTRA_NOTIFICATION_TITLE else JPushInterface.EXTRA_TITLE, title)
            .putExtra(if (opened) JPushInterface.EXTRA_ALERT else JPushInterface.EXTRA_MESSAGE, text)
            .putExtra(JPushInterface.EXTRA_EXTRA, """{"MessageType":"$type","BusinessId":"$businessId","PushType":"$pushType"}"""))
        // Runs the receiver's posted work, so the message row and card exist when push returns.
        idle()
    }

    /** The app's start of MainActivity for an opened notification; the start's location permission request may come after it. */
    private fun opened(): Intent =
        generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == MainActivity::class.java.name }

    /**
     * Loads every stored message and keeps those of this test's phone.
     */
    private fun mine(): List<MessageBean> = MessageDaoHolder.getInstance().messageDao.loadAll().filter { it.phone == phone }

    /**
     * HomeFragment is a child of MainFragment, not a top-level fragment of the activity.
     */
    private fun home(): HomeFragment = main.findFragment(MainFragment::class.java).findChildFragment(HomeFragment::class.java)

    @Test
    fun aPushShowsTheCardAndATapOpensTheChargingOrder() {
        // A pass-through message of type 10 with PushType 2. It is stored unread, the card shows
        // it, and a tap on the card opens the charging order named by BusinessId.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "充电完成", "您的充电订单已结束", "10", "CP-A1", "2")
        val stored = mine().single()
        // A new message is stored with read 0 and its three extras copied as strings.
        assertEquals(listOf("10", "CP-A1", "2", 0), listOf(stored.MessageType, stored.BusinessId, stored.PushType, stored.read))
        val card = main.findViewById<View>(R.id.cd_view)
        assertEquals(View.VISIBLE, card.visibility)
        assertTrue(texts(card).containsAll(listOf("充电完成", "您的充电订单已结束")))
        card.performClick()
        // Starting a fragment is asynchronous, so the test polls for it instead of checking at
        // once.
        await("the charging order on top") { main.topFragment is ChargingPileOrderDetailsFragment }
        assertEquals("CP-A1", (main.topFragment as ChargingPileOrderDetailsFragment).arguments!!.getString("orderId"))
        // A tap on the card marks the message read and hides the card.
        assertEquals(1, mine().single().read)
        assertEquals(View.GONE, card.visibility)
    }

    @Test
    fun anOpenedOrderNotificationBringsTheAppToItsOrder() {
        // The same business id arrives first as a message and then as an opened notification.
        // single() below shows that the second push adds no second row and only marks the first
        // one read.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "余额变动", "您的余额已支出5元", "9", "T-77", "2")
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "余额变动", "您的余额已支出5元", "9", "T-77", "2")
        // The started intent is delivered to the running activity as a new intent, as the system
        // does when the app is already open.
        controller.newIntent(opened())
        await("the transaction detail on top") { main.topFragment is OrderDetailFragment }
        assertEquals(1, mine().single().read)
    }

    @Test
    fun anOpenedNotificationThatCameWithNoMessageIsStoredAndOpensItsOrder() {
        // With no earlier message, the opened notification alone creates the row, already read.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "余额变动", "您的余额已支出3元", "9", "T-78", "2")
        controller.newIntent(opened())
        await("the transaction detail on top") { main.topFragment is OrderDetailFragment }
        assertEquals(listOf("T-78", 1), mine().single().let { listOf(it.BusinessId, it.read) })
    }

    /** An opened order notification routes by its MessageType, one type of each branch. */
    @Test
    fun anOpenedPushRoutesByItsMessageType() {
        // The last six digits of the phone make the order numbers below differ between tests.
        val id = phone.takeLast(6)
        // a parking card the member bought on the parking pages, which a "18" push is about
        @Suppress("UNCHECKED_CAST")
        val cards = Gateway.get().store.data.computeIfAbsent("parkCards") { java.util.concurrent.CopyOnWriteArrayList<Any>() } as MutableList<Any>
        // The assertions below expect this card to open its detail titled 已开通 and the next card,
        // unpaid with a redirectUrl, to open its pay page.
        cards.add(mapOf("orderNo" to "PC$id", "memberId" to UserHolder.userInfoBean.memberId, "firstCard" to 1, "parkingType" to 1,
            "orderStatus" to 1, "carNumber" to "桂C12345", "carParkName" to "七星停车场", "endTime" to "2099-12-31 23:59:59"))
        // and one still to pay, whose page the parking H5 names
        cards.add(mapOf("orderNo" to "PU$id", "memberId" to UserHolder.userInfoBean.memberId, "payStatus" to 1, "parkingType" to 1,
            "orderStatus" to 1, "redirectUrl" to "gltc-h5/wxpub/v1/card_pay.html", "endTime" to "2099-12-31 23:59:59"))
        // Sends a push as a message and then as opened, delivers the start intent and returns
        // whatever is on top right away. Callers that expect a new page still poll for it.
        fun open(type: String, businessId: String): SupportFragment {
            push(JPushInterface.ACTION_MESSAGE_RECEIVED, "订单消息", "订单有新进展", type, businessId, "2")
            push(JPushInterface.ACTION_NOTIFICATION_OPENED, "订单消息", "订单有新进展", type, businessId, "2")
            controller.newIntent(opened())
            idle()
            return main.topFragment as SupportFragment
        }
        fun url() = (main.topFragment as SupportFragment).arguments!!.getString("keyWebUrl")!!
        // popTo with false keeps MainFragment itself and removes everything above it, so each
        // branch starts from the home tabs.
        fun home() { main.popTo(MainFragment::class.java, false); idle() }

        open("12", "CP-R$id")
        await("the refunded charging order") { main.topFragment is ChargingPileOrderDetailsFragment }
        // Type 12 opens the same order page as type 10, with is_refund set.
        assertEquals(true, (main.topFragment as SupportFragment).arguments!!.getBoolean("is_refund"))
        home()

        // the online car order lives in the WeChat mini program: with no WeChat client the app says so and stays
        assertTrue(open("15", "A$id-3") is MainFragment)
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast())

        open("18", "PC$id")
        await("the parking card's detail") { main.topFragment is CarParkDetailsFragment }
        assertEquals("已开通", (main.topFragment as SupportFragment).arguments!!.getString("order_title"))
        home()
        open("18", "PU$id")
        await("the parking card's pay page") { main.topFragment is ParkingLotFragment }
        // The pay page URL is h5Url, then the card's redirectUrl, then orderNum with the order
        // number, followed by more query parameters.
        assertTrue(url(), url().startsWith(ApiService.UrlConfig.h5Url + "gltc-h5/wxpub/v1/card_pay.html?orderNum=PU$id&"))
        home()

        open("21", "T$id")
        await("the scenic spot's page") { main.topFragment is ParkingLotFragment }
        // Type 21 opens the ticket H5 and puts the business id last, as orderId.
        assertTrue(url(), url().startsWith(ApiService.UrlConfig.ticketJumpH5Url) && url().endsWith("&orderId=T$id"))
        home()

        open("181", "PF$id")
        await("the parking fee page") { main.topFragment is ParkingLotFragment }
        assertTrue(url(), url().contains("guilin_check_user.html?orderNum=PF$id&"))
        // Every message opened above, of every type, ends up marked read.
        assertTrue(mine().all { it.read == 1 })
    }

    /** Online car orders (placed in the WeChat mini program) in My -> 全部订单; with no WeChat client the row and its buttons say so. */
    @Test
    fun onlineCarOrderRowsSayWeChatIsMissing() {
        val id = phone.takeLast(6)
        // An order row in the JSON shape of the order list, with businessType 3 (网约车). payStatus 1
        // shows as 待支付 and any other value as 已支付.
        fun car(no: String, status: Int, statusName: String, payStatus: Int) = com.google.gson.JsonObject().apply {
            addProperty("orderNo", no); addProperty("externalOrderNo", "X$no"); addProperty("businessType", 3); addProperty("businessTypeName", "网约车")
            addProperty("orderStatus", status); addProperty("orderStatusName", statusName); addProperty("payStatus", payStatus)
            addProperty("payStatusName", if (payStatus == 1) "待支付" else "已支付"); addProperty("refundStatus", 0); addProperty("repairStatus", 0)
            addProperty("orderMoney", 23.5); addProperty("startLocation", "桂林站"); addProperty("endLocation", "象鼻山"); addProperty("netcarTypeName", "快车")
            addProperty("orderTime", "2026-12-17 09:00:00"); addProperty("redirectUrl", "pages/orderDetails/orderDetails")
            addProperty("memberId", UserHolder.userInfoBean.memberId)
        }
        // Orders are put straight into the map the charging routes serve the order list from,
        // keyed by order number.
        val placed = (Gateway.get().store.data["charging"] as stub.server.routes.ChargingRoutes).orders()
        placed["OE$id"] = car("OE$id", 80, "待评价", 3)
        placed["OP$id"] = car("OP$id", 12, "待支付", 1)
        val tabs = main.findFragment(MainFragment::class.java)
        // Tab 3 is the one that holds MyFragment, which is found as its child next.
        tabs.selectTab(3)
        idle()
        tabs.findChildFragment(com.telrolio.glcxw.ui.my.MyFragment::class.java).view!!.findViewById<View>(R.id.ll_order).performClick()
        await("the order list") { main.topFragment is OrderFragment }
        val orders = main.topFragment as OrderFragment
        val rv = OrderFragment.getBinding(orders).orderRecyclerView
        // Finds the order's adapter position, lays the list out and returns the bound row. It
        // returns null while the order is not loaded or its row is not bound yet.
        fun row(no: String): View? {
            val at = orders.orderListAdapter.data.indexOfFirst { (it as OrderListResponse.RecordsBean).orderNo == no }
            layout(rv)
            return if (at < 0) null else rv.findViewHolderForAdapterPosition(at)?.itemView
        }
        // Both rows must be present: the list loads and refreshes asynchronously.
        await("both online car rows") { row("OP$id") != null && row("OE$id") != null }
        val toPay = row("OP$id")!!
        assertTrue(texts(toPay).toString(), texts(toPay).containsAll(listOf("网约车", "待支付", "起点:桂林站", "终点:象鼻山", "快车")))
        val toEvaluate = row("OE$id")!!
        // Counts toasts before the clicks, since earlier toasts in this test run may already
        // exist.
        val shown = ShadowToast.shownToastCount()
        toPay.findViewById<View>(R.id.btn_online_car_order_pay).performClick()
        toEvaluate.findViewById<View>(R.id.btn_online_car_order_evaluate).performClick()
        toEvaluate.performClick()
        // Three clicks on the pay button, the evaluate button and the row itself give three
        // toasts, one each, and none of them leaves the list.
        assertEquals(shown + 3, ShadowToast.shownToastCount())
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast())
        // The row waiting for evaluation hides its pay button.
        assertEquals(View.GONE, row("OE$id")!!.findViewById<View>(R.id.btn_online_car_order_pay).visibility)
        assertTrue(main.topFragment is OrderFragment)
    }

    /** The card of a parking or mini-program order opens the message centre and leaves the message unread. */
    @Test
    fun aParkingCardOpensTheMessageCentreUnread() {
        // Type 18 is a parking order, so the card opens the message centre instead of an order
        // page.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "停车月卡", "您的月卡已开通", "18", "PK-${phone.takeLast(6)}", "2")
        main.findViewById<View>(R.id.cd_view).performClick()
        await("the message centre on top") { main.topFragment is MessageAllFragment }
        // Opening the centre from the card leaves the message unread, unlike a card that opens an
        // order.
        assertEquals(0, mine().single().read)
    }

    @Test
    fun aSystemMessageCardOpensTheMessageCentre() {
        // PushType 1 with type 1 is a system message. Its card also opens the message centre.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "系统通知", "新版本已发布", "1", "S-1", "1")
        main.findViewById<View>(R.id.cd_view).performClick()
        await("the message centre on top") { main.topFragment is MessageAllFragment }
    }

    @Test
    fun messageCentreFromTheHomeBadgeGroupsAndMarksAllRead() {
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "充电完成", "充电订单已结束", "10", "CP-B1", "2")
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "充电退款", "充电订单已退款", "12", "CP-B2", "2")
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "系统通知", "服务调整", "1", "S-2", "1")
        val badge = home().view!!.findViewById<TextView>(R.id.tv_num)
        // The badge counts the three unread messages.
        assertEquals("3", badge.text.toString())
        home().view!!.findViewById<View>(R.id.v_notification).performClick()
        await("the message centre on top") { main.topFragment is MessageAllFragment }
        val centre = main.topFragment as MessageAllFragment
        val rows = layout(centre.view!!.findViewById<RecyclerView>(R.id.all_message_rv)) as RecyclerView
        // Types 10 and 12 fall in one 充电桩 group of 2 and type 1 in one 系统消息 group of 1, so there
        // are two rows.
        await("two groups") { rows.childCount == 2 }
        val shown = texts(rows)
        assertTrue(shown.toString(), shown.containsAll(listOf("充电桩", "系统消息", "2", "1")))

        // tv_right asks in a dialog whether to mark everything read, and the positive button
        // confirms it.
        centre.view!!.findViewById<View>(R.id.tv_right).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        assertTrue(mine().all { it.read == 1 })
        layout(rows)
        // After the relayout each group's unread count is 0 and no row shows its unread marker.
        assertTrue(centre.messageAllList.all { it.readCount == 0 })
        assertTrue((0 until rows.childCount).all { rows.getChildAt(it).findViewById<View>(R.id.tv_read).visibility == View.GONE })

        main.onBackPressed()
        // Going back to home clears the badge, since no unread message is left.
        await("home again, badge cleared") { main.topFragment is MainFragment && badge.visibility == View.GONE }
    }

    @Test
    fun aGroupListsOnlyItsMessagesAndATapOpensTheOrder() {
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "充电完成", "充电订单已结束", "10", "CP-C1", "2")
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "系统通知", "服务调整", "1", "S-3", "1")
        home().view!!.findViewById<View>(R.id.v_notification).performClick()
        await("the message centre on top") { main.topFragment is MessageAllFragment }
        val rows = layout((main.topFragment as MessageAllFragment).view!!.findViewById<RecyclerView>(R.id.all_message_rv)) as RecyclerView
        await("two groups") { rows.childCount == 2 }
        // Picks the charging group by its label, because the order of the groups is not asserted.
        val charging = (0 until rows.childCount).map { rows.getChildAt(it) }.first { texts(it).contains("充电桩") }
        charging.performClick()
        await("the group's messages") { main.topFragment is MessageFragment }
        val list = layout((main.topFragment as MessageFragment).view!!.findViewById<RecyclerView>(R.id.message_recycler_view)) as RecyclerView
        // The group lists only its own message; the system message is not in it.
        await("one row") { list.childCount == 1 }
        assertTrue(texts(list).contains("充电完成"))
        list.getChildAt(0).performClick()
        await("the charging order on top") { main.topFragment is ChargingPileOrderDetailsFragment }
        // Opening the order from the group marks only that message read; the system message stays
        // unread.
        assertEquals(1, mine().first { it.BusinessId == "CP-C1" }.read)
        assertEquals(0, mine().first { it.BusinessId == "S-3" }.read)
    }

    @Test
    fun aLongPressDeletesAMessageFromItsGroup() {
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "充电完成", "充电订单已结束", "10", "CP-D1", "2")
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "充电退款", "充电订单已退款", "12", "CP-D2", "2")
        home().view!!.findViewById<View>(R.id.v_notification).performClick()
        await("the message centre on top") { main.topFragment is MessageAllFragment }
        val rows = layout((main.topFragment as MessageAllFragment).view!!.findViewById<RecyclerView>(R.id.all_message_rv)) as RecyclerView
        // Types 10 and 12 share one group, so there is a single row.
        await("one group") { rows.childCount == 1 }
        rows.getChildAt(0).performClick()
        await("the group's messages") { main.topFragment is MessageFragment }
        val list = layout((main.topFragment as MessageFragment).view!!.findViewById<RecyclerView>(R.id.message_recycler_view)) as RecyclerView
        // Rows are newest first, so the later refund message is on top.
        await("two rows, newest first") { list.childCount == 2 && texts(list.getChildAt(0)).contains("充电退款") }
        // A long press asks to delete that message, and the positive button deletes it from the
        // database.
        list.getChildAt(0).performLongClick()
        idle()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        // Only the older message is left, which shows that the pressed row was the one deleted.
        assertEquals(listOf("CP-D1"), mine().map { it.BusinessId })
        layout(list)
        assertEquals(1, list.childCount)
    }

    @Test
    fun theFlatMessageListMarksAllReadAndDeletes() {
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "充电完成", "充电订单已结束", "10", "CP-E1", "2")
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "系统通知", "服务调整", "1", "S-5", "1")
        // nothing in the app opens this older list: the host starts it over the home tab
        (main.topFragment as me.yokeyword.fragmentation.SupportFragment).start(MessageListFragment())
        await("the message list on top") { main.topFragment is MessageListFragment }
        val page = main.topFragment as MessageListFragment
        val list = layout(page.view!!.findViewById<RecyclerView>(R.id.recycler_view)) as RecyclerView
        // layout runs inside the poll because the rows arrive after the page's first layout.
        await("both messages") { layout(list); list.childCount == 2 }
        page.view!!.findViewById<View>(R.id.tv_right).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        // Mark all read works here as in the centre, through the same kind of confirm dialog.
        assertTrue(mine().all { it.read == 1 })
        list.getChildAt(0).performLongClick()
        idle()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        // Deleting one of the two rows leaves one stored message.
        assertEquals(1, mine().size)
    }

    @Test
    fun aMessageKeptWithOnlyItsDateShowsThatDateInTheCentre() {
        // Inserted straight into the DAO, bypassing the receiver, with a time string that has only
        // a date part. The centre must show that string unchanged.
        MessageDaoHolder.getInstance().messageDao.insert(MessageBean(null, "系统通知", "服务调整", "2026-12-10", "1", "S-6", "1", phone, 0))
        home().view!!.findViewById<View>(R.id.v_notification).performClick()
        await("the message centre on top") { main.topFragment is MessageAllFragment }
        val rows = layout((main.topFragment as MessageAllFragment).view!!.findViewById<RecyclerView>(R.id.all_message_rv)) as RecyclerView
        await("one group") { rows.childCount == 1 }
        assertTrue(texts(rows).toString(), texts(rows).contains("2026-12-10"))
    }
}
