package com.telrolio.glcxw

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.util.AppContext
import app.util2.UserHolder
import app.util2.Md5Util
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

/** Issue 6's jobs, each from the Kotlin app's start (MyApplication, WelcomeActivity) as a new user meets it. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val store get() = Gateway.get().store
    private lateinit var phone: String

    @Before
    fun setUp() {
        Gateway.start()
        UserHolder.userInfo.clear()
        phone = "1380000" + (1000 + (System.nanoTime() % 9000))
    }

    /** Lets the paused main looper and the request threads run for about [ms]. */
    private fun run(ms: Long) {
        var left = ms
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            LockSupport.parkNanos(10_000_000) // a real pause for the request threads (Thread.sleep is shadowed here)
            left -= 100
        }
    }

    private fun until(what: String, done: () -> Boolean) {
        var left = 20_000L
        var ok = done()
        while (!ok && left > 0) { run(100); left -= 100; ok = done() }
        assertTrue("not reached: $what (last toast: ${ShadowToast.getTextOfLatestToast()})", ok)
    }

    private fun texts(v: View?): List<String> = when {
        v == null || !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun welcome(): WelcomeActivity {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        until("the first-run agreement") { agreement(welcome)?.dialog?.isShowing == true }
        return welcome
    }

    private fun agreement(welcome: WelcomeActivity) =
        welcome.supportFragmentManager.findFragmentByTag("PermissionDialog") as DialogFragment?

    /** Starts the app as the launcher does, agrees on first run and follows it (splash advert) to the home tab. */
    private fun start(): MainActivity {
        val welcome = welcome()
        agreement(welcome)!!.dialog!!.findViewById<View>(R.id.tv_agreement_agree).performClick()
        var next: Intent? = null
        until("the next screen") { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        while (next!!.component!!.className != MainActivity::class.java.name) {
            val cls = Class.forName(next!!.component!!.className).asSubclass(android.app.Activity::class.java)
            Robolectric.buildActivity(cls, next).setup()
            next = null
            until("the screen after the splash advert") { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        until("the home tab") { main.topFragment is MainFragment && texts(child(main, HomeFragment::class.java).view).contains("热门景点") }
        return main
    }

    private fun <T : SupportFragment> child(main: MainActivity, cls: Class<T>): T =
        main.findFragment(MainFragment::class.java).findChildFragment(cls)

    private fun tab(main: MainActivity, id: Int) {
        main.findFragment(MainFragment::class.java).view!!.findViewById<View>(id).performClick()
        run(300)
    }

    @Test
    fun firstRunAgreementLeadsThroughTheSplashToTheHomeTab() {
        val main = start()
        val home = texts(child(main, HomeFragment::class.java).view)
        assertTrue(home.toString(), home.contains("热门景点"))
        assertFalse(AppContext.getPrefsManager().prefs.getBoolean("firstRun", true))
    }

    @Test
    fun refusingTheAgreementClosesTheApp() {
        val welcome = welcome()
        agreement(welcome)!!.dialog!!.findViewById<View>(R.id.tv_agreement_refuse).performClick()
        run(500)
        assertTrue(welcome.isFinishing)
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theTabsSwitchBetweenHomeTravelAndTour() {
        val main = start()
        tab(main, R.id.rb_tab_travel)
        assertTrue(child(main, GoTravelFragment::class.java).isVisible)
        assertFalse(child(main, HomeFragment::class.java).isVisible)
        tab(main, R.id.rb_tab_tour)
        assertTrue(child(main, TravelFragment::class.java).isVisible)
        tab(main, R.id.rb_tab_home)
        assertTrue(child(main, HomeFragment::class.java).isVisible)
    }

    @Test
    fun smsCodeLoginLogsTheMemberIn() {
        store.register(phone, null)
        val main = start()
        tab(main, R.id.rb_tab_personal)
        until("the login page") { main.topFragment is LoginFragment }
        val login = main.topFragment as LoginFragment
        login.view!!.findViewById<EditText>(R.id.et_user).setText(phone)
        login.view!!.findViewById<android.widget.CompoundButton>(R.id.check_box).isChecked = true
        login.view!!.findViewById<View>(R.id.iv_phone).performClick()
        until("the SMS login page") { main.topFragment is SmsLoginFragment }
        val sms = (main.topFragment as SupportFragment).view!!
        sms.findViewById<EditText>(R.id.et_phone).setText(phone)
        sms.findViewById<View>(R.id.tv_time).performClick()
        var code: String? = null
        until("the SMS code") { store.lastSms(phone, "1").also { code = it } != null }
        sms.findViewById<EditText>(R.id.et_code).setText(code)
        sms.findViewById<View>(R.id.btn_login).performClick()
        until("the member logged in") { UserHolder.userInfoBean.memberId == store.memberByPhone(phone).id }
    }

    /** Opens the "my" tab logged out and fills the password form (phone, the picture code the server drew, password). */
    private fun passwordLogin(main: MainActivity, password: String): LoginFragment {
        tab(main, R.id.rb_tab_personal)
        until("the login page") { main.topFragment is LoginFragment }
        val login = main.topFragment as LoginFragment
        val v = login.view!!
        v.findViewById<EditText>(R.id.et_user).setText(phone)
        val guid = DialogHelper.getLoginGuid()
        until("the picture code") { store.picCode(guid) != null && v.findViewById<android.widget.ImageView>(R.id.iv_code).drawable != null }
        v.findViewById<EditText>(R.id.et_code).setText(store.picCode(guid))
        v.findViewById<EditText>(R.id.et_pwd).setText(password)
        v.findViewById<android.widget.CompoundButton>(R.id.check_box).isChecked = true
        v.findViewById<View>(R.id.btn_login).performClick()
        return login
    }

    private fun myTabName(main: MainActivity) =
        child(main, com.telrolio.glcxw.ui.my.MyFragment::class.java).view?.findViewById<TextView>(R.id.tv_name)?.text.toString()

    @Test
    fun passwordLoginShowsTheMemberOnTheMyTab() {
        store.register(phone, Md5Util.md5("secret1")).nickName = "小林"
        val main = start()
        passwordLogin(main, "secret1")
        until("the logged-in my tab") { main.topFragment is MainFragment && myTabName(main) == "小林" }
        assertEquals(store.memberByPhone(phone).id, UserHolder.userInfoBean.memberId)
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndStaysOnTheLoginPage() {
        store.register(phone, Md5Util.md5("secret1"))
        val main = start()
        val login = passwordLogin(main, "wrong")
        until("the error") { ShadowToast.getTextOfLatestToast() == "账号或密码错误" }
        run(500)
        assertTrue(main.topFragment === login)
        assertTrue(UserHolder.userInfoBean.memberId.isNullOrEmpty())
    }

    @Test
    fun backTwiceOnTheHomeTabExits() {
        val main = start()
        main.onBackPressed()
        assertEquals("再点一次退出", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        val guard = object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission?) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        }
        System.setSecurityManager(guard)
        try {
            main.onBackPressed()
            throw AssertionError("a second back within two seconds did not exit")
        } catch (e: SecurityException) {
            assertEquals("exit 0", e.message)
        } finally {
            System.setSecurityManager(null)
        }
    }
}
