package com.telrolio.glcxw.ui

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util.UserHolder
import cn.com.peltario.R
import com.telrolio.glcxw.MyApplication
import com.telrolio.glcxw.fragment.MainFragment
import com.telrolio.glcxw.ui.home.HomeFragment
import com.telrolio.glcxw.ui.home.HomeSpotFragment
import com.telrolio.glcxw.ui.travel.HotHotelFragment
import com.telrolio.glcxw.ui.travel.HotSpotFragment
import com.telrolio.glcxw.ui.travel.ScenicDetailFragment
import com.telrolio.glcxw.ui.travel.TravelFragment
import com.telrolio.glcxw.ui.travel.TravelTicketFragment
import me.yokeyword.fragmentation.SupportFragment
import app.util.AppContext
import app.util.TopActivityHolder
import com.telrolio.glcxw.ui.home.HotelFragment
import com.telrolio.glcxw.ui.my.CollectionFragment
import com.telrolio.glcxw.ui.my.MyFragment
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
        var reached = done() // looked at once a round: a list laid out again between two looks could differ
        while (!reached && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)) // app time passes: a list's autoRefresh starts after its header opens
            Thread.interrupted() // a stray interrupt flag would end the wait with an exception
            Thread.sleep(20)
            reached = done()
        }
        assertTrue("not reached: $what", reached)
    }

    /**
     * Loads the hotel grid as the root fragment of a plain SupportActivity, then opens the first
     * hotel's detail.
     */
    @Test
    fun hotelGridLoadsAndATapOpensTheDetail() {
        Gateway.start()
        AppContext.init(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(SupportActivity::class.java)
        // The theme is set before setup(), because setup runs the create, start and resume steps
        // in which AppCompat views are inflated.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        // The app's top-activity holder points at this activity before any fragment is loaded.
        TopActivityHolder.setTopActivity(activity)
        val screen = HotelFragment()
        activity.loadRootFragment(android.R.id.content, screen)
        // The first row is tapped only once hotels has data, so row 0 is a hotel from the gateway.
        await("hotel rows") { screen.hotels.isNotEmpty() }
        com.telrolio.glcxw.drawnRow(screen.mBinding.recyclerView, 0).performClick()
        await("hotel detail on top") { activity.topFragment is HotelDetailFragment }
        val detail = (activity.topFragment as HotelDetailFragment).mBinding
        await("its photo and introduction") {
            // The detail counts as loaded only when the banner has exactly one photo and the web
            // view has been given the seeded introduction text.
            detail.banner.adapter?.realCount == 1 && shadowOf(detail.webView).lastLoadDataWithBaseURL?.data == "杉湖北岸的饭店，楼体上的人工瀑布是城中一景。"
        }
    }

    /** The scenic grid (nothing in the app opens it: the host shows it) loads the spots nearby; a tap opens the detail. */
    @Test
    fun scenicGridLoadsAndATapOpensTheDetail() {
        Gateway.start()
        AppContext.init(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(SupportActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        TopActivityHolder.setTopActivity(activity)
        val screen = com.telrolio.glcxw.ui.home.ScenicFragment()
        activity.loadRootFragment(android.R.id.content, screen)
        // One idle lets the fragment create its view, so its binding can be read on the next line.
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.binding.recyclerView
        tapRow("the scenic spots", list, "象鼻山")
        await("scenic detail on top") { activity.topFragment is ScenicDetailFragment }
        // SC1 is the id the seed gives 象鼻山, so this checks that the tapped row passed its own
        // spot.
        assertEquals("SC1", (activity.topFragment as ScenicDetailFragment).arguments!!.getString("scenicId"))
        val detail = (activity.topFragment as ScenicDetailFragment)
        await("its introduction") { shadowOf(detail.mBinding.webView).lastLoadDataWithBaseURL?.data == "桂林城徽所在的景区。" }
        val photo = { find(detail.mBinding.banner, android.widget.ImageView::class.java) }
        // The banner is laid out each round because its image view may exist only after layout,
        // and the drawable is set only after the picture host answers.
        await("its photo, loaded from the picture host") { layout(detail.view!!); photo()?.drawable != null }
    }

    /** Signs the member out again: the app's member state outlives a test. */
    @org.junit.After
    fun signOut() {
        // Pending requests are settled first, then the member state is cleared, so the next test
        // starts signed out.
        com.telrolio.glcxw.Settle.requests()
        UserHolder.userInfo.clear()
        UserHolder.loggedIn = false
    }

    /** The view under [root] that reacts to a tap and shows [text] (a banner page). */
    /** Waits until the list, laid out, shows a row with the text ([what] names the wait), then taps that row. */
    private fun tapRow(what: String, list: View, text: String) {
        // row is set inside the await lambda, and the list is laid out each round because rows are
        // only created once the list has a size.
        var row: View? = null
        await(what) { layout(list); row = tappable(list, text); row != null }
        // await fails the test unless row was found, so the !! only runs on a found view.
        row!!.performClick()
    }

    /**
     * Walks the tree depth first, parent before children, and returns the first view that has a
     * click listener and whose own text or descendants' texts include an exact match. A row layout
     * with a listener that holds a TextView "象鼻山" is therefore returned itself, not its TextView,
     * and "象鼻" matches nothing.
     */
    private fun tappable(root: View, text: String): View? {
        if (root.hasOnClickListeners() && texts(root).contains(text)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) tappable(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * Collects the texts of every TextView (buttons included) in child order, so a whole row's
     * texts can be compared with containsAll or contains.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The app's home tab (MainActivity after the first run), its banners laid out on a phone-sized screen. */
    private fun home(): Pair<MainActivity, HomeFragment> {
        // firstRun is committed synchronously before MainActivity is built, so the activity
        // already sees the flag as false.
        Gateway.start()
        AppContext.init(RuntimeEnvironment.getApplication())
        AppContext.getPrefsManager().prefs.edit().putBoolean("firstRun", false).commit()
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        TopActivityHolder.setTopActivity(controller.get())
        val main = controller.setup().get()
        // HomeFragment is a child of MainFragment, so it is looked up through MainFragment.
        val home = main.findFragment(MainFragment::class.java).findChildFragment(HomeFragment::class.java)
        return main to home
    }

    /**
     * Measures exactly 1080 by 1920 and lays out at the origin, then idles the looper so work
     * posted by the layout pass runs before the caller looks at the views.
     */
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
        tapRow("the hot scenic spots", hot, "象鼻山")
        await("scenic detail on top") { main.topFragment is ScenicDetailFragment }
        assertEquals("SC1", (main.topFragment as ScenicDetailFragment).arguments!!.getString("scenicId"))
    }

    @Test
    @Config(application = MyApplication::class)
    fun homeTopBannerOpensItsPage() {
        val (main, home) = home()
        val top = home.mBinding.bannerTop
        // Two is the number of home banners in the seed, so the wait ends only after the seed's
        // banners arrive.
        await("the home banners") { layout(top); (top.adapter?.realCount ?: 0) == 2 }
        // the seed's first home banner links a page (jumpMark 1, jumpMethod 1)
        val pager = top.viewPager2.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        // The pager's first child is its inner RecyclerView, whose adapter positions are not
        // banner positions. getRealPosition maps each shown page back, and the page for banner 0
        // is the one tapped.
        val page = (0 until pager.childCount).map { pager.getChildAt(it) }
            .first { pager.getChildAdapterPosition(it).let { p -> top.adapter.getRealPosition(p) == 0 } }
        page.performClick()
        await("the banner's page on top") { main.topFragment is WebFragment }
        // The URL is the one the seed's first banner links to.
        assertEquals("https://h5.service.example/notice/1.html", (main.topFragment as WebFragment).arguments!!.getString("keyWebUrl"))
        main.onBackPressed() // the device's back key
        // Back pops the web page, leaving MainFragment on top again.
        await("home again") { main.topFragment is MainFragment }
    }

    @Test
    @Config(application = MyApplication::class)
    fun homeScenicEntryOpensTheTourTabAndASpotItsDetail() {
        val (main, home) = home()
        // More than five entries must exist before entry index 5 is tapped.
        await("the home entries") { (home.mBinding.recyclerView.adapter?.itemCount ?: 0) > 5 }
        com.telrolio.glcxw.drawnRow(home.mBinding.recyclerView, 5).performClick() // "旅游景区"
        val travel = main.findFragment(MainFragment::class.java).findChildFragment(TravelFragment::class.java)
        await("the tour tab") { travel.isVisible }
        // Page 0 of the tour tab's pager is the hot-spot list.
        val spots = (travel.fragments[0] as HotSpotFragment).mBinding.recyclerView
        tapRow("the scenic spots", spots, "象鼻山")
        await("scenic detail on top") { main.topFragment is ScenicDetailFragment }
        assertEquals("SC1", (main.topFragment as ScenicDetailFragment).arguments!!.getString("scenicId"))
    }

    @Test
    @Config(application = MyApplication::class)
    fun tourTabHotelPageOpensTheHotelDetail() {
        val (main, _) = home()
        // Taps the tour tab's radio button in MainFragment's own view.
        main.findFragment(MainFragment::class.java).view!!.findViewById<View>(R.id.rb_tab_tour).performClick()
        val travel = main.findFragment(MainFragment::class.java).findChildFragment(TravelFragment::class.java)
        await("the tour tab") { travel.isVisible }
        // The tab is found by its text, and the pager is then expected to move to index 1, the
        // hotel page.
        tappable(travel.mBinding.tabLayout, "酒店")!!.performClick()
        await("the hotel page") { travel.mBinding.vPager.currentItem == 1 }
        val hotels = (travel.fragments[1] as HotHotelFragment).mBinding.recyclerView
        tapRow("the hotels", hotels, "漓江大瀑布饭店")
        await("hotel detail on top") { main.topFragment is HotelDetailFragment }
        // H1 is the seeded id of 漓江大瀑布饭店.
        assertEquals("H1", (main.topFragment as HotelDetailFragment).arguments!!.getString("hotelId"))
    }

    @Test
    @Config(application = MyApplication::class)
    fun homeContentGridOpensScenicAndHotelDetails() {
        val (main, home) = home()
        // mFragment[0] holds the spots and mFragment[1] the hotels, and the hotel list is read
        // only after its tab is selected.
        val spots = (home.mFragment[0] as HomeSpotFragment).mBinding.recyclerView
        tapRow("the hot scenic spots", spots, "象鼻山")
        await("scenic detail on top") { main.topFragment is ScenicDetailFragment }
        main.onBackPressed()
        await("home again") { main.topFragment is MainFragment }
        home.mBinding.tabLayout.getTabAt(1)!!.select() // "特色酒店"
        val hotels = (home.mFragment[1] as HomeSpotFragment).mBinding.recyclerView
        tapRow("the featured hotels", hotels, "漓江大瀑布饭店")
        await("hotel detail on top") { main.topFragment is HotelDetailFragment }
        assertEquals("H1", (main.topFragment as HotelDetailFragment).arguments!!.getString("hotelId"))
    }

    /**
     * Returns the first view of type cls found depth first, with root itself checked first, or
     * null if none.
     */
    private fun <T : View> find(root: View, cls: Class<T>): T? {
        if (cls.isInstance(root)) return cls.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), cls)?.let { return it }
        return null
    }

    @Test
    @Config(application = MyApplication::class)
    fun travelTicketPagePaysThroughTheAppAndShowsTheNotice() {
        val store = Gateway.get().store
        // A fresh number keeps register from meeting a number that is already taken, where it can
        // return null, which the !! would turn into a failure.
        val phone = com.telrolio.glcxw.TestPhones.fresh("1370000")
        val member = store.register(phone, "pw123456")!!
        UserHolder.userInfoBean.memberId = member.id
        UserHolder.loggedIn = true
        // With fresh("1370000") returning 13700006000, takeLast(6) is 006000 and the order number
        // is T006000.
        val no = "T" + phone.takeLast(6)
        val (main, _) = home()
        // The token is written after home(), which runs AppContext.init before prefs are used
        // here.
        AppContext.getPrefsManager().prefs.edit().putString("accessToken", store.newToken(member)).commit()
        // nothing in the app opens the ticket page: the host starts it over the home tab
        TravelTicketFragment.start(main.topFragment as SupportFragment, android.os.Bundle().apply {
            putString("keyWebTitle", "门票")
            // The ticket page is loaded from the ticket URL the app's API config holds.
            putString("keyWebUrl", app.net.subscriber.ApiService.UrlConfig.ticketH5Url)
        })
        await("the ticket page") { main.topFragment is TravelTicketFragment }
        val ticket = main.topFragment as TravelTicketFragment
        // what the page's script calls on the bridge the fragment installs
        val bridge = shadowOf(find(ticket.view!!, android.webkit.WebView::class.java)!!).getJavascriptInterface("jsBridge") as app.ui.support.TravelTicketJsBridge
        // The JSON is what the page's script would pass, and its orderNo is the number the gateway
        // order is looked up by below.
        bridge.callPayListAPP("""{"orderNo":"$no","payNumber":"P100","orderTitle":"象鼻山门票","orderMoney":"55","money":"55"}""")
        await("the pay screen on top") { main.topFragment is com.telrolio.glcxw.ui.parking_lot.BusinessPayFragment }
        val pay = main.topFragment as com.telrolio.glcxw.ui.parking_lot.BusinessPayFragment
        val args = pay.arguments!!
        // The pay screen must carry the order number, serial, amount and jump type 3 from the
        // bridge call.
        assertEquals(listOf(no, "P100", "55", 3), listOf(args.getString("pay_order_number"), args.getString("pay_serial_number"), args.getString("pay_order_money"), args.getInt("pay_jump_type")))
        // a ticket is paid by Alipay or WeChat only; with no WeChat client the order stays unpaid
        val types = pay.mBinding.recyclerViewPay
        // The list is laid out each round, and it must offer Alipay and WeChat but no balance row.
        await("the pay types") { layout(types); texts(types).containsAll(listOf("支付宝", "微信")) && !texts(types).contains("余额") }
        (0 until types.childCount).map { types.getChildAt(it) }.first { texts(it).contains("微信") }.performClick()
        // The title view is tapped after WeChat is chosen, and the wait below expects the app's
        // not-installed toast.
        pay.mBinding.titleView.performClick()
        await("WeChat missing") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "您还未安装微信" }
        // The gateway keeps the order under its order number, with payStatus 1, the signed-in
        // member and an amount of 55.0.
        val order = (store.data["charging"] as stub.server.routes.ChargingRoutes).orders()[no]!!
        assertEquals(listOf(1, member.id, 55.0), listOf(order.get("payStatus").asInt, order.get("memberId").asString, order.get("orderMoney").asDouble))
        main.onBackPressed()
        await("the ticket page again") { main.topFragment is TravelTicketFragment }
        // An empty JSON object is enough for the customer-phone call to open a web page.
        bridge.callCustomerPhoneAPP("{}")
        await("the notice page on top") { main.topFragment is WebFragment }
    }

    @Test
    @Config(application = MyApplication::class)
    fun aScenicSpotIsAddedToAndRemovedFromFavourites() {
        Gateway.start()
        val store = Gateway.get().store
        val phone = com.telrolio.glcxw.TestPhones.fresh("1370000")
        // If the number were already registered, the existing member is used instead of failing.
        val member = store.register(phone, "pw123456") ?: store.memberByPhone(phone)
        UserHolder.userInfoBean.memberId = member.id
        UserHolder.loggedIn = true
        val (main, home) = home()
        AppContext.getPrefsManager().prefs.edit().putString("accessToken", store.newToken(member)).commit()
        // Opens the spot from the home hot banner and returns the new detail fragment, because
        // each visit puts a new fragment on top.
        fun openDetail(): ScenicDetailFragment {
            val hot = home.mBinding.bannerBottom
            tapRow("the hot scenic spots", hot, "象鼻山")
            await("scenic detail on top") { main.topFragment is ScenicDetailFragment }
            return main.topFragment as ScenicDetailFragment
        }
        var detail = openDetail()
        // The action text "收藏" means not yet a favourite, and "已收藏" means a favourite.
        await("not a favourite yet") { detail.mBinding.actionText.text.toString() == "收藏" }
        detail.mBinding.actionText.performClick()
        await("a favourite") { detail.mBinding.actionText.text.toString() == "已收藏" }
        main.onBackPressed()
        await("home again") { main.topFragment is MainFragment }
        detail = openDetail()
        // The favourite is held by the gateway, so a newly opened detail shows it again.
        await("still a favourite") { detail.mBinding.actionText.text.toString() == "已收藏" }
        detail.mBinding.actionText.performClick()
        await("no longer a favourite") { detail.mBinding.actionText.text.toString() == "收藏" }
    }

    /** A hotel and a scenic spot added from their pages are listed in My -> 收藏; a row opens its page, edit mode removes one. */
    @Test
    @Config(application = MyApplication::class)
    fun favouriteHotelAndScenicSpotAreListedOpenedAndOneRemoved() {
        Gateway.start()
        val store = Gateway.get().store
        val member = store.register(com.telrolio.glcxw.TestPhones.fresh("1370000"), "pw123456")!!
        UserHolder.userInfoBean.memberId = member.id
        UserHolder.loggedIn = true
        val (main, home) = home()
        AppContext.getPrefsManager().prefs.edit().putString("accessToken", store.newToken(member)).commit()
        // Returns to home after each add, so the next tap starts from MainFragment.
        fun addFromDetail(button: TextView) {
            await("not a favourite yet") { button.text.toString() == "收藏" }
            button.performClick()
            await("a favourite") { button.text.toString() == "已收藏" }
            main.onBackPressed()
            await("home again") { main.topFragment is MainFragment }
        }
        val spots = (home.mFragment[0] as HomeSpotFragment).mBinding.recyclerView
        tapRow("the hot scenic spots", spots, "象鼻山")
        await("scenic detail on top") { main.topFragment is ScenicDetailFragment }
        addFromDetail((main.topFragment as ScenicDetailFragment).mBinding.actionText)
        home.mBinding.tabLayout.getTabAt(1)!!.select() // "特色酒店"
        val hotels = (home.mFragment[1] as HomeSpotFragment).mBinding.recyclerView
        tapRow("the featured hotels", hotels, "漓江大瀑布饭店")
        await("hotel detail on top") { main.topFragment is HotelDetailFragment }
        addFromDetail((main.topFragment as HotelDetailFragment).mBinding.actionText)

        val tabs = main.topFragment as MainFragment
        // Checking the personal radio button switches MainFragment to the My tab.
        tabs.mBinding.tabGroup.check(R.id.rb_tab_personal)
        val my = tabs.findChildFragment(MyFragment::class.java)
        // The My page is used only once it is resumed and shown.
        await("my page") { my.isResumed && !my.isHidden }
        my.view!!.findViewById<View>(R.id.ll_collection).performClick()
        await("favourites page") { main.topFragment is CollectionFragment }
        val favourites = main.topFragment as CollectionFragment
        val rows = favourites.mBinding.recyclerView
        await("both favourites listed") { layout(rows); texts(rows).containsAll(listOf("漓江大瀑布饭店", "象鼻山")) }
        tappable(rows, "漓江大瀑布饭店")!!.performClick()
        await("hotel detail on top") { main.topFragment is HotelDetailFragment }
        assertEquals("H1", (main.topFragment as HotelDetailFragment).arguments!!.getString("hotelId"))
        main.onBackPressed()
        // Back from the detail must leave both favourites in the list's data.
        await("favourites again") { main.topFragment is CollectionFragment && favourites.myCollections.size == 2 }

        favourites.rightText!!.performClick() // "编辑"
        // Edit mode changes the rows, so the list is laid out again before a row's tv_cancel is
        // looked up.
        layout(rows)
        val scenicRow = (0 until rows.childCount).map { rows.getChildAt(it) }.first { texts(it).contains("象鼻山") }
        scenicRow.findViewById<View>(R.id.tv_cancel).performClick()
        // Removing the spot leaves only the hotel, whose mineId is H1.
        await("the scenic spot removed") { favourites.myCollections.map { it.collectInfoBean.mineId } == listOf("H1") }
        layout(rows)
        // Only the two names are kept, because rows also show other texts.
        assertEquals(listOf("漓江大瀑布饭店"), texts(rows).filter { it == "漓江大瀑布饭店" || it == "象鼻山" })
    }
}
