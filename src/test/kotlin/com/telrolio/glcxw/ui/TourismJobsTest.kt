package com.telrolio.glcxw.ui

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util2.UserHolder
import cn.com.peltario.R
import com.telrolio.glcxw.MyApplication
import com.telrolio.glcxw.fragment.MainFragment
import com.telrolio.glcxw.ui.home.HomeFragment
import com.telrolio.glcxw.ui.travel.HotSpotFragment
import com.telrolio.glcxw.ui.travel.ScenicDetailFragment
import com.telrolio.glcxw.ui.travel.TravelFragment
import app.util.AppContext
import app.util2.TopActivityHolder
import com.telrolio.glcxw.ui.home.HotelFragment
import com.telrolio.glcxw.ui.travel.HotelDetailFragment
import me.yokeyword.fragmentation.SupportActivity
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

    /** The view under [root] that reacts to a tap and shows [text] (a banner page). */
    private fun tappable(root: View, text: String): View? {
        if (root.hasOnClickListeners() && texts(root).contains(text)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) tappable(root.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The app's home tab (MainActivity after the first run), its banners laid out on a phone-sized screen. */
    private fun home(): Pair<MainActivity, HomeFragment> {
        Gateway.start()
        AppContext.init(RuntimeEnvironment.getApplication())
        AppContext.getPrefsManager().prefs.edit().putBoolean("firstRun", false).commit()
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        TopActivityHolder.setTopActivity(controller.get())
        val main = controller.setup().get()
        val home = main.findFragment(MainFragment::class.java).findChildFragment(HomeFragment::class.java)
        return main to home
    }

    private fun layout(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    @Config(application = MyApplication::class)
    fun homeHotBannerOpensTheScenicDetail() {
        val (main, home) = home()
        val hot = home.mBinding.bannerBottom
        await("the hot scenic spots") { layout(hot); tappable(hot, "象鼻山") != null }
        tappable(hot, "象鼻山")!!.performClick()
        await("scenic detail on top") { main.topFragment is ScenicDetailFragment }
        assertEquals("SC1", (main.topFragment as ScenicDetailFragment).arguments!!.getString("scenicId"))
    }

    @Test
    @Config(application = MyApplication::class)
    fun homeTopBannerOpensItsPage() {
        val (main, home) = home()
        val top = home.mBinding.bannerTop
        await("the home banners") { layout(top); (top.adapter?.realCount ?: 0) == 2 }
        // the seed's first home banner links a page (jumpMark 1, jumpMethod 1)
        val pager = top.viewPager2.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        val page = (0 until pager.childCount).map { pager.getChildAt(it) }
            .first { pager.getChildAdapterPosition(it).let { p -> top.adapter.getRealPosition(p) == 0 } }
        page.performClick()
        await("the banner's page on top") { main.topFragment is WebFragment }
        assertEquals("https://h5.service.example/notice/1.html", (main.topFragment as WebFragment).arguments!!.getString("keyWebUrl"))
    }

    @Test
    @Config(application = MyApplication::class)
    fun homeScenicEntryOpensTheTourTabAndASpotItsDetail() {
        val (main, home) = home()
        val entries = home.mBinding.recyclerView
        layout(entries)
        entries.findViewHolderForAdapterPosition(5)!!.itemView.performClick() // "旅游景区"
        val travel = main.findFragment(MainFragment::class.java).findChildFragment(TravelFragment::class.java)
        await("the tour tab") { travel.isVisible }
        val spots = (travel.fragments[0] as HotSpotFragment).mBinding.recyclerView
        await("the scenic spots") { layout(spots); tappable(spots, "象鼻山") != null }
        tappable(spots, "象鼻山")!!.performClick()
        await("scenic detail on top") { main.topFragment is ScenicDetailFragment }
        assertEquals("SC1", (main.topFragment as ScenicDetailFragment).arguments!!.getString("scenicId"))
    }
}
