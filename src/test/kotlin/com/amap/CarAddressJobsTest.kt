package com.amap

import android.Manifest
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import cn.com.peltario.R
import cn.com.peltario.base.TheApp
import cn.com.peltario.baseactivity.car.ImmediatelyCarActivity
import cn.com.peltario.baseactivity.car.gaode.BasicMapActivityLocation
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

/** The car-hire address picker: the current place's surroundings, a place search, and the pick filling the form. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CarAddressJobsTest {
    /** Lets the gateway answer what this test left running before the next test starts. */
    @org.junit.After
    fun settle() = com.telrolio.glcxw.Settle.requests()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    @Test
    fun pickingASearchedPlaceFillsTheStartOfTheCarOrder() {
        Gateway.start()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        TheApp.init(app) // the Java app's part of the application start (MyApplication does not compile yet)
        val car = Robolectric.buildActivity(ImmediatelyCarActivity::class.java).setup().get()
        idle()
        car.findViewById<TextView>(R.id.tv_goout).performClick()
        val pickIntent = shadowOf(car).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(BasicMapActivityLocation::class.java, pickIntent.intent).setup().get()
        idle()
        val nearby = picker.findViewById<ListView>(R.id.lvPoiList)
        assertTrue(nearby.adapter.count > 0) // the places around the current location

        picker.findViewById<EditText>(R.id.etMLCityPoi).setText("两江")
        idle()
        val found = picker.findViewById<ListView>(R.id.lvMLCityPoi)
        assertEquals(2, found.adapter.count) // the pier and the airport; the name that starts with it first
        found.performItemClick(found.adapter.getView(0, null, found), 0, 0)
        val result = shadowOf(picker)
        assertEquals(Activity.RESULT_OK, result.resultCode)

        shadowOf(car).receiveResult(pickIntent.intent, result.resultCode, result.resultIntent)
        assertEquals("两江四湖码头", car.findViewById<TextView>(R.id.tv_goout).text.toString())
    }
}
