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

/** The Java app's charging map: it opens on the current location, and its place search moves it (issue 13). */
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
}
