package com.amap

import android.app.Application
import android.os.Looper
import cn.com.peltario.custom.GaodeLocationUtil
import app.callback.LocationListener
import app.ui.support.LocationHelper
import app.util.UserHolder
import com.amap.api.location.AMapLocation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Maps and location through the apps' own map code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapJobsTest {
    /** The user has let the app locate (without it the locator answers error 12). */
    @org.junit.Before
    fun granted() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)

    @After
    fun reset() {
        System.clearProperty("amap.location")
    }

    @Test
    fun theJavaAppsLocatorReportsTheSetLocationWithItsAddress() {
        System.setProperty("amap.location", "25.2672,110.2965") // by the river, next to Elephant Trunk Hill
        val fixes = mutableListOf<AMapLocation>()
        val util = GaodeLocationUtil(RuntimeEnvironment.getApplication(), 2000, object : GaodeLocationUtil.LocationCallBack {
            override fun locSuccesss(location: AMapLocation) {
                fixes.add(location)
            }

            override fun locFaild(location: AMapLocation) {
                throw AssertionError(location.errorInfo)
            }
        })
        util.setIsOnceLocation(true)
        util.setNeedAddress(true)
        util.startLocation()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

        assertEquals(1, fixes.size) // once means once
        assertEquals(25.2672, fixes[0].latitude, 1e-9)
        assertEquals("桂林市", fixes[0].city)
        assertEquals("象鼻山景区", fixes[0].poiName)
        assertTrue(fixes[0].address.contains("象山区"))
    }

    @Test
    fun theKotlinAppsLocatorTellsItsScreenOnceAndKeepsTheMemberPositionCurrent() {
        System.setProperty("amap.location", "25.2636,110.2856") // the railway station
        LocationHelper.lastLocationTime = 0
        val told = mutableListOf<AMapLocation>()
        val helper = LocationHelper().start(RuntimeEnvironment.getApplication(), object : LocationListener {
            override fun onLocation(location: AMapLocation) {
                told.add(location)
            }
        })
        helper.restart()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("25.2636", UserHolder.userInfo.latitude)

        System.setProperty("amap.location", "25.3290,110.3112") // the member has moved to the north station
        helper.restart() // one more fix: "once latest" locates once per start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        helper.destroy()
        assertEquals(1, told.size) // only the first fix reaches the screen
        assertEquals("25.329", UserHolder.userInfo.latitude)
        assertEquals("110.3112", UserHolder.userInfo.longitude)
    }
}
