/*
 * Drives the member pages under Robolectric against the in-process gateway stub. Tests open a
 * fragment in a SupportActivity, then poll with await until the page's background requests have
 * answered and its views show the expected rows or state. setUp starts the gateway, registers a
 * fresh member and marks them logged in before the activity is built, so the pages open as that
 * member. Lists are measured and laid out by hand at 1080 by 1920 before their rows are read,
 * since a RecyclerView binds rows only during a layout pass. Some tests also read or change the
 * stub store's data directly, to set up a case or to check what a page sent.
 */
package com.telrolio.glcxw.ui.my

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.util.AppContext
import app.util.TopActivityHolder
import app.util.UserHolder
import cn.com.peltario.R
import com.afollestad.materialdialogs.actions.getActionButton
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.ui.balance.BalanceDetailFragment
import com.telrolio.glcxw.ui.balance.BalanceDetailListFragment
import me.yokeyword.fragmentation.SupportActivity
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
import org.robolectric.annotation.Config
import stub.server.Gateway
import stub.server.Store

/** The "my" pages (balance history, customer service) as a logged-in member opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyPagesJobsTest {
    /** Lets the gateway answer what this test left running before the next test starts. */
    @org.junit.After
    fun settle() = com.telrolio.glcxw.Settle.requests()

    /**
     * The activity built in setUp that open, click and the view lookups use; the screen-turn tests
     * build their own instead.
     */
    private lateinit var activity: SupportActivity
    /**
     * The member registered for this test; its id and phone feed the requests and the checks.
     */
    private lateinit var member: Store.Member

    @Before
    fun setUp() {
        // Order matters here: the gateway must run before its store is read, AppContext must be
        // set up before prefs are used, and the login state is set before the activity exists.
        Gateway.start()
        AppContext.init(RuntimeEnvironment.getApplication())
        val store = Gateway.get().store
        val phone = com.telrolio.glcxw.TestPhones.fresh("1390000")
        // register gives null when the phone is already taken, and then the existing member with
        // that phone is used.
        member = store.register(phone, "pw123456") ?: store.memberByPhone(phone)
        UserHolder.userInfoBean.memberId = member.id
        UserHolder.loggedIn = true
        val controller = Robolectric.buildActivity(SupportActivity::class.java)
        // The theme must be set before setup runs onCreate, or the AppCompat views in the pages
        // cannot be inflated.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        activity = controller.setup().get()
        TopActivityHolder.setTopActivity(activity)
    }

    /**
     * Polls done until it is true or 20 seconds of wall time have passed, then asserts it, naming
     * what in the failure message. Each round advances the paused main looper by 20 ms of app time
     * so posted and delayed work runs, and sleeps 20 ms of real time so the gateway's threads can
     * answer.
     */
    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)) // app time passes: a list's autoRefresh starts after its header opens
            Thread.interrupted() // a stray interrupt flag would end the wait with an exception
            Thread.sleep(20)
        }
        assertTrue("not reached: $what", done())
    }

    /**
     * Puts fragment in as the root of the activity's content view and runs the main looper until
     * idle, so the transaction is done on return.
     */
    private fun open(fragment: SupportFragment) {
        activity.loadRootFragment(android.R.id.content, fragment)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Collects the text of every TextView under v, depth first in child order; buttons count as
     * TextViews, other leaf views add nothing, and an empty group gives an empty list.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The visible page's list of the balance pager. */
    private fun pageList(pager: ViewPager): RecyclerView {
        // The pager's current index picks the page from the list fragment's own page array, so
        // this works only while the balance history is the top fragment.
        val page = (activity.topFragment as BalanceDetailListFragment).fragments[pager.currentItem] as BaseFragment<*, *>
        val rv = page.view as RecyclerView
        // The test never draws, so measuring and laying out at a fixed 1080 by 1920 is what makes
        // the list bind its visible rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv
    }

    @Test
    fun balanceHistoryListsAllThenOnlyExpensesOnTheirTabAndOpensADetail() {
        val store = Gateway.get().store
        // One credit of 5000 and one debit of 1200, in hundredths: the credit shows as +50.00.
        store.credit(member, 5000, "1", "充值", "R1")
        store.debit(member, 1200, "2", "公交乘车", "B1")
        open(BalanceDetailListFragment())
        val pager = activity.findViewById<ViewPager>(R.id.balance_viewpage)
        // The first tab lists every entry, so both rows appear there.
        await("all rows") { pageList(pager).adapter?.itemCount == 2 }
        assertTrue(texts(pageList(pager)).containsAll(listOf("充值", "公交乘车", "+50.00")))

        // Selecting tab 2 must move the pager to page 2, checked just below; that page shows only
        // the debit.
        activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.balance_tab).getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, pager.currentItem)
        await("expense rows") { pageList(pager).adapter?.itemCount == 1 }
        // Of the two titles, only the debit's may remain.
        assertEquals(listOf("公交乘车"), texts(pageList(pager)).filter { it == "公交乘车" || it == "充值" })

        // Tapping the single expense row must push its detail page.
        pageList(pager).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        await("detail page") { activity.topFragment is BalanceDetailFragment }
    }

    /** The balance history is built again after a turn of the screen, each restored page keeping its tab's type. */
    @Test
    fun balanceHistoryComesBackAfterATurnWithItsTabs() {
        // A separate controller, so recreate can rebuild this activity from its saved state.
        val screen = Robolectric.buildActivity(SupportActivity::class.java)
        screen.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        screen.setup().get().loadRootFragment(android.R.id.content, BalanceDetailListFragment())
        shadowOf(Looper.getMainLooper()).idle()
        // recreate destroys the activity and builds a new one from the saved state, so the
        // fragments found next are the restored ones.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one history fragment must come back; its pages' types are sorted so restore
        // order does not matter, and 0, 1 and 2 means one page per tab.
        val history = screen.get().supportFragmentManager.fragments.filterIsInstance<BalanceDetailListFragment>().single()
        assertEquals(listOf(0, 1, 2), history.childFragmentManager.fragments
            .filterIsInstance<com.telrolio.glcxw.ui.balance.BalanceDetailListItemFragment>().map { it.type }.sorted())
    }

    /** A loading dialog showing while the screen turns is shown again with its message. */
    @Test
    fun aLoadingDialogKeepsItsMessageOverATurn() {
        val screen = Robolectric.buildActivity(SupportActivity::class.java)
        screen.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        // The dialog is shown through the activity's fragment manager, so it is saved and restored
        // with the other fragments over the turn.
        app.util.DialogUtils.showLoadingDialog(screen.setup().get().supportFragmentManager, "订单支付中")
        shadowOf(Looper.getMainLooper()).idle()
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // Looked up by its tag on the rebuilt activity; a null or failed cast here means the
        // dialog was not restored.
        val shown = screen.get().supportFragmentManager.findFragmentByTag("LoadingDialog") as com.telrolio.glcxw.base.dialogs.LoadingDialog
        assertEquals("订单支付中", shown.requireDialog().findViewById<TextView>(com.telrolio.glcxw.base.R.id.tv_dialog_msg).text.toString())
    }

    @Test
    fun serviceCentreListsTheMembersRequests() {
        // The request goes through the app's own Retrofit client and is blocked on, so it is
        // stored before the page asks for its list.
        val api = app.net.subscriber.RetrofitClient.createApiService()
        val ask = com.google.gson.JsonObject().apply {
            addProperty("MemberId", member.id); addProperty("Type", "建议"); addProperty("Content", "增加夜班车")
        }
        // Code 200 means the gateway accepted the request.
        assertEquals(200, api.insertCusServer(ask).toBlocking().first().body()!!.code)
        open(ServiceFragment())
        // The whole window is searched, as both the row's content and its type must appear.
        await("service rows") { texts(activity.window.decorView).contains("增加夜班车") }
        assertTrue(texts(activity.window.decorView).contains("建议"))
    }

    /**
     * Taps the view with id and drains the main looper, so the tap's navigation or visibility
     * change has happened on return.
     */
    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun screenTexts() = texts(activity.window.decorView)

    @Test
    fun safetyPageOpensTheAgreementAndThePermissionExplanations() {
        open(SafeFragment())
        // Tapping the agreement row expands the agreement list, checked by its visibility.
        click(R.id.ll_agreement)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_agreement_list).visibility)
        click(R.id.tv_glcxw_agreement)
        await("agreement page") { activity.topFragment is com.telrolio.glcxw.ui.login.SafeAgreementFragment }
        assertTrue(screenTexts().contains(activity.getString(R.string.user_agreement_title)))
        // Back pops the agreement page, so the permission row on the safety page can be tapped
        // next.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        click(R.id.tv_permission)
        await("permission page") { activity.topFragment is PermissionFragment }
        click(R.id.ll_camera)
        await("camera explanation") { activity.topFragment is PermissionDetailFragment }
        assertTrue(screenTexts().contains("为什么要获取我的相机权限"))
    }

    @Test
    fun versionPageShowsTheCurrentVersionAsLatest() {
        open(VersionFragment())
        val check = activity.findViewById<TextView>(R.id.tv_check)
        // The gateway's version answer is awaited by its text; once shown, the check button must
        // carry the latest-version label and be disabled.
        await("version answer") { screenTexts().contains("V6.2.2") }
        assertEquals("最新版本检查", check.text.toString())
        assertTrue(!check.isEnabled)
    }

    @Test
    fun versionPageOffersANewerVersion() {
        // Changes in place the seeded version entry the version answer is read from, so the page
        // sees V6.3.0.
        val v = Gateway.get().store.seed("core").getAsJsonObject("versions").getAsJsonObject("1")
        // The old value is kept so finally can put it back for later tests, even when an assertion
        // fails.
        val was = v.get("version")
        v.addProperty("version", "V6.3.0")
        try {
            open(VersionFragment())
            await("newer version") { screenTexts().contains("发现新版本V6.3.0") }
            val check = activity.findViewById<TextView>(R.id.tv_check)
            // With a newer version offered, the button names it and is enabled.
            assertEquals("更新到版本 V6.3.0", check.text.toString())
            assertTrue(check.isEnabled)
        } finally {
            v.add("version", was)
        }
    }

    @Test
    fun unsubscribeNoticeNamesThePhoneAndOpensTheNotice() {
        // The phone is set before the page opens, so the notice text can name it.
        UserHolder.userInfoBean.telphoneNo = member.phone
        open(UnsubscribeFragment())
        assertTrue(screenTexts().contains("将${member.phone}所绑定的账号注销"))
        activity.findViewById<View>(R.id.btn_contact_customer_service).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        await("notice page") { activity.topFragment is com.telrolio.glcxw.ui.WebFragment }
        // A shadowed WebView loads no content, so the last loaded URL is fetched directly and its
        // text must mention the service phone.
        val web = (activity.topFragment as SupportFragment).view!!.findViewById<android.webkit.WebView>(R.id.web_view)
        assertTrue(java.net.URL(shadowOf(web).lastLoadedUrl).readText().contains("客服电话"))
    }

    /** Payment settings as the member opens them, with list [id] laid out once its three pay methods came. */
    private fun paymentList(id: Int): RecyclerView {
        // commit writes the token synchronously, so it is stored before the page sends its first
        // request.
        AppContext.getPrefsManager().prefs.edit().putString("accessToken", Gateway.get().store.newToken(member)).commit()
        open(PaymentSettingsFragment())
        val list = activity.findViewById<RecyclerView>(id)
        // Layout is redone on every poll, because the rows appear only in a layout pass after the
        // list's data has arrived; three rows mean every pay method is bound.
        await("pay methods") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.childCount == 3
        }
        return list
    }

    @Test
    fun aPayMethodDraggedOnPaymentSettingsIsLetGoAndTheOrderSent() {
        val park = paymentList(R.id.rv_park_payment)
        // The event lands at (10, 10), local to the view it is sent to.
        fun touch(v: View, action: Int) = v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 10f, 10f, 0))
        // Pressing the first row's drag handle starts the drag; the release goes to the list
        // itself.
        touch(park.getChildAt(0).findViewById(R.id.v_drag), android.view.MotionEvent.ACTION_DOWN)
        touch(park, android.view.MotionEvent.ACTION_UP)
        // Two seconds of app time let delayed work after the release run before the log is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // The gateway logs each request path, so a moveSign entry shows the new order was sent.
        await("the order sent once the row is let go") { Gateway.get().log.any { it.contains("/app/pay/moveSign") } }
    }

    @Test
    fun aQrPayMethodDraggedAboveAnotherKeepsItsNewPlace() {
        // Signing state is stored before the page loads, so the list comes up with it.
        stub.server.routes.MyRoutes.setSigned(Gateway.get().store, member, 2, 2, true)
        stub.server.routes.MyRoutes.setSigned(Gateway.get().store, member, 2, 3, true)
        val qr = paymentList(R.id.rv_qrcode_payment)
        // Alipay (row 2) held on its handle and moved onto WeChat (row 1), then let go
        val from = qr.getChildAt(2)
        val handle = from.findViewById<View>(R.id.v_drag)
        // x stays at the handle's centre for the whole drag, while y moves from the middle of row
        // 2 to a third of the way down row 1.
        val x = handle.left + handle.width / 2f
        val y0 = from.top + from.height / 2f
        val y1 = qr.getChildAt(1).top + qr.getChildAt(1).height / 3f
        fun touch(action: Int, y: Float) {
            // The event time is the current uptime, so each event carries a later time, and 50 ms
            // of app time pass after each one.
            qr.dispatchTouchEvent(android.view.MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), action, x, y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }
        touch(android.view.MotionEvent.ACTION_DOWN, y0)
        // Twenty small steps instead of one jump, so the drag follows each move: with y0 = 500 and
        // y1 = 300 the steps go 490, 480 and on down to 300.
        for (i in 1..20) touch(android.view.MotionEvent.ACTION_MOVE, y0 + (y1 - y0) * i / 20)
        touch(android.view.MotionEvent.ACTION_UP, y1)
        // The saved order must be swapped: the qr.3 entry holds 2 and the qr.2 entry holds 3 in
        // their first slots.
        await("the new order saved") { (Gateway.get().store.data["my.pay." + member.id] as Map<*, *>).let { (it["qr.3"] as IntArray)[0] == 2 && (it["qr.2"] as IntArray)[0] == 3 } }
    }

    @Test
    fun theQrPayListsWeChatSignStartsWeChatsAuthorisation() {
        paymentList(R.id.rv_qrcode_payment).getChildAt(1).findViewById<View>(R.id.iv_payment_status).performClick() // WeChat
        // the sign's answer hands WeChat its authorisation start (the SDK logs the request it could not send: no WeChat here)
        fun weChatAsked() = org.robolectric.shadows.ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").any { it.msg.startsWith("sendReq") }
        // Waiting for either outcome ends the wait at once when the sign is refused, instead of
        // after 20 seconds.
        await("WeChat asked, or the sign refused") { weChatAsked() || org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null }
        // The latest toast is the failure message, so a refusal shows its reason.
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), weChatAsked())
    }

    @Test
    fun paymentSettingsUnsignsASignedWalletAndASignRequestStaysUnsigned() {
        val store = Gateway.get().store
        AppContext.getPrefsManager().prefs.edit().putString("accessToken", store.newToken(member)).commit()
        // Stored as signed before the page opens, so row 1 starts with status 2, checked below.
        stub.server.routes.MyRoutes.setSigned(store, member, 4, 2, true)
        open(PaymentSettingsFragment())
        val park = activity.findViewById<RecyclerView>(R.id.rv_park_payment)
        // Measures and lays out the park list before each read, since its rows exist only after a
        // layout pass.
        fun parkRows(): RecyclerView {
            park.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            park.layout(0, 0, 1080, 1920)
            return park
        }
        // Both lists must hold three items, and the park list's three rows must be laid out.
        await("pay lists") { activity.findViewById<RecyclerView>(R.id.rv_qrcode_payment).adapter?.itemCount == 3 && parkRows().childCount == 3 }
        assertTrue(texts(parkRows()).containsAll(listOf("余额", "微信免密支付", "支付宝免密支付")))
        // A lambda, so each call reads the adapter's current item, which changes when the list
        // reloads.
        val wechat = { (park.adapter as app.adapter.PaymentListAdapter).items[1] }
        assertEquals(2, wechat().status)

        // Turning the signed WeChat switch off asks first, then unsigns and reloads the list.
        parkRows().getChildAt(1).findViewById<View>(R.id.iv_payment_status).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as com.afollestad.materialdialogs.MaterialDialog
        // The positive button confirms turning the switch off.
        dialog.getActionButton(com.afollestad.materialdialogs.WhichButton.POSITIVE).performClick()
        await("unsigned") { wechat().status == 0 }
        // The store's sign.4.2 entry must also read 0 after the unsign.
        assertEquals(0, (store.data["my.pay." + member.id] as Map<*, *>).let { (it["sign.4.2"] as IntArray)[0] })

        // Turning it on only starts the wallet's authorisation: with no wallet to confirm, it stays off.
        parkRows().getChildAt(1).findViewById<View>(R.id.iv_payment_status).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sign request showing in the gateway log marks that it was answered; the status must
        // still be 0 afterwards.
        await("sign answered") { Gateway.get().log.any { it.contains("/app/wx/wxSign") } }
        assertEquals(0, wechat().status)
    }
}
