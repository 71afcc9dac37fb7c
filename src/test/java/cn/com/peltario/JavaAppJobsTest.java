package cn.com.peltario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.com.peltario.baseactivity.car.CusStopCarActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.baseactivity.myguilin.MineCarActivity;
import cn.com.peltario.baseactivity.myguilin.ParkingLotActivity;
import cn.com.peltario.baseactivity.myguilin.ScanActivity;
import cn.com.peltario.baseactivity.transit.PalmBusMainActivity;
import cn.com.peltario.fragment.FragmentBus;
import cn.com.peltario.fragment.FragmentChuYou;
import cn.com.peltario.fragment.FragmentMainIndex;
import cn.com.peltario.fragment.FragmentNewDongTai;
import cn.com.peltario.fragment.FragmentStopCar;
import cn.com.peltario.fragment.FragmetCar;
import cn.com.peltario.fragment.FragmetRecharge;
import cn.com.peltario.recharge.activity.ChargeWithholdDealActivity;
import cn.com.peltario.network.constant.DongTaiContant;
import cn.com.peltario.network.constant.LyBusContant;
import cn.com.peltario.network.constant.MyGlContant;

import com.google.gson.JsonObject;
import com.jianglei.view.AutoLocateHorizontalView;
import com.ugiant.util.AbSharedUtil;

import stub.server.Store;
import stub.server.routes.JavaAppRoutes;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs of the Java app (cn.com.peltario) that run through its own screens, against the gateway
 * stand-in, under the manifest's Application (MyApplication, which starts TheApp).
 */
@RunWith(RobolectricTestRunner.class)
public class JavaAppJobsTest {
    /** Lets the gateway answer what this test left running before the next test starts. */
    @org.junit.After
    public void settle() {
        com.telrolio.glcxw.Settle.requests();
    }

    private Application app;

    @Before
    public void startApp() {
        stub.server.Gateway.start();
        app = RuntimeEnvironment.getApplication();
    }

    private static void run(int seconds) {
        for (int i = 0; i < seconds * 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.interrupted(); // a stray interrupt flag would end the wait with an exception
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
        }
    }

    private Intent next(Class<?> expected) {
        Intent i = shadowOf(app).getNextStartedActivity();
        while (i != null && !expected.getName().equals(i.getComponent().getClassName())) {
            i = shadowOf(app).getNextStartedActivity();
        }
        assertTrue("expected " + expected.getSimpleName() + " to start", i != null);
        return i;
    }

    /** First run goes from the launcher to the guide, then to the main screen and its four tabs. */
    @Test
    public void firstRunGuideThenMainTabs() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next(GuideActivity.class)).setup().get();
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        guide.findViewById(R.id.btn_start).performClick();
        assertTrue(AbSharedUtil.getBoolean(app, "notFirst", false));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup().get();
        run(2);
        ViewPager pages = main.findViewById(R.id.vp_content);
        main.findViewById(R.id.rb_02).performClick();
        assertEquals(1, pages.getCurrentItem());
        main.findViewById(R.id.rb_05).performClick();
        assertEquals(2, pages.getCurrentItem());
        main.findViewById(R.id.rb_03).performClick();
        assertEquals(3, pages.getCurrentItem());
        main.findViewById(R.id.rb_01).performClick();
        assertEquals(0, pages.getCurrentItem());
    }

    /** Closing the main screen lets go of the broadcast receiver it registered. */
    @Test
    public void theMainScreenLetsGoOfItsReceiverWhenClosed() {
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            assertTrue(!(w.getBroadcastReceiver() instanceof MainActivity.BroadReceiver));
        }
    }

    /** The profile tab's member request answered "not logged in" after the tab was left opens no login screen and does not crash. */
    @Test
    public void aMemberInfoReplyAfterTheProfileTabWasLeftIsDropped() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        cn.com.peltario.fragment.FragmentInfo info = new cn.com.peltario.fragment.FragmentInfo();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, info).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(info).commitNow();
        for (int i = 0; i < 20 && !stub.server.Gateway.get().log.toString().contains("getMemberInfo"); i++) run(1);
        run(2);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** Advert: after the launcher image the start ad shows; a tap opens the main screen with the ad's page over it. */
    @Test
    public void tappingTheStartAdOpensItsPage() {
        AbSharedUtil.putBoolean(app, "notFirst", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View ad = welcome.findViewById(R.id.iv_advertising);
        for (int i = 0; i < 30 && ad.getVisibility() != View.VISIBLE; i++) run(1);
        assertEquals(View.VISIBLE, ad.getVisibility());
        ad.performClick();
        assertTrue(welcome.isFinishing());
        // The ad's page, started last, above the main screen (the shadow lists the latest start first).
        Intent toPage = next(NewMessageWebView.class);
        next(MainActivity.class);
        NewMessageWebView page = Robolectric.buildActivity(NewMessageWebView.class, toPage).setup().get();
        assertEquals("http://wechat.app.example/news/#/activity/1",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Advert: with no start ad on offer (an empty list) the launcher goes on to the main screen. */
    @Test
    public void startWithNoAdOpensTheMainScreen() {
        JsonObject ads = stub.server.Gateway.get().store.seed("javaapp").getAsJsonObject("ads");
        com.google.gson.JsonElement had = ads.remove("0999");
        ads.add("0999", new com.google.gson.JsonArray());
        try {
            AbSharedUtil.putBoolean(app, "notFirst", true);
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            run(5);
            assertTrue(welcome.isFinishing());
            next(MainActivity.class);
        } finally {
            ads.add("0999", had);
        }
    }

    private MainActivity startMain() {
        AbSharedUtil.putBoolean(app, "notFirst", true);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        run(10);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup().get();
        run(2);
        return main;
    }

    /** Update: a newer version from the gateway opens the blocking update dialog. */
    @Test
    public void newerVersionShowsUpdateDialog() {
        JsonObject v = new JsonObject();
        v.addProperty("versionCode", 2);
        v.addProperty("version_name", "2.0");
        v.addProperty("remark", "修复问题#优化体验");
        v.addProperty("download_url", "http://a.app.qq.com/o/simple.jsp?pkgname=cn.com.peltario");
        stub.server.Gateway.get().store.data.put(JavaAppRoutes.VERSION_KEY, v);
        try {
            startMain();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog != null && dialog.isShowing());
            assertEquals("2.0", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("true", AbSharedUtil.getString(app, "upgradeState"));
        } finally {
            stub.server.Gateway.get().store.data.remove(JavaAppRoutes.VERSION_KEY);
        }
    }

    /** News: the 动态 tab opens the news H5 page. */
    @Test
    public void newsTabLoadsTheNewsPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        FragmentNewDongTai news = new FragmentNewDongTai();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        WebView web = news.getView().findViewById(R.id.web_view);
        assertEquals(DongTaiContant.DONGTAI_MAIN, shadowOf(web).getLastLoadedUrl());
    }

    /** Messages: the home page's message icon opens the message centre's H5 page. */
    @Test
    public void messageIconOpensTheMessageCentre() {
        MainActivity main = startMain();
        fragment(main.getSupportFragmentManager(), cn.com.peltario.fragment.FragmentVerticalMain.class).getView().findViewById(R.id.iv_message).performClick();
        MessageWebView page = Robolectric.buildActivity(MessageWebView.class, next(MessageWebView.class)).setup().get();
        assertEquals(DongTaiContant.NEW_MESSAGE, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** The fragment of the given type, searched through the fragment tree. */
    public static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T t = fragment(f.getChildFragmentManager(), type);
            if (t != null) return t;
        }
        return null;
    }

    /** On the home tab a new user picks each service of the selector; its page shows and its entry opens its screen. */
    @Test
    public void homeSubTabsOpenTheirServices() {
        // The bus page's endless fade would otherwise keep the unpaused Choreographer drawing frames
        // without end inside idleFor: frames run only as the test advances the clock.
        ShadowChoreographer.setPaused(true);
        MainActivity main = startMain();
        FragmentMainIndex home = fragment(main.getSupportFragmentManager(), FragmentMainIndex.class);
        AutoLocateHorizontalView selector = home.getView().findViewById(R.id.hl_type);
        ViewPager pages = home.getView().findViewById(R.id.vp_content);
        assertEquals(1, pages.getCurrentItem()); // the selector starts on 公交

        Class<?>[][] services = {
                {FragmetRecharge.class, ChargeWithholdDealActivity.class}, // 充电: the withholding agreement comes first
                {FragmentBus.class, PalmBusMainActivity.class},            // 公交: real-time bus
                {FragmentStopCar.class, CusStopCarActivity.class},          // 停车: roadside parking
                {FragmetCar.class, ToLoginActivity.class},                  // 专车: booking asks a new user to log in
        };
        int[] entry = {R.id.rl_left, R.id.rl_left, R.id.rl_right, R.id.rl_right};
        for (int i = 0; i < services.length; i++) {
            selector.findViewHolderForAdapterPosition(i).itemView.performClick();
            run(1);
            assertEquals(i, pages.getCurrentItem());
            @SuppressWarnings("unchecked")
            Fragment page = fragment(home.getChildFragmentManager(), (Class<Fragment>) services[i][0]);
            page.getView().findViewById(entry[i]).performClick();
            next(services[i][1]);
        }
    }

    /** At the cashier: picks the balance, pays, and waits for the cashier to close. */
    private static void payFromBalance(PayContentActivity cashier) {
        cashier.findViewById(R.id.rl_yu).performClick();
        cashier.findViewById(R.id.tv_play).performClick();
        for (int i = 0; i < 50 && !cashier.isFinishing(); i++) run(1);
        assertTrue(cashier.isFinishing());
    }

    /** The 出游 tab's travel page hands its ticket order to the cashier through the JS bridge; the member pays it from the balance and finds it under 退票. */
    @Test
    public void travelPageOpensTheCashierAndPaysFromBalance() throws Exception {
        ShadowChoreographer.setPaused(true);
        Store store = stub.server.Gateway.get().store;
        Store.Member m = store.register("13900000031", "pass1234q");
        store.credit(m, 5000);
        AbSharedUtil.putInt(app, "memberId", Integer.parseInt(m.id));
        AbSharedUtil.putString(app, "token", store.newToken(m));
        AbSharedUtil.putBoolean(app, "islogin", true);
        MainActivity main = startMain();
        main.findViewById(R.id.rb_02).performClick();
        run(1);
        FragmentChuYou travel = fragment(main.getSupportFragmentManager(), FragmentChuYou.class);
        assertEquals(MyGlContant.CY_INDEX, shadowOf(travel.web_view).getLastLoadedUrl());

        // What the page passes when its user taps 支付 on the ticket it ordered (a seed order of the gateway).
        travel.callPayList("{\"orderNo\":\"GG202405010001\",\"orderType\":\"GG\",\"payType\":\"1\",\"memberId\":" + m.id + "}");
        PayContentActivity cashier = Robolectric.buildActivity(PayContentActivity.class, next(PayContentActivity.class)).setup().get();
        TextView price = cashier.findViewById(R.id.tv_price);
        for (int i = 0; i < 50 && price.getText().length() == 0; i++) run(1);
        assertEquals("20.0", price.getText().toString());
        assertEquals("市区—机场直通车", ((TextView) cashier.findViewById(R.id.tv_location)).getText().toString());

        payFromBalance(cashier);
        assertEquals(3000, m.balance);

        // 我的 -> 退票: the page lists the ticket the member paid.
        cn.com.peltario.baseactivity.my.TuiWebViewActivity refund = Robolectric.buildActivity(
                cn.com.peltario.baseactivity.my.TuiWebViewActivity.class).setup().get();
        String page = loadedPage(refund, R.id.web_view);
        assertTrue(page, page.contains("市区—机场直通车 2024-05-01 08:30") && page.contains("GG202405010001"));
    }

    /** Home -> 停车 -> 停车服务 -> scan a car park's exit code; its pay page hands the fee to the cashier, paid from the balance. */
    @Test
    public void parkingPagePaysTheFeeAtTheCashierFromBalance() throws Exception {
        ShadowChoreographer.setPaused(true);
        Store store = stub.server.Gateway.get().store;
        Store.Member m = store.register("13900000044", "pass1234q");
        store.credit(m, 2000);
        AbSharedUtil.putInt(app, "memberId", Integer.parseInt(m.id));
        AbSharedUtil.putString(app, "token", store.newToken(m));
        AbSharedUtil.putString(app, "loginName", m.phone);
        AbSharedUtil.putBoolean(app, "islogin", true);
        MainActivity main = startMain();
        FragmentMainIndex home = fragment(main.getSupportFragmentManager(), FragmentMainIndex.class);
        AutoLocateHorizontalView selector = home.getView().findViewById(R.id.hl_type);
        selector.scrollToPosition(2); // the user swipes the selector to 停车
        run(1);
        selector.findViewHolderForAdapterPosition(2).itemView.performClick();
        run(1);
        fragment(home.getChildFragmentManager(), FragmentStopCar.class).getView().findViewById(R.id.rl_left).performClick();
        MineCarActivity car = Robolectric.buildActivity(MineCarActivity.class, next(MineCarActivity.class)).setup().get();
        car.findViewById(R.id.tv_scan).performClick();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, next(ScanActivity.class)).setup().get();
        scan.onWindowFocusChanged(true); // as the system does when the window shows
        // The camera stand-in reads nothing by itself: the code a camera would read is handed to the preview.
        ((com.yanzhenjie.zbar.camera.CameraPreview2) scan.findViewById(R.id.capture_preview))
                .deliver("http://tmp.api.dbgg.app.example/parking/h5/pay?lotNo=P001");
        ParkingLotActivity parking = Robolectric.buildActivity(ParkingLotActivity.class, next(ParkingLotActivity.class)).setup().get();

        // The page the parking screen loads, fetched as its WebView would; its pay button passes this order to the bridge.
        String url = shadowOf((WebView) parking.findViewById(R.id.web_view)).getLastLoadedUrl();
        String page;
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            page = in.next();
        }
        assertTrue(page, page.contains("停车费 6.00元"));
        java.util.regex.Matcher call = java.util.regex.Pattern.compile("callPayList\\((\".*?[^\\\\]\")\\)").matcher(page);
        assertTrue(call.find());
        parking.callPayList(new com.google.gson.Gson().fromJson(call.group(1), String.class));
        PayContentActivity cashier = Robolectric.buildActivity(PayContentActivity.class, next(PayContentActivity.class)).setup().get();
        payFromBalance(cashier);
        assertEquals(1400, m.balance);
    }

    /** News: home -> 公交 -> 定制公交; the headline the ticker shows opens its news detail page. */
    @Test
    public void headlineOpensItsNewsDetail() {
        ShadowChoreographer.setPaused(true);
        MainActivity main = startMain();
        FragmentMainIndex home = fragment(main.getSupportFragmentManager(), FragmentMainIndex.class);
        fragment(home.getChildFragmentManager(), FragmentBus.class).getView().findViewById(R.id.rl_right).performClick();
        cn.com.peltario.baseactivity.upcustombus.CusBusMainActivity2 bus = Robolectric.buildActivity(
                cn.com.peltario.baseactivity.upcustombus.CusBusMainActivity2.class,
                next(cn.com.peltario.baseactivity.upcustombus.CusBusMainActivity2.class)).setup().get();
        cn.com.peltario.baseactivity.upcustombus.utils.LooperTextView ticker = bus.findViewById(R.id.tv_cx_content);
        for (int i = 0; i < 20 && ticker.getText() == null; i++) run(1);
        String title = ticker.getText();
        String[][] seedNews = {{"城区公交线路调整公告", "2", "75"}, {"平台服务升级公告", "4", "76"}};
        String expected = null;
        for (String[] n : seedNews) if (n[0].equals(title)) expected = String.format(DongTaiContant.CXTT_DAN, n[1], n[2]);
        assertTrue(title, expected != null);
        ticker.performClick();
        NewMessageWebView page = Robolectric.buildActivity(NewMessageWebView.class, next(NewMessageWebView.class)).setup().get();
        assertEquals(expected, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** The page a screen's WebView loaded, fetched as the WebView would. */
    public static String loadedPage(android.app.Activity screen, int webView) throws Exception {
        String url = shadowOf((WebView) screen.findViewById(webView)).getLastLoadedUrl();
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            return in.next();
        }
    }

    /** The home cards 公交线路 and 景区 open the travel site on their routes: the direct trains and the scenic spots. */
    @Test
    public void homeCardsOpenTheDirectTrainsAndTheScenicSpots() throws Exception {
        ShadowChoreographer.setPaused(true);
        MainActivity main = startMain();
        View home = fragment(main.getSupportFragmentManager(), FragmentMainIndex.class).getView();
        int[] cards = {R.id.cv_gg_bus, R.id.cv_wz_zby};
        String[][] shows = {{"市区—机场直通车", "象山景区"}, {"象山景区", "市区—机场直通车"}};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            ChuYouWebView site = Robolectric.buildActivity(ChuYouWebView.class, next(ChuYouWebView.class)).setup().get();
            String url = shadowOf((WebView) site.findViewById(R.id.web_view)).getLastLoadedUrl();
            // The part of the page its route (after '#') shows, as the page's script picks it: the longest matching data-route.
            java.util.regex.Matcher part = java.util.regex.Pattern.compile("<section id=\"\\w+\" data-route=\"([^\"]*)\">(.*?)</section>")
                    .matcher(loadedPage(site, R.id.web_view));
            String route = url.substring(url.indexOf('#') + 1), shown = "";
            int matched = -1;
            while (part.find()) {
                if (route.startsWith(part.group(1)) && part.group(1).length() > matched) {
                    shown = part.group(2);
                    matched = part.group(1).length();
                }
            }
            assertTrue(route + ": " + shown, shown.contains(shows[i][0]) && !shown.contains(shows[i][1]));
        }
    }

    /** The 景区 page tells the app (backJSAction.pageInfo, its index test on the route after '#') it is not the index: the title bar shows. */
    @Test
    public void scenicSpotsPageShowsTheTitleBar() throws Exception {
        ShadowChoreographer.setPaused(true);
        MainActivity main = startMain();
        fragment(main.getSupportFragmentManager(), FragmentMainIndex.class).getView().findViewById(R.id.cv_wz_zby).performClick();
        ChuYouWebView site = Robolectric.buildActivity(ChuYouWebView.class, next(ChuYouWebView.class)).setup().get();
        String url = shadowOf((WebView) site.findViewById(R.id.web_view)).getLastLoadedUrl();
        java.util.regex.Matcher call = java.util.regex.Pattern.compile("backJSAction\\.pageInfo\\(JSON\\.stringify\\(\\{newUrl: location\\.href, "
                + "index: location\\.hash == '([^']*)', shareUrl: false\\}\\)\\)").matcher(loadedPage(site, R.id.web_view));
        assertTrue("the page calls no backJSAction.pageInfo", call.find());
        site.pageInfo(new org.json.JSONObject().put("newUrl", url).put("index", url.substring(url.indexOf('#')).equals(call.group(1)))
                .put("shareUrl", false).toString());
        assertEquals(View.VISIBLE, site.findViewById(R.id.rl_title_bar).getVisibility());
    }

    /** The 出行 home's 赛事活动 card opens the competition site's home page. */
    @Test
    public void competitionCardOpensTheCompetitionHome() throws Exception {
        ShadowChoreographer.setPaused(true);
        MainActivity main = startMain();
        fragment(main.getSupportFragmentManager(), FragmentMainIndex.class).getView().findViewById(R.id.cv_ss_hd).performClick();
        String page = loadedPage(Robolectric.buildActivity(cn.com.peltario.baseactivity.myguilin.SaiShiWebView.class,
                next(cn.com.peltario.baseactivity.myguilin.SaiShiWebView.class)).setup().get(), R.id.web_view);
        assertTrue(page, page.contains("<title>赛事活动</title>"));
    }

    /** 我的 -> 周边游订单, 赛事活动订单, 实时退票, 用户协议 and 隐私政策 each load their own page. */
    @Test
    public void minePagesLoadTheirOwnPages() throws Exception {
        ShadowChoreographer.setPaused(true);
        Store store = stub.server.Gateway.get().store;
        Store.Member m = store.register("13900000046", "pass1234q");
        AbSharedUtil.putInt(app, "memberId", Integer.parseInt(m.id));
        AbSharedUtil.putString(app, "token", store.newToken(m));
        AbSharedUtil.putString(app, "loginName", m.phone);
        AbSharedUtil.putBoolean(app, "islogin", true);
        MainActivity main = startMain();
        main.findViewById(R.id.rb_03).performClick();
        run(1);
        View mine = fragment(main.getSupportFragmentManager(), cn.com.peltario.fragment.FragementCenter.class).getView();
        Object[][] rows = {
                {R.id.rl_gg_bus, TravelAroundOrderListWebActivity.class, R.id.web_view, "周边游订单"},
                {R.id.rl_sshd, cn.com.peltario.baseactivity.myguilin.SaiShiWebView.class, R.id.web_view, "赛事活动订单"},
                {R.id.rl_ssts, cn.com.peltario.baseactivity.myguilin.RetireListActivity.class, R.id.web_view, "赛事退款"},
                {R.id.rl_userAgreement, WebViewActivity.class, R.id.webview, "用户协议"},
                {R.id.rl_privacyPolicy, WebViewActivity.class, R.id.webview, "隐私政策"},
        };
        for (Object[] row : rows) {
            mine.findViewById((Integer) row[0]).performClick();
            @SuppressWarnings("unchecked")
            Class<android.app.Activity> screen = (Class<android.app.Activity>) row[1];
            String page = loadedPage(Robolectric.buildActivity(screen, next(screen)).setup().get(), (Integer) row[2]);
            assertTrue(page, page.contains("<title>" + row[3] + "</title>"));
        }
    }

    /** 周边游订单: a link on its page to another site opens in the browser, not in the screen's own WebView; the refund page still opens there. */
    @Test
    public void orderPageOpensAnotherSiteInTheBrowser() {
        ShadowChoreographer.setPaused(true);
        WebView web = Robolectric.buildActivity(TravelAroundOrderListWebActivity.class).setup().get().findViewById(R.id.web_view);
        String page = shadowOf(web).getLastLoadedUrl(), other = "https://www.example.com/";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other));
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(other, browser.getDataString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, LyBusContant.H5_TUI);
        assertEquals(LyBusContant.H5_TUI, shadowOf(web).getLastLoadedUrl());
    }

    /** 我的 -> 关于我们 shows the installed version as the newest; 客服电话 asks, then hands the number to the dialer. */
    @Test
    public void aboutPageAndTheServiceCall() {
        ShadowChoreographer.setPaused(true);
        MainActivity main = startMain();
        main.findViewById(R.id.rb_03).performClick();
        run(1);
        View mine = fragment(main.getSupportFragmentManager(), cn.com.peltario.fragment.FragementCenter.class).getView();
        mine.findViewById(R.id.rl_ablout).performClick();
        cn.com.peltario.baseactivity.my.AboutAsActivity about = Robolectric.buildActivity(
                cn.com.peltario.baseactivity.my.AboutAsActivity.class, next(cn.com.peltario.baseactivity.my.AboutAsActivity.class)).setup().get();
        TextView load = about.findViewById(R.id.tv_load);
        for (int i = 0; i < 20 && load.isEnabled(); i++) run(1);
        assertEquals("当前是最新版本1.0", load.getText().toString());
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_current_code)).getText().toString());

        mine.findViewById(R.id.rl_kefu).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("400-000-0000", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        ask.findViewById(R.id.tv_confirm).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        assertTrue(!ask.isShowing());
    }
}
