package com.telrolio.glcxw

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.AppContext
import app.util2.TopActivityHolder
import app.util2.UserHolder
import com.telrolio.glcxw.fragment.MainFragment
import com.telrolio.glcxw.ui.MainActivity
import com.telrolio.glcxw.ui.charging_pile.ChargingPileMainFragment
import com.telrolio.glcxw.ui.home.HomeFragment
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
}
