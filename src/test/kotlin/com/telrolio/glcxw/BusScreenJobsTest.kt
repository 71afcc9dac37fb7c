/*
 * Drives the app's bus, customized-bus, travel and tour screens end to end under Robolectric: a
 * test builds an activity, loads a screen, acts on its views and then polls app state until the
 * gateway's answers have arrived. The private helpers chain into common paths: activity() or
 * startMain() start the gateway and an activity, openQuery, openFromSearch and openLine1 walk the
 * search to a line page, bookingOfTheFirstLine and openOrder reach the booking and order pages,
 * and memberWith sets the signed-in member. State is shared through singletons (UserHolder,
 * AppContext, TopActivityHolder and the gateway's store), so within a test the member and the
 * gateway come first and the screens after. Waits mostly go through await, which advances app time
 * and real time together, and settle lets requests still running finish before the next test.
 */
package com.telrolio.glcxw

import app.ui.support.DbManager
import android.app.Application
import android.os.Looper
import app.util.AppContext
import app.util.TopActivityHolder
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.com.peltario.R
import com.telrolio.glcxw.ui.BusFragment
import com.telrolio.glcxw.ui.BusLineFragment
import com.telrolio.glcxw.ui.home.HomeFragment
import com.telrolio.glcxw.ui.BusLineGoOrderFragment
import com.telrolio.glcxw.ui.CustomizedBusFragment
import com.telrolio.glcxw.ui.customized.CustomizedMainFragment
import com.telrolio.glcxw.ui.customized.CustomizedSchoolBusFragment
import com.telrolio.glcxw.ui.customized.OrderConfirmFragment
import com.telrolio.glcxw.ui.customized.OrderGoFragment
import com.telrolio.glcxw.ui.customized.OrderListFragment
import com.telrolio.glcxw.ui.customized.OrderPayFragment
import com.telrolio.glcxw.ui.customized.TicketFragment
import com.telrolio.glcxw.ui.customized.RecruitFragment
import com.telrolio.glcxw.ui.MainActivity
import com.telrolio.glcxw.ui.my.CollectionFragment
import com.telrolio.glcxw.ui.my.MyFragment
import com.telrolio.glcxw.fragment.MainFragment
import com.telrolio.glcxw.ui.travel.GoTravelFragment
import android.Manifest
import app.net.subscriber.RetrofitClient
import app.util.UserHolder
import com.google.gson.JsonObject
import com.telrolio.glcxw.ui.BusQueryFragment
import com.telrolio.glcxw.localbean.BusSiteOrLineBean
import com.telrolio.glcxw.ui.QueryMainFragment
import me.yokeyword.fragmentation.SupportActivity
import me.yokeyword.fragmentation.SupportFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import stub.server.Gateway
import stub.server.Store

/** Bus jobs through the app's own bus screens against the gateway stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BusScreenJobsTest {
    /** Lets the gateway answer what this test left running before the next test starts. */
    @org.junit.After
    fun settle() = com.telrolio.glcxw.Settle.requests()


    /**
     * Polls done until it holds or the rounds run out, then asserts it once more, so a condition
     * that turns true in the last round still passes and a timeout fails with "not reached:
     * <what>". done runs on every round, so a condition with side effects (as in tapRow, which
     * lays the list out) repeats them each time.
     */
    private fun await(what: String, done: () -> Boolean) {
        var left = 1500 // about 30 s, in rounds of 20 ms
        // The post-decrement caps the loop at 1500 rounds; once left reaches 0 the check fails and
        // the loop ends even while done() is still false.
        while (!done() && left-- > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)) // app time passes: a list's autoRefresh starts after its header opens
            Thread.interrupted() // a stray interrupt flag would end the wait with an exception
            // The looper idle above only runs main-thread work; this real sleep gives network and
            // worker threads time to deliver the answers that done() is waiting for.
            Thread.sleep(20)
        }
        assertTrue("not reached: $what", done())
    }

    /**
     * Depth-first search for the first RecyclerView in a view tree, the view itself included;
     * children are tried in index order, the lazy sequence stops at the first hit, and null comes
     * back when there is none. A row or a container may therefore hold its list at any depth.
     */
    private fun recycler(v: View): RecyclerView? = when (v) {
        is RecyclerView -> v
        is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { recycler(v.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /**
     * A RecyclerView binds holders only after it has been measured and laid out, so each polling
     * round lays the list out and drains the main looper until position is bound; the row's click
     * then runs, and the final idle lets the work the click posted (such as a fragment
     * transaction) take place.
     */
    private fun tapRow(list: RecyclerView, position: Int) {
        await("row $position laid out") {
            // measure(0, 0) passes UNSPECIFIED specs of size 0; layout then fixes the list to a
            // 1080×1920 box, so rows inside that box get holders.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            shadowOf(Looper.getMainLooper()).idle()
            list.findViewHolderForAdapterPosition(position) != null
        }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The gateway and AppContext are set up before the activity exists, and the theme is set on
     * the unstarted activity before setup (create, start, resume), because AppCompat widgets need
     * an AppCompat theme when they are inflated. The activity is then made the top activity for
     * app code that looks it up through TopActivityHolder.
     */
    private fun activity(): SupportActivity {
        Gateway.start()
        AppContext.init(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(SupportActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        TopActivityHolder.setTopActivity(activity)
        return activity
    }

    /**
     * searchedBefore must run before the page loads: the history request then returns the saved
     * entry, and the later wait for history rows can end. The page counts as ready only when its
     * BusQueryFragment child is resumed.
     */
    private fun openQuery(): QueryMainFragment {
        val activity = activity()
        searchedBefore()
        val screen = QueryMainFragment()
        activity.loadRootFragment(android.R.id.content, screen)
        await("query page") { screen.isAdded && screen.childFragmentManager.fragments.any { it is BusQueryFragment && it.isResumed } }
        // the history shown for the empty text has arrived, so it cannot land after a search's answer
        val query = screen.childFragmentManager.fragments.first { it is BusQueryFragment } as BusQueryFragment
        await("history") { query.rows.isNotEmpty() }
        return screen
    }

    /** The member searched 象山公园 before: the history shows it before a search is typed. */
    private fun searchedBefore() {
        // Blocks on the first emission of the call, so S103 is stored in the current member's
        // history before the query page asks for it; the member is whatever UserHolder holds at
        // that moment.
        RetrofitClient.createApiService().saveQueryHistory(JsonObject().apply {
            addProperty("MemberId", UserHolder.userInfoBean.memberId); addProperty("StationId", "S103")
        }).toBlocking().first()
    }

    /**
     * Tells a search that found nothing (empty view shown) apart from a list of rows, since an
     * empty rows list alone does not distinguish the two.
     */
    private fun emptyShown(query: BusQueryFragment) = query.mBinding.root.findViewById<View>(R.id.tv_bus_query_empty).visibility == View.VISIBLE

    /** The inner list (directions or lines) of a search row, laid out. */
    private fun innerList(query: BusQueryFragment, row: Int): RecyclerView {
        // Each search row holds its own inner list: the directions of a line or the lines of a
        // station. The outer list is laid out so the row's holder exists, and recycler then finds
        // the list inside that row's item view; the double-bang fails if the row is not bound or
        // holds no list.
        val list = query.mBinding.recyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        return recycler(list.findViewHolderForAdapterPosition(row)!!.itemView)!!
    }

    /**
     * Typing "1路" must give exactly one row whose line has two directions. Tapping inner row 1,
     * the second direction, must open a line page whose lineId argument is that second direction's
     * id, which shows the tap passes the direction picked and not simply the first one.
     */
    @Test
    fun searchingALineListsBothDirectionsAndATapOpensTheLine() {
        val screen = openQuery()
        val query = screen.childFragmentManager.fragments.first { it is BusQueryFragment } as BusQueryFragment
        query.mBinding.editText.setText("1路")
        await("line 1 with both directions") { query.rows.size == 1 && query.rows[0].line?.lineDirection?.size == 2 }
        tapRow(innerList(query, 0), 1)
        await("line page shown") { screen.childFragmentManager.fragments.any { it is BusLineFragment } }
        val line = screen.childFragmentManager.fragments.first { it is BusLineFragment }
        assertEquals(query.rows[0].line!!.lineDirection[1].lineId, line.arguments!!.getString("lineId"))
    }

    /** Searches text and opens the result row the pick chooses on the line page. */
    private fun openFromSearch(text: String, pick: (BusSiteOrLineBean) -> Boolean): BusLineFragment {
        val screen = openQuery()
        val query = screen.childFragmentManager.fragments.first { it is BusQueryFragment } as BusQueryFragment
        query.mBinding.editText.setText(text)
        await("search results") { query.rows.any(pick) }
        val row = query.rows.indexOfFirst(pick)
        // A line row is opened through its first direction (inner row 0), while a station row has
        // no direction to pick and is tapped in the outer list itself.
        if (query.rows[row].line != null) tapRow(innerList(query, row), 0) else tapRow(query.mBinding.recyclerView, row)
        await("line page shown") { screen.childFragmentManager.fragments.any { it is BusLineFragment && it.isResumed } }
        return screen.childFragmentManager.fragments.first { it is BusLineFragment } as BusLineFragment
    }

    private fun openLine1(): BusLineFragment {
        val line = openFromSearch("1路") { it.line?.lineDirection?.get(0)?.lineId == "L1U" }
        await("line 1 on the map") { line.lineDetail?.lineId == "L1U" && line.lineMap().markers.size == 4 }
        return line
    }

    @Test
    fun aLineOpensOnTheMapWithItsStationsAndArrivalsAndAStationTappedShowsItsOwn() {
        // Once loaded, the first station S101 is selected, its arrivals are filled and the header
        // is shown.
        val line = openLine1()
        assertEquals("1路", line.binding.tvTime.text.toString())
        assertEquals(4, line.lineMap().polylines[0].points.size)
        // the first station is selected and its next bus shown
        await("arrivals at the first station") { line.selectedStationId == "S101" && line.arrivals.isNotEmpty() && line.binding.rlHeader.visibility == View.VISIBLE }
        // Emptying the arrivals before the marker tap makes the next wait prove that fresh
        // arrivals came for S103, rather than passing on the list left over from S101.
        line.arrivals.clear()
        val marker = line.lineMap().markers.first { it.title == "象山公园" }
        line.lineMap().clickMarker(marker)
        await("arrivals at the tapped station") { line.selectedStationId == "S103" && line.arrivals.isNotEmpty() }
        assertEquals("象山公园", line.binding.tvHint.text.toString())
        // After the tap, tvHint names the tapped station and tvCount shows the arrival time of its
        // first arrival.
        assertEquals(line.arrivals[0].arriveTime, line.binding.tvCount.text.toString())
    }

    @Test
    fun theLinePageShowsItsEndsAndTimesInTheirPlaces() {
        val line = openLine1()
        val d = line.lineDetail!!
        fun text(id: Int) = line.binding.root.findViewById<android.widget.TextView>(id).text.toString()
        // The four pairs are compared as one list, so a failure shows every field and its place at
        // once.
        assertEquals(listOf(d.departureLineName, d.directionLineName, d.startTime, d.lastTime),
            listOf(text(R.id.tv_from), text(R.id.tv_to), text(R.id.tv_time_start), text(R.id.tv_time_end)))
    }

    /**
     * The favourite state is read back through the gateway's collection API as well as from the
     * page's isCollection flag. It must start unset, and each click on ivLocate flips it, 0 to 1
     * and back to 0.
     */
    @Test
    fun theHeartAddsTheLineToTheFavouritesAndRemovesIt() {
        val line = openLine1()
        val service = RetrofitClient.createApiService()
        val ask = JsonObject().apply { addProperty("MemberId", UserHolder.userInfoBean.memberId) }
        fun favourite() = service.getCollectionInfo(ask).toBlocking().first().body()!!.data!!.collectInfo.any { it.mineId == "L1U" }
        assertFalse(favourite())
        line.binding.ivLocate.performClick()
        await("added") { line.lineDetail!!.isCollection == 1 }
        assertTrue(favourite())
        line.binding.ivLocate.performClick()
        await("removed") { line.lineDetail!!.isCollection == 0 }
        assertFalse(favourite())
    }

    /**
     * The other direction, L1D, has its own station ids, so the expected selection is looked up by
     * the name 十字街 in the new detail; the switch must keep that station selected and show 火车站 as
     * the departure end.
     */
    @Test
    fun theDirectionSwitchShowsTheLineTheOtherWayKeepingTheStation() {
        val line = openLine1()
        line.lineMap().clickMarker(line.lineMap().markers.first { it.title == "十字街" })
        await("station selected") { line.selectedStationId == "S102" }
        line.binding.tvPrice.performClick()
        await("the other direction") { line.lineDetail?.lineId == "L1D" && line.arrivals.isNotEmpty() }
        assertEquals(line.lineDetail!!.lineStations.first { it.stationName == "十字街" }.stationId, line.selectedStationId)
        assertEquals("火车站", line.lineDetail!!.departureLineName)
    }

    /**
     * The search row with a site is a station. The wait requires one selected station whose
     * adapter holds as many arrivals as the station has lines, so every line has its next bus. The
     * page then shows the search panel and a single marker.
     */
    @Test
    fun aStationOpensOnItsMapWithItsLinesAndALineTappedOpensAtThatStation() {
        val line = openFromSearch("象山公园") { it.site != null }
        await("the station's lines with their next bus") {
            line.selectedStations.size == 1 && line.stationAdapter!!.arrivals.size == line.selectedStations[0].stationLineInfo.size
        }
        assertEquals(View.VISIBLE, line.binding.rlSearch.visibility)
        assertEquals(1, line.lineMap().markers.size)
        val panel = line.binding.recyclerView
        panel.measure(0, 0); panel.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        // The panel's first row holds the list of the station's lines; each line is named with its
        // direction.
        val lines = recycler(panel.findViewHolderForAdapterPosition(0)!!.itemView)!!
        val names = (0 until lines.childCount).map { lines.getChildAt(it).findViewById<android.widget.TextView>(R.id.tv_line_name).text.toString() }
        assertTrue(names.toString(), names.containsAll(listOf("1路 开往火车站", "1路 开往桂林北站")))
        val first = line.selectedStations[0].stationLineInfo[0]
        // Tapping the first line must open that line's detail while keeping S103 selected and
        // showing the station info panel.
        tapRow(lines, 0)
        await("that line at this station") { line.lineDetail?.lineId == first.lineId && line.selectedStationId == "S103" }
        assertEquals(View.VISIBLE, line.binding.rlStationInfo.visibility)
    }

    @Test
    fun aStationFoundBySearchNamesTheDirectionOfEachOfItsLines() {
        val screen = openQuery()
        val query = screen.childFragmentManager.fragments.first { it is BusQueryFragment } as BusQueryFragment
        query.mBinding.editText.setText("十字街")
        await("the station found") { query.rows.any { it.site?.stationName == "十字街" } }
        val lines = innerList(query, query.rows.indexOfFirst { it.site?.stationName == "十字街" })
        val names = (0 until lines.childCount).map { lines.getChildAt(it).findViewById<android.widget.TextView>(R.id.tv_line_name).text.toString() }
        assertTrue(names.toString(), names.containsAll(listOf("1路 开往火车站", "1路 开往桂林北站", "58路 开往七星公园")))
    }

    @Test
    fun aSearchWithNoMatchShowsTheEmptyView() {
        val screen = openQuery()
        val query = screen.childFragmentManager.fragments.first { it is BusQueryFragment } as BusQueryFragment
        // (a line no earlier test keeps in the history, so its answer is told apart from the history's)
        query.mBinding.editText.setText("58路")
        await("line 58 found") { query.rows.any { it.line?.lineName == "58路" } && !emptyShown(query) }
        query.mBinding.editText.setText("无此线路")
        await("no rows and the empty view") { query.rows.isEmpty() && emptyShown(query) }
    }

    /**
     * A fresh member with no history is set up before the activity, so clearing the text brings
     * back an empty history answer; that answer must not show the empty view meant for a search
     * with no match.
     */
    @Test
    fun anEmptyHistoryIsNotTakenForASearchThatFoundNothing() {
        memberWith(0) // a new member: no history
        val screen = QueryMainFragment()
        activity().loadRootFragment(android.R.id.content, screen)
        await("query page") { screen.isAdded && screen.childFragmentManager.fragments.any { it is BusQueryFragment && it.isResumed } }
        val query = screen.childFragmentManager.fragments.first { it is BusQueryFragment } as BusQueryFragment
        query.mBinding.editText.setText("无此线路")
        await("nothing found") { emptyShown(query) }
        var answered = false
        // The observer is added only after the no-match state is shown, so it catches the next
        // whole-data change, for which RecyclerView calls onChanged, and that change is the
        // history's answer.
        query.mBinding.recyclerView.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { answered = true }
        })
        query.mBinding.editText.setText("") // the text cleared: the (empty) history
        await("the history's answer") { answered }
        assertFalse(emptyShown(query))
    }

    /** The booking page of the default city's first customized line, today's first schedule picked. */
    private fun bookingOfTheFirstLine(): Pair<SupportActivity, BusLineGoOrderFragment> {
        val activity = activity()
        val main = CustomizedMainFragment()
        activity.loadRootFragment(android.R.id.content, main)
        await("customized tab") { main.isAdded && main.childFragmentManager.fragments.any { it is CustomizedBusFragment && it.isResumed } }
        val lines = main.childFragmentManager.fragments.first { it is CustomizedBusFragment } as CustomizedBusFragment
        await("lines of the default city") { lines.cityId.isNotEmpty() && (recycler(lines.binding.recyclerView)?.adapter?.itemCount ?: 0) > 0 }
        tapRow(recycler(lines.binding.recyclerView)!!, 0)
        await("booking page") { activity.topFragment is BusLineGoOrderFragment }
        val booking = activity.topFragment as BusLineGoOrderFragment
        val go = booking.fragments[0] as OrderGoFragment
        await("today's schedules") { go.isBindingReady() && go.isAvailable && !go.isLoading }
        tapRow(go.binding.root.findViewById(R.id.rv_schedule), 0)
        return activity to booking
    }

    /**
     * The commit must lead to a confirmation page with an unpaid order, and cancelling it must
     * move the status away from unpaid.
     */
    @Test
    fun aCustomizedLineOfTheDefaultCityIsBookedForTodayAndTheOrderCancelled() {
        val (activity, booking) = bookingOfTheFirstLine()
        booking.binding.commitText.performClick()
        await("unpaid order confirmed") { (activity.topFragment as? OrderConfirmFragment)?.mOrder?.status == OrderConfirmFragment.STATUS_UNPAID }
        val confirm = activity.topFragment as OrderConfirmFragment
        confirm.mBinding.tvCancel.performClick()
        await("order cancelled") { confirm.mOrder!!.status != OrderConfirmFragment.STATUS_UNPAID }
    }

    @Test
    fun twoSeatsAreBookedFromTheChosenStops() {
        val (activity, booking) = bookingOfTheFirstLine()
        val go = booking.fragments[0] as OrderGoFragment
        // At one seat the decrease leaves the count at one, so a single plus then gives exactly 2.
        go.binding.vDecrease.performClick() // one seat is the least
        go.binding.vPlus.performClick()
        assertEquals("2", go.binding.tvTicketCount.text.toString())
        go.binding.tvReachChoose.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The stop chooser is a dialog added under the tag "station"; tapping its row 0 picks the
        // reach stop.
        val stops = go.childFragmentManager.findFragmentByTag("station") as com.telrolio.glcxw.dialog.BusStationDialog
        tapRow(stops.view!!.findViewById(R.id.recycler_view), 0)
        // Ride and reach names come from the schedule's ride_stations: the first of type 0 and the
        // first of any other type. The reach one must be what tvReach shows after the pick.
        val ride = go.schedule!!.ride_stations.first { it.type == 0 }.station_name
        val reach = go.schedule!!.ride_stations.first { it.type != 0 }.station_name
        assertEquals(reach, go.binding.tvReach.text.toString())
        booking.binding.commitText.performClick()
        // Two seats come to 12.00, the same total the next test's page shows for two seats, so the
        // wait ties the order to this booking.
        await("the order of two seats") { (activity.topFragment as? OrderConfirmFragment)?.mOrder?.order_price == "12.00" }
        val confirm = activity.topFragment as OrderConfirmFragment
        // the unpaid order shows its stops and its seats
        assertEquals(listOf(ride, reach, "票数:2张"), listOf(confirm.mBinding.tvStationFrom, confirm.mBinding.tvStationTo, confirm.mBinding.tvTicketCount).map { it.text.toString() })
        // Cancels the order so it does not stay unpaid in the gateway's store.
        confirm.mBinding.tvCancel.performClick()
    }

    @Test
    fun thePickedScheduleShowsItsTimeSeatsLeftAndThePriceOfTheSeats() {
        // One plus click from the single default seat gives two seats, and the page shows ¥12.00
        // with orderPrice 12.0.
        val (_, booking) = bookingOfTheFirstLine()
        val go = booking.fragments[0] as OrderGoFragment
        go.binding.vPlus.performClick()
        val shown = listOf(go.binding.tvRideTime, go.binding.tvLeftTicket, go.binding.tvPrice)
        assertEquals(listOf(go.schedule!!.start_time, "余票:${go.schedule!!.remain_seats}张", "¥12.00"), shown.map { it.text.toString() })
        assertEquals(12.0, go.orderPrice!!.price, 0.0)
        // After reload no schedule is picked, so time, seats left and price must all be blank once
        // loading ends.
        go.reload() // another date: no schedule is picked any more
        await("schedules again") { !go.isLoading }
        assertEquals(listOf("", "", ""), shown.map { it.text.toString() })
    }

    /** A signed-in member with [fen] on the balance. */
    private fun memberWith(fen: Long): Store.Member {
        Gateway.start()
        val store = Gateway.get().store
        val phone = TestPhones.fresh("1370000")
        val m = store.register(phone, "pw123456") ?: store.memberByPhone(phone)
        m.balance = fen
        UserHolder.userInfoBean.memberId = m.id
        return m
    }

    /** Books the school-bus trip on [date] (paid from the balance when [paid]) and opens it from the orders tab. */
    private fun openOrder(activity: SupportActivity, date: String, paid: Boolean): Pair<OrderListFragment, OrderConfirmFragment> {
        val service = RetrofitClient.createApiService()
        val member = UserHolder.userInfoBean.memberId
        val booked = service.addCustomizedOrder(JsonObject().apply {
            addProperty("MemberId", member); addProperty("ScheduleId", "F3"); addProperty("Date", date)
        }).toBlocking().first().body()!!.data!!
        if (paid) service.payCustomizedOrder(JsonObject().apply {
            addProperty("MemberId", member); addProperty("OrderId", booked.order_id); addProperty("PayType", OrderPayFragment.PAY_BALANCE)
        }).toBlocking().first()
        val main = CustomizedMainFragment()
        activity.loadRootFragment(android.R.id.content, main)
        // The orders tab's fragment exists only once all four tab fragments of the hub have been
        // added.
        await("customized tabs") { main.isAdded && main.childFragmentManager.fragments.size == 4 }
        main.binding.radioGroup.check(R.id.rb_tab_personal)
        val list = main.childFragmentManager.fragments.first { it is OrderListFragment } as OrderListFragment
        await("the booked order listed") { list.orders.any { it.order_id == booked.order_id } }
        // The row index is looked up by order id, because other orders may be listed too.
        tapRow(list.binding.recyclerView, list.orders.indexOfFirst { it.order_id == booked.order_id })
        await("the order opened") { (activity.topFragment as? OrderConfirmFragment)?.mOrder?.order_id == booked.order_id }
        return list to activity.topFragment as OrderConfirmFragment
    }

    /**
     * A balance of 10_000 is enough for the order. The price string is turned into the balance's
     * units: "6.00" becomes 600; Math.round keeps a value such as 0.29 × 100 = 28.999999999999996
     * at 29.
     */
    @Test
    fun anUnpaidOrderIsPaidFromTheBalanceAndShowsAsPaid() {
        val member = memberWith(10_000)
        val activity = activity()
        val (_, confirm) = openOrder(activity, "2030-01-08", paid = false)
        val price = Math.round(confirm.mOrder!!.order_price.toDouble() * 100)
        confirm.mBinding.tvPay.performClick()
        await("pay page") { activity.topFragment is OrderPayFragment }
        (activity.topFragment as OrderPayFragment).mBinding.root.findViewById<View>(R.id.btn_pay_balance).performClick()
        // After paying, the app must return to this same confirmation page, seen through identity,
        // with status 1; the balance must drop by exactly the price, and the pay button must be
        // gone.
        await("back on the order, paid") { activity.topFragment === confirm && confirm.mOrder!!.status == 1 }
        assertEquals(10_000 - price, member.balance)
        assertEquals(View.GONE, confirm.mBinding.tvPay.visibility)
    }

    /**
     * A paid order has taken money from the balance; cancelling it must set status 3 and refund
     * all of it, returning the balance to 10_000.
     */
    @Test
    fun aPaidOrderIsRefundedWhenCancelledAndThenDeletedFromTheList() {
        val member = memberWith(10_000)
        val activity = activity()
        val (list, confirm) = openOrder(activity, "2030-01-09", paid = true)
        val id = confirm.mOrder!!.order_id
        assertTrue(member.balance < 10_000)
        confirm.mBinding.tvCancel.performClick()
        await("cancelled") { confirm.mOrder!!.status == 3 }
        assertEquals(10_000L, member.balance)
        // Back returns to the orders list, which must show the order as cancelled before it is
        // long-pressed.
        activity.onBackPressed()
        await("listed as cancelled") { list.orders.any { it.order_id == id && it.status == 3 } }
        val rows = list.binding.recyclerView
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        // A long click on the cancelled order's row deletes it from the list.
        rows.findViewHolderForAdapterPosition(list.orders.indexOfFirst { it.order_id == id })!!.itemView.performLongClick()
        await("deleted") { list.orders.none { it.order_id == id } }
    }

    /**
     * For a paid order the confirmation page's first child is the ticket page, with the proof and
     * give rows shown. Checking in must set status 2, mark the passenger's ticket "Y", and hide
     * the check button, the give row and the cancel button.
     */
    @Test
    fun aPaidOrderShowsItsTicketWhichIsCheckedIn() {
        memberWith(10_000)
        val activity = activity()
        val (_, confirm) = openOrder(activity, "2030-01-10", paid = true)
        await("the ticket page") { (confirm.mFragments.firstOrNull() as? TicketFragment)?.isBindingReady() == true }
        val ticket = confirm.mFragments[0] as TicketFragment
        assertEquals(View.VISIBLE, confirm.mBinding.llProof.visibility)
        assertEquals(View.VISIBLE, confirm.mBinding.llGive.visibility)
        assertEquals(listOf("订单号:${confirm.mOrder!!.order_id}", "下单时间:${confirm.mOrder!!.order_time}", "票数:1张"),
            listOf(confirm.mBinding.tvNo, confirm.mBinding.tvOrderTime, confirm.mBinding.tvTicketCount).map { it.text.toString() })
        assertEquals(View.VISIBLE, ticket.binding.checkText.visibility)
        ticket.binding.checkText.performClick()
        await("checked in, the ride taken") { confirm.mOrder!!.status == 2 }
        assertEquals("Y", confirm.mOrder!!.passenger_info[0].tikcet_state)
        assertEquals(View.GONE, ticket.binding.checkText.visibility)
        assertEquals(View.GONE, confirm.mBinding.llGive.visibility)
        assertEquals(View.GONE, confirm.mBinding.tvCancel.visibility)
    }

    /** Checked in, the ticket page loses its 检票 row: the ticket pager, measured again, shrinks to the page. */
    @Test
    fun theTicketPagerFollowsItsPageAfterTheCheckIn() {
        memberWith(10_000)
        val (_, confirm) = openOrder(activity(), "2030-01-14", paid = true)
        await("the ticket page") { (confirm.mFragments.firstOrNull() as? TicketFragment)?.isBindingReady() == true }
        val ticket = confirm.mFragments[0] as TicketFragment
        val pager = confirm.mBinding.orderPager
        // Width is EXACTLY 1080 and the height spec is 0 (UNSPECIFIED), so measuredHeight is the
        // height the pager's content asks for; measuring again after the check-in shows whether it
        // shrank.
        val height = { pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0); pager.measuredHeight }
        val before = height()
        ticket.binding.checkText.performClick()
        await("checked in") { ticket.binding.checkText.visibility == View.GONE }
        assertTrue("$before -> ${height()}", height() < before)
    }

    /**
     * Giving a ticket opens a web page whose URL comes in the keyWebUrl argument. The page is
     * fetched on the test thread and must name the order, after which the passenger's free_ticket
     * is "1" and the button reads 赠票（已赠）.
     */
    @Test
    fun aTicketOfAPaidOrderIsGivenAwayAndItsPageOpens() {
        memberWith(10_000)
        val activity = activity()
        val (_, confirm) = openOrder(activity, "2030-01-11", paid = true)
        await("the give row") { confirm.mBinding.llGive.visibility == View.VISIBLE }
        confirm.mBinding.tvGive.performClick()
        await("the ticket's page") { activity.topFragment is com.telrolio.glcxw.ui.WebFragment }
        val page = java.net.URL((activity.topFragment as SupportFragment).arguments!!.getString("keyWebUrl")).readText()
        assertTrue(page, page.contains(confirm.mOrder!!.order_name))
        await("the ticket shown as given") { confirm.mOrder!!.passenger_info[0].free_ticket == "1" && confirm.mBinding.tvGive.text.toString() == "赠票（已赠）" }
    }

    /**
     * openOrder's own waits are the checks: the booked order is listed, and tapping it opens it.
     */
    @Test
    fun theOrdersTabListsABookedOrderAndATapOpensIt() {
        openOrder(activity(), "2030-01-07", paid = false)
    }

    /**
     * The recruit tab lists two lines. Joining the first must set isJoin to 1 and add one to
     * joinNum, and a second click must undo both.
     */
    @Test
    fun theRecruitTabListsTheRecruitedLinesAndTheMemberJoinsOneAndCancels() {
        val activity = activity()
        val main = CustomizedMainFragment()
        activity.loadRootFragment(android.R.id.content, main)
        await("customized tabs") { main.isAdded && main.childFragmentManager.fragments.size == 4 }
        main.binding.radioGroup.check(R.id.rb_tab_tour)
        val recruit = main.childFragmentManager.fragments.first { it is RecruitFragment } as RecruitFragment
        await("recruited lines") { recruit.recruits.size == 2 }
        val before = recruit.recruits[0].joinNum
        // The list is laid out and drained before each click, so the holder of row 0 exists when
        // its join view is clicked.
        val join = { recruit.binding.recyclerView.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920); shadowOf(Looper.getMainLooper()).idle()
            it.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_join).performClick() } }
        join()
        await("joined") { recruit.recruits[0].isJoin == 1 && recruit.recruits[0].joinNum == before + 1 }
        join()
        await("cancelled") { recruit.recruits[0].isJoin == 0 && recruit.recruits[0].joinNum == before }
    }

    /**
     * The home and its my tab need a signed-in member, so the test marks the member logged in and
     * stores a token for it in the prefs before the activity starts.
     */
    @Test
    fun fromTheAppsStartAFavouriteLineOpensOnItsMapAndAFavouriteStationOnItsStationMap() {
        // a signed-in member (the "my" tab asks for one)
        val member = memberWith(0).id
        UserHolder.loggedIn = true
        AppContext.init(RuntimeEnvironment.getApplication())
        // the access token a login stores: with app time passing, the start's token check asks for it
        AppContext.getPrefsManager().prefs.edit().putString("accessToken", Gateway.get().store.newToken(Gateway.get().store.memberById(member))).commit()
        val service = RetrofitClient.createApiService()
        // The line L58U is added with type 2 and the station S105 with type 1, one favourite of
        // each kind.
        for ((id, type) in listOf("L58U" to 2, "S105" to 1)) {
            service.addCollection(JsonObject().apply { addProperty("MemberId", member); addProperty("MineId", id); addProperty("Type", type) })
                .toBlocking().first()
        }
        val activity = startMain()
        val main = activity.topFragment as MainFragment
        main.mBinding.tabGroup.check(R.id.rb_tab_personal)
        val my = main.childFragmentManager.fragments.first { it is MyFragment } as MyFragment
        await("my page") { my.isResumed && my.view != null && !my.isHidden }
        my.view!!.findViewById<View>(R.id.ll_collection).performClick()
        await("favourites page") { activity.topFragment is CollectionFragment }
        val favourites = activity.topFragment as CollectionFragment
        // Waits until the favourite is listed, taps its row, and returns the map page opened
        // inside the query screen.
        fun open(mineId: String): BusLineFragment {
            await("the favourite $mineId listed") { favourites.myCollections.any { it.collectInfoBean.mineId == mineId } }
            tapRow(favourites.mBinding.recyclerView, favourites.myCollections.indexOfFirst { it.collectInfoBean.mineId == mineId })
            await("map page") { (activity.topFragment as? QueryMainFragment)?.childFragmentManager?.fragments?.any { it is BusLineFragment && it.isResumed } == true }
            return (activity.topFragment as QueryMainFragment).childFragmentManager.fragments.first { it is BusLineFragment } as BusLineFragment
        }
        val line = open("L58U")
        // The line must show its 2 markers and its arrivals, flagged as a favourite.
        await("the line on its map") { line.lineDetail?.lineId == "L58U" && line.lineMap().markers.size == 2 && line.arrivals.isNotEmpty() }
        assertEquals(1, line.lineDetail!!.isCollection)
        activity.onBackPressed()
        await("favourites again") { activity.topFragment is CollectionFragment }
        val station = open("S105")
        await("the station with its lines") { station.selectedStations.firstOrNull()?.stopList?.get(0)?.stopId == "S105" && station.stationAdapter!!.arrivals.isNotEmpty() }
        // getGlobalVisibleRect returns true only when part of the view is visible on screen, so
        // this wait checks that the station panel is actually shown over the map.
        await("its panel on the screen, over the map") { station.binding.rlSearch.getGlobalVisibleRect(android.graphics.Rect()) }
        assertEquals(1, station.selectedStations[0].stopList[0].isCollection)
    }

    /** MainActivity as the app opens it after the first run, with what MyApplication sets up. */
    private fun startMain(): MainActivity {
        Gateway.start()
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        DbManager.getInstance().setApplication(app) // as MyApplication does
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        TopActivityHolder.setTopActivity(controller.get())
        val activity = controller.setup().get()
        await("main page") { (activity.topFragment as? MainFragment)?.isResumed == true }
        return activity
    }

    /** The travel tab, opened from the main page once the stations near the user came (as a user opens it). */
    private fun travelTab(): Pair<MainActivity, GoTravelFragment> {
        val activity = startMain()
        val main = activity.topFragment as MainFragment
        val travel = main.childFragmentManager.fragments.first { it is GoTravelFragment } as GoTravelFragment
        await("nearby stations") { travel.stationList.isNotEmpty() }
        main.mBinding.tabGroup.check(R.id.rb_tab_travel)
        return activity to travel
    }

    @Test
    fun theTravelTabListsTheStationsNearTheUser() {
        val (_, travel) = travelTab()
        await("nearby stations") { travel.stationList.isNotEmpty() && (travel.mBinding.recyclerView.adapter?.itemCount ?: 0) > 0 }
    }

    /** The main page with the home's entry at [position] tapped. */
    private fun homeEntry(position: Int): MainActivity {
        val activity = startMain()
        val home = activity.findFragment(MainFragment::class.java).findChildFragment(HomeFragment::class.java)
        await("home entries") { home.isResumed && (home.mBinding.recyclerView.adapter?.itemCount ?: 0) > position }
        tapRow(home.mBinding.recyclerView, position)
        return activity
    }

    /**
     * The page is ready when it has stations, arrivals, and one list row per arrival. Each
     * arrival's line must belong to one of the nearby stations.
     */
    @Test
    fun theHomeShuttleEntryOpensTheShuttlePageWithTheNextBusesNearTheUser() {
        val activity = homeEntry(2) // 通勤班车
        await("shuttle page") { activity.topFragment is BusFragment }
        val bus = activity.topFragment as BusFragment
        await("the next buses at the stations near the user") {
            bus.stationList.isNotEmpty() && bus.arrivals.isNotEmpty() && (bus.binding.recyclerView.adapter?.itemCount ?: 0) == bus.arrivals.size
        }
        val lines = bus.stationList.flatMap { it.stationLineInfo.orEmpty() }.map { it.lineId }.toSet()
        assertTrue(bus.arrivals.all { it.lineId in lines })
        // each row names its direction and the station it is at
        val rows = bus.arrivals.indices.map { drawnRow(bus.binding.recyclerView, it) }
        val text = { row: View, id: Int -> row.findViewById<android.widget.TextView>(id).text.toString() }
        // Each station's name is expected once per line it has, in station order: with station A
        // having 2 lines and B 1, the subtitles begin A, A, B. Only the part before the double
        // space is compared.
        assertEquals(bus.stationList.flatMap { s -> s.stationLineInfo.orEmpty().map { s.stationName } }, rows.map { text(it, R.id.tv_query_subtitle).substringBefore("  ") })
        assertTrue(rows.map { text(it, R.id.tv_query_title) }.containsAll(listOf("1路 开往火车站", "1路 开往桂林北站")))
    }

    /**
     * The title must read 通勤班车. The toolbar's navigation icon is its ImageButton child; clicking
     * it must bring back the main page.
     */
    @Test
    fun theShuttlePageIsTitledAndItsBackArrowLeadsHome() {
        val activity = homeEntry(2) // 通勤班车
        await("shuttle page") { (activity.topFragment as? BusFragment)?.isResumed == true }
        val page = (activity.topFragment as BusFragment).binding.root
        assertEquals("通勤班车", page.findViewById<android.widget.TextView>(R.id.tv_center_title).text.toString())
        val toolbar = page.findViewById<androidx.appcompat.widget.Toolbar>(R.id.tool_bar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        await("home again") { activity.topFragment is MainFragment }
    }

    /**
     * 16 s of app time lets the arrival poll run while the travel tab has never been shown; the
     * tab must still be hidden afterwards.
     */
    @Test
    fun theTravelTabNeverOpenedOutlastsTheArrivalPoll() {
        val main = startMain().topFragment as MainFragment
        val travel = main.childFragmentManager.fragments.first { it is GoTravelFragment } as GoTravelFragment
        await("nearby stations handed to the hidden tab") { travel.stationList.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(16))
        assertTrue(travel.isHidden)
    }

    @Test
    fun theTravelTabShowsTheNextBusOfEachLineAndAStationOpensWithItsLines() {
        val (activity, travel) = travelTab()
        await("nearby stations") { travel.stationList.isNotEmpty() && travel.presenter != null }
        // 16 s of app time lets the arrival poll run for the nearby stations, after which arrivals
        // are present.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(16))
        await("their arrivals") { travel.arrivals.isNotEmpty() }
        val first = travel.stationList[0]
        // The next bus expected in row 0 is the first arrival on any line of the first station,
        // and the row's text must contain its time.
        val next = travel.arrivals.first { a -> first.stationLineInfo.any { it.lineId == a.lineId } }
        val row = drawnRow(travel.mBinding.recyclerView, 0) as android.widget.TextView
        assertTrue(row.text.contains(next.arriveTime))
        assertTrue(row.text.toString(), row.text.contains("1路 开往火车站") && row.text.contains("1路 开往桂林北站"))
        // Clicking the row opens the query screen's map page for that station, which must list its
        // lines with their next bus.
        row.performClick()
        await("the station page") { (activity.topFragment as? QueryMainFragment)?.childFragmentManager?.fragments?.any { it is BusLineFragment && it.isResumed } == true }
        val station = (activity.topFragment as QueryMainFragment).childFragmentManager.fragments.first { it is BusLineFragment } as BusLineFragment
        await("its lines with their next bus") { station.selectedStations.firstOrNull()?.stationName == first.stationName && station.stationAdapter!!.arrivals.isNotEmpty() }
    }

    /**
     * Home entry 3 leads to the travel tab, not a page of its own; its search button must then
     * open the query page.
     */
    @Test
    fun theHomeRealTimeBusEntryLeadsToTheStationAndLineSearch() {
        val activity = homeEntry(3) // 实时公交
        val travel = activity.findFragment(MainFragment::class.java).findChildFragment(GoTravelFragment::class.java)
        await("the travel tab") { !travel.isHidden && travel.presenter != null }
        travel.mBinding.root.findViewById<View>(R.id.tv_search).performClick()
        await("the search page") { (activity.topFragment as? QueryMainFragment)?.childFragmentManager?.fragments?.any { it is BusQueryFragment && it.isResumed } == true }
    }

    /**
     * The history is saved and its rows awaited before the search, so the history's answer cannot
     * replace the rows for "1路". Two backs must go from the line page to the search page and then
     * to the main page.
     */
    @Test
    fun backOnALineOpenedFromTheSearchReturnsToTheSearchAndThenToTheTravelTab() {
        val (activity, travel) = travelTab()
        await("the travel tab") { travel.presenter != null }
        searchedBefore()
        travel.mBinding.root.findViewById<View>(R.id.tv_search).performClick()
        await("the search page") { (activity.topFragment as? QueryMainFragment)?.childFragmentManager?.fragments?.any { it is BusQueryFragment && it.isResumed } == true }
        val screen = activity.topFragment as QueryMainFragment
        val query = screen.childFragmentManager.fragments.first { it is BusQueryFragment } as BusQueryFragment
        // the history's answer has come, so it cannot land after the search's
        await("history") { query.rows.isNotEmpty() }
        query.mBinding.editText.setText("1路")
        await("line 1") { query.rows.any { it.line?.lineName == "1路" } }
        tapRow(innerList(query, query.rows.indexOfFirst { it.line?.lineName == "1路" }), 0)
        // the line shown, its loading dialog gone (a back key on a shown dialog would close the dialog)
        await("line page shown") { screen.childFragmentManager.fragments.let { f -> f.any { it is BusLineFragment && it.lineDetail != null } && f.none { it is androidx.fragment.app.DialogFragment } } }
        activity.onBackPressed()
        // The query screen must hold exactly the query fragment again, with the line page removed
        // and the query no longer hidden.
        await("the search again") { screen.childFragmentManager.fragments == listOf(query) && !query.isHidden }
        activity.onBackPressed()
        await("the travel tab again") { activity.topFragment is MainFragment }
    }

    /**
     * The ticket entry must open the ticket page with the title 景区门票 and the app's configured
     * ticket URL as its arguments.
     */
    @Test
    fun theTravelTicketsEntryOpensTheTicketModule() {
        val (activity, travel) = travelTab()
        await("the travel tab") { travel.presenter != null }
        travel.mBinding.root.findViewById<View>(R.id.tv_ticket).performClick()
        await("the ticket page") { activity.topFragment is com.telrolio.glcxw.ui.travel.TravelTicketFragment }
        val args = (activity.topFragment as com.telrolio.glcxw.ui.travel.TravelTicketFragment).arguments!!
        assertEquals(listOf("景区门票", app.net.subscriber.ApiService.UrlConfig.ticketH5Url), listOf(args.getString("keyWebTitle"), args.getString("keyWebUrl")))
    }

    @Test
    fun theTourTabSearchListsTheMatchingSpotsAndHotels() {
        val main = startMain().topFragment as MainFragment
        main.mBinding.tabGroup.check(R.id.rb_tab_tour)
        val tour = main.childFragmentManager.fragments.first { it is com.telrolio.glcxw.ui.travel.TravelFragment } as com.telrolio.glcxw.ui.travel.TravelFragment
        // Counts the rows on the tour tab's second page; the count is 0 until that page exists and
        // its binding is ready.
        fun shown() = (tour.fragments.getOrNull(1) as com.telrolio.glcxw.ui.travel.HotHotelFragment?)
            ?.takeIf { it.isBindingReady() }?.mBinding?.recyclerView?.adapter?.itemCount ?: 0
        await("both hotels") { tour.isBindingReady() && shown() > 0 }
        val both = shown()
        tour.mBinding.etSearch.setText("象山")
        // The search runs on the IME search action, not on each text change, so the action is sent
        // after the text is set.
        tour.mBinding.etSearch.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        await("the one hotel named so") { shown() == both - 1 }
    }

    /** The customized-bus hub as a signed-in member opens it from the home entry (after the first run). */
    private fun customizedFromHome(): Pair<MainActivity, CustomizedMainFragment> {
        memberWith(0)
        val activity = startMain()
        val home = activity.findFragment(MainFragment::class.java).findChildFragment(HomeFragment::class.java)
        await("home entries") { home.isResumed && (home.mBinding.recyclerView.adapter?.itemCount ?: 0) > 2 }
        tapRow(home.mBinding.recyclerView, 1) // 定制公交 (signed in)
        await("customized tabs") { (activity.topFragment as? CustomizedMainFragment)?.childFragmentManager?.fragments?.size == 4 }
        return activity to activity.topFragment as CustomizedMainFragment
    }

    /**
     * The school-bus tab must list one line for city 4503, and the booking page it opens must get
     * the same tripType as an argument.
     */
    @Test
    fun fromTheHomeCustomizedEntryTheSchoolBusTabListsTheSchoolLinesAndOneOpensForBooking() {
        val (activity, main) = customizedFromHome()
        main.binding.radioGroup.check(R.id.rb_tab_travel)
        val school = main.childFragmentManager.fragments.first { it is CustomizedSchoolBusFragment } as CustomizedSchoolBusFragment
        await("the school line of the default city") { school.cityId == "4503" && recycler(school.binding.recyclerView)?.adapter?.itemCount == 1 }
        tapRow(recycler(school.binding.recyclerView)!!, 0)
        await("booking page") { activity.topFragment is BusLineGoOrderFragment }
        val booking = activity.topFragment as BusLineGoOrderFragment
        assertEquals(school.tripType, booking.arguments!!.getInt("tripType"))
        val go = booking.fragments[0] as OrderGoFragment
        await("the school trip's schedules") { go.isBindingReady() && go.isAvailable && !go.isLoading }
    }

    /**
     * The city picker is two dialogs in turn: item 0 of the first list, then item 1 of the second.
     * Picking them must switch the tab to city 4501, named 南宁 with one line, which opens for
     * booking with routeId R4.
     */
    @Test
    fun anotherCityPickedOnTheCustomizedTabListsThatCitysLines() {
        val (activity, main) = customizedFromHome()
        val lines = main.childFragmentManager.fragments.first { it is CustomizedBusFragment } as CustomizedBusFragment
        await("lines of the default city") { lines.cityId == "4503" && (recycler(lines.binding.recyclerView)?.adapter?.itemCount ?: 0) > 0 }
        lines.rootView!!.findViewById<View>(R.id.tv_center_title).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0) // 广西
        // Drains the looper so the second dialog is shown before it is taken as the latest one.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1) // 南宁
        await("the picked city's one line") { lines.cityId == "4501" && recycler(lines.binding.recyclerView)?.adapter?.itemCount == 1 }
        assertEquals("南宁", lines.cityName)
        tapRow(recycler(lines.binding.recyclerView)!!, 0)
        await("booking page") { activity.topFragment is BusLineGoOrderFragment }
        assertEquals("R4", (activity.topFragment as BusLineGoOrderFragment).arguments!!.getString("routeId"))
    }
}
