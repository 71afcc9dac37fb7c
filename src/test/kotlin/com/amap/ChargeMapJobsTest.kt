package com.amap

import android.Manifest
import android.app.Application
import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cn.com.peltario.R
import cn.com.peltario.recharge.activity.ChargeMapActivity
import cn.com.peltario.recharge.activity.ChargeSearchActivity
import com.amap.api.maps.MapView
import cn.com.peltario.base.TheApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.Gateway
import java.time.Duration
import android.widget.TextView
import app.ui.support.DbManager
import app.util.AppContext
import app.util.TopActivityHolder
import com.telrolio.glcxw.HeldIo
import com.telrolio.glcxw.drawnRow
import com.telrolio.glcxw.fragment.MainFragment
import com.telrolio.glcxw.ui.MainActivity
import com.telrolio.glcxw.ui.charging_pile.ChargingPileMainFragment
import com.telrolio.glcxw.ui.home.HomeFragment
import org.junit.Assert.assertTrue

/** The charging maps: the Java app's opens on the current location, and its place search moves it; the Kotlin app's lists the stations around its centre pin. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChargeMapJobsTest {
    /** Lets the gateway answer what this test left running before the next test starts. */
    @org.junit.After
    fun settle() = com.telrolio.glcxw.Settle.requests()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    @Test
    fun chargingMapCentresOnTheLocationAndItsSearchMovesItToThePickedPlace() {
        Gateway.start()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        TheApp.init(app) // the Java app's part of the application start (MyApplication does not compile yet)
        val map = Robolectric.buildActivity(ChargeMapActivity::class.java).setup().get()
        idle()
        val aMap = map.findViewById<MapView>(R.id.mapView).map
        assertEquals(25.2790, aMap.cameraPosition.target.latitude, 1e-6) // the location setting's default

        map.findViewById<android.view.View>(R.id.searchLayoutBtn).performClick()
        val next = shadowOf(map).nextStartedActivity
        assertEquals(ChargeSearchActivity::class.java.name, next.component!!.className)
        val search = Robolectric.buildActivity(ChargeSearchActivity::class.java, next).setup().get()
        val list = search.findViewById<RecyclerView>(R.id.recycler_view)
        val input = search.findViewById<EditText>(R.id.et_input_key)

        input.setText("火星基地")
        idle()
        assertEquals(0, list.adapter!!.itemCount) // no place matches

        input.setText("象鼻山")
        idle()
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.item).performClick()
        idle()
        assertEquals(25.2670, aMap.cameraPosition.target.latitude, 1e-6)
        assertEquals(110.2967, aMap.cameraPosition.target.longitude, 1e-6)
    }

    /**
     * Kotlin app, home 充电桩 with the location refused once and then allowed: the map's stations are those around the
     * user (the centre pin stays on its screen pixel, so its place is what the map shows there now, not where the map
     * first stood: Beijing, 1722 km away).
     */
    @Test
    fun theKotlinChargingMapShowsTheStationsAroundTheUser() {
        Gateway.start()
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        DbManager.getInstance().setApplication(app)
        val location = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app).denyPermissions(*location)
        val started = Robolectric.buildActivity(MainActivity::class.java)
        val main = started.get()
        TopActivityHolder.setTopActivity(main)
        started.setup()
        val home = main.findFragment(MainFragment::class.java).findChildFragment(HomeFragment::class.java)
        val end = System.currentTimeMillis() + 20_000 // its entries
        while ((home.mBinding.recyclerView.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        val held = HeldIo() // the answers reach the map in the order the map asked
        val charging = held.holding {
            for (allow in listOf(false, true)) {
                drawnRow(home.mBinding.recyclerView, 0).performClick() // 充电桩
                shadowOf(Looper.getMainLooper()).idle()
                val asked = shadowOf(main).lastRequestedPermission
                if (allow) shadowOf(app).grantPermissions(*location)
                else for (p in location) shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(p, true) // a first "no"
                main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { if (allow) 0 else -1 })
            }
            do idle() while (held.run() > 0)
            main.topFragment as ChargingPileMainFragment
        }
        idle()
        charging.aMap.clickMarker(charging.aMap.markers.first { it.zIndex == 1f }) // a station: its card
        val distance = charging.mBinding.dividerView.findViewById<TextView>(R.id.tv_distance).text.toString()
        assertTrue(distance, Regex("\\d+m|\\d{1,2}\\.\\dkm").matches(distance))
        runCatching { started.pause().stop().destroy() }
    }
}
