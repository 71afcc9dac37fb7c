/*
 * Robolectric tests that walk a new user through the app's start and member jobs on the real
 * screens, against the Gateway's store of members, seed JSON and request log. Before each test the
 * Gateway is started, the held user info is cleared and a phone number is drawn. Each test sets
 * views' text and clicks them, then waits with until, which alternates main-looper time with short
 * real pauses so the request threads can answer. Helpers build on one another: start goes from the
 * welcome agreement through any splash screens to MainActivity, loggedIn adds a password login,
 * and click spaces clicks out past the pages' repeat guard. Tests that change the seed or the
 * store put the old values back in finally, and settle runs after every test.
 */
package com.telrolio.glcxw

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.net.callback.ResultCallback
import app.util.AppContext
import app.util.GlideCacheHelper
import app.util.UserHolder
import app.util.Md5Util
import app.callback.PayListDragCallback
import app.common.core.tools.DaoUtilsStore
import app.util.DialogUtils.DialogHelper
import cn.com.peltario.R
import com.telrolio.glcxw.fragment.MainFragment
import com.telrolio.glcxw.ui.MainActivity
import com.telrolio.glcxw.ui.WelcomeActivity
import com.telrolio.glcxw.ui.home.HomeFragment
import com.telrolio.glcxw.ui.login.LoginFragment
import com.telrolio.glcxw.ui.login.SmsLoginFragment
import com.telrolio.glcxw.ui.travel.GoTravelFragment
import com.telrolio.glcxw.ui.travel.TravelFragment
import me.yokeyword.fragmentation.SupportFragment
import com.afollestad.materialdialogs.actions.getActionButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.time.Duration
import java.util.concurrent.locks.LockSupport

/** Jobs from the Kotlin app's start (MyApplication, WelcomeActivity), each as a new user meets it. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    /**
     * Read afresh on each use, so it always gives the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Changes made here outlive the test, so tests that edit the seed or store.data put the old
     * values back themselves.
     */
    private val store get() = Gateway.get().store
    /**
     * Set in setUp before each test; members are registered under it and SMS codes are looked up
     * by it.
     */
    private lateinit var phone: String
    /**
     * Set only by start(); tests that build MainActivity some other way leave it unset, which is
     * why settle checks isInitialized.
     */
    private lateinit var mainController: org.robolectric.android.controller.ActivityController<MainActivity>

    @Before
    fun setUp() {
        // Runs before every test, ahead of any screen that sends a request.
        Gateway.start()
        // UserHolder is static, so without this a member or location from an earlier test would
        // still be held.
        UserHolder.userInfo.clear()
        phone = TestPhones.fresh("1380000")
    }

    /** Lets the requests a test leaves running answer before the next test starts (the member is held statically). */
    @org.junit.After
    fun settle() {
        // Lets pending main-thread work and answers finish before the page is paused.
        run(1500)
        // Pauses this test's main page, so its late timers (the start's token check) leave the next test alone.
        if (::mainController.isInitialized) runCatching { mainController.pause() }
        // Waits up to 10 s of real time, in 20 ms parks, until the gateway has been quiet for 200
        // ms.
        Settle.requests()
    }

    /** Lets the paused main looper and the request threads run for about [ms]. */
    private fun run(ms: Long) {
        // Counts down in steps of 100: run(1500) does 15 rounds, which is 1.5 s of looper time but
        // only about 150 ms of real parking. run(50) still does one round, and run(0) does none.
        var left = ms
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.interrupted() // a stray interrupt flag would cut every pause short
            LockSupport.parkNanos(10_000_000) // a real pause for the request threads
            left -= 100
        }
    }

    /**
     * Checks done once before any waiting, so a condition that already holds costs no time. After
     * that each round is run(100), for up to 20 s of real time. done is called many times, so
     * lambdas that save a value, such as next or code, keep the one from the last call.
     */
    private fun until(what: String, done: () -> Boolean) {
        // A deadline in looper time would pass at once, because run moves the looper clock much
        // faster than real time.
        val end = System.currentTimeMillis() + 20_000 // real time: the answers come from real threads
        var ok = done()
        while (!ok && System.currentTimeMillis() < end) { run(100); ok = done() }
        assertTrue("not reached: $what (last toast: ${ShadowToast.getTextOfLatestToast()})", ok)
    }

    /**
     * Collects visible text depth-first in child order. A hidden view hides its whole subtree.
     * EditTexts and buttons are TextViews, so their text is included, and null gives an empty
     * list.
     */
    private fun texts(v: View?): List<String> = when {
        v == null || !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun welcome(): WelcomeActivity {
        // ACTION_MAIN is what the launcher sends. setup() runs the activity through create, start
        // and resume, so the first-run dialog can be shown.
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        // The dialog is added as a fragment after setup, so the test waits for it to show rather
        // than checking once.
        until("the first-run agreement") { agreement(welcome)?.dialog?.isShowing == true }
        return welcome
    }

    /**
     * The nullable cast gives null while no fragment with that tag has been added.
     */
    private fun agreement(welcome: WelcomeActivity) =
        welcome.supportFragmentManager.findFragmentByTag("PermissionDialog") as DialogFragment?

    /** Starts the app as the launcher does, agrees on first run and follows it (splash advert) to the home tab. */
    private fun start(): MainActivity {
        val welcome = welcome()
        // The agree button sits in the dialog's own view tree, not in the activity's.
        agreement(welcome)!!.dialog!!.findViewById<View>(R.id.tv_agreement_agree).performClick()
        var next: Intent? = null
        // nextStartedActivity takes the intent off Robolectric's queue, so it is saved in next
        // when it is read; a second read would give the following intent or null.
        until("the next screen") { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        // Each screen that is not MainActivity, such as the splash advert, is built from the
        // intent it was started with. The loop then waits for the intent that screen starts, until
        // one names MainActivity.
        while (next!!.component!!.className != MainActivity::class.java.name) {
            val cls = Class.forName(next!!.component!!.className).asSubclass(android.app.Activity::class.java)
            Robolectric.buildActivity(cls, next).setup()
            next = null
            until("the screen after the splash advert") { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        }
        // Built from the captured intent, so whatever extras the welcome path put in reach
        // MainActivity. The controller is kept for pause, newIntent and destroy.
        mainController = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        val main = mainController.get()
        // The home tab counts as ready only once the child fragment is showing that label, which
        // appears after the home data has come back.
        until("the home tab") { main.topFragment is MainFragment && texts(child(main, HomeFragment::class.java).view).contains("热门景点") }
        return main
    }

    private fun <T : SupportFragment> child(main: MainActivity, cls: Class<T>): T =
        main.findFragment(MainFragment::class.java).findChildFragment(cls)

    private fun tab(main: MainActivity, id: Int) {
        // Clicks the radio button inside MainFragment's view, as a finger would, then gives the
        // tab switch 300 ms.
        main.findFragment(MainFragment::class.java).view!!.findViewById<View>(id).performClick()
        run(300)
    }

    @Test
    fun firstRunAgreementLeadsThroughTheSplashToTheHomeTab() {
        val main = start()
        val home = texts(child(main, HomeFragment::class.java).view)
        assertTrue(home.toString(), home.contains("热门景点"))
        // A missing firstRun key reads as true, so false here means agreeing stored it.
        assertFalse(AppContext.getPrefsManager().prefs.getBoolean("firstRun", true))
    }

    @Test
    fun theSplashAdvertOpensItsTargetAndSkippingItGoesOnToTheMainScreen() {
        // Takes the first banner in the core seed whose type is "6"; first() throws if the seed
        // has none.
        val splash = store.seed("core").getAsJsonArray("banners").map { it.asJsonObject }.first { it.get("type").asString == "6" }
        // A deep copy, so the keys can be put back after the object has been edited in place
        // below.
        val was = splash.deepCopy()
        val target = "https://h5.service.example/notice/1.html"
        splash.addProperty("jumpMark", "1"); splash.addProperty("jumpMethod", "1"); splash.addProperty("jumpRoute", target)
        try {
            // A later start (the agreement was given before): the splash advert comes first.
            AppContext.getPrefsManager().prefs.edit().putBoolean("firstRun", false).commit()
            Robolectric.buildActivity(WelcomeActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
            var next: Intent? = null
            until("the splash advert") { shadowOf(app).nextStartedActivity?.also { next = it } != null }
            assertEquals(com.telrolio.glcxw.ui.charging_pile.scan_code.InputCodeActivity::class.java.name, next!!.component!!.className)
            // The default of 0 makes the assertion fail if the extra is missing, not just if it
            // differs.
            assertEquals(6, next!!.getIntExtra("status_type", 0))
            // Frames follow the test's clock (by default each frame moves it on, running the countdown out at once).
            org.robolectric.shadows.ShadowChoreographer.setPaused(true)
            val advert = Robolectric.buildActivity(com.telrolio.glcxw.ui.charging_pile.scan_code.InputCodeActivity::class.java, next).setup().get()
            until("the advert page") { advert.topFragment is com.telrolio.glcxw.ui.charging_pile.AdvertFragment }
            val page = (advert.topFragment as SupportFragment).view!!
            page.findViewById<View>(R.id.iv_advert).performClick()
            until("the advert's target") { advert.topFragment is com.telrolio.glcxw.ui.WebFragment }
            val web = (advert.topFragment as SupportFragment).view!!.findViewById<android.webkit.WebView>(R.id.web_view)
            // The click must load exactly the jumpRoute set above into the page's WebView.
            assertEquals(target, shadowOf(web).lastLoadedUrl)
            run(4000) // longer than the countdown: it waits while the target is read
            // Null means nothing was started during the 4 s, so the countdown did not move on
            // while the target page was open.
            assertEquals(null, shadowOf(app).nextStartedActivity)
            // Back takes the advert activity from the web page back to the advert fragment.
            advert.onBackPressed()
            until("the advert again") { advert.topFragment is com.telrolio.glcxw.ui.charging_pile.AdvertFragment }
            // page is the advert view captured before the click, and the skip button is still in
            // it.
            page.findViewById<View>(R.id.tv_skip_advert).performClick()
            assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
            assertTrue(advert.isFinishing)
        } finally {
            // Runs even when an assertion fails, so later tests get frames that move the clock
            // again.
            org.robolectric.shadows.ShadowChoreographer.setPaused(false)
            // Puts back the three keys from the copy, so other tests see the seed's original
            // splash banner.
            for (k in listOf("jumpMark", "jumpMethod", "jumpRoute")) splash.add(k, was.get(k))
        }
    }

    /** The start asks whether the splash picture is kept already: one never loaded is not, and is not fetched by asking. */
    @Test
    fun aSplashPictureNotYetLoadedIsNotTakenForCached() {
        val url = "https://api.service.example/static/splash-unseen.png"
        // The second assertion below shows that asking whether the picture is cached did not
        // download it.
        assertFalse(GlideCacheHelper.isCached(app, url))
        assertFalse(Gateway.get().log.any { it.endsWith("api.service.example/static/splash-unseen.png") })
    }

    /** The splash waits 3 s for its picture: a picture that comes later is not reported a second time. */
    @Test
    fun aSplashPictureThatComesAfterTheWaitIsReportedOnce() {
        // Records every callback, so two reports for one picture would show up as two entries.
        val reports = mutableListOf<String>()
        GlideCacheHelper.preloadImageWithCallback(app, "https://api.service.example/static/splash-late.png", object : ResultCallback {
            override fun onSuccess() { reports.add("success") }
            override fun onFailure() { reports.add("failure") }
        })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the wait runs out before the picture comes
        // Waits for the gateway's log to show the picture's request, which comes after the 3 s
        // wait has already run out.
        until("the picture fetched") { Gateway.get().log.any { it.endsWith("api.service.example/static/splash-late.png") } }
        run(5000) // the picture is read and handed to the main thread
        // Exactly one report: either a success or a failure, not both and not the same one twice.
        assertEquals(reports.toString(), 1, reports.size)
    }

    @Test
    fun refusingTheAgreementClosesTheApp() {
        val welcome = welcome()
        agreement(welcome)!!.dialog!!.findViewById<View>(R.id.tv_agreement_refuse).performClick()
        // Gives the refusal 500 ms to close the activity.
        run(500)
        assertTrue(welcome.isFinishing)
        // Null means refusing started no other screen.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theTabsSwitchBetweenHomeTravelAndTour() {
        val main = start()
        tab(main, R.id.rb_tab_travel)
        // isVisible is false for the tabs that are hidden, so this shows a switch and not just a
        // second tab being added.
        assertTrue(child(main, GoTravelFragment::class.java).isVisible)
        assertFalse(child(main, HomeFragment::class.java).isVisible)
        tab(main, R.id.rb_tab_tour)
        assertTrue(child(main, TravelFragment::class.java).isVisible)
        tab(main, R.id.rb_tab_home)
        assertTrue(child(main, HomeFragment::class.java).isVisible)
    }

    @Test
    fun theWordMessageBesideTheHomeBellOpensTheMessageCentre() {
        val main = start()
        // Returns the first TextView, depth-first, whose text is exactly the word; other views are
        // searched only if they are ViewGroups.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == "消息") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var target = find(child(main, HomeFragment::class.java).view!!)
        while (target != null && !target.isClickable) target = target.parent as? View // a finger on the word reaches this
        // target is null only when no view from the word up to the root is clickable.
        assertTrue("the word 消息 is in no tap target", target != null)
        target!!.performClick()
        until("the message centre") { main.topFragment is com.telrolio.glcxw.ui.message.MessageAllFragment }
    }

    @Test
    fun smsCodeLoginLogsTheMemberIn() {
        // Registered with a null password, so the member can only get in by SMS code.
        store.register(phone, null)
        val main = start()
        tab(main, R.id.rb_tab_personal)
        until("the login page") { main.topFragment is LoginFragment }
        val login = main.topFragment as LoginFragment
        login.view!!.findViewById<EditText>(R.id.et_user).setText(phone)
        login.view!!.findViewById<android.widget.CompoundButton>(R.id.check_box).isChecked = true
        // Leaving the password form for the SMS login page.
        login.view!!.findViewById<View>(R.id.iv_phone).performClick()
        until("the SMS login page") { main.topFragment is SmsLoginFragment }
        val sms = (main.topFragment as SupportFragment).view!!
        sms.findViewById<EditText>(R.id.et_phone).setText(phone)
        sms.findViewById<View>(R.id.tv_time).performClick()
        var code: String? = null
        // Reads the code the store last recorded for this phone under type "1"; it is null until
        // the app's request has reached the gateway.
        until("the SMS code") { store.lastSms(phone, "1").also { code = it } != null }
        sms.findViewById<EditText>(R.id.et_code).setText(code)
        sms.findViewById<View>(R.id.btn_login).performClick()
        // The held memberId has to match the store's id for this phone, which shows the login
        // answer was saved.
        until("the member logged in") { UserHolder.userInfoBean.memberId == store.memberByPhone(phone).id }
        // The my tab has to show the store's nickname for this member, not just a logged-in state.
        until("the my tab") { main.topFragment is MainFragment && myTabName(main) == store.memberByPhone(phone).nickName }
    }

    /** Opens the "my" tab logged out: the login page. */
    private fun loginPage(main: MainActivity): LoginFragment {
        // Works only while logged out; logged in, the tab shows no login page and the wait fails.
        tab(main, R.id.rb_tab_personal)
        until("the login page") { main.topFragment is LoginFragment }
        return main.topFragment as LoginFragment
    }

    /** Fills the password form (phone, the picture code the server drew, password) and logs in. */
    private fun passwordLogin(main: MainActivity, password: String, login: LoginFragment = loginPage(main)): LoginFragment {
        val v = login.view!!
        v.findViewById<EditText>(R.id.et_user).setText(phone)
        // The guid ties the picture code the app asked for to the code the store drew for it.
        val guid = DialogHelper.getLoginGuid()
        // Waits until the store has a code for the guid and the picture is showing, so the typed
        // code matches the one the server is checking against.
        until("the picture code") { store.picCode(guid) != null && v.findViewById<android.widget.ImageView>(R.id.iv_code).drawable != null }
        v.findViewById<EditText>(R.id.et_code).setText(store.picCode(guid))
        v.findViewById<EditText>(R.id.et_pwd).setText(password)
        v.findViewById<android.widget.CompoundButton>(R.id.check_box).isChecked = true
        // A direct performClick, not click(), so no repeat-guard wait is added here.
        v.findViewById<View>(R.id.btn_login).performClick()
        return login
    }

    /**
     * If MyFragment has no view, the safe-call chain ends in null, and toString() on it gives the
     * text "null", which matches no nickname.
     */
    private fun myTabName(main: MainActivity) =
        child(main, com.telrolio.glcxw.ui.my.MyFragment::class.java).view?.findViewById<TextView>(R.id.tv_name)?.text.toString()

    /** Starts the app and logs a member named "小林" in by password from the "my" tab. */
    private fun loggedIn(): MainActivity {
        // The store keeps the MD5 of the password, and the app's login is checked against that
        // value.
        store.register(phone, Md5Util.md5("secret1"))
        // Set on the store's member before start, so the login answer carries this nickname.
        store.memberByPhone(phone).nickName = "小林"
        val main = start()
        passwordLogin(main, "secret1")
        // Waits for the login page to close and the my tab to show the nickname.
        until("the logged-in my tab") { main.topFragment is MainFragment && myTabName(main) == "小林" }
        return main
    }

    /** "我的" -> the settings icon: the settings page. */
    private fun openSettings(main: MainActivity) {
        click(my(main), R.id.iv_setting)
        until("settings") { main.topFragment is com.telrolio.glcxw.ui.my.SettingFragment }
    }

    /**
     * The !! throws if MyFragment has no view yet, so call this only after start has shown the
     * main page.
     */
    private fun my(main: MainActivity) = child(main, com.telrolio.glcxw.ui.my.MyFragment::class.java).view!!

    /**
     * The view of the fragment on top of the activity's stack: the page the user is on now.
     */
    private fun top(main: MainActivity) = (main.topFragment as SupportFragment).view!!

    /**
     * Starts at 0, so the first click of a test never waits.
     */
    private var lastClick = 0L

    /** Clicks as a user does, past the pages' two-second (real time) guard against repeated clicks. */
    private fun click(v: View, id: Int) {
        run(300)
        val wait = lastClick + 2050 - System.currentTimeMillis()
        if (wait > 0) LockSupport.parkNanos(wait * 1_000_000)
        v.findViewById<View>(id).performClick()
        // Taken after the click, so the next click's wait is measured from this one.
        lastClick = System.currentTimeMillis()
        run(300)
    }

    @Test
    fun passwordLoginShowsTheMemberOnTheMyTab() {
        val main = loggedIn()
        // The held memberId must be the store's id for the phone after a password login.
        assertEquals(store.memberByPhone(phone).id, UserHolder.userInfoBean.memberId)
    }

    @Test
    fun loggingOutFromSettingsForgetsTheMember() {
        val main = loggedIn()
        openSettings(main)
        click(top(main), R.id.tv_logout)
        // The logout confirmation is the most recent dialog; the cast throws if it is some other
        // kind.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as com.afollestad.materialdialogs.MaterialDialog
        dialog.getActionButton(com.afollestad.materialdialogs.WhichButton.POSITIVE).performClick()
        // Back on the home tab with its tabs, logged out, and no login page over it.
        until("the home tab") { main.topFragment is MainFragment && child(main, HomeFragment::class.java).isVisible }
        // An extra second, so a login page that opened late would have time to show.
        run(1000)
        assertTrue(UserHolder.userInfoBean.memberId.isNullOrEmpty())
        // Checks both that no login page is on top and that the tab bar is shown.
        assertTrue(main.topFragment is MainFragment && main.findViewById<View>(R.id.radio_tab).isShown)
    }

    @Test
    fun aNewNicknameIsStoredAndShown() {
        val main = loggedIn()
        click(my(main), R.id.ll_personal)
        // UserInfoFragment is ready once its text shows the current nickname.
        until("my data") { main.topFragment is com.telrolio.glcxw.ui.my.UserInfoFragment && texts(top(main)).contains("小林") }
        click(top(main), R.id.ll_name)
        until("the nickname page") { main.topFragment is com.telrolio.glcxw.ui.my.NickNameFragment }
        top(main).findViewById<EditText>(R.id.et_nick).setText("林小二")
        click(top(main), R.id.tv_right)
        // The store and the page must both have the new name before going back.
        until("the saved nickname") { store.memberByPhone(phone).nickName == "林小二" && texts(top(main)).contains("林小二") }
        main.onBackPressed()
        // The my tab reloads the name after back.
        until("the my tab's new name") { main.topFragment is MainFragment && myTabName(main) == "林小二" }
    }

    @Test
    fun theBalancePageListsTheTransactionsAndOpensOneInDetail() {
        val m = store.register(phone, Md5Util.md5("secret1"))
        // The amounts are in hundredths: 5000 credited minus 1200 debited leaves 3800, shown as
        // 38.00.
        store.credit(m, 5000, "1", "充值", "R$phone")
        store.debit(m, 1200, "2", "公交乘车", "B$phone")
        val main = loggedIn()
        assertEquals("38.00元", my(main).findViewById<TextView>(R.id.tv_amount).text.toString())
        click(my(main), R.id.ll_balance)
        until("the balance page") { main.topFragment is com.telrolio.glcxw.ui.my.ChargeFragment }
        assertEquals("38.00", top(main).findViewById<TextView>(R.id.tv_cash).text.toString())
        click(top(main), R.id.tv_bucket)
        // Measured and laid out at 1080x1920 on every call, so its rows exist as children even
        // where the window's own layout pass has not laid the list out.
        val list = { (main.topFragment as? com.telrolio.glcxw.ui.balance.BalanceDetailListFragment)?.let { l ->
            (l.fragments[0].view as? androidx.recyclerview.widget.RecyclerView)?.also {
                it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                it.layout(0, 0, 1080, 1920)
            } } }
        // Two children means both transactions have come back and been bound.
        until("the transactions") { list()?.childCount == 2 }
        assertTrue(texts(list()).containsAll(listOf("充值", "公交乘车")))
        // Clicks the first laid-out row; its detail is expected to be the bus debit, with its
        // order number.
        list()!!.getChildAt(0).performClick()
        until("the transaction's detail") {
            main.topFragment is com.telrolio.glcxw.ui.balance.BalanceDetailFragment && texts(top(main)).containsAll(listOf("交易单号", "B$phone"))
        }
    }

    @Test
    fun aTransactionPushOpensItsDetail() {
        // A member with a null password has transactions but is never logged in through the
        // screens.
        val m = store.register(phone, null)
        store.credit(m, 3000, "1", "充值", "R$phone")
        store.debit(m, 1200, "2", "公交乘车", "B$phone")
        val main = start()
        // A local message row for the debit, matching the businessId the push intent carries.
        DaoUtilsStore.getInstance().messageDao.insert(com.telrolio.glcxw.localbean.MessageBean(
            null, "交易提醒", "乘车扣款12.00元", "2026-12-17 08:00:00", "2", "B$phone", "2", phone, 0))
        // newIntent delivers the push extras to the MainActivity that is already running, as a
        // tapped notification would.
        mainController.newIntent(Intent().putExtra("type", "message").putExtra("pushType", "2").putExtra("businessId", "B$phone"))
        until("the transaction's detail") {
            // The detail shows the debit's 1200 as -12.00.
            main.topFragment is com.telrolio.glcxw.ui.my.OrderDetailFragment && texts(top(main)).containsAll(listOf("公交乘车", "B$phone", "-12.00"))
        }
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndStaysOnTheLoginPage() {
        store.register(phone, Md5Util.md5("secret1"))
        val main = start()
        val login = passwordLogin(main, "wrong")
        // The error arrives as a toast once the gateway has refused the password.
        until("the error") { ShadowToast.getTextOfLatestToast() == "账号或密码错误" }
        run(500)
        // Identity check: the same login page is still on top, not a new one.
        assertTrue(main.topFragment === login)
        assertTrue(UserHolder.userInfoBean.memberId.isNullOrEmpty())
    }

    @Test
    fun aNewUserRegistersWithAnSmsCode() {
        val main = start()
        val login = loginPage(main)
        login.view!!.findViewById<EditText>(R.id.et_user).setText(phone)
        click(login.view!!, R.id.tv_register)
        until("the register page") { main.topFragment is com.telrolio.glcxw.ui.login.RegisterFragment }
        val v = top(main)
        // The register page takes over the number typed on the login page.
        assertEquals(phone, v.findViewById<EditText>(R.id.et_phone).text.toString())
        click(v, R.id.tv_time)
        var code: String? = null
        until("the SMS code") { store.lastSms(phone, "1").also { code = it } != null }
        v.findViewById<EditText>(R.id.et_code).setText(code)
        v.findViewById<EditText>(R.id.et_pwd).setText("Glcx2026!")
        v.findViewById<EditText>(R.id.et_pwd_confirm).setText("Glcx2026!")
        v.findViewById<android.widget.CompoundButton>(R.id.cb_agreement).isChecked = true
        click(v, R.id.btn_register)
        // Identity with the earlier login page shows registering returned to it, not to a new one.
        until("back on the login page") { main.topFragment === login && store.memberByPhone(phone) != null }
        // The success message is the latest toast at the moment the login page is back.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast())
        // The existing login page is passed in, so the tab is not clicked again.
        passwordLogin(main, "Glcx2026!", login)
        until("the new member logged in") { main.topFragment is MainFragment && UserHolder.userInfoBean.memberId == store.memberByPhone(phone).id }
    }

    @Test
    fun theRegisterPageShowsThePlus86CountryCode() {
        val main = start()
        click(loginPage(main).view!!, R.id.tv_register)
        until("the register page") { main.topFragment is com.telrolio.glcxw.ui.login.RegisterFragment }
        // The country code spinner starts with +86 selected.
        assertEquals("+86", top(main).findViewById<android.widget.Spinner>(R.id.spinner).selectedItem)
    }

    @Test
    fun aForgottenPasswordIsResetWithAnSmsCode() {
        // Registered with the MD5 of the old password, so the reset can be checked by comparing
        // hashes.
        store.register(phone, Md5Util.md5("Old2026!x"))
        val main = start()
        val login = loginPage(main)
        login.view!!.findViewById<EditText>(R.id.et_user).setText(phone)
        click(login.view!!, R.id.tv_find_pwd)
        until("the find-password page") { main.topFragment is com.telrolio.glcxw.ui.login.FindPwdFragment }
        resetPasswordWithTheSmsCode(main, "New2026!y")
        until("back on the login page") { main.topFragment === login }
        // The store now holds the MD5 of the new password.
        assertEquals(Md5Util.md5("New2026!y"), store.memberByPhone(phone).password)
        passwordLogin(main, "New2026!y", login)
        until("logged in with the new password") { main.topFragment is MainFragment && UserHolder.userInfoBean.memberId == store.memberByPhone(phone).id }
    }

    /** On the find-password page: asks for the SMS code, types it, then the new password twice and confirms. */
    private fun resetPasswordWithTheSmsCode(main: MainActivity, password: String) {
        val v = top(main)
        click(v, R.id.tv_time)
        var code: String? = null
        until("the SMS code") { store.lastSms(phone, "3").also { code = it } != null }
        v.findViewById<EditText>(R.id.et_code).setText(code)
        // Moves on to the new-password page once the code is typed.
        click(v, R.id.btn_next)
        until("the new-password page") { main.topFragment is com.telrolio.glcxw.ui.login.ResetPwdFragment }
        top(main).findViewById<EditText>(R.id.et_pwd).setText(password)
        top(main).findViewById<EditText>(R.id.et_pwd_confirm).setText(password)
        click(top(main), R.id.btn_confirm)
    }

    /** The member changes the password from the settings; the SMS code goes to their own phone, shown masked and fixed. */
    @Test
    fun thePasswordIsChangedFromTheSettingsWithACodeToTheMembersPhone() {
        val main = loggedIn()
        openSettings(main)
        click(top(main), R.id.tv_pwd)
        until("the find-password page") { main.topFragment is com.telrolio.glcxw.ui.login.FindPwdFragment }
        val phoneField = top(main).findViewById<EditText>(R.id.et_phone)
        // First three digits, four asterisks, last four: for 13800001234 that gives 138****1234.
        assertEquals(phone.take(3) + "****" + phone.takeLast(4), phoneField.text.toString())
        // The member cannot edit the masked number, so the code can only go to their own phone.
        assertFalse(phoneField.isEnabled)
        resetPasswordWithTheSmsCode(main, "New2026!y")
        until("the password stored") { store.memberByPhone(phone).password == Md5Util.md5("New2026!y") }
        // After a reset started from settings, back leads to the settings page and not to the
        // login page.
        until("back at the settings") { main.topFragment is com.telrolio.glcxw.ui.my.SettingFragment }
    }

    @Test
    fun theLoginPageShowsTheUserAgreement() {
        val main = start()
        click(loginPage(main).view!!, R.id.tv_agreement)
        until("the agreement") {
            main.topFragment is com.telrolio.glcxw.ui.login.AgreementFragment &&
                shadowOf(top(main).findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadDataWithBaseURL?.data?.contains("用户协议") == true
        }
    }

    @Test
    fun theQrTabOpensTheRideCodeAndShowsIt() {
        val main = loggedIn()
        // The QR tab is clicked here without tab().
        main.findFragment(MainFragment::class.java).view!!.findViewById<View>(R.id.rb_tab_qr).performClick()
        run(300)
        val qr = child(main, com.telrolio.glcxw.ui.qr.QRFragment::class.java)
        // both panels show until the code's first answer; a closed code hides the code's panel
        until("the closed ride code") {
            // Waits until the first answer has hidden the code's panel and left the open panel
            // showing.
            qr.isVisible && qr.view!!.findViewById<View>(R.id.ll_open).visibility == View.VISIBLE &&
                qr.view!!.findViewById<View>(R.id.ll_qr).visibility == View.GONE
        }
        click(qr.view!!, R.id.tv_open)
        // The code has been drawn once the ImageView holds a bitmap.
        until("the ride code") {
            qr.view!!.findViewById<View>(R.id.ll_qr).visibility == View.VISIBLE &&
                qr.view!!.findViewById<android.widget.ImageView>(R.id.iv_qr).drawable is android.graphics.drawable.BitmapDrawable
        }
    }

    @Test
    fun aNewerVersionIsOfferedAndCancellingItIsRemembered() {
        val v = store.seed("core").getAsJsonObject("versions").getAsJsonObject("1")
        // The old value is kept so the finally block can put it back.
        val was = v.get("version")
        v.addProperty("version", "V6.3.0")
        try {
            val main = start()
            var dialog: android.app.Dialog? = null
            until("the update dialog") {
                dialog = main.supportFragmentManager.fragments.filterIsInstance<com.telrolio.glcxw.dialog.BaseDialog>().firstOrNull()?.dialog
                dialog?.isShowing == true
            }
            assertEquals("V6.3.0", dialog!!.findViewById<TextView>(R.id.tv_dialog_title).text.toString())
            dialog!!.findViewById<View>(R.id.tv_dialog_negative).performClick()
            run(300)
            assertFalse(dialog!!.isShowing)
            // The cancel is remembered in show_update, which defaults to false when missing.
            assertTrue(AppContext.getPrefsManager().prefs.getBoolean("show_update", false))
        } finally {
            v.add("version", was)
        }
    }

    /** The showing prompt (BaseDialog) whose message is [message], if any. */
    private fun prompt(main: MainActivity, message: String): android.app.Dialog? =
        main.supportFragmentManager.fragments.filterIsInstance<com.telrolio.glcxw.dialog.BaseDialog>().mapNotNull { it.dialog }
            .firstOrNull { it.isShowing && it.findViewById<TextView>(R.id.tv_dialog_message)?.text?.toString() == message }

    /**
     * The permission request answered last. lastRequestedPermission keeps returning the same
     * object until a new request is made, so this stops one request from being answered twice.
     */
    private var answered: Any? = null

    /** Answers the system's next request for [permission] as the user does (grant or refuse). */
    private fun answerPermission(main: MainActivity, permission: String, grant: Boolean) {
        var req: org.robolectric.shadows.ShadowActivity.PermissionsRequest? = null
        until("the request for $permission") {
            // Waits for a request that is new (by identity) and includes the permission.
            shadowOf(main).lastRequestedPermission?.takeIf { it !== answered && permission in it.requestedPermissions }.also { req = it } != null
        }
        answered = req
        val names = req!!.requestedPermissions
        // Sets the grant in Robolectric too, so the app's later permission checks agree with the
        // answer given.
        if (grant) shadowOf(app).grantPermissions(*names) else shadowOf(app).denyPermissions(*names)
        val result = if (grant) android.content.pm.PackageManager.PERMISSION_GRANTED else android.content.pm.PackageManager.PERMISSION_DENIED
        // Passes the request's own code and one result per requested name, as the system would.
        main.onRequestPermissionsResult(req!!.requestCode, names, IntArray(names.size) { result })
        run(300)
    }

    /** Runs [job] while the server offers [version] (forced or not); other tests see no newer version. */
    private fun withNewVersion(version: String, forced: Int, job: () -> Unit) {
        val v = store.seed("core").getAsJsonObject("versions").getAsJsonObject("1")
        // A deep copy, so both keys can be put back whatever the job does.
        val was = v.deepCopy()
        v.addProperty("version", version)
        v.addProperty("isForceUpdate", forced)
        // Runs on failure too, so other tests see the seed's own version again.
        try { job() } finally { for (k in listOf("version", "isForceUpdate")) v.add(k, was.get(k)) }
    }

    @Test
    fun aForcedUpdateAsksForStorageAgainAfterARefusalThenDownloadsAndInstalls() = withNewVersion("V6.3.0", 1) {
        // With a rationale to show for storage, a refusal leads to a second request rather than to
        // the settings prompt.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE, true)
        val main = start()
        var update: android.app.Dialog? = null
        until("the forced update") {
            update = main.supportFragmentManager.fragments.filterIsInstance<com.telrolio.glcxw.dialog.BaseDialog>().firstOrNull()?.dialog
            update?.isShowing == true
        }
        assertEquals(View.GONE, update!!.findViewById<View>(R.id.tv_dialog_negative).visibility) // no way to decline
        update!!.findViewById<View>(R.id.tv_dialog_positive).performClick()
        // The first storage request is refused.
        answerPermission(main, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, false)
        val again = "需要获取您的文件读写权限才可升级，请同意"
        until("the request to allow storage") { prompt(main, again) != null }
        answerPermission(main, android.Manifest.permission.ACCESS_FINE_LOCATION, true) // asked next, as the app goes on
        prompt(main, again)!!.findViewById<View>(R.id.tv_dialog_positive).performClick()
        // The second storage request is granted, so the download goes ahead.
        answerPermission(main, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
        var install: Intent? = null
        until("the downloaded package handed to the installer") {
            // Takes started activities until one has ACTION_VIEW. The ones before it are taken off
            // the queue and dropped, and the sequence ends at the first null.
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }?.also { install = it } != null
        }
        // The APK MIME type hands the file to the package installer.
        assertEquals("application/vnd.android.package-archive", install!!.type)
        val apk = java.io.File(app.cacheDir, "update.apk").readBytes()
        assertEquals(4096, apk.size)
        // An APK is a zip archive, so the file begins with the zip signature "PK".
        assertEquals("PK", String(apk, 0, 2))
    }

    @Test
    fun storageRefusedForGoodSendsTheUserToTheAppSettings() = withNewVersion("V6.3.0", 0) {
        // No rationale to show, so the refusal counts as final and the app points the user to its
        // system settings.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE, false)
        val main = start()
        var update: android.app.Dialog? = null
        until("the update offer") {
            update = main.supportFragmentManager.fragments.filterIsInstance<com.telrolio.glcxw.dialog.BaseDialog>().firstOrNull()?.dialog
            update?.isShowing == true
        }
        update!!.findViewById<View>(R.id.tv_dialog_positive).performClick()
        answerPermission(main, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, false)
        val denied = "您已禁止文件读取权限，需要手动前往开启"
        until("the way to the settings") { prompt(main, denied) != null }
        prompt(main, denied)!!.findViewById<View>(R.id.tv_dialog_positive).performClick()
        // The first activity started after the prompt's button.
        val next = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull()
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next?.action)
        // A package: URI opens this app's own details page in the system settings.
        assertEquals("package:" + app.packageName, next?.dataString)
    }

    @Test
    fun locationAllowedAtStartListsTheStationsNearTheUserOnTheTravelTab() {
        // Latitude "0" counts as not located yet, and the waits below look for it to change.
        UserHolder.userInfo.latitude = "0" // not located yet
        val main = start()
        answerPermission(main, android.Manifest.permission.ACCESS_FINE_LOCATION, true)
        until("the user's location") { UserHolder.userInfo.latitude != "0" }
        tab(main, R.id.rb_tab_travel)
        val travel = child(main, GoTravelFragment::class.java)
        // The list is ready once stations have loaded and the adapter shows them all.
        until("the stations near the user") { travel.stationList.isNotEmpty() && travel.mBinding.recyclerView.adapter?.itemCount == travel.stationList.size }
    }

    @Test
    fun anUpdateCancelledOnceStillLetsLaterStartsLocateTheUser() = withNewVersion("V6.3.0", 0) {
        // As if an update offer had been cancelled at an earlier start.
        AppContext.getPrefsManager().prefs.edit().putBoolean("show_update", true).commit() // cancelled at an earlier start
        UserHolder.userInfo.latitude = "0" // not located yet
        val main = start()
        answerPermission(main, android.Manifest.permission.ACCESS_FINE_LOCATION, true)
        // Location is still asked for and found even though the update offer was cancelled before.
        until("the user's location") { UserHolder.userInfo.latitude != "0" }
    }

    @Test
    fun locationRefusedAtStartIsExplainedAndTheAppGoesOn() {
        UserHolder.userInfo.latitude = "0" // not located yet
        // A plain refusal (not "don't ask again"): the system would still explain the permission.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION, true)
        val main = start()
        answerPermission(main, android.Manifest.permission.ACCESS_FINE_LOCATION, false)
        val why = "未授权定位权限,可能会影响您的使用"
        until("the explanation") { prompt(main, why) != null }
        prompt(main, why)!!.findViewById<View>(R.id.tv_dialog_positive).performClick()
        // Gives the dialog 300 ms to close.
        run(300)
        assertEquals(null, prompt(main, why))
        tab(main, R.id.rb_tab_travel)
        val travel = child(main, GoTravelFragment::class.java)
        assertTrue(travel.isVisible)
        run(1000)
        // After a second on the travel tab, a refused location still means no stations and a
        // latitude of "0".
        assertTrue(travel.stationList.isEmpty())
        assertEquals("0", UserHolder.userInfo.latitude)
    }

    @Test
    fun aComplaintFromTheServiceCentreIsListedThere() {
        val main = loggedIn()
        openSettings(main)
        click(top(main), R.id.tv_service)
        until("the service centre") { main.topFragment is com.telrolio.glcxw.ui.my.ServiceFragment }
        click(top(main), R.id.tv_complaint)
        until("the complaint page") { main.topFragment is com.telrolio.glcxw.ui.my.ComplaintFragment }
        // The type label is empty until the request types have come back, and the form waits for
        // one.
        until("the request types") { top(main).findViewById<TextView>(R.id.tv_type).text.isNotEmpty() }
        top(main).findViewById<EditText>(R.id.et_input).setText("站牌信息有误")
        click(top(main), R.id.tv_confirm)
        // The toast confirms the gateway accepted the complaint.
        until("submitted") { ShadowToast.getTextOfLatestToast() == "提交成功" }
        // Back on the service centre, the complaint's text is in the list.
        until("listed") { main.topFragment is com.telrolio.glcxw.ui.my.ServiceFragment && texts(top(main)).contains("站牌信息有误") }
    }

    private fun settings(main: MainActivity) {
        openSettings(main)
    }

    @Test
    fun realNameVerificationIsStoredAndShownInSettings() {
        val main = loggedIn()
        settings(main)
        // Before verifying, settings shows the member as not verified.
        assertTrue(texts(top(main)).contains("未实名"))
        click(top(main), R.id.ll_real_name)
        until("the verification page") { main.topFragment is com.telrolio.glcxw.ui.my.AuthFragment }
        top(main).findViewById<EditText>(R.id.et_name).setText("林小")
        top(main).findViewById<EditText>(R.id.et_id_no).setText("110105194912310021")
        click(top(main), R.id.tv_confirm)
        // The first ID number is refused with an error toast.
        until("the refused number") { ShadowToast.getTextOfLatestToast() == "身份证号码有误" }
        // Differs from the refused number only in its last character, and is accepted.
        top(main).findViewById<EditText>(R.id.et_id_no).setText("11010519491231002X")
        click(top(main), R.id.tv_confirm)
        until("verified") { main.topFragment is com.telrolio.glcxw.ui.my.SettingFragment && texts(top(main)).contains("已实名") }
        // The accepted ID number is what the store keeps for the member.
        assertEquals("11010519491231002X", store.memberByPhone(phone).idCard)
    }

    @Test
    fun aRechargeOffersAmountsAndPayMethodsAndItsOrderStaysUnpaidWithoutWeChat() {
        val main = loggedIn()
        click(my(main), R.id.ll_balance)
        until("the amounts and pay methods") {
            main.topFragment is com.telrolio.glcxw.ui.my.ChargeFragment && texts(top(main)).containsAll(listOf("10", "20", "200", "支付宝支付", "微信支付"))
        }
        // Ticking the second amount row fills 20 into the amount field.
        top(main).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).getChildAt(1).findViewById<android.widget.CheckBox>(R.id.cbx_price).isChecked = true
        assertEquals("20", top(main).findViewById<EditText>(R.id.et_cash).text.toString())
        click(top(main), R.id.tv_confirm)
        // Confirming before a pay method is chosen only shows a toast.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast())
        // Picks the second pay-type row, which then goes through WeChat.
        top(main).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_pay_type).getChildAt(1).performClick()
        click(top(main), R.id.tv_confirm)
        until("WeChat's answer") { ShadowToast.getTextOfLatestToast() == "您的设备未安装微信客户端" }
        val m = store.memberByPhone(phone)
        // One order of 2000 fen (the 20 chosen above), still unpaid.
        assertEquals(listOf(2000L to false), stub.server.routes.KotlinAccountRoutes.rechargeOrders(store, m).map { it["fen"] to it["paid"] })
        // An unpaid order leaves the balance at 0.
        assertEquals(0L, m.balance)
    }

    @Test
    fun settingsOpensSafetyPermissionsVersionAndAbout() {
        val main = loggedIn()
        settings(main)
        click(top(main), R.id.tv_safe)
        until("the safety page") { main.topFragment is com.telrolio.glcxw.ui.my.SafeFragment }
        click(top(main), R.id.tv_permission)
        until("the permissions") { main.topFragment is com.telrolio.glcxw.ui.my.PermissionFragment }
        // Two backs: from permissions to the safety page, then to settings.
        main.onBackPressed(); main.onBackPressed()
        until("settings again") { main.topFragment is com.telrolio.glcxw.ui.my.SettingFragment }
        click(top(main), R.id.ll_version)
        // The version page shows the app's own version.
        until("the version page") { main.topFragment is com.telrolio.glcxw.ui.my.VersionFragment && texts(top(main)).contains("V6.2.2") }
        main.onBackPressed()
        until("settings again") { main.topFragment is com.telrolio.glcxw.ui.my.SettingFragment }
        click(top(main), R.id.tv_about)
        until("the about page") { main.topFragment is com.telrolio.glcxw.ui.login.AgreementFragment &&
            shadowOf(top(main).findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadDataWithBaseURL != null }
    }

    @Test
    fun anotherAppIsAuthorisedAfterTheMemberLogsIn() {
        store.register(phone, Md5Util.md5("secret1"))
        // An intent asking for authorisation; with no member logged in, MainActivity opens the
        // login page first.
        val caller = Intent().putExtra("GLUtils", "authorize")
        // Built directly instead of through start(), so mainController stays unset.
        val main = Robolectric.buildActivity(MainActivity::class.java, caller).setup().get()
        until("the login page") { main.topFragment is LoginFragment }
        val login = main.topFragment as LoginFragment
        passwordLogin(main, "secret1", login)
        until("the authorisation page") { main.topFragment is com.telrolio.glcxw.ui.AuthorizeFragment }
        click(top(main), R.id.tv_authorize)
        // Authorising before ticking the agreement only shows a toast.
        assertEquals("请先阅读授权协议", ShadowToast.getTextOfLatestToast())
        click(top(main), R.id.iv_choose)
        click(top(main), R.id.tv_authorize)
        assertTrue(main.isFinishing)
        // On success the activity finishes with result code 1000.
        assertEquals(1000, shadowOf(main).resultCode)
        assertEquals(store.memberByPhone(phone).id, shadowOf(main).resultIntent.getStringExtra("MemberId"))
        // The token handed back belongs to the same member in the store.
        assertEquals(store.memberByPhone(phone), store.memberOfToken(shadowOf(main).resultIntent.getStringExtra("token")))
    }

    @Test
    fun weChatLoginWithoutWeChatInstalledSaysSo() {
        val main = start()
        val v = loginPage(main).view!!
        v.findViewById<android.widget.CompoundButton>(R.id.check_box).isChecked = true
        click(v, R.id.iv_wechat)
        // The login page stays on top.
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast())
        assertTrue(main.topFragment is LoginFragment)
    }

    @Test
    fun draggingAlipayToTheTopSavesTheQrPayOrder() {
        val main = loggedIn()
        click(my(main), R.id.ll_bank)
        until("the payment methods") { main.topFragment is com.telrolio.glcxw.ui.my.PayWayFragment }
        click(top(main), R.id.tv_pay_order)
        // Measured and laid out on each call, so the rows exist as children, as with the balance
        // list.
        val list = { top(main).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).also {
            it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            it.layout(0, 0, 1080, 1920)
        } }
        until("the pay order") { main.topFragment is com.telrolio.glcxw.ui.my.PayListFragment && list().childCount == 3 }
        assertEquals(listOf("1. 余额", "2. 微信", "3. 支付宝"), texts(list()))
        // The callback gets the list's adapter as its listener, the same one the page's drag uses.
        val drag = PayListDragCallback().apply { listener = list().adapter as PayListDragCallback.PayListDragListener }
        // Calls onMove straight from position 2 to 0, with no touch gesture.
        drag.onMove(list(), list().findViewHolderForAdapterPosition(2)!!, list().findViewHolderForAdapterPosition(0)!!)
        val m = store.memberByPhone(phone)
        // Waits until the store's pay-order map for the member has an array under "qr.3" whose
        // first element is 1.
        until("the saved order") { ((store.data["my.pay." + m.id] as Map<*, *>)["qr.3"] as IntArray)[0] == 1 }
        run(500) // the move's animation ends, and with it the rows it showed leaving
        assertEquals(listOf("1. 支付宝", "2. 余额", "3. 微信"), texts(list()))
        // Opened again, the page shows the stored order.
        main.onBackPressed()
        until("the payment methods again") { main.topFragment is com.telrolio.glcxw.ui.my.PayWayFragment }
        click(top(main), R.id.tv_pay_order)
        until("the pay order again") { main.topFragment is com.telrolio.glcxw.ui.my.PayListFragment && list().childCount == 3 }
        assertEquals(listOf("1. 支付宝", "2. 余额", "3. 微信"), texts(list()))
    }

    @Test
    fun alipayWithholdingAsksAlipayToSignAndStaysUnsignedWithoutIt() {
        val main = loggedIn()
        click(my(main), R.id.ll_bank)
        until("the payment methods") { main.topFragment is com.telrolio.glcxw.ui.my.PayWayFragment }
        click(top(main), R.id.tv_pay_way)
        until("the Alipay page") { main.topFragment is com.telrolio.glcxw.ui.my.PayAliFragment && texts(top(main)).contains("未开通") }
        click(top(main), R.id.ll_ali_pay)
        until("the hand-over to Alipay") { ShadowToast.getTextOfLatestToast() == "未安装支付宝" }
        // The gateway's log must show the signing request, even though Alipay is not installed.
        assertTrue(Gateway.get().log.any { it.endsWith("Pay/UseragreementPageSign") })
        // Without Alipay the page still shows the member as not signed.
        assertTrue(texts(top(main)).contains("未开通"))
    }

    @Test
    fun aParkingCardEndingSoonIsRemindedOnceAndRenewalOpensParking() {
        store.register(phone, Md5Util.md5("secret1"))
        val m = store.memberByPhone(phone)
        // A token kept in prefs lets the app start already logged in as this member.
        AppContext.getPrefsManager().prefs.edit().putString("accessToken", store.newToken(m)).commit()
        // Ends two days from now.
        val end = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_MONTH, 2) }.time
        val seeded = store.data["parkCards"] // the gateway's own cards (seed), put back after
        // A single card for this member, ending soon.
        store.data["parkCards"] = listOf(mapOf("memberId" to m.id, "startTime" to "2026-01-01 00:00:00", "orderNo" to "PK$phone",
            "endTime" to java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(end), "vehicleLicense" to "桂C12345", "carParkName" to "七星停车场"))
        try {
            val main = start()
            val dialog = { org.robolectric.shadows.ShadowDialog.getLatestDialog() as? com.afollestad.materialdialogs.MaterialDialog }
            until("the renewal reminder") { dialog()?.isShowing == true }
            assertTrue(texts(dialog()!!.window!!.decorView).contains("车牌为桂C12345的车辆，在七星停车场的月卡即将过期，请及时续费。"))
            dialog()!!.getActionButton(com.afollestad.materialdialogs.WhichButton.POSITIVE).performClick()
            until("the parking page") { main.topFragment is com.telrolio.glcxw.ui.parking_lot.ParkingLotFragment }
            // The card's order number is stored as reminded, so the reminder shows only once.
            assertTrue(AppContext.getPrefsManager().isRenewNotified("PK$phone", false))
        } finally {
            // Removes the key again if the store had no cards before.
            if (seeded != null) store.data["parkCards"] = seeded else store.data.remove("parkCards")
        }
    }

    @Test
    fun theGuideMaskShowsOnceAndItsButtonDismissesIt() {
        val main = start()
        // Looked up on each call, so it gives null once the mask has been removed.
        val mask = { main.findViewById<View>(R.id.rb_mask) }
        until("the guide mask") { mask() != null }
        assertTrue(texts(main.findViewById(android.R.id.content)).contains(main.getString(R.string.p6_mask_tip)))
        mask()!!.performClick()
        // One click removes the mask from the view tree.
        assertEquals(null, mask())
        // The first page is fully closed before a new one is built.
        mainController.pause().stop().destroy()
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until("the home tab again") { again.topFragment is MainFragment && texts(child(again, HomeFragment::class.java).view).contains("热门景点") }
        // Time for a mask to appear, if it were going to.
        run(500)
        assertEquals(null, again.findViewById<View>(R.id.rb_mask))
    }

    @Test
    fun backTwiceOnTheHomeTabExits() {
        val main = start()
        main.onBackPressed()
        assertEquals("再点一次退出", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // Allows every permission check except exit, which it turns into an exception carrying the
        // exit status.
        val guard = object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission?) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        }
        // System.exit now throws instead of ending the test run.
        System.setSecurityManager(guard)
        try {
            main.onBackPressed()
            // Reached only if the second back did not call System.exit.
            throw AssertionError("a second back within two seconds did not exit")
        } catch (e: SecurityException) {
            // The exit status has to be 0.
            assertEquals("exit 0", e.message)
        } finally {
            // Always removed, so later tests run without the guard.
            System.setSecurityManager(null)
        }
    }
}
