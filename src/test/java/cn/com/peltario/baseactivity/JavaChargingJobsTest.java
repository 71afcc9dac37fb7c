package cn.com.peltario.baseactivity;

import static cn.com.peltario.baseactivity.JavaTransportJobsTest.next;
import static cn.com.peltario.baseactivity.JavaTransportJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.ugiant.util.AbSharedUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import androidx.recyclerview.widget.RecyclerView;
import com.jianglei.view.AutoLocateHorizontalView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.function.BooleanSupplier;

import cn.com.peltario.JavaAppJobsTest;
import cn.com.peltario.MainActivity;
import cn.com.peltario.R;
import cn.com.peltario.baseactivity.my.ScanCodeActivity;
import cn.com.peltario.fragment.FragmentMainIndex;
import cn.com.peltario.fragment.FragmetRecharge;
import cn.com.peltario.recharge.activity.ChargeCompleteActivity;
import cn.com.peltario.recharge.activity.ChargeMapActivity;
import cn.com.peltario.recharge.activity.ChargeSiteDetailActivity;
import cn.com.peltario.recharge.activity.ChargeSiteListActivity;
import cn.com.peltario.recharge.activity.LuanchRechargeActivity;
import stub.server.Gateway;
import stub.server.Reply;
import stub.server.Route;
import stub.server.Store;

/** EV charging through the Java app's charging screens against the gateway stand-in: scanning a pile opens the start screen. */
@RunWith(RobolectricTestRunner.class)
public class JavaChargingJobsTest {
    /** Lets the gateway answer what this test left running before the next test starts. */
    @org.junit.After
    public void settle() {
        com.telrolio.glcxw.Settle.requests();
        kept.forEach(Gateway.get()::on);
    }

    private final java.util.Map<String, Route> kept = new java.util.HashMap<>();

    /** The gateway answers path by route until this test ends. */
    private void answer(String path, Route route) {
        kept.putIfAbsent(path, Gateway.get().find(path));
        Gateway.get().on(path, route);
    }

    /** A start or status reply of the charging gateway. */
    private static Object charge(int failCode, int orderStatus) {
        return Reply.map("code", 200, "message", "成功", "data", Reply.map("failCode", failCode, "orderStatus", orderStatus));
    }

    private Application app;

    @Before
    public void start() {
        Gateway.start();
        app = RuntimeEnvironment.getApplication();
    }

    private Store.Member logIn(String phone, long balanceFen) {
        Store store = Gateway.get().store;
        Store.Member m = store.register(phone, "pass1234q");
        store.credit(m, balanceFen);
        AbSharedUtil.putInt(app, "memberId", Integer.parseInt(m.id));
        AbSharedUtil.putString(app, "token", store.newToken(m));
        AbSharedUtil.putString(app, "loginName", phone);
        AbSharedUtil.putBoolean(app, "islogin", true);
        return m;
    }

    private LuanchRechargeActivity scanPile(String code) {
        Intent scanIntent = new Intent(app, ScanCodeActivity.class).putExtra("type", 1);
        ScanCodeActivity scan = Robolectric.buildActivity(ScanCodeActivity.class, scanIntent).setup().get();
        ((EditText) scan.findViewById(R.id.et_scan_code)).setText(code);
        scan.findViewById(R.id.bt_scan_confirm).performClick();
        launched = Robolectric.buildActivity(LuanchRechargeActivity.class, next(scan, LuanchRechargeActivity.class)).setup();
        return launched.get();
    }

    private org.robolectric.android.controller.ActivityController<LuanchRechargeActivity> launched;

    /** Below 5 yuan the start button stays off and the screen asks for a top-up. */
    @Test
    public void tooLowBalanceCannotStart() {
        logIn("13900000012", 300);
        LuanchRechargeActivity launch = scanPile("C201.O1");
        assertFalse(launch.findViewById(R.id.launch_recharge_btn).isEnabled());
        assertTrue(((TextView) launch.findViewById(R.id.tip_text)).getText().toString().contains("余额不足5元"));
    }

    /** Taps 启动充电 with the gateway's start answered by route; the progress popup's content. */
    private View startWith(LuanchRechargeActivity launch, Route route) {
        Gateway g = Gateway.get();
        Route start = g.find("/charge/start");
        g.on("/charge/start", route);
        try {
            launch.findViewById(R.id.launch_recharge_btn).performClick();
            View popup = shadowOf(app).getLatestPopupWindow().getContentView();
            waitFor(() -> popup.findViewById(R.id.luanchLayout).getVisibility() == View.GONE);
            return popup;
        } finally {
            g.on("/charge/start", start);
        }
    }

    /** How many requests the gateway has had for path. */
    private static long requests(String path) {
        return Gateway.get().log.stream().filter(l -> l.endsWith(path)).count();
    }

    /** The start button's next tap sends a new start request (not the old countdown's popup). */
    private static void nextTapStartsAgain(LuanchRechargeActivity launch) {
        long starts = requests("/charge/start");
        launch.findViewById(R.id.launch_recharge_btn).performClick();
        waitFor(() -> requests("/charge/start") > starts);
    }

    /** A start the gateway refuses (code 500) ends in the popup with the gateway's message; the next tap starts again. */
    @Test
    public void aRefusedStartShowsWhyAndCanBeTriedAgain() {
        logIn(com.telrolio.glcxw.TestPhones.INSTANCE.fresh("1390000"), 2000);
        LuanchRechargeActivity launch = scanPile("C102.O1"); // a pile no other case starts, as the second tap does
        View popup = startWith(launch, req -> Reply.javaFail(500, "服务器繁忙"));
        assertEquals("服务器繁忙", ((TextView) popup.findViewById(R.id.orderStatusDes)).getText().toString());
        nextTapStartsAgain(launch);
    }

    /** A start whose connection drops before any reply ends in the popup's failure, not in endless progress. */
    @Test
    public void aDroppedStartRequestEndsTheProgress() {
        logIn(com.telrolio.glcxw.TestPhones.INSTANCE.fresh("1390000"), 2000);
        LuanchRechargeActivity launch = scanPile("C201.O1");
        View popup = startWith(launch, req -> { throw new Error("connection dropped"); }); // closes it unanswered
        assertEquals("启动失败", ((TextView) popup.findViewById(R.id.orderStatusDes)).getText().toString());
    }

    /** A status poll that finds the gun unplugged ends the start: the popup says so and the next tap starts again. */
    @Test
    public void aFailedStatusPollEndsTheStart() {
        logIn(com.telrolio.glcxw.TestPhones.INSTANCE.fresh("1390000"), 2000);
        LuanchRechargeActivity launch = scanPile("C101.O1");
        Route started = req -> charge(0, 1);
        answer("/charge/start", started);
        answer("/charge/status", req -> charge(1, 0));
        View popup = startWith(launch, started);
        assertEquals("此设备未插枪", ((TextView) popup.findViewById(R.id.orderStatusDes)).getText().toString());
        nextTapStartsAgain(launch);
    }

    /** A status reply that lands after the user left the start screen opens nothing. */
    @Test
    public void aStatusReplyAfterLeavingOpensNothing() throws Exception {
        logIn(com.telrolio.glcxw.TestPhones.INSTANCE.fresh("1390000"), 2000);
        LuanchRechargeActivity launch = scanPile("C101.O1"); // started by no case: these answer the start themselves
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        answer("/charge/start", req -> charge(0, 1));
        answer("/charge/status", req -> { left.await(10, java.util.concurrent.TimeUnit.SECONDS); return charge(0, 2); });
        long polls = requests("/charge/status");
        launch.findViewById(R.id.launch_recharge_btn).performClick();
        waitFor(() -> requests("/charge/status") > polls);
        launch.findViewById(R.id.bt_title_left).performClick();
        launched.pause().stop().destroy();
        left.countDown();
        com.telrolio.glcxw.Settle.requests();
        JavaTransportJobsTest.run(1000);
        assertNull(shadowOf(launch).peekNextStartedActivity());
    }

    /** A status poll lost on the network is asked again. */
    @Test
    public void aLostStatusPollIsAskedAgain() {
        logIn(com.telrolio.glcxw.TestPhones.INSTANCE.fresh("1390000"), 2000);
        LuanchRechargeActivity launch = scanPile("C101.O1");
        int[] polls = {0};
        answer("/charge/start", req -> charge(0, 1));
        answer("/charge/status", req -> { if (polls[0]++ > 0) return charge(0, 2); req.status = 407; return "{}"; }); // the client fails the first at once
        launch.findViewById(R.id.launch_recharge_btn).performClick();
        waitFor(() -> polls[0] > 1);
    }

    /** A start screen opened without its pile closes. */
    @Test
    public void theStartScreenWithoutAPileCloses() {
        LuanchRechargeActivity launch = Robolectric.buildActivity(LuanchRechargeActivity.class).setup().get();
        assertTrue(launch.isFinishing());
    }

    /** Home -> 充电 -> 充电地图: the map loads the gateway's stations; its list button lists them; a station's page reads each connector. */
    @Test
    public void findAStationOnTheMap() {
        ShadowChoreographer.setPaused(true); // the bus page's endless fade draws frames only as the clock moves
        logIn("13900000013", 2000);
        AbSharedUtil.putBoolean(app, "notFirst", true);
        AbSharedUtil.putBoolean(app, "isAgreeProtocol", true); // the withholding agreement, accepted before
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION); // the user allows location
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> JavaAppJobsTest.fragment(main.getSupportFragmentManager(), FragmentMainIndex.class) != null);
        FragmentMainIndex home = JavaAppJobsTest.fragment(main.getSupportFragmentManager(), FragmentMainIndex.class);
        AutoLocateHorizontalView selector = home.getView().findViewById(R.id.hl_type);
        waitFor(() -> selector.findViewHolderForAdapterPosition(0) != null);
        selector.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> JavaAppJobsTest.fragment(home.getChildFragmentManager(), FragmetRecharge.class) != null);
        JavaAppJobsTest.fragment(home.getChildFragmentManager(), FragmetRecharge.class).getView()
                .findViewById(R.id.rl_right).performClick();

        ChargeMapActivity map = Robolectric.buildActivity(ChargeMapActivity.class, next(main, ChargeMapActivity.class)).setup().get();
        waitFor(() -> {
            map.findViewById(R.id.bar_right_btn).performClick(); // answers "loading" until the stations arrived
            return shadowOf(map).peekNextStartedActivity() != null;
        });
        ChargeSiteListActivity list = Robolectric.buildActivity(ChargeSiteListActivity.class, next(map, ChargeSiteListActivity.class)).setup().get();
        RecyclerView rows = JavaWalletJobsTest.find(list.getWindow().getDecorView(), RecyclerView.class);
        assertEquals(2, rows.getAdapter().getItemCount());
        waitFor(() -> { rows.measure(0, 0); rows.layout(0, 0, 320, 470); return rows.getChildCount() > 0; });
        rows.getChildAt(0).performClick(); // a tap on the station's row opens its details, each connector with its power and standard
        ChargeSiteDetailActivity detail = Robolectric.buildActivity(ChargeSiteDetailActivity.class, next(list, ChargeSiteDetailActivity.class)).setup().get();
        RecyclerView connectors = detail.findViewById(R.id.recyclerView);
        waitFor(() -> { connectors.measure(0, 0); connectors.layout(0, 0, 320, 470); return connectors.getChildCount() > 0; });
        assertEquals("60000W | 380V", ((TextView) connectors.getChildAt(0).findViewById(R.id.voltage)).getText().toString());
        assertEquals("快 | 国标2015", ((TextView) connectors.getChildAt(0).findViewById(R.id.connectorTypeNameAndNationalStandard)).getText().toString());
    }

    /** The 充电 tab's order check answered after the tab was left opens no screen and does not crash. */
    @Test
    public void aGuidanceReplyAfterTheChargingTabWasLeftIsDropped() {
        logIn(com.telrolio.glcxw.TestPhones.INSTANCE.fresh("1390000"), 2000);
        AbSharedUtil.putBoolean(app, "isAgreeProtocol", true);
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        FragmetRecharge tab = new FragmetRecharge();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.getView().findViewById(R.id.rl_right).performClick();
        host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        waitFor(() -> requests("/charge/process_guidance") > 0);
        com.telrolio.glcxw.Settle.requests();
        JavaTransportJobsTest.run(100);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** 充电地图: a station's card gives the gateway's price for this hour (power 0.80 or 1.00 by time of day, service 0.60). */
    @Test
    public void aStationsCardShowsTheGatewaysPrice() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ChargeMapActivity map = Robolectric.buildActivity(ChargeMapActivity.class).setup().visible().get();
        MapView view = map.findViewById(R.id.mapView);
        waitFor(() -> view.getMap().getMarkers().size() >= 2);
        int now = Integer.parseInt(new SimpleDateFormat("HHmm").format(new Date()));
        for (Marker m : new ArrayList<>(view.getMap().getMarkers())) {
            if (m.getObject() == null) continue; // not a station's marker
            view.getMap().clickMarker(m);
            JavaTransportJobsTest.run(0);
            assertEquals(now >= 800 && now < 2200 ? "1.6000" : "1.4000", JavaTransportJobsTest.text(map, R.id.charge_price));
        }
    }
}
