package cn.com.peltario.baseactivity;

import static cn.com.peltario.baseactivity.JavaTransportJobsTest.click;
import static cn.com.peltario.baseactivity.JavaTransportJobsTest.clickInDialog;
import static cn.com.peltario.baseactivity.JavaTransportJobsTest.dialogWith;
import static cn.com.peltario.baseactivity.JavaTransportJobsTest.fromTab;
import static cn.com.peltario.baseactivity.JavaTransportJobsTest.logIn;
import static cn.com.peltario.baseactivity.JavaTransportJobsTest.next;
import static cn.com.peltario.baseactivity.JavaTransportJobsTest.pick;
import static cn.com.peltario.baseactivity.JavaTransportJobsTest.row;
import static cn.com.peltario.baseactivity.JavaTransportJobsTest.text;
import static cn.com.peltario.baseactivity.JavaTransportJobsTest.waitAnimating;
import static cn.com.peltario.baseactivity.JavaTransportJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.telrolio.glcxw.TestPhones;
import com.ugiant.widget.LinearListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cn.com.peltario.PayContentActivity;
import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.car.ImmediatelyCarActivity;
import cn.com.peltario.baseactivity.car.OrderDetailActivity;
import cn.com.peltario.baseactivity.car.RentCarActivity;
import cn.com.peltario.baseactivity.car.SpecialCarNewActivity;
import cn.com.peltario.baseactivity.car.gaode.DealLocationMap_GD;
import cn.com.peltario.baseactivity.custombus.CustomPaySuccessActivity;
import cn.com.peltario.baseactivity.custombus.MyPicketActivity;
import cn.com.peltario.baseactivity.custombus.PicketDetailsActivity;
import cn.com.peltario.baseactivity.custombus.bean.CommitBean;
import cn.com.peltario.baseactivity.custombus.view.TextDecorator;
import cn.com.peltario.baseactivity.custombus.view.TextNoDecorator;
import cn.com.peltario.baseactivity.my.MyOrderListActivity;
import cn.com.peltario.baseactivity.transit.BusLocationMapActivity;
import cn.com.peltario.baseactivity.transit.PalmBusMainActivity;
import cn.com.peltario.baseactivity.upcustombus.CusSearchActivity;
import cn.com.peltario.baseactivity.upcustombus.PaySuccessActivity;
import cn.com.peltario.baseactivity.upcustombus.RefundTicketDetails;
import cn.com.peltario.baseactivity.upcustombus.RefundTicketDetailsT;
import cn.com.peltario.baseactivity.upcustombus.adapter.AlreadyOpenedAdapter;
import cn.com.peltario.baseactivity.upcustombus.adapter.RecruitmentLineAdapter;
import cn.com.peltario.baseactivity.upcustombus.fragment.AlreadyOpenedFragment;
import cn.com.peltario.baseactivity.upcustombus.fragment.RecruitmentLineFragment;
import cn.com.peltario.custom.lt.date.JanuaryDataView;
import cn.com.peltario.custom.lt.date.ThrMonthDataView;
import cn.com.peltario.fragment.FragementCenter;
import cn.com.peltario.fragment.FragmentBus;
import cn.com.peltario.fragment.FragmetCar;
import cn.com.peltario.recharge.activity.ChargeMapActivity;
import stub.server.Gateway;

/** Real-time bus, car hire and custom-bus jobs of the Java app through its own screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JavaBusCarJobsTest {
    /** Lets the gateway answer what this test left running before the next test starts. */
    @org.junit.After
    public void settle() {
        com.telrolio.glcxw.Settle.requests();
    }

    private Application app;

    @Before
    public void start() {
        Gateway.start();
        app = RuntimeEnvironment.getApplication();
        TheApp.init(app);
    }

    /** The 公交 tab's nearby-lines page at 中心广场, its stations listed. */
    private ExpandableListView nearbyLines(PalmBusMainActivity[] page) {
        System.setProperty("amap.location", "25.2745,110.2900");
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        try {
            Intent toMain = fromTab(new FragmentBus(), R.id.rl_left, PalmBusMainActivity.class);
            page[0] = Robolectric.buildActivity(PalmBusMainActivity.class, toMain).setup().visible().get();
            ExpandableListView list = page[0].findViewById(R.id.el_bus_list);
            waitAnimating(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
            return list;
        } finally {
            System.clearProperty("amap.location");
        }
    }

    static View header(ExpandableListView list, int group) {
        return list.getExpandableListAdapter().getGroupView(group, true, null, list);
    }

    /** Job: each station header of the nearby-lines page names the lines stopping at that station. */
    @Test
    public void nearbyStationHeadersNameTheirOwnLines() {
        ExpandableListView list = nearbyLines(new PalmBusMainActivity[1]);
        assertEquals("3路；10路", ((TextView) header(list, 0).findViewById(R.id.tv_line_all_station)).getText().toString());
        assertEquals("3路", ((TextView) header(list, 1).findViewById(R.id.tv_line_all_station)).getText().toString());
    }

    /** Job: a station header opens the station map, which marks the stations around the phone. */
    @Test
    public void stationMapMarksTheNearbyStations() {
        PalmBusMainActivity[] page = new PalmBusMainActivity[1];
        ExpandableListView list = nearbyLines(page);
        header(list, 0).findViewById(R.id.rl_station).performClick();
        Intent toMap = next(page[0], BusLocationMapActivity.class);
        assertEquals("中心广场", toMap.getStringExtra("line_data"));
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        BusLocationMapActivity map = Robolectric.buildActivity(BusLocationMapActivity.class, toMap).setup().visible().get();
        MapView view = map.findViewById(R.id.map_station);
        waitFor(() -> view.getMap().getMarkers().size() >= 3);
        List<String> names = new ArrayList<>();
        for (Marker m : view.getMap().getMarkers()) names.add(m.getTitle());
        assertTrue(names.toString(), names.contains("中心广场") && names.contains("火车站"));
    }

    /** Job: an order cancelled from its detail leaves the list of open car orders, which asks again. */
    @Test
    public void aCancelledCarOrderLeavesTheOpenOrders() {
        logIn(TestPhones.INSTANCE.fresh("1390000"), 0);
        JavaTransportJobsTest.bookCar(fromTab(new FragmetCar(), R.id.rl_left, ImmediatelyCarActivity.class));
        MyOrderListActivity list = Robolectric.buildActivity(MyOrderListActivity.class).setup().visible().get();
        LinearListView open = list.getSupportFragmentManager().findFragmentById(R.id.fragment_notfini).getView().findViewById(R.id.lv);
        waitFor(() -> open.getChildCount() == 1 && open.isShown());
        open.getChildAt(0).findViewById(R.id.ll_order_item).performClick();
        Intent toDetail = next(list, OrderDetailActivity.class);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, toDetail).setup().visible().get();
        waitFor(() -> "火车站".equals(text(detail, R.id.tv_start_address)));
        click(detail, R.id.tv_title_right);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cancel).performClick();
        clickInDialog(R.id.tv_confirm);
        waitFor(detail::isFinishing);
        shadowOf(list).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitFor(() -> !open.isShown()); // no open order left: the empty view shows
    }

    /** Job: the car order list opens on 未完成 alone, its row telling an order booked now (立即用车); 历史 shows the history alone. */
    @Test
    public void theCarOrderListShowsTheChosenTabAndEachOrdersUse() {
        logIn(TestPhones.INSTANCE.fresh("1390000"), 0);
        JavaTransportJobsTest.bookCar(fromTab(new FragmetCar(), R.id.rl_left, ImmediatelyCarActivity.class));
        MyOrderListActivity list = Robolectric.buildActivity(MyOrderListActivity.class).setup().visible().get();
        View open = list.getSupportFragmentManager().findFragmentById(R.id.fragment_notfini).getView();
        View history = list.getSupportFragmentManager().findFragmentById(R.id.fragment_history).getView();
        LinearListView rows = open.findViewById(R.id.lv);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("立即用车", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
        assertTrue(open.isShown());
        assertFalse(history.isShown());
        click(list, R.id.rl_history);
        assertTrue(history.isShown());
        assertFalse(open.isShown());
    }

    /** Job: 本月 with a session the gateway no longer knows: the tab says so and its loading view gives way to the error view. */
    @Test
    public void thisMonthsCarOrdersSayTheSessionEnded() {
        logIn(TestPhones.INSTANCE.fresh("1390000"), 0);
        Gateway g = Gateway.get();
        stub.server.Route list = g.find("/api/car/getOrderList");
        g.on("/api/car/getOrderList", req -> java.util.Map.of("success", false, "msg", "用户未登录"));
        try {
            androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
            Fragment month = new cn.com.peltario.baseactivity.car.fragment.MonthOrderListFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, month).commitNow();
            waitFor(() -> "用户未登录".equals(ShadowToast.getTextOfLatestToast()));
            android.view.ViewGroup status = month.getView().findViewById(R.id.ll_status);
            assertTrue(status.getChildAt(status.getChildCount() - 1).isClickable()); // the error view, which retries on a tap
        } finally {
            g.on("/api/car/getOrderList", list);
        }
    }

    /** Job: the open car orders, which failed to load, load again when the error page is tapped. */
    @Test
    public void aTapOnTheCarOrderListsErrorPageLoadsItAgain() {
        logIn(TestPhones.INSTANCE.fresh("1390000"), 0);
        JavaTransportJobsTest.bookCar(fromTab(new FragmetCar(), R.id.rl_left, ImmediatelyCarActivity.class));
        stub.server.Route lists = Gateway.get().find("/api/car/getOrderList");
        Gateway.get().on("/api/car/getOrderList", req -> stub.server.Reply.map("success", false, "msg", "系统繁忙"));
        ViewGroup status;
        LinearListView rows;
        try {
            MyOrderListActivity list = Robolectric.buildActivity(MyOrderListActivity.class).setup().visible().get();
            status = list.getSupportFragmentManager().findFragmentById(R.id.fragment_notfini).getView().findViewById(R.id.ll_status);
            rows = status.findViewById(R.id.lv);
            waitFor(() -> status.getChildCount() == 2 && status.getChildAt(1).isClickable()); // the error page in place of the rows
        } finally {
            Gateway.get().on("/api/car/getOrderList", lists);
        }
        status.getChildAt(1).performClick();
        waitFor(() -> rows.getChildCount() == 1 && rows.isShown());
    }

    /** Job: the map of a waiting car order draws the driving route from the pick-up to the destination. */
    @Test
    public void theCarOrderMapDrawsTheRoute() {
        logIn(TestPhones.INSTANCE.fresh("1390000"), 0);
        String orderId = JavaTransportJobsTest.bookCar(fromTab(new FragmetCar(), R.id.rl_left, ImmediatelyCarActivity.class));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_id", orderId).putExtra("status", 0)).setup().visible().get();
        waitFor(() -> "火车站".equals(text(detail, R.id.tv_start_address)));
        click(detail, R.id.tv_look_map);
        DealLocationMap_GD map = Robolectric.buildActivity(DealLocationMap_GD.class, next(detail, DealLocationMap_GD.class)).setup().visible().get();
        MapView view = map.findViewById(R.id.map);
        waitFor(() -> !view.getMap().getPolylines().isEmpty());
        List<LatLng> route = view.getMap().getPolylines().get(0).getPoints();
        assertEquals(25.2609, route.get(0).latitude, 1e-6); // 火车站
        assertEquals(110.3120, route.get(route.size() - 1).longitude, 1e-6); // 七星公园
    }

    /** Job: 查一查 finds the running line between two places; a trip no line serves offers a custom route instead. */
    @Test
    public void searchACustomBusLineByStartAndEnd() {
        CusSearchActivity search = Robolectric.buildActivity(CusSearchActivity.class).setup().visible().get();
        pick(search, R.id.ll_cus_index, "go", "临桂新区", 25.2390, 110.2050);
        pick(search, R.id.ll_cus_end, "out", "两江机场", 25.2180, 110.0390);
        click(search, R.id.iv_search);
        waitFor(() -> dialogWith(R.id.bt_close) != null);
        clickInDialog(R.id.bt_close);

        pick(search, R.id.ll_cus_end, "out", "中心广场", 25.2745, 110.2900);
        click(search, R.id.iv_search);
        RecyclerView found = tabList(search, AlreadyOpenedFragment.class);
        waitFor(() -> found.getAdapter() instanceof AlreadyOpenedAdapter);
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("临桂新区", ((TextView) row(found, 0).findViewById(R.id.tv_station_start)).getText().toString());
    }

    /** Job: 查一查 with the opened-lines tab shown also gives the recruitment tab the recruiting line it found. */
    @Test
    public void aSearchFillsTheRecruitmentTabToo() {
        CusSearchActivity search = Robolectric.buildActivity(CusSearchActivity.class).setup().visible().get();
        searchRecruitingTrip(search);
        RecyclerView found = tabList(search, RecruitmentLineFragment.class);
        waitFor(() -> found.getAdapter() instanceof RecruitmentLineAdapter);
        assertEquals("桂林北站", ((TextView) row(found, 0).findViewById(R.id.tv_station_start)).getText().toString());
    }

    /** Job: 查一查 again for a trip served only by a recruiting line leaves no opened line of the search before; and the other way round. */
    @Test
    public void aLaterSearchLeavesNoRowOfTheSearchBefore() {
        CusSearchActivity search = Robolectric.buildActivity(CusSearchActivity.class).setup().visible().get();
        searchOpenedTrip(search);
        RecyclerView opened = tabList(search, AlreadyOpenedFragment.class);
        RecyclerView recruiting = tabList(search, RecruitmentLineFragment.class);
        waitFor(() -> opened.getAdapter() instanceof AlreadyOpenedAdapter);
        assertNotNull(row(opened, 0));

        searchRecruitingTrip(search);
        waitFor(() -> recruiting.getAdapter() instanceof RecruitmentLineAdapter);
        assertNull(row(opened, 0)); // no line of the first search left to tap
        assertNotNull(row(recruiting, 0));

        RecyclerView.Adapter<?> before = opened.getAdapter();
        searchOpenedTrip(search);
        waitFor(() -> opened.getAdapter() != before);
        assertNull(row(recruiting, 0));
    }

    /** 查一查 from 临桂新区 to 中心广场, a trip an opened line serves. */
    private void searchOpenedTrip(CusSearchActivity search) {
        pick(search, R.id.ll_cus_index, "go", "临桂新区", 25.2390, 110.2050);
        pick(search, R.id.ll_cus_end, "out", "中心广场", 25.2745, 110.2900);
        click(search, R.id.iv_search);
    }

    /** 查一查 from 桂林北站 to 高新区, a trip only a recruiting line serves. */
    private void searchRecruitingTrip(CusSearchActivity search) {
        pick(search, R.id.ll_cus_index, "go", "桂林北站", 25.3210, 110.3040);
        pick(search, R.id.ll_cus_end, "out", "高新区", 25.2660, 110.3120);
        click(search, R.id.iv_search);
    }

    /** The list on the search page's tab that this fragment class shows. */
    private static RecyclerView tabList(CusSearchActivity search, Class<? extends Fragment> tab) {
        RecyclerView lines = null;
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) lines = f.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
        }
        return lines;
    }

    /** A screen showing the three-month calendar, as a booking screen would. */
    public static class CalendarScreen extends androidx.fragment.app.FragmentActivity {
        @Override
        protected void onCreate(android.os.Bundle state) {
            super.onCreate(state);
            setContentView(new ThrMonthDataView(this));
        }
    }

    /** The three-month calendar is built again after a turn of the screen, its first page on this month. */
    @Test
    public void theMonthCalendarKeepsItsMonthsOverATurn() {
        ActivityController<CalendarScreen> screen = Robolectric.buildActivity(CalendarScreen.class).setup().visible();
        screen.recreate();
        List<Integer> months = new ArrayList<>();
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) months.add(ReflectionHelpers.getField(f, "mMonth"));
        assertTrue(months.toString(), months.contains(java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1));
    }

    /** A month's calendar starts in the column of its first day's weekday: May 2027 on Saturday, January on Friday. */
    @Test
    public void aMonthStartsInItsWeekdaysColumn() {
        JanuaryDataView month = new JanuaryDataView(app);
        month.setYearAndMonth(2027, 5);
        assertEquals(6, (int) ReflectionHelpers.getField(month, "noDrawCount"));
        month.setYearAndMonth(2027, 1);
        assertEquals(5, (int) ReflectionHelpers.getField(month, "noDrawCount"));
    }

    /** The month calendar's layout sets no text size: its day numbers are drawn at 14sp. */
    @Test
    public void aMonthsDayNumbersAreDrawnAt14sp() {
        JanuaryDataView month = android.view.LayoutInflater.from(app).inflate(R.layout.data_fragment, null).findViewById(R.id.dataView);
        month.setYearAndMonth(2027, 5);
        month.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        month.layout(0, 0, 700, month.getMeasuredHeight());
        float[] size = new float[1];
        month.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(700, month.getMeasuredHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                if ("1".equals(text)) size[0] = paint.getTextSize();
            }
        });
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.sp_14), size[0], 0.5f);
    }

    /** A shown month calendar set to another month takes that month's rows: May 2027 a header and six weeks, February 2027 five. */
    @Test
    public void aShownMonthCalendarSetToAnotherMonthTakesItsRows() {
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().visible().get();
        JanuaryDataView month = new JanuaryDataView(screen);
        month.setYearAndMonth(2027, 5);
        screen.setContentView(month);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        int may = month.getHeight();
        month.setYearAndMonth(2027, 2);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(may / 7 * 6, month.getHeight());
    }

    /** Job: a ticket's refund request shows under 我的车票's refund tab with its amount, not yet refunded. */
    @Test
    public void aRefundRequestShowsItsDetails() {
        logIn(TestPhones.INSTANCE.fresh("1390000"), 10000);
        Intent toCashier = next(JavaTransportJobsTest.orderCustomBus(CalendarDay.from(2027, 0, 7)), PayContentActivity.class);
        PayContentActivity cashier = Robolectric.buildActivity(PayContentActivity.class, toCashier).setup().visible().get();
        click(cashier, R.id.tv_play);
        next(cashier, PaySuccessActivity.class);
        PicketDetailsActivity ticket = Robolectric.buildActivity(PicketDetailsActivity.class,
                new Intent().putExtra("commitData", toCashier.getSerializableExtra("commit_data"))).setup().visible().get();
        waitFor(() -> "定制1号线".equals(text(ticket, R.id.tv_line)));
        click(ticket, R.id.tv_title_right);
        clickInDialog(R.id.tv_yes);
        next(ticket, RefundTicketDetails.class);

        MyPicketActivity tickets = Robolectric.buildActivity(MyPicketActivity.class,
                fromTab(new FragementCenter(), R.id.rl_dzbs, MyPicketActivity.class)).setup().visible().get();
        click(tickets, R.id.rl_tui_piao);
        RecyclerView rv = tickets.findViewById(R.id.rv_content);
        waitFor(() -> row(rv, 1) != null); // row 0 is the list's refresh header
        row(rv, 1).performClick();
        RefundTicketDetailsT refund = Robolectric.buildActivity(RefundTicketDetailsT.class,
                next(tickets, RefundTicketDetailsT.class)).setup().visible().get();
        waitFor(() -> "8.0元".equals(text(refund, R.id.tv_price)));
        assertEquals("未退款", text(refund, R.id.state));
    }

    /** Job: the car tab's and 商务专车's 接机送机 check for an open order names the immediate use (useCarType 1). */
    @Test
    public void theOpenCarOrderCheckSendsItsUse() {
        logIn(TestPhones.INSTANCE.fresh("1390000"), 0);
        Gateway g = Gateway.get();
        stub.server.Route check = g.find("/api/car/getNotFinishOrder");
        List<String> uses = new java.util.concurrent.CopyOnWriteArrayList<>();
        g.on("/api/car/getNotFinishOrder", req -> {
            uses.add(String.valueOf(req.param("useCarType")));
            return check.handle(req);
        });
        try {
            fromTab(new FragmetCar(), R.id.rl_left, ImmediatelyCarActivity.class);
            SpecialCarNewActivity special = Robolectric.buildActivity(SpecialCarNewActivity.class).setup().visible().get();
            click(special, R.id.rl_01);
            next(special, ImmediatelyCarActivity.class);
        } finally {
            g.on("/api/car/getNotFinishOrder", check);
        }
        assertEquals(java.util.Arrays.asList("1", "1"), uses);
    }

    /** Job: car hire (日租) submitted with every field but the use time asks for the time and sends no order. */
    @Test
    public void carHireAsksForTheUseTime() {
        logIn(TestPhones.INSTANCE.fresh("1390000"), 0);
        RentCarActivity form = Robolectric.buildActivity(RentCarActivity.class).setup().visible().get();
        waitFor(() -> text(form, R.id.tv_money).length() > 0); // the first car type is chosen
        pick(form, R.id.tv_goout, "go", "火车站", 25.2609, 110.2845);
        click(form, R.id.rl_choice_num);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_number01).performClick();
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900001111");
        click(form, R.id.tv_submit);
        assertEquals("请选择用车时间!", ShadowToast.getTextOfLatestToast());
        assertNull(dialogWith(R.id.tv_confirm));
    }

    /** Job: the confirmation of a paid two-ticket custom-bus order shows one ticket's price, the count and the total. */
    @Test
    public void thePaidCustomBusOrderCountsItsTickets() {
        CommitBean order = new com.google.gson.Gson().fromJson("{\"success\":true,\"data\":["
                + "{\"info\":{\"orderPrice\":8.0,\"lineName\":\"定制1号线\"}},{\"info\":{\"orderPrice\":8.0,\"lineName\":\"定制1号线\"}}]}", CommitBean.class);
        CustomPaySuccessActivity done = Robolectric.buildActivity(CustomPaySuccessActivity.class,
                new Intent().putExtra("commit_data", order)).setup().get();
        assertEquals("￥8.00", text(done, R.id.tv_price));
        assertEquals("2张", text(done, R.id.tv_num_picket));
        assertEquals("￥16.00", text(done, R.id.tv_total_price));
    }

    /** The custom-bus calendar's text decorators mark the days they are given. */
    @Test
    public void theCalendarTextDecoratorsMarkTheirDays() {
        CalendarDay day = CalendarDay.from(2027, 0, 7);
        assertTrue(new TextDecorator(app, java.util.Collections.singletonList(day), 0).shouldDecorate(day));
        assertTrue(new TextNoDecorator(app, java.util.Collections.singletonList(day), 0).shouldDecorate(day));
        assertFalse(new TextDecorator(app, java.util.Collections.singletonList(day), 0).shouldDecorate(CalendarDay.from(2027, 0, 8)));
    }

    /** Job: a charging station's card on the charge map tells how far it lies from the phone. */
    @Test
    public void theChargeMapTellsEachStationsDistance() {
        System.setProperty("amap.location", "25.2609,110.2845"); // at 火车站
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        try {
            ChargeMapActivity map = Robolectric.buildActivity(ChargeMapActivity.class).setup().visible().get();
            MapView view = map.findViewById(R.id.mapView);
            waitFor(() -> view.getMap().getMarkers().size() >= 2);
            List<String> distances = new ArrayList<>();
            for (Marker m : new ArrayList<>(view.getMap().getMarkers())) {
                if (m.getObject() == null) continue; // not a station's marker
                view.getMap().clickMarker(m);
                JavaTransportJobsTest.run(0);
                distances.add(text(map, R.id.distance));
            }
            assertTrue(distances.toString(), distances.contains("0.0km") && distances.contains("3.1km"));
        } finally {
            System.clearProperty("amap.location");
        }
    }
}
