package com.telrolio.glcxw.ui

import android.app.Application
import android.os.Looper
import app.util.AppContext
import app.util2.TopActivityHolder
import com.telrolio.glcxw.ui.home.HotelFragment
import com.telrolio.glcxw.ui.travel.HotelDetailFragment
import me.yokeyword.fragmentation.SupportActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.Gateway

/** Tourism jobs (hotels, scenic spots, tagged content) through the app's own screens against the gateway stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TourismJobsTest {

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("not reached: $what", done())
    }

    @Test
    fun hotelGridLoadsAndATapOpensTheDetail() {
        Gateway.start()
        AppContext.init(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(SupportActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        TopActivityHolder.setTopActivity(activity)
        val screen = HotelFragment()
        activity.loadRootFragment(android.R.id.content, screen)
        await("hotel rows") { screen.hotels.isNotEmpty() }
        val list = screen.mBinding.recyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        await("hotel detail on top") { activity.topFragment is HotelDetailFragment }
    }
}
