package cn.com.peltario.baseactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.glcxw.TestPhones;
import com.ugiant.util.AbSharedUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.car.ImmediatelyCarActivity;
import cn.com.peltario.baseactivity.car.OrderDetailActivity;
import cn.com.peltario.baseactivity.car.SubmitCommentActivity;
import cn.com.peltario.baseactivity.car.gaode.DealLocationMap_GD;
import cn.com.peltario.baseactivity.transit.BusInformationActivity;
import cn.com.peltario.baseactivity.transit.PalmBusListActivity;
import cn.com.peltario.baseactivity.transit.PalmBusMainActivity;
import cn.com.peltario.baseactivity.transit.PalmMainSearchActivity;
import cn.com.peltario.baseactivity.transit.QueryBusActivity;
import cn.com.peltario.fragment.FragmentBus;
import cn.com.peltario.baseactivity.my.MyOrderListActivity;
import com.ugiant.widget.LinearListView;
import cn.com.peltario.fragment.FragmetCar;
import cn.com.peltario.PayContentActivity;
import cn.com.peltario.baseactivity.upcustombus.CommitOrderActivity;
import cn.com.peltario.baseactivity.upcustombus.CusBusMainActivity2;
import cn.com.peltario.baseactivity.upcustombus.CusLineDetailsActivity;
import cn.com.peltario.baseactivity.upcustombus.InfoCustomActivity;
import cn.com.peltario.baseactivity.upcustombus.fragment.MyCustomFragment;
import cn.com.peltario.baseactivity.upcustombus.CusSelectDateActivity;
import cn.com.peltario.baseactivity.upcustombus.MessagePostActivity;
import cn.com.peltario.baseactivity.upcustombus.PaySuccessActivity;
import cn.com.peltario.baseactivity.upcustombus.RefundTicketDetails;
import cn.com.peltario.baseactivity.custombus.MyPicketActivity;
import cn.com.peltario.baseactivity.custombus.PicketDetailsActivity;
import cn.com.peltario.fragment.FragementCenter;
import cn.com.peltario.baseactivity.upcustombus.bean.DataBean;
import cn.com.peltario.baseactivity.upcustombus.bean.HotLineDetailBean;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import java.util.ArrayList;
import stub.server.Gateway;
import stub.server.Store;
import stub.server.routes.JavaTransportRoutes;

/** Transport jobs of the Java app through its own screens against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JavaTransportJobsTest {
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

    static Store.Member logIn(String phone, long balanceFen) {
        Application app = RuntimeEnvironment.getApplication();
        Store store = Gateway.get().store;
        Store.Member m = store.register(phone, "pass1234q");
        store.credit(m, balanceFen);
        AbSharedUtil.putInt(app, "memberId", Integer.parseInt(m.id));
        AbSharedUtil.putString(app, "token", store.newToken(m));
        AbSharedUtil.putString(app, "loginName", phone);
        AbSharedUtil.putString(app, "memberName", "小桂");
        AbSharedUtil.putBoolean(app, "islogin", true);
        return m;
    }

    /**
     * Runs the main looper for ms of its time, a bounded number of tasks at each instant: an endless view animation
     * draws its next frame at the same instant, so idle() or idleFor() would never return.
     */
    static void run(long ms) {
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long t = 0; ; t += 10) {
            for (int i = 0; i < 500 && !main.isIdle(); i++) main.runOneTask();
            if (t >= ms) return;
            org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        }
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            run(100);
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.interrupted(); // a stray interrupt flag would end the wait with an exception
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * waitFor for the custom-bus home page: its pull-to-refresh animation re-posts itself until its clock moves, so
     * this runs the due tasks a bounded number of times per 16 ms frame instead of idling the looper.
     */
    static void waitAnimating(BooleanSupplier done) {
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            for (int i = 0; i < 200 && !main.isIdle(); i++) main.runOneTask();
            org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.interrupted(); // a stray interrupt flag would end the wait with an exception
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Intent next(Activity a, Class<?> expected) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Hosts a home sub-tab fragment as MainActivity's home tab does and clicks one of its tiles. */
    static Intent fromTab(Fragment tab, int tile, Class<?> expected) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.getView().findViewById(tile).performClick();
        return next(host, expected);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        run(0);
    }

    /** Answers the place picker the screen opened with the place the user picked. */
    static void pick(Activity a, int id, String type, String name, double lat, double lng) {
        click(a, id);
        Intent asked = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("type", type).putExtra("name", name)
                .putExtra("latitude", lat).putExtra("longitude", lng));
    }

    /** The last shown dialog still showing the view: another page's loading dialog may have come up after it. */
    static Dialog dialogWith(int id) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) found = d;
        return found;
    }

    static void clickInDialog(int id) {
        dialogWith(id).findViewById(id).performClick();
        run(0);
    }

    /** Fills the car form (places, one passenger) and submits it; returns the order id the map screen got. */
    static String bookCar(Intent toForm) {
        ImmediatelyCarActivity form = Robolectric.buildActivity(ImmediatelyCarActivity.class, toForm).setup().visible().get();
        waitFor(() -> ((TextView) form.findViewById(R.id.tv_money)).getText().length() > 0);
        pick(form, R.id.tv_goout, "go", "火车站", 25.2609, 110.2845);
        pick(form, R.id.tv_destination, "to", "七星公园", 25.2736, 110.3120);
        waitFor(() -> ((TextView) form.findViewById(R.id.tv_price)).getText().toString().startsWith("￥"));
        click(form, R.id.rl_choice_num);
        PopupWindow seats = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        seats.getContentView().findViewById(R.id.tv_number01).performClick();
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900001111");
        if ("book".equals(toForm.getStringExtra("type"))) {
            // What the time picker writes for a time an hour ahead.
            ((TextView) form.findViewById(R.id.tv_time)).setText(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new java.util.Date(System.currentTimeMillis() + 3600_000L)));
        }
        click(form, R.id.tv_submit);
        clickInDialog(R.id.tv_confirm);
        Intent map = next(form, DealLocationMap_GD.class);
        return map.getStringExtra("order_id");
    }

    /** Job: book a car now from the 专车 tab, follow the order in its detail and cancel it. */
    @Test
    public void bookACarNowFollowAndCancel() {
        Store.Member m = logIn(TestPhones.INSTANCE.fresh("1390000"), 0);
        Intent toForm = fromTab(new FragmetCar(), R.id.rl_left, ImmediatelyCarActivity.class);
        String orderId = bookCar(toForm);
        assertNotNull(orderId);

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_id", orderId).putExtra("status", 0)).setup().visible().get();
        waitFor(() -> "火车站".equals(text(detail, R.id.tv_start_address)));
        click(detail, R.id.tv_title_right);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View cancel = menu.getContentView().findViewById(R.id.tv_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        clickInDialog(R.id.tv_confirm);
        waitFor(detail::isFinishing);
        assertEquals("取消成功!", ShadowToast.getTextOfLatestToast());

        // With the order cancelled, the 专车 tile opens a new form again.
        fromTab(new FragmetCar(), R.id.rl_left, ImmediatelyCarActivity.class);
    }

    /** Job: book a car for later (预约) from the 专车 tab; the order carries the chosen time. */
    @Test
    public void bookACarByAppointment() {
        logIn(TestPhones.INSTANCE.fresh("1390000"), 0);
        Intent toForm = fromTab(new FragmetCar(), R.id.rl_right, ImmediatelyCarActivity.class);
        assertEquals("book", toForm.getStringExtra("type"));
        String orderId = bookCar(toForm);

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_id", orderId).putExtra("status", 0)).setup().visible().get();
        waitFor(() -> "七星公园".equals(text(detail, R.id.tv_to_address)));
    }

    /** An open order keeps the member from booking a second ride. */
    @Test
    public void anOpenOrderBlocksASecondBooking() {
        logIn(TestPhones.INSTANCE.fresh("1390000"), 0);
        bookCar(fromTab(new FragmetCar(), R.id.rl_left, ImmediatelyCarActivity.class));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmetCar tab = new FragmetCar();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.getView().findViewById(R.id.rl_left).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    /** Job: with a car order open, the 专车 tab leads to the order list (未完成 tab), whose row opens the order's detail. */
    @Test
    public void carOrderListToDetail() {
        logIn(TestPhones.INSTANCE.fresh("1390000"), 0);
        String orderId = bookCar(fromTab(new FragmetCar(), R.id.rl_left, ImmediatelyCarActivity.class));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmetCar tab = new FragmetCar();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.getView().findViewById(R.id.rl_left).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        clickInDialog(R.id.tv_confirm);
        MyOrderListActivity list = Robolectric.buildActivity(MyOrderListActivity.class, next(host, MyOrderListActivity.class))
                .setup().visible().get();
        LinearListView open = list.getSupportFragmentManager().findFragmentById(R.id.fragment_notfini).getView().findViewById(R.id.lv);
        waitFor(() -> open.getChildCount() == 1);
        assertEquals("订单号：" + orderId, ((TextView) open.getChildAt(0).findViewById(R.id.tv_order)).getText().toString());
        assertEquals("待确认", ((TextView) open.getChildAt(0).findViewById(R.id.tv_order_status)).getText().toString());
        open.getChildAt(0).findViewById(R.id.ll_order_item).performClick();
        Intent toDetail = next(list, OrderDetailActivity.class);
        assertEquals(orderId, toDetail.getStringExtra("order_id"));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, toDetail).setup().visible().get();
        waitFor(() -> "火车站".equals(text(detail, R.id.tv_start_address)));
    }

    /** Job: rate a finished car order from its detail; the order then shows rated and takes no second rating. */
    @Test
    public void rateAFinishedCarOrder() {
        Store.Member m = logIn(TestPhones.INSTANCE.fresh("1390000"), 0);
        String orderId = bookCar(fromTab(new FragmetCar(), R.id.rl_left, ImmediatelyCarActivity.class));
        JavaTransportRoutes.finishTrip(Gateway.get(), m.id, orderId); // the driver ends the trip

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_id", orderId).putExtra("status", 6)).setup().visible().get();
        waitFor(() -> "您未评价".equals(text(detail, R.id.tv_pingjia)));
        assertEquals("已完成", text(detail, R.id.tv_order_status));
        click(detail, R.id.ll_comment);
        Intent toRate = next(detail, SubmitCommentActivity.class);
        SubmitCommentActivity rate = Robolectric.buildActivity(SubmitCommentActivity.class, toRate).setup().visible().get();
        click(rate, R.id.tv_submit);
        assertEquals("请选择评分!", ShadowToast.getTextOfLatestToast());
        click(rate, R.id.tv_comment04);
        click(rate, R.id.tv_submit);
        waitFor(rate::isFinishing);
        assertEquals("已评价", text(detail, R.id.tv_pingjia));

        OrderDetailActivity again = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_id", orderId).putExtra("status", 6)).setup().visible().get();
        waitFor(() -> "您已评价".equals(text(again, R.id.tv_pingjia)));
        SubmitCommentActivity second = Robolectric.buildActivity(SubmitCommentActivity.class, toRate).setup().visible().get();
        click(second, R.id.tv_comment05);
        click(second, R.id.tv_submit);
        waitFor(() -> "该订单已评价".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(second.isFinishing());
    }

    /**
     * Job: pay an arrived car order's fare at the cashier from the balance; the order then shows finished. Its menu's
     * 投诉 opens the complaint page for the member.
     */
    @Test
    public void payACarFareAtTheCashierAndComplain() {
        Store.Member m = logIn(TestPhones.INSTANCE.fresh("1390002"), 10000);
        String orderId = bookCar(fromTab(new FragmetCar(), R.id.rl_left, ImmediatelyCarActivity.class));
        JavaTransportRoutes.endTrip(Gateway.get(), m.id, orderId); // the driver ends the trip, the fare is due

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_id", orderId).putExtra("status", 5)).setup().visible().get();
        waitFor(() -> "未支付".equals(text(detail, R.id.tv_order_status)));
        long fen = Math.round(Double.parseDouble(text(detail, R.id.tv_play).replace("确定支付￥", "")) * 100);
        click(detail, R.id.tv_play);
        Intent toCashier = next(detail, PayContentActivity.class);
        PayContentActivity cashier = Robolectric.buildActivity(PayContentActivity.class, toCashier).setup().visible().get();
        click(cashier, R.id.tv_play); // the balance is the preselected way to pay
        waitFor(cashier::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(10000 - fen, m.balance);
        shadowOf(detail).receiveResult(toCashier, shadowOf(cashier).getResultCode(), null);
        assertEquals("已完成", text(detail, R.id.tv_order_status));

        click(detail, R.id.tv_title_right);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_complain).performClick();
        Intent toComplaint = next(detail, cn.com.peltario.baseactivity.car.RechargeRecordActivity.class);
        cn.com.peltario.baseactivity.car.RechargeRecordActivity page = Robolectric.buildActivity(
                cn.com.peltario.baseactivity.car.RechargeRecordActivity.class, toComplaint).setup().get();
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.wv)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(cn.com.peltario.network.constant.CarContant.H5_COMPLAINT + "&memberId=" + m.id + "&sign="));
    }

    /**
     * Job: 我的 -> 漫游桂林 opens the ticket site's order list; its 支付 hands the order to the cashier, which shows the
     * order and sends the WeChat payment to the WeChat app (absent here: the payment fails).
     */
    @Test
    public void travelOrderPageToTheCashier() {
        logIn(TestPhones.INSTANCE.fresh("1390004"), 0);
        Intent toPage = fromTab(new FragementCenter(), R.id.rl_mygl, cn.com.peltario.baseactivity.lybus.WebViewActivity.class);
        cn.com.peltario.baseactivity.lybus.WebViewActivity page = Robolectric.buildActivity(
                cn.com.peltario.baseactivity.lybus.WebViewActivity.class, toPage).setup().visible().get();
        assertEquals(cn.com.peltario.network.constant.MyGlContant.TRAVEL_ORDER_LIST,
                shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        page.callPayList("{\"orderNo\":\"LY202501050001\",\"orderType\":\"LY\",\"payType\":\"normal\"}"); // the page's 支付
        PayContentActivity cashier = Robolectric.buildActivity(PayContentActivity.class, next(page, PayContentActivity.class)).setup().visible().get();
        waitFor(() -> "象鼻山成人票".equals(text(cashier, R.id.tv_location)));
        assertEquals("￥ 110.00", text(cashier, R.id.tv_price));
        assertEquals("2张", text(cashier, R.id.tv_orderON));
        assertEquals(View.GONE, cashier.findViewById(R.id.rl_yu).getVisibility()); // no balance payment for tickets
        click(cashier, R.id.tv_play);
        waitFor(() -> "请先安装微信".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNotNull(JavaCharterJobsTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "支付失败"));
        assertFalse(cashier.isFinishing());
    }

    /** Types a key word into the bus search and clicks the result row at the given position. */
    static Intent searchAndPick(Intent toSearch, String key, int row, Class<?> expected) {
        PalmMainSearchActivity search = Robolectric.buildActivity(PalmMainSearchActivity.class, toSearch).setup().visible().get();
        ((EditText) search.findViewById(R.id.et_input_key)).setText(key);
        RecyclerView rv = search.findViewById(R.id.rv_content);
        waitFor(() -> rv.getAdapter().getItemCount() > row);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        return next(search, expected);
    }

    /** Job: open real-time bus from the 公交 tab, search a line and see its stations and live buses. */
    @Test
    public void realTimeBusLineWithLiveBuses() {
        Intent toMain = fromTab(new FragmentBus(), R.id.rl_left, PalmBusMainActivity.class);
        PalmBusMainActivity main = Robolectric.buildActivity(PalmBusMainActivity.class, toMain).setup().get();
        click(main, R.id.tv_input_key);
        Intent toLine = searchAndPick(next(main, PalmMainSearchActivity.class), "3路", 0, BusInformationActivity.class);
        assertEquals("L3", toLine.getStringExtra("lineId"));

        BusInformationActivity line = Robolectric.buildActivity(BusInformationActivity.class, toLine).setup().visible().get();
        waitFor(() -> "3路".equals(text(line, R.id.tv_title_name)));
        assertEquals("火车站", text(line, R.id.tv_start_point));
        assertEquals("穿山公园", text(line, R.id.tv_end_point));
        waitFor(() -> line.findViewById(R.id.rl_bus_first).getVisibility() == View.VISIBLE);
    }

    /** The page of a line the gateway has no stations for (没有该线路) stays open when its map button is tapped. */
    @Test
    public void realTimeBusMapButtonOfALineWithNoStations() {
        BusInformationActivity line = Robolectric.buildActivity(BusInformationActivity.class,
                new Intent().putExtra("lineId", "L99")).setup().visible().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the answer has come
        click(line, R.id.bt_title_right);
        assertEquals(null, shadowOf(line).getNextStartedActivity());
        assertFalse(line.isFinishing());
    }

    /** Job: a line opened before any of its buses is out says so, and shows the first bus once one sets out (it asks every 8 s). */
    @Test
    public void realTimeBusLineShowsABusThatSetsOutLater() {
        AbSharedUtil.putString(app, "latAbshare", "25.2736"); // where the real-time bus page last located the phone: 七星公园
        AbSharedUtil.putString(app, "lonAbshare", "110.312");
        com.google.gson.JsonArray buses = Gateway.get().store.seed("javatransport").getAsJsonArray("busLines")
                .get(0).getAsJsonObject().getAsJsonArray("buses"); // 3路's
        com.google.gson.JsonArray out = buses.deepCopy();
        while (buses.size() > 0) buses.remove(0);
        try {
            BusInformationActivity line = Robolectric.buildActivity(BusInformationActivity.class,
                    new Intent().putExtra("lineId", "L3")).setup().visible().get();
            waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(line, "publicContent") != null); // the buses' answer
            assertEquals(View.VISIBLE, line.findViewById(R.id.tv_bus_state).getVisibility());
            buses.addAll(out);
            waitFor(() -> text(line, R.id.tv_station_title).endsWith("分"));
            assertEquals(View.GONE, line.findViewById(R.id.tv_bus_state).getVisibility());
        } finally {
            if (buses.size() == 0) buses.addAll(out);
        }
    }

    /** Job: search a station and see the lines stopping there with the buses coming. */
    @Test
    public void realTimeBusStation() {
        Intent toList = searchAndPick(new Intent().putExtra("searchType", "all"), "中心广场", 0, PalmBusListActivity.class);
        assertEquals("中心广场", toList.getStringExtra("line_data"));
        PalmBusListActivity list = Robolectric.buildActivity(PalmBusListActivity.class, toList).setup().visible().get();
        RecyclerView rv = list.findViewById(R.id.el_bus_list);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);

        // Route query: pick the destination station by name; only the lines stopping there stay.
        click(list, R.id.tv_go_location);
        Intent toQuery = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(QueryBusActivity.class.getName(), toQuery.getComponent().getClassName());
        QueryBusActivity query = Robolectric.buildActivity(QueryBusActivity.class, toQuery).setup().visible().get();
        ((EditText) query.findViewById(R.id.et_input_key)).setText("七星");
        RecyclerView found = query.findViewById(R.id.rv_content);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        assertEquals("车站", text(query, R.id.tv_leixin));
        row(found, 0).findViewById(R.id.ll_bus_inFor).performClick();
        assertTrue(query.isFinishing());
        shadowOf(list).receiveResult(toQuery, shadowOf(query).getResultCode(), shadowOf(query).getResultIntent());
        assertEquals("目的站点：七星公园", text(list, R.id.tv_station));
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
    }

    /** Job: the 公交 tab's real-time bus page lists the lines at the stations nearest the phone's fix. */
    @Test
    public void realTimeBusNearbyStations() {
        System.setProperty("amap.location", "25.2745,110.2900"); // at 中心广场
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        try {
            Intent toMain = fromTab(new FragmentBus(), R.id.rl_left, PalmBusMainActivity.class);
            PalmBusMainActivity main = Robolectric.buildActivity(PalmBusMainActivity.class, toMain).setup().visible().get();
            android.widget.ExpandableListView list = main.findViewById(R.id.el_bus_list);
            waitAnimating(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
            android.widget.ExpandableListAdapter stations = list.getExpandableListAdapter();
            assertEquals(3, stations.getGroupCount()); // 穿山公园 and the airport lie over 3 km away
            assertTrue(list.isGroupExpanded(0));
            assertEquals(2, stations.getChildrenCount(0)); // 3路 and 10路 stop at 中心广场
        } finally {
            System.clearProperty("amap.location");
        }
    }

    /** Job: away from every bus station the real-time bus page says there is no bus information here, and loads no more. */
    @Test
    public void realTimeBusWithNoStationNearby() {
        System.setProperty("amap.location", "25.2360,110.2050"); // at 临桂新区, over 3 km from every station
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        try {
            Intent toMain = fromTab(new FragmentBus(), R.id.rl_left, PalmBusMainActivity.class);
            PalmBusMainActivity main = Robolectric.buildActivity(PalmBusMainActivity.class, toMain).setup().visible().get();
            waitAnimating(() -> "当前位置暂无公交信息".equals(text(main, R.id.tv_text)));
            assertEquals(View.GONE, main.findViewById(R.id.tv_load_decs).getVisibility());
        } finally {
            System.clearProperty("amap.location");
        }
    }

    /** Opens the custom-bus order form the way the date picker does for one date and submits it. */
    static CommitOrderActivity orderCustomBus(CalendarDay day) {
        DataBean line = new DataBean();
        line.setLineCode("CB01");
        line.setLineName("定制1号线");
        line.setStartStationName("临桂新区");
        line.setEndStationName("中心广场");
        line.setTicketPrice(8.0);
        HotLineDetailBean details = new HotLineDetailBean();
        details.setData(new HotLineDetailBean.DataBean());
        details.getData().setRunTime("40");
        ArrayList<CalendarDay> days = new ArrayList<>();
        days.add(day);
        Intent toForm = new Intent().putParcelableArrayListExtra("selectDateList", days).putExtra("strTimes", "07:30 ")
                .putExtra("lineCode", line).putExtra("stationName", "临桂新区").putExtra("lineDetails", details);
        CommitOrderActivity form = Robolectric.buildActivity(CommitOrderActivity.class, toForm).setup().visible().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("小桂");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900003001");
        click(form, R.id.tv_commit_order);
        return form;
    }

    /** Job: book a custom-bus ticket for a date and pay it from the balance at the cashier. */
    @Test
    public void bookACustomBusTicketAndPayWithBalance() {
        Store.Member m = logIn(TestPhones.INSTANCE.fresh("1390000"), 10000);
        CommitOrderActivity form = orderCustomBus(CalendarDay.from(2027, 0, 4));
        Intent toCashier = next(form, PayContentActivity.class);
        assertEquals("custom_type", toCashier.getStringExtra("callType"));

        PayContentActivity cashier = Robolectric.buildActivity(PayContentActivity.class, toCashier).setup().visible().get();
        click(cashier, R.id.tv_play);
        next(cashier, PaySuccessActivity.class);
        assertEquals(10000 - 800, m.balance);

        // The paid ticket shows in its details; the member asks for a refund.
        PicketDetailsActivity ticket = Robolectric.buildActivity(PicketDetailsActivity.class,
                new Intent().putExtra("commitData", toCashier.getSerializableExtra("commit_data"))).setup().visible().get();
        waitFor(() -> "定制1号线".equals(text(ticket, R.id.tv_line)));
        click(ticket, R.id.tv_title_right);
        clickInDialog(R.id.tv_yes);
        next(ticket, RefundTicketDetails.class);
    }

    /** Job: a bank the cashier lists but takes no custom-bus payment through says so, and the cashier stays usable. */
    @Test
    public void aCustomBusTicketPickedForTheAgriculturalBankSaysItIsNotTaken() {
        logIn(TestPhones.INSTANCE.fresh("1390000"), 10000);
        PayContentActivity cashier = Robolectric.buildActivity(PayContentActivity.class,
                next(orderCustomBus(CalendarDay.from(2027, 0, 8)), PayContentActivity.class)).setup().visible().get();
        click(cashier, R.id.rl_we_abc);
        click(cashier, R.id.tv_play);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("暂不支持该支付方式", ShadowToast.getTextOfLatestToast());
    }

    /** Lays a list out and returns the row at a position (Robolectric binds rows only when laid out). */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /** Job: from the 公交 tab open the custom-bus home, pick a hot line, pick today's run and submit the order. */
    @Test
    public void bookACustomBusTicketFromTheCustomBusHome() {
        logIn(TestPhones.INSTANCE.fresh("1390000"), 0);
        Intent toHome = fromTab(new FragmentBus(), R.id.rl_right, CusBusMainActivity2.class);
        ActivityController<CusBusMainActivity2> homeScreen = Robolectric.buildActivity(CusBusMainActivity2.class, toHome).setup().visible();
        CusBusMainActivity2 home = homeScreen.get();
        RecyclerView hot = home.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.id_stickynavlayout_innerscrollview);
        waitAnimating(() -> hot.getAdapter().getItemCount() == 1);
        row(hot, 0).performClick();
        waitAnimating(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent toLine = next(home, CusLineDetailsActivity.class);
        // Leaving the home page: its pull-to-refresh animation would otherwise run on a clock that only moves when the test moves it.
        homeScreen.pause().stop().destroy();

        CusLineDetailsActivity line = Robolectric.buildActivity(CusLineDetailsActivity.class, toLine).setup().visible().get();
        RecyclerView stops = line.findViewById(R.id.rv_hot_content);
        waitFor(() -> "07:30".equals(((TextView) row(stops, 0).findViewById(R.id.start_time_text)).getText().toString()));
        click(line, R.id.tv_select_date);
        Intent toDates = next(line, CusSelectDateActivity.class);

        // Today has seats, so the date page preselects it. Its frames are drawn only as the test moves the clock: a view
        // animation running when its answer came would otherwise keep the page's start idling at one instant.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        CusSelectDateActivity dates = Robolectric.buildActivity(CusSelectDateActivity.class, toDates).setup().visible().get();
        waitFor(() -> { click(dates, R.id.tv_commit); return shadowOf(dates).peekNextStartedActivity() != null; });
        Intent toForm = next(dates, CommitOrderActivity.class);
        ArrayList<CalendarDay> days = toForm.getParcelableArrayListExtra("selectDateList");
        assertEquals(java.util.Collections.singletonList(CalendarDay.today()), days);

        CommitOrderActivity form = Robolectric.buildActivity(CommitOrderActivity.class, toForm).setup().visible().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("小桂");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900003003");
        click(form, R.id.tv_commit_order);
        next(form, PayContentActivity.class);
    }

    /** Job: the date page opened before the line's details came (with its line only) shows the seats and goes on to the order form. */
    @Test
    public void theDatePageWithTheLineOnlyLoadsItsSeats() {
        logIn(TestPhones.INSTANCE.fresh("1390000"), 0);
        DataBean line = new DataBean();
        line.setLineCode("CB01");
        line.setLineName("定制1号线");
        line.setTicketPrice(8.0);
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // see bookACustomBusTicketFromTheCustomBusHome
        CusSelectDateActivity dates = Robolectric.buildActivity(CusSelectDateActivity.class,
                new Intent().putExtra("lineCode", line).putExtra("strTimes", "07:30 ")).setup().visible().get();
        waitFor(() -> { click(dates, R.id.tv_commit); return shadowOf(dates).peekNextStartedActivity() != null; });
        CommitOrderActivity form = Robolectric.buildActivity(CommitOrderActivity.class, next(dates, CommitOrderActivity.class)).setup().visible().get();
        assertEquals("预计行车时间：未知", text(form, R.id.tv_run_time));
    }

    /** On the custom-bus date page a day's seat label (2张) is drawn below its day number (digits end at the baseline), not over it. */
    @Test
    public void seatLabelLiesBelowTheDayNumber() {
        android.graphics.Rect label = new android.graphics.Rect();
        float[] baseline = new float[1];
        android.graphics.Canvas canvas = new android.graphics.Canvas() {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                paint.getTextBounds(text, 0, text.length(), label);
                baseline[0] = y;
            }
        };
        // The line of a day number as the calendar's cell lays it out on this screen: top 0, baseline 13, bottom 17 px.
        new cn.com.peltario.baseactivity.custombus.view.TextSpan(app, "2张")
                .drawBackground(canvas, new android.text.TextPaint(), 0, 45, 0, 13, 17, "18", 0, 2, 0);
        assertTrue("label top " + (baseline[0] + label.top), baseline[0] + label.top > 13);
    }

    /** A new member pays a custom-bus ticket for that day of January 2027 with its balance. */
    private static void payACustomBusTicket(int day) {
        logIn(TestPhones.INSTANCE.fresh("1390000"), 10000);
        Intent toCashier = next(orderCustomBus(CalendarDay.from(2027, 0, day)), PayContentActivity.class);
        PayContentActivity cashier = Robolectric.buildActivity(PayContentActivity.class, toCashier).setup().visible().get();
        click(cashier, R.id.tv_play);
        next(cashier, PaySuccessActivity.class);
    }

    /** Job: a paid ticket shows under 我的车票 (from the 我的 page, 已支付 tab) and opens as a boarding pass (its ride code) with its refund action. */
    @Test
    public void myTicketsListAndDetails() {
        payACustomBusTicket(6);

        Intent toTickets = fromTab(new FragementCenter(), R.id.rl_dzbs, MyPicketActivity.class);
        MyPicketActivity tickets = Robolectric.buildActivity(MyPicketActivity.class, toTickets).setup().visible().get();
        click(tickets, R.id.rl_all_order);
        RecyclerView rv = tickets.findViewById(R.id.rv_content);
        waitFor(() -> row(rv, 1) != null); // row 0 is the list's refresh header
        row(rv, 1).performClick();
        PicketDetailsActivity ticket = Robolectric.buildActivity(PicketDetailsActivity.class,
                next(tickets, PicketDetailsActivity.class)).setup().visible().get();
        waitFor(() -> "定制1号线".equals(text(ticket, R.id.tv_line)));
        assertEquals("上车凭证，请谨慎保存", text(ticket, R.id.tv_up_car));
        android.widget.ImageView code = ticket.findViewById(R.id.iv_code); // the ride code, drawn as a QR image
        waitFor(() -> code.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertEquals(240, ((android.graphics.drawable.BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
        assertEquals("退款", text(ticket, R.id.tv_title_right));
    }

    /** Job: a ticket's refund dialog closed without refunding leaves its ride code refreshing (every 20 s). */
    @Test
    public void rideCodeKeepsRefreshingAfterTheRefundDialogIsClosed() {
        payACustomBusTicket(9);

        MyPicketActivity tickets = Robolectric.buildActivity(MyPicketActivity.class,
                fromTab(new FragementCenter(), R.id.rl_dzbs, MyPicketActivity.class)).setup().visible().get();
        click(tickets, R.id.rl_all_order);
        RecyclerView rv = tickets.findViewById(R.id.rv_content);
        waitFor(() -> row(rv, 1) != null); // row 0 is the list's refresh header
        row(rv, 1).performClick();
        PicketDetailsActivity ticket = Robolectric.buildActivity(PicketDetailsActivity.class,
                next(tickets, PicketDetailsActivity.class)).setup().visible().get();
        android.widget.ImageView code = ticket.findViewById(R.id.iv_code);
        waitFor(() -> code.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        android.graphics.drawable.Drawable first = code.getDrawable();
        click(ticket, R.id.tv_title_right);
        clickInDialog(R.id.tv_dismiss);
        waitFor(() -> code.getDrawable() != first); // the next code, fetched 20 s on
    }

    /** Job: a logged-out user taps 我的车票 on the 我的 page, logs in, and the tickets open. */
    @Test
    public void myTicketsOpenAfterLoggingIn() {
        String phone = TestPhones.INSTANCE.fresh("1390000");
        Gateway.get().store.register(phone, "pass1234q");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragementCenter()).commitNow();
        click(host, R.id.rl_dzbs);
        Intent toLogin = next(host, cn.com.peltario.baseactivity.my.ToLoginActivity.class);
        cn.com.peltario.baseactivity.my.ToLoginActivity login = Robolectric.buildActivity(
                cn.com.peltario.baseactivity.my.ToLoginActivity.class, toLogin).setup().visible().get();
        ((EditText) login.findViewById(R.id.ed_phone_num)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_pwd)).setText("pass1234q");
        click(login, R.id.tv_login);
        waitFor(login::isFinishing);
        shadowOf(host).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        next(host, MyPicketActivity.class);
    }

    /** Job: 我的车票 opened on its 全部 tab (state 2, as the custom-bus home's 我的车票 opens it) keeps that tab on a pull to refresh. */
    @Test
    public void myTicketsOpenedOnTheAllTabKeepItOnRefresh() {
        payACustomBusTicket(8);

        MyPicketActivity tickets = Robolectric.buildActivity(MyPicketActivity.class, new Intent().putExtra("state", "2")).setup().visible().get();
        com.jcodecraeer.xrecyclerview.XRecyclerView rv = tickets.findViewById(R.id.rv_content);
        waitFor(() -> row(rv, 1) != null); // row 0 is the list's refresh header
        rv.refresh();
        waitFor(() -> tickets.findViewById(R.id.tv_load_decs).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals("定制1号线", ((TextView) row(rv, 1).findViewById(R.id.tv_title)).getText().toString());
    }

    /** Job: from the custom-bus home's 即将开通 tab join a line still recruiting riders (once only), then read the notice under 消息. */
    @Test
    public void joinARecruitingLineAndReadTheMessage() {
        logIn(TestPhones.INSTANCE.fresh("1390000"), 0);
        AbSharedUtil.putInt(app, "isBoundMobile", 1); // what the login stores for a member with a mobile number
        Intent toHome = fromTab(new FragmentBus(), R.id.rl_right, CusBusMainActivity2.class);
        ActivityController<CusBusMainActivity2> homeScreen = Robolectric.buildActivity(CusBusMainActivity2.class, toHome).setup().visible();
        CusBusMainActivity2 home = homeScreen.get();
        ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
        RecyclerView recruiting = home.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.id_stickynavlayout_innerscrollview);
        waitAnimating(() -> recruiting.getAdapter().getItemCount() == 1);
        row(recruiting, 0).performClick();
        waitAnimating(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent toLine = next(home, CusLineDetailsActivity.class);
        homeScreen.pause().stop().destroy(); // see bookACustomBusTicketFromTheCustomBusHome

        CusLineDetailsActivity line = Robolectric.buildActivity(CusLineDetailsActivity.class, toLine).setup().visible().get();
        assertEquals("0人已报名/30座", text(line, R.id.tv_will_num));
        // The sign-up sends the line code of the page's own detail request: the member taps once it has answered.
        waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(line, "willOpenDetailBean") != null);
        View summary = row(line.findViewById(R.id.rv_hot_content), 0);
        assertEquals("全程9.0公里", ((TextView) summary.findViewById(R.id.lineKM)).getText().toString());
        // The first tap may only sign in to the custom-bus service; the member taps again.
        waitFor(() -> { click(line, R.id.tv_select_date); return text(line, R.id.tv_will_num).startsWith("1人"); });
        click(line, R.id.tv_select_date);
        waitFor(() -> "您已报名该线路".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("1人已报名/30座", text(line, R.id.tv_will_num));

        MessagePostActivity messages = Robolectric.buildActivity(MessagePostActivity.class).setup().visible().get();
        RecyclerView rv = messages.findViewById(R.id.rv_content);
        waitFor(() -> row(rv, 1) != null && row(rv, 1).findViewById(R.id.tv_state) != null); // until then row 1 is the list's footer
        assertEquals("报名成功", ((TextView) row(rv, 1).findViewById(R.id.tv_state)).getText().toString());
    }

    /** Opens the custom-bus home from the 公交 tab and shows the home's tab at the given index. */
    static ActivityController<CusBusMainActivity2> customBusHome(int tab) {
        Intent toHome = fromTab(new FragmentBus(), R.id.rl_right, CusBusMainActivity2.class);
        ActivityController<CusBusMainActivity2> homeScreen = Robolectric.buildActivity(CusBusMainActivity2.class, toHome).setup().visible();
        ((androidx.viewpager.widget.ViewPager) homeScreen.get().findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(tab);
        return homeScreen;
    }

    /** Job: the custom-bus home's refresh completes with its theme grid; a theme opens the page of its lines. */
    @Test
    public void theCustomBusHomeShowsItsThemes() {
        ActivityController<CusBusMainActivity2> homeScreen = customBusHome(0);
        CusBusMainActivity2 home = homeScreen.get();
        RecyclerView themes = home.findViewById(R.id.rv_content);
        in.srain.cube.views.ptr.PtrFrameLayout refresh = home.findViewById(R.id.store_house_ptr_frame);
        waitAnimating(() -> themes.getAdapter().getItemCount() == 1 && !refresh.isRefreshing());
        View theme = row(themes, 0);
        assertEquals("通勤班车", ((TextView) theme.findViewById(R.id.tv_swzc)).getText().toString());
        theme.performClick();
        Intent toTheme = next(home, cn.com.peltario.baseactivity.upcustombus.TheMeBusActivity.class);
        homeScreen.pause().stop().destroy(); // see bookACustomBusTicketFromTheCustomBusHome
        assertEquals("1", ((cn.com.peltario.baseactivity.upcustombus.bean.CusMainBean.DataBean) toTheme.getSerializableExtra("theMeBus")).getCode());
    }

    /** Job: on a theme's page 即将开通 then 热门线路 tapped before the first answers leaves only hot lines under 热门线路. */
    @Test
    public void aThemesPageShowsOnlyTheChosenTabsLines() {
        cn.com.peltario.baseactivity.upcustombus.bean.CusMainBean.DataBean theme = new cn.com.peltario.baseactivity.upcustombus.bean.CusMainBean.DataBean();
        theme.setCode("1");
        theme.setName("通勤班车");
        cn.com.peltario.baseactivity.upcustombus.TheMeBusActivity page = Robolectric.buildActivity(
                cn.com.peltario.baseactivity.upcustombus.TheMeBusActivity.class, new Intent().putExtra("theMeBus", theme)).setup().visible().get();
        List<DataBean> hot = org.robolectric.util.ReflectionHelpers.getField(page, "mData");
        waitFor(() -> hot.size() == 1);
        page.findViewById(R.id.tv_will_open).performClick();
        page.findViewById(R.id.tv_hot_line).performClick();
        com.telrolio.glcxw.Settle.requests(); // both answered: their replies wait on the main looper
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        do {
            main.runOneTask();
            assertEquals("定制1号线", hot.get(0).getLineName());
        } while (!main.isIdle());
    }

    /** Job: from the custom-bus home request a new route (个人定制); it is stored and listed under the home's 我的定制 tab. */
    @Test
    public void requestANewCustomRoute() {
        logIn(TestPhones.INSTANCE.fresh("1390000"), 0);
        ActivityController<CusBusMainActivity2> homeScreen = customBusHome(0);
        CusBusMainActivity2 home = homeScreen.get();
        home.findViewById(R.id.rl_info_custom).performClick();
        waitAnimating(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent toForm = next(home, InfoCustomActivity.class);
        homeScreen.pause().stop().destroy(); // see bookACustomBusTicketFromTheCustomBusHome

        InfoCustomActivity form = Robolectric.buildActivity(InfoCustomActivity.class, toForm).setup().visible().get();
        click(form, R.id.tv_commit);
        assertEquals("请输入出发地点!", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.ed_start_location, "go", "临桂新区", 25.2360, 110.2050);
        pick(form, R.id.et_station, "out", "中心广场", 25.2745, 110.2900);
        ((EditText) form.findViewById(R.id.et_go_time)).setText("2027-01-04 07:30"); // what the date picker writes
        click(form, R.id.tv_commit);
        waitFor(() -> dialogWith(R.id.bt_close) != null);
        clickInDialog(R.id.bt_close);
        assertTrue(form.isFinishing());

        ActivityController<CusBusMainActivity2> again = customBusHome(3);
        RecyclerView mine = null;
        for (Fragment f : again.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCustomFragment) mine = f.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
        }
        RecyclerView requests = mine;
        waitAnimating(() -> requests.getAdapter().getItemCount() == 1);
        View request = row(requests, 0);
        assertEquals("临桂新区", ((TextView) request.findViewById(R.id.tv_station_start)).getText().toString());
        assertEquals("中心广场", ((TextView) request.findViewById(R.id.tv_station_end)).getText().toString());
        assertEquals("07:30上班", ((TextView) request.findViewById(R.id.tv_home_time)).getText().toString());
        again.pause().stop().destroy();
    }

    /** Job: a departure picked in the route form and kept over a turn of the screen lets the member pick the return time. */
    @Test
    public void theReturnTimeOpensAfterTheRouteFormTurns() {
        ActivityController<InfoCustomActivity> screen = Robolectric.buildActivity(InfoCustomActivity.class).setup().visible();
        click(screen.get(), R.id.bt_go_time);
        for (int i = 0; i < 2; i++) { // the date, then the time, as the pickers open them
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            run(0);
        }
        InfoCustomActivity form = screen.recreate().get();
        assertFalse(text(form, R.id.et_go_time).isEmpty());
        click(form, R.id.et_back_time);
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog);
    }

    /** Job: a route request refused before login is not reported as made once the member has logged in from the form. */
    @Test
    public void loggingInFromTheRouteFormReportsNoRequestMade() {
        InfoCustomActivity form = Robolectric.buildActivity(InfoCustomActivity.class).setup().visible().get();
        pick(form, R.id.ed_start_location, "go", "临桂新区", 25.2360, 110.2050);
        pick(form, R.id.et_station, "out", "中心广场", 25.2745, 110.2900);
        ((EditText) form.findViewById(R.id.et_go_time)).setText("2027-01-04 07:30"); // what the date picker writes
        click(form, R.id.tv_commit);
        Intent toLogin = next(form, cn.com.peltario.baseactivity.my.ToLoginActivity.class);
        logIn(TestPhones.INSTANCE.fresh("1390000"), 0);
        shadowOf(form).receiveResult(toLogin, Activity.RESULT_OK, new Intent());
        waitFor(() -> AbSharedUtil.getBoolean(app, "isCusToLogin", false));
        assertEquals(null, dialogWith(R.id.bt_close));
    }

    /** A booking for a run with no seats left is refused and opens no cashier. */
    @Test
    public void aCustomBusRunWithNoSeatsLeft() {
        logIn(TestPhones.INSTANCE.fresh("1390000"), 0);
        CalendarDay day = CalendarDay.from(2027, 0, 5);
        next(orderCustomBus(day), PayContentActivity.class);
        next(orderCustomBus(day), PayContentActivity.class);
        CommitOrderActivity third = orderCustomBus(day);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("余票不足"));
        assertEquals(null, shadowOf(third).getNextStartedActivity());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
