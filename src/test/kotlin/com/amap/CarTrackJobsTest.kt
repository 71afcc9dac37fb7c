package com.amap

import android.app.Application
import android.content.Intent
import android.os.Looper
import cn.com.peltario.R
import cn.com.peltario.base.TheApp
import cn.com.peltario.baseactivity.car.gaode.DealLocationMap_GD
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.Gateway
import java.time.Duration

/** The car order tracker: an order in progress shows its start and end on the map, framed together. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CarTrackJobsTest {
    /** Lets the gateway answer what this test left running before the next test starts. */
    @org.junit.After
    fun settle() = com.telrolio.glcxw.Settle.requests()

    @Test
    fun anOrderInProgressShowsItsStartAndEndFramedOnTheMap() {
        Gateway.start()
        val app = RuntimeEnvironment.getApplication()
        TheApp.init(app) // the Java app's part of the application start (MyApplication does not compile yet)
        // as OrderDetailActivity's "look at the map" opens it: from the railway station to the north station
        val intent = Intent(app, DealLocationMap_GD::class.java)
            .putExtra("order_id", "1").putExtra("order_status", 2)
            .putExtra("startLocationX", "25.2636").putExtra("startLocationY", "110.2856")
            .putExtra("toLocationX", "25.3290").putExtra("toLocationY", "110.3112")
        val screen = Robolectric.buildActivity(DealLocationMap_GD::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        val map = screen.findViewById<MapView>(R.id.map).map
        val start = LatLng(25.2636, 110.2856)
        val end = LatLng(25.3290, 110.3112)
        assertEquals(listOf(start, end), map.markers.map { it.position })
        val shown = map.projection.mapBounds
        assertTrue(shown.contains(start) && shown.contains(end))
    }
}
