/*
 * Checks the account and "my" screens of a signed-in member under Robolectric. Most tests use a
 * bare SupportActivity with the plain Application, so the app's own application setup does not
 * run. setUp registers a member with no password, marks it logged in and makes the activity the
 * top activity. Each test loads one fragment as root with open(), clicks through it and polls with
 * await until the gateway's answers reach the screen. Tests that need MainActivity go through
 * startMain, and settle lets leftover gateway requests finish after each test.
 */
package com.telrolio.glcxw.ui.my

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppContext
import app.util.TopActivityHolder
import app.util.UserHolder
import cn.com.peltario.R
import com.afollestad.materialdialogs.actions.getActionButton
import com.telrolio.glcxw.ui.balance.BalanceDetailListFragment
import me.yokeyword.fragmentation.SupportActivity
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
import org.robolectric.annotation.Config
import stub.server.Gateway
import stub.server.Store
import java.time.Duration

/** The account and "my" jobs of a logged-in member, on the screens as the app lays them out. */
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
        // A null password registers a member with none set.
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
        // Unlike the other tests' helper, an exception thrown by done() here ends the test at
        // once.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.interrupted() // a stray interrupt flag would end the wait with an exception
            Thread.sleep(20)
        }
        assertTrue("not reached: $what", done())
    }

    /**
     * Puts the fragment in the content frame as root and runs the looper, so its view exists when
     * open returns.
     */
    private fun open(fragment: SupportFragment) =
        activity.loadRootFragment(android.R.id.content, fragment).also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Does not check visibility, so text in hidden views is collected too.
     */
    private fun texts(v: View?): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun balanceHistoryDrawsItsRowsAndARowOpensItsDetail() {
        // Amounts are in cents: 5000 shows as +50.00 and the 200 debit as -2.00, as asserted
        // below.
        Gateway.get().store.credit(member, 5000, "1", "充值", "R1")
        Gateway.get().store.debit(member, 200, "2", "公交乘车", "B1")
        open(BalanceDetailListFragment())
        // Read again on each call, because the list lives in the first child fragment and may not
        // exist yet.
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
        // The agreement list opens first, and its charging entry is clicked on the page that
        // opened.
        click(R.id.ll_agreement)
        click(R.id.tv_charge_agreement)
        await("the charging agreement") { agreementShown()?.contains("充电用户协议") == true }
    }

    @Test
    fun theServiceCentreShowsTheServicePhone() {
        open(ServiceFragment())
        // The number is on the screen once the gateway's answer is shown.
        await("the phone") { texts(activity.window.decorView).contains("0773-0000000") }
    }

    @Test
    fun aPickedAvatarIsUploadedAndServed() {
        open(UserInfoFragment())
        // Writes a small real JPEG, so the upload carries bytes that decode as an image.
        val file = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "head.jpg")
        file.outputStream().use {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it)
        }
        // the gallery's answer to the pick (PICK_IMAGE)
        (activity.topFragment as UserInfoFragment).onActivityResult(21, android.app.Activity.RESULT_OK,
            android.content.Intent().setData(android.net.Uri.fromFile(file)))
        // The profile gets an http address once the upload is answered.
        await("the avatar's address") { UserHolder.userInfoBean.headImageUrl?.startsWith("http") == true }
        val served = java.net.URL(UserHolder.userInfoBean.headImageUrl).readBytes()
        // Fetches the served file and decodes it, showing that the uploaded image came back
        // intact.
        assertTrue(android.graphics.BitmapFactory.decodeByteArray(served, 0, served.size) != null)
    }

    @Test
    fun aPushedFareDebitShowsItsAmountAsSpent() {
        Gateway.get().store.credit(member, 1000)
        // A 200 debit against a 1000 credit; the detail shows it as -2.00, spent.
        Gateway.get().store.debit(member, 200, "2", "公交乘车", "B$phone")
        // the bundle OrderMessageHandler hands on for a transaction push
        open(OrderDetailFragment().apply { arguments = android.os.Bundle().apply {
            // orderType 2 with the debit's business id selects the transaction detail.
            putString("orderType", "2"); putString("businessId", "B$phone") } })
        await("the detail") { texts(activity.window.decorView).contains("余额变动") }
        assertEquals("-2.00", activity.findViewById<TextView>(R.id.tv_trans_amount).text.toString())
    }

    @Test
    fun theProfilesLogOutButtonLogsTheMemberOut() {
        open(UserInfoFragment())
        click(R.id.btn_next) // 退出登录
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as com.afollestad.materialdialogs.MaterialDialog
        dialog.getActionButton(com.afollestad.materialdialogs.WhichButton.POSITIVE).performClick()
        // Confirming the dialog signs out at once and clears the member id.
        assertFalse(UserHolder.loggedIn)
        assertTrue(UserHolder.userInfoBean.memberId.isNullOrEmpty())
    }

    @Test
    fun aRechargeByWeChatWithWeChatInstalledSendsThePayRequestToWeChat() {
        // WeChat on the phone: signed with the key the SDK checks, with its pay entry named
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(android.content.pm.PackageInfo().apply {
            // A package under WeChat's name, so the SDK finds WeChat installed.
            packageName = "com.tencent.mm"
            // The signature the SDK compares against when it decides whether WeChat is genuine.
            signatures = arrayOf(android.content.pm.Signature(WECHAT_CERT))
            applicationInfo = android.content.pm.ApplicationInfo().apply {
                packageName = "com.tencent.mm"
                // Names WeChat's pay entry, which the SDK reads from the package's metadata before
                // it starts a pay.
                metaData = android.os.Bundle().apply { putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity") }
            }
        })
        // The recharge request needs a valid token in prefs.
        AppContext.getPrefsManager().prefs.edit().putString("accessToken", Gateway.get().store.newToken(member)).apply()
        open(ChargeFragment())
        val types = { activity.findViewById<RecyclerView>(R.id.rv_pay_type) }
        // Two pay methods are listed, and the second is WeChat pay.
        await("the pay methods") { types().childCount == 2 }
        activity.findViewById<android.widget.EditText>(R.id.et_cash).setText("20")
        types().getChildAt(1).performClick() // 微信支付
        click(R.id.tv_confirm)
        // Passes once the next started activity belongs to WeChat's package. peek leaves that
        // start in the queue.
        await("WeChat asked to pay") {
            shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.component?.packageName == "com.tencent.mm"
        }
    }

    /** MainActivity as the app opens it after the first run, location allowed, with what MyApplication sets up. */
    private fun startMain(intent: android.content.Intent? = null): com.telrolio.glcxw.ui.MainActivity {
        val application = RuntimeEnvironment.getApplication()
        // Gives the database manager the application, as the app's application class would.
        app.ui.support.DbManager.getInstance().setApplication(application)
        // Granted first, so MainActivity starts locating without asking for permission.
        shadowOf(application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val controller = Robolectric.buildActivity(com.telrolio.glcxw.ui.MainActivity::class.java, intent)
        // Set before setup(), so code run during onCreate finds this activity on top.
        TopActivityHolder.setTopActivity(controller.get())
        return controller.setup().get()
    }

    @Test
    fun theHomeShowsTheCityOfTheLocationFix() {
        val main = startMain()
        // The city name comes from the location fix the gateway answers with.
        await("the city") { main.findViewById<TextView>(R.id.tv_city)?.text?.toString() == "桂林市" }
    }

    @Test
    fun anotherAppOpensTheAuthorisationAndItsAgreement() {
        val application = RuntimeEnvironment.getApplication()
        val component = android.content.ComponentName(application, com.telrolio.glcxw.ui.MainActivity::class.java)
        // The activity must be exported, or other apps could not start it.
        assertTrue(application.packageManager.getActivityInfo(component, 0).exported)
        // The token pref is set before start, since the authorisation page opens for an external
        // start with GLUtils 1.
        AppContext.getPrefsManager().prefs.edit().putString("token", "T$phone").apply()
        val main = startMain(android.content.Intent().setComponent(component).putExtra("GLUtils", "1"))
        await("the authorisation page") { main.topFragment is com.telrolio.glcxw.ui.AuthorizeFragment }
        main.findViewById<View>(R.id.tv_xy).performClick() // 《用户授权协议》
        await("its agreement") {
            // as? gives null while another fragment is on top, and texts(null) is empty, so the
            // poll keeps waiting.
            texts((main.topFragment as? com.telrolio.glcxw.ui.ProtocolFragment)?.view).contains(main.getString(R.string.protocol_title))
        }
    }

    /** Lets the gateway answer what this test left running before the next test starts. */
    @org.junit.After
    fun settle() = com.telrolio.glcxw.Settle.requests()

    /**
     * Holds the signature string given to the installed WeChat package in the WeChat pay test.
     */
    companion object {
        /** WeChat's signing certificate, as the WeChat SDK checks it (WXApiImplComm). */
        const val WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499"
    }
}
