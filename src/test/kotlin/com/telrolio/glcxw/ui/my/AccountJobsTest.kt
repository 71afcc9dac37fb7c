package com.telrolio.glcxw.ui.my

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppContext
import app.util2.TopActivityHolder
import app.util2.UserHolder
import cn.com.peltario.R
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
import java.time.Duration

/** Issue 18, items 11-18: the account and "my" jobs of a logged-in member, on the screens as the app lays them out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountJobsTest {
    private lateinit var activity: SupportActivity
    private lateinit var member: Store.Member
    private lateinit var phone: String

    /** A member with no password (as a test registers one), logged in, on a bare fragment host. */
    @Before
    fun setUp() {
        Gateway.start()
        AppContext.init(RuntimeEnvironment.getApplication())
        phone = com.telrolio.glcxw.TestPhones.fresh("1390001")
        member = Gateway.get().store.register(phone, null)
        UserHolder.userInfoBean.memberId = member.id
        UserHolder.loggedIn = true
        activity = Robolectric.buildActivity(SupportActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        TopActivityHolder.setTopActivity(activity)
    }

    /** Runs the main looper, frames included, until done or 20 s. */
    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.interrupted() // a stray interrupt flag would end the wait with an exception
            Thread.sleep(20)
        }
        assertTrue("not reached: $what", done())
    }

    private fun open(fragment: SupportFragment) =
        activity.loadRootFragment(android.R.id.content, fragment).also { shadowOf(Looper.getMainLooper()).idle() }

    private fun texts(v: View?): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun balanceHistoryDrawsItsRowsAndARowOpensItsDetail() {
        Gateway.get().store.credit(member, 5000, "1", "充值", "R1")
        Gateway.get().store.debit(member, 200, "2", "公交乘车", "B1")
        open(BalanceDetailListFragment())
        val list = { (activity.topFragment as BalanceDetailListFragment).fragments[0].view as RecyclerView }
        await("drawn rows") { list().childCount == 2 }
        assertTrue(texts(list()).containsAll(listOf("公交乘车", "-2.00", "充值", "+50.00")))
        list().getChildAt(0).performClick()
        await("the detail") { activity.topFragment is com.telrolio.glcxw.ui.balance.BalanceDetailFragment }
    }

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The HTML the agreement page on top loaded into its web view. */
    private fun agreementShown(): String? =
        shadowOf((activity.topFragment as androidx.fragment.app.Fragment).view!!.findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadDataWithBaseURL?.data

    @Test
    fun theAboutPageAndTheChargingAgreementShowTheirOwnTexts() {
        open(SettingFragment())
        click(R.id.tv_about)
        await("the about text") { agreementShown()?.contains("关于我们") == true }
        open(SafeFragment())
        click(R.id.ll_agreement)
        click(R.id.tv_charge_agreement)
        await("the charging agreement") { agreementShown()?.contains("充电用户协议") == true }
    }

    @Test
    fun theServiceCentreShowsTheServicePhone() {
        open(ServiceFragment())
        await("the phone") { texts(activity.window.decorView).contains("0773-0000000") }
    }

    @Test
    fun aPickedAvatarIsUploadedAndServed() {
        open(UserInfoFragment())
        val file = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "head.jpg")
        file.outputStream().use {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it)
        }
        // the gallery's answer to the pick (PICK_IMAGE)
        (activity.topFragment as UserInfoFragment).onActivityResult(21, android.app.Activity.RESULT_OK,
            android.content.Intent().setData(android.net.Uri.fromFile(file)))
        await("the avatar's address") { UserHolder.userInfoBean.headImageUrl?.startsWith("http") == true }
        val served = java.net.URL(UserHolder.userInfoBean.headImageUrl).readBytes()
        assertTrue(android.graphics.BitmapFactory.decodeByteArray(served, 0, served.size) != null)
    }

    @Test
    fun aPushedFareDebitShowsItsAmountAsSpent() {
        Gateway.get().store.credit(member, 1000)
        Gateway.get().store.debit(member, 200, "2", "公交乘车", "B$phone")
        // the bundle OrderMessageHandler hands on for a transaction push
        open(OrderDetailFragment().apply { arguments = android.os.Bundle().apply {
            putString("orderType", "2"); putString("businessId", "B$phone") } })
        await("the detail") { texts(activity.window.decorView).contains("余额变动") }
        assertEquals("-2.00", activity.findViewById<TextView>(R.id.tv_trans_amount).text.toString())
    }

    /** MainActivity as the app opens it after the first run, location allowed, with what MyApplication sets up. */
    private fun startMain(intent: android.content.Intent? = null): com.telrolio.glcxw.ui.MainActivity {
        val application = RuntimeEnvironment.getApplication()
        app.ui.support.DbManager.getInstance().setApplication(application)
        shadowOf(application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val controller = Robolectric.buildActivity(com.telrolio.glcxw.ui.MainActivity::class.java, intent)
        TopActivityHolder.setTopActivity(controller.get())
        return controller.setup().get()
    }

    @Test
    fun theHomeShowsTheCityOfTheLocationFix() {
        val main = startMain()
        await("the city") { main.findViewById<TextView>(R.id.tv_city)?.text?.toString() == "桂林市" }
    }

    @Test
    fun anotherAppOpensTheAuthorisationAndItsAgreement() {
        val application = RuntimeEnvironment.getApplication()
        val component = android.content.ComponentName(application, com.telrolio.glcxw.ui.MainActivity::class.java)
        assertTrue(application.packageManager.getActivityInfo(component, 0).exported)
        AppContext.getPrefsManager().prefs.edit().putString("token", "T$phone").apply()
        val main = startMain(android.content.Intent().setComponent(component).putExtra("GLUtils", "1"))
        await("the authorisation page") { main.topFragment is com.telrolio.glcxw.ui.AuthorizeFragment }
        main.findViewById<View>(R.id.tv_xy).performClick() // 《用户授权协议》
        await("its agreement") {
            texts((main.topFragment as? com.telrolio.glcxw.ui.ProtocolFragment)?.view).contains(main.getString(R.string.protocol_title))
        }
    }

    /** Lets the gateway answer what this test left running before the next test starts. */
    @org.junit.After
    fun settle() = com.telrolio.glcxw.Settle.requests()
}
