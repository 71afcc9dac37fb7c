/*
 * Drives wallet, card, coupon, charging, parking and pay-password flows by building each screen
 * with Robolectric, clicking its views and following the intents it starts, while the member's
 * data lives in the Gateway's Store. Each test first calls logIn, which registers a member,
 * credits a balance in fen and writes the session keys into the app's prefs so the screens treat
 * the member as logged in. Helpers such as started, next, fromMine, press and typePayPasswordTwice
 * chain one screen to the next, and the tests then check the Store records, toasts, popups and
 * loaded pages. Amounts in the Store are in fen, so a balance of 5000 is 50.00 yuan.
 */
package cn.com.peltario.baseactivity;

import static cn.com.peltario.baseactivity.JavaTransportJobsTest.next;
import static cn.com.peltario.baseactivity.JavaTransportJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smartown.codeView.KeyboardView;
import com.ugiant.util.AbSharedUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.com.peltario.R;
import cn.com.peltario.PayWebViewActivity;
import cn.com.peltario.baseactivity.my.AvoidInputPayActivity;
import cn.com.peltario.baseactivity.my.BalanceActivity;
import cn.com.peltario.baseactivity.my.ForgetPayActivity;
import cn.com.peltario.baseactivity.my.CardActivity;
import cn.com.peltario.baseactivity.my.CardManageActivity;
import cn.com.peltario.baseactivity.my.CommWeChatActivity;
import cn.com.peltario.baseactivity.my.adapter.CommWeChatAdapter;
import cn.com.peltario.baseactivity.my.bean.RechargeListBean;
import cn.com.peltario.baseactivity.my.CommonPayKeyBoardActivity;
import cn.com.peltario.baseactivity.my.WalletActivity2;
import cn.com.peltario.baseactivity.my.RechargeRecordActivity;
import cn.com.peltario.baseactivity.my.ChangeNickNameActivity;
import cn.com.peltario.baseactivity.my.CouponListActivity;
import cn.com.peltario.baseactivity.myguilin.MineCarActivity;
import cn.com.peltario.baseactivity.myguilin.ScanActivity;
import cn.com.peltario.baseactivity.my.MineCardActivity;
import cn.com.peltario.baseactivity.my.SecurityCenterActivity;
import cn.com.peltario.baseactivity.my.SetPayPswActivity;
import cn.com.peltario.baseactivity.my.WallectCardActivity;
import cn.com.peltario.baseactivity.my.WithdrawaingListActivity;
import cn.com.peltario.baseactivity.my.MyInfoActivity;
import cn.com.peltario.baseactivity.my.ScanCodeActivity;
import cn.com.peltario.baseactivity.my.ConsumerLogActivity;
import cn.com.peltario.baseactivity.my.SmallAccoutDetailActivity;
import cn.com.peltario.baseactivity.my.WithdrawWithTopupActivity;
import cn.com.peltario.baseactivity.my.WithdrawWithTopupResultActivity;
import cn.com.peltario.baseactivity.my.consumption.ConsumeRecordActivity;
import cn.com.peltario.baseactivity.my.consumption.ConsumptionCodeActivity;
import cn.com.peltario.baseactivity.my.consumption.ConsumptionPayActivity;
import cn.com.peltario.recharge.activity.ChargeCompleteActivity;
import cn.com.peltario.recharge.activity.ChargeOrderListActivity;
import cn.com.peltario.recharge.activity.ChargingActiviity;
import cn.com.peltario.recharge.activity.LuanchRechargeActivity;
import stub.server.Gateway;
import stub.server.Store;
import stub.server.routes.JavaAccountRoutes;

/** Wallet, card, coupon, charging and parking jobs of the Java app through its own screens against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JavaWalletJobsTest {
    /** Lets the gateway answer what this test left running before the next test starts. */
    @org.junit.After
    public void settle() {
        com.telrolio.glcxw.Settle.requests();
    }

    /**
     * Application that Robolectric runs for the test; set in start and used for prefs, for the
     * started-activity queue and for popups and permissions.
     */
    private Application app;

    @Before
    public void start() {
        // Runs before anything calls Gateway.get(), so every test and helper below can reach the
        // store.
        Gateway.start();
        app = RuntimeEnvironment.getApplication();
        // Frames run only as the test advances the clock: the start popup's endless gun animation would otherwise keep idleFor busy.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Registers a new member with the given phone, credits balanceFen to it, and writes memberId,
     * token, loginName and islogin into the app's prefs. The member id is parsed with
     * Integer.parseInt, so a non-numeric id from the store would throw here. Tests build their
     * first screen only after this call, so the screen reads a logged-in session on create. The
     * returned Member is what the tests later assert against, for example its balance or nickName.
     */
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

    /**
     * Reads the text of the TextView with this id under the given view, such as a recycled list
     * row; the cast throws if the id belongs to another kind of view.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Same as the view overload, but searches the activity's own content.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first, pre-order search that returns the first view of the given type, testing the
     * view itself before its children. It returns null when nothing matches, so callers either
     * assert non-null or keep checking inside a waitFor lambda until the view exists.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The intent of the next screen of the given class the app started (others skipped), waiting for it. */
    static Intent started(Application app, Class<?> expected) {
        // One-element array so the lambda, which may only capture effectively final locals, can
        // hand the intent back.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Takes intents off the application's started-activity queue one by one and drops
            // those for other classes. The loop stops as soon as the match is stored, so intents
            // started after it stay queued for later calls.
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(app).getNextStartedActivity()) {
                if (expected.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** From the Java app's start (guide seen before) to the 我的 tab, where a click on one of its rows opens the screen expected. */
    static Intent fromMine(Application app, int row, Class<?> expected) {
        // With notFirst set, the welcome screen goes straight to MainActivity instead of the
        // guide, and its start intent is what started then picks up.
        AbSharedUtil.putBoolean(app, "notFirst", true);
        Robolectric.buildActivity(cn.com.peltario.WelcomeActivity.class).setup();
        cn.com.peltario.MainActivity main = Robolectric.buildActivity(cn.com.peltario.MainActivity.class,
                started(app, cn.com.peltario.MainActivity.class)).setup().get();
        // rb_03 selects the 我的 tab; the one-second idle lets the tab switch and its fragment's
        // view get built before a row is looked up in it.
        main.findViewById(R.id.rb_03).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cn.com.peltario.JavaAppJobsTest.fragment(main.getSupportFragmentManager(), cn.com.peltario.fragment.FragementCenter.class)
                .getView().findViewById(row).performClick();
        // Returns the intent rather than the activity, so the caller builds the screen with
        // whatever lifecycle it needs.
        return started(app, expected);
    }

    /** Scan a pile, start, watch the session grow, stop it, see the record and the order list. */
    @Test
    public void chargeStartWatchStopAndOrder() {
        // 5000 fen of balance, so the end-of-session check can see that charging took money.
        Store.Member m = logIn("13900000021", 5000);
        // The type extra 1 and the typed pile code are what the scan screen needs to go on to
        // LuanchRechargeActivity.
        ScanCodeActivity scan = Robolectric.buildActivity(ScanCodeActivity.class,
                new Intent(app, ScanCodeActivity.class).putExtra("type", 1)).setup().get();
        ((EditText) scan.findViewById(R.id.et_scan_code)).setText("C201.O1");
        scan.findViewById(R.id.bt_scan_confirm).performClick();
        LuanchRechargeActivity launch = Robolectric.buildActivity(LuanchRechargeActivity.class,
                next(scan, LuanchRechargeActivity.class)).setup().get();
        // The start button is clicked only once it is enabled, since the launch screen has to load
        // the pile first.
        waitFor(() -> launch.findViewById(R.id.launch_recharge_btn).isEnabled());
        launch.findViewById(R.id.launch_recharge_btn).performClick();

        ChargingActiviity charging = Robolectric.buildActivity(ChargingActiviity.class,
                next(launch, ChargingActiviity.class)).setup().get();
        waitFor(() -> !text(charging, R.id.totalPowerText).isEmpty());
        // First energy reading; idling the main looper for ten seconds below advances the clock so
        // the session's next reading has to be strictly larger.
        double first = Double.parseDouble(text(charging, R.id.totalPowerText));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> Double.parseDouble(text(charging, R.id.totalPowerText)) > first);

        charging.findViewById(R.id.btn_end_charge).performClick();
        // The end button opens a confirmation popup, and the charge only stops once its confirm
        // view is clicked.
        PopupWindow confirm = shadowOf(app).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.confirm).performClick();
        ChargeCompleteActivity done = Robolectric.buildActivity(ChargeCompleteActivity.class,
                next(charging, ChargeCompleteActivity.class)).setup().get();
        waitFor(() -> !text(done, R.id.orderIdText).isEmpty());
        // The completed record must show the last reading of the charging screen with the 度 unit
        // appended, for example 1.5 becomes 1.5度.
        assertEquals(text(charging, R.id.totalPowerText) + "度", text(done, R.id.chargePowerText));
        assertTrue(m.balance < 5000);

        // Built directly without an intent; its RecyclerView is found by type because the test
        // does not use the list's id.
        ChargeOrderListActivity orders = Robolectric.buildActivity(ChargeOrderListActivity.class).setup().get();
        RecyclerView list = find(orders.getWindow().getDecorView(), RecyclerView.class);
        assertNotNull(list);
        // The list fills in after the order request returns, so the adapter is checked inside
        // waitFor and may still be null at first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
    }

    /** My info -> nickname: the new name reaches the member on the gateway and the app's prefs. */
    @Test
    public void editNickname() {
        Store.Member m = logIn("13900000022", 0);
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        info.findViewById(R.id.rl_nickname).performClick();
        ChangeNickNameActivity nick = Robolectric.buildActivity(ChangeNickNameActivity.class,
                next(info, ChangeNickNameActivity.class)).setup().get();
        ((EditText) nick.findViewById(R.id.et_username)).setText("小桂");
        // The title's right view saves the name; the screen finishes after the gateway accepts it,
        // and only then are the member and the prefs compared.
        nick.findViewById(R.id.tv_title_right).performClick();
        waitFor(nick::isFinishing);
        assertEquals("小桂", m.nickName);
        assertEquals("小桂", AbSharedUtil.getString(app, "memberName"));
    }

    /**
     * For each digit, scans the keyboard's rows for the Button whose text is that digit and clicks
     * it. Each child of the KeyboardView is cast to ViewGroup and each of its children to Button,
     * so any other kind of view there throws. performClick returns true only when a click listener
     * ran, so the assert fails both for a missing key and for a key that does nothing.
     */
    static void press(KeyboardView keys, String digits) {
        for (char d : digits.toCharArray()) {
            boolean hit = false;
            for (int r = 0; r < keys.getChildCount() && !hit; r++) {
                ViewGroup row = (ViewGroup) keys.getChildAt(r);
                for (int k = 0; k < row.getChildCount() && !hit; k++) {
                    Button b = (Button) row.getChildAt(k);
                    if (b.getText().toString().equals(String.valueOf(d))) hit = b.performClick();
                }
            }
            assertTrue(hit);
        }
    }

    /** The pay-password page the screen opened, with the password typed twice on its pad. */
    private static SetPayPswActivity typePayPasswordTwice(Activity from, String password) {
        // The pay-password page reads the first entry, then the second as its confirmation, so the
        // same digits are pressed twice.
        SetPayPswActivity set = Robolectric.buildActivity(SetPayPswActivity.class,
                next(from, SetPayPswActivity.class)).setup().get();
        KeyboardView keys = set.findViewById(R.id.password_input);
        press(keys, password);
        press(keys, password);
        return set;
    }

    /** The member's pay opened, as setting the pay password "135790" leaves it. */
    private static JavaAccountRoutes.Pay payOpened(Store store, Store.Member m) {
        // Sets the pay record in the Store directly so a test can begin with pay already opened
        // without going through the screens; freePwdStatus 1 matches what setting the password
        // through the app leaves.
        JavaAccountRoutes.Pay pay = JavaAccountRoutes.pay(store, m);
        pay.password = "135790";
        pay.freePwdStatus = 1;
        return pay;
    }

    /** Security centre -> set pay password: typed twice on the pad, the centre then shows it set. */
    @Test
    public void setPayPassword() {
        Store.Member m = logIn("13900000023", 0);
        SecurityCenterActivity sec = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        // The centre first shows that no pay password is set, which proves the screen read the
        // fresh member before the password is changed.
        waitFor(() -> text(sec, R.id.avoid_info).equals("未设置支付密码"));
        sec.findViewById(R.id.open_small).performClick();
        SetPayPswActivity set = typePayPasswordTwice(sec, "135790");
        waitFor(set::isFinishing);
        // Read from the Store, so this shows the password really reached the gateway, not just the
        // screen.
        assertEquals("135790", JavaAccountRoutes.pay(Gateway.get().store, m).password);
        waitFor(() -> text(sec, R.id.avoid_info).equals("未开启"));
    }

    /** 我的 -> 安全中心 -> 小额免密: switched on with the pay password, then off again. */
    @Test
    public void switchPasswordFreePayOnAndOff() {
        Store.Member m = logIn("13900000040", 0);
        // The pay record is prepared before the security centre is opened, so the centre loads it
        // as already set.
        payOpened(Gateway.get().store, m);
        SecurityCenterActivity sec = Robolectric.buildActivity(SecurityCenterActivity.class,
                fromMine(app, R.id.security_center, SecurityCenterActivity.class)).setup().get();
        waitFor(() -> text(sec, R.id.avoid_info).equals("未开启"));
        sec.findViewById(R.id.open_small).performClick();
        AvoidInputPayActivity avoid = Robolectric.buildActivity(AvoidInputPayActivity.class,
                next(sec, AvoidInputPayActivity.class)).setup().get();
        // The label of the same button flips between 立即开启 and 关闭小额免密, which is how the test tells
        // which way the switch stands.
        assertEquals("立即开启", text(avoid, R.id.open_small));
        avoid.findViewById(R.id.open_small).performClick();
        SetPayPswActivity set = typePayPasswordTwice(avoid, "135790");
        waitFor(set::isFinishing);
        assertEquals("关闭小额免密", text(avoid, R.id.open_small));
        waitFor(() -> text(sec, R.id.avoid_info).equals("已开启"));

        // Turning it off needs no password pad; the same button is clicked and its label goes back
        // to 立即开启.
        avoid.findViewById(R.id.open_small).performClick();
        waitFor(() -> text(avoid, R.id.open_small).equals("立即开启"));
    }

    /** 钱包 -> 忘记支付密码: the SMS code sent to the member's phone lets a new pay password be set twice. */
    @Test
    public void resetAForgottenPayPassword() {
        Store.Member m = logIn("13900000041", 0);
        // The returned Pay is kept and read again at the end, where it is expected to hold the new
        // password after the reset.
        JavaAccountRoutes.Pay pay = payOpened(Gateway.get().store, m);
        WallectCardActivity wallet = Robolectric.buildActivity(WallectCardActivity.class).setup().get();
        // The title's right button opens a popup whose tv_forget row leads to ForgetPayActivity,
        // started outside the wallet's own next queue, so started is used.
        wallet.findViewById(R.id.bt_title_right).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_forget).performClick();
        ForgetPayActivity forget = Robolectric.buildActivity(ForgetPayActivity.class,
                started(app, ForgetPayActivity.class)).setup().get();
        // The phone shows only its first three and last four digits: 13900000041 becomes
        // 139****0041.
        assertEquals("139****0041", text(forget, R.id.et_phone));
        forget.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> "验证码发送成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The code the gateway sent to the member's phone; the extra "5" is passed to lastSms as
        // given.
        String code = Gateway.get().store.lastSms(m.phone, "5");
        ((EditText) forget.findViewById(R.id.et_code)).setText("000000".equals(code) ? "111111" : "000000");
        forget.findViewById(R.id.tv_next).performClick();
        waitFor(() -> "验证失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        ((EditText) forget.findViewById(R.id.et_code)).setText(code);
        forget.findViewById(R.id.tv_next).performClick();
        // After the right code, the page opens the pay-password pad, and the new password is
        // entered twice there.
        typePayPasswordTwice(forget, "482916");
        waitFor(forget::isFinishing);
        assertEquals("482916", pay.password);
    }

    /** Wallet with pay opened and a bound card: the ride QR code is drawn. */
    @Test
    public void showRideQrCode() {
        Store.Member m = logIn("13900000024", 0);
        Store store = Gateway.get().store;
        // Both a bound card and opened pay are set up before the wallet is built, since the ride
        // code is drawn only once the wallet sees both.
        JavaAccountRoutes.bindCard(store, m, "6222****0001");
        payOpened(store, m);
        WallectCardActivity wallet = Robolectric.buildActivity(WallectCardActivity.class).setup().get();
        android.widget.ImageView code = wallet.findViewById(R.id.iv_code);
        // The code image counts as drawn when it is visible and has a drawable; both come after
        // the gateway answers.
        waitFor(() -> code.getVisibility() == View.VISIBLE && code.getDrawable() != null);
    }

    /** Wallet: 刷新 while the ride code counts down draws a new code, and when that runs out one new code is asked for, not two. */
    @Test
    public void refreshingTheRideCodeKeepsOneCountdown() {
        // A fresh phone is taken so this member's requests are not mixed with those of other
        // tests.
        Store.Member m = logIn(com.telrolio.glcxw.TestPhones.INSTANCE.fresh("1390000"), 0);
        Store store = Gateway.get().store;
        JavaAccountRoutes.bindCard(store, m, "6222****0012");
        payOpened(store, m);
        // Counts every getCode request in the gateway log; because the log may hold earlier
        // requests, the test compares against the count taken before the wallet opens.
        java.util.function.LongSupplier codes = () -> Gateway.get().log.stream().filter(l -> l.endsWith("/ridingCode/getCode")).count();
        long before = codes.getAsLong();
        WallectCardActivity wallet = Robolectric.buildActivity(WallectCardActivity.class).setup().get();
        android.widget.ImageView code = wallet.findViewById(R.id.iv_code);
        // Opening the wallet asks for one code: the count goes from before to before + 1.
        waitFor(() -> codes.getAsLong() == before + 1 && code.getDrawable() != null);
        wallet.findViewById(R.id.bnt_ljsx).performClick();
        // The refresh asks for a second: before + 2.
        waitFor(() -> codes.getAsLong() == before + 2 && code.getDrawable() != null);
        JavaTransportJobsTest.run(22_500); // the code's 20 s and the 2 s wait before the next one
        waitFor(() -> Gateway.get().quiet(500));
        // After the refreshed code runs out, exactly one more request is expected, so before + 3;
        // a countdown from the first code still running alongside the refreshed one would add
        // another request and give before + 4.
        assertEquals(before + 3, codes.getAsLong());
    }

    /** 钱包 -> 更换 -> 优先付款顺序: the second card dragged by its handle above the first goes first, on the gateway and back on the wallet. */
    @Test
    public void dragACardToTheTopOfThePayOrder() {
        Store.Member m = logIn("13900000042", 0);
        Store store = Gateway.get().store;
        JavaAccountRoutes.bindCard(store, m, "6222****0010");
        // The Id of the second card is kept to check the order on the gateway after the drag.
        Object second = JavaAccountRoutes.bindCard(store, m, "6222****0011").get("Id");
        WallectCardActivity wallet = Robolectric.buildActivity(WallectCardActivity.class,
                fromMine(app, R.id.rl_cx_sys, WallectCardActivity.class)).setup().get();
        wallet.findViewById(R.id.tv_change).performClick();
        WithdrawaingListActivity order = Robolectric.buildActivity(WithdrawaingListActivity.class,
                started(app, WithdrawaingListActivity.class)).setup().get();
        RecyclerView list = order.findViewById(R.id.swrv_view);
        waitFor(() -> list.getChildCount() == 2);
        // Before the drag the card ending 0010, bound first, heads the list.
        assertTrue(text(list.getChildAt(0), R.id.tv_blank_name).endsWith("(6222****0010)"));

        // Press the second row's handle and drag it up past the first row.
        View handle = list.getChildAt(1).findViewById(R.id.bt_touch);
        // Centre of the handle in the list's coordinates: x uses the handle's offset in its row,
        // and y adds the second row's top to the handle's top inside that row plus half its
        // height.
        float x = handle.getLeft() + handle.getWidth() / 2f, y = list.getChildAt(1).getTop() + handle.getTop() + handle.getHeight() / 2f;
        long t0 = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, each one eighth of a row height higher, end 1.25 row heights above the start,
        // so the second row passes above the first. Each move is 16 ms later and the looper is
        // idled 16 ms, so the drag and its layout run frame by frame.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0 + 16 * i, android.view.MotionEvent.ACTION_MOVE,
                    x, y - i * list.getChildAt(0).getHeight() / 8f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // The release ends the drag; the list then sends the new order to the gateway, which the
        // toast below reports.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0 + 200, android.view.MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> "扣款顺序已更新".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // On the gateway, the first card is now the one bound second.
        assertEquals(second, JavaAccountRoutes.cards(store, m).get(0).get("Id"));

        // Going back returns RESULT_OK with the new first card as newData, so the wallet can show
        // it without loading again.
        order.findViewById(R.id.bt_title_left).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
        assertEquals("6222****0011", ((cn.com.peltario.baseactivity.my.bean.CardListBean.ListEntity)
                shadowOf(order).getResultIntent().getSerializableExtra("newData")).getAccNo());
    }

    /** My cards lists the bound card by its bank and type; its page shows the card and unbinds it. */
    @Test
    public void listAndUnbindCard() {
        Store.Member m = logIn("13900000025", 0);
        Store store = Gateway.get().store;
        JavaAccountRoutes.bindCard(store, m, "6222****0002");
        MineCardActivity mine = Robolectric.buildActivity(MineCardActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_content);
        // The list shows once the cards are loaded; exactly one row is expected for the one bound
        // card.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        assertEquals("浦发银行借记卡", text(list.getChildAt(0), R.id.tv_card_name));
        list.getChildAt(0).performClick();
        CardManageActivity manage = Robolectric.buildActivity(CardManageActivity.class,
                next(mine, CardManageActivity.class)).setup().get();
        RecyclerView info = manage.findViewById(R.id.rv_content);
        waitFor(() -> info.getChildCount() == 1);
        assertEquals("0002", text(info.getChildAt(0), R.id.tv_card_no)); // the card's page shows its last digits
        // Unbinding needs the popup's confirm; the card page then finishes and the Store holds no
        // card for the member.
        manage.findViewById(R.id.tv_cancle).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        waitFor(manage::isFinishing);
        assertTrue(JavaAccountRoutes.cards(store, m).isEmpty());
    }

    /** Coupons: the unused tab lists the coupon the member holds. */
    @Test
    public void openCoupons() {
        Store.Member m = logIn("13900000026", 0);
        // The coupon is given in the Store before the list screen is built, so its first load
        // already finds it.
        JavaAccountRoutes.giveCoupon(Gateway.get().store, m, "5", "20");
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        waitFor(() -> {
            // The RecyclerView is searched again on each check because the tab's fragment may not
            // have made its view yet.
            RecyclerView list = find(coupons.getWindow().getDecorView(), RecyclerView.class);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
    }

    /** Coupons: the unused tab says there are none; once one is given, coming back to the tab lists it without that note. */
    @Test
    public void couponsTabListsACouponThatCameLater() {
        Store.Member m = logIn("13900002604", 0);
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        View[] unused = new View[1];
        // Finds the fragment whose statusId argument is 0, keeps its view in unused[0], and waits
        // until its no-data note is visible. Every fragment's arguments are read here, so each
        // fragment must have them.
        waitFor(() -> coupons.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.getArguments().getInt("statusId") == 0
                && (unused[0] = f.getView()) != null && unused[0].findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE));
        // The coupon arrives after the tab has loaded empty, so it shows only if the tab loads
        // again.
        JavaAccountRoutes.giveCoupon(Gateway.get().store, m, "5", "20");
        // Switching to another tab and back is what makes the unused tab ask the gateway again.
        coupons.findViewById(R.id.rl_usered_order).performClick();
        coupons.findViewById(R.id.rl_all_order).performClick();
        waitFor(() -> find(unused[0], RecyclerView.class).getAdapter().getItemCount() == 1);
        // With a coupon listed, the no-data note must be hidden as well, not just left above the
        // list.
        assertEquals(View.GONE, unused[0].findViewById(R.id.ll_no_data).getVisibility());
    }

    /** Parking: the scan entry of the parking page opens the scanner for a logged-in member. */
    @Test
    public void openParking() {
        logIn("13900000027", 0);
        MineCarActivity car = Robolectric.buildActivity(MineCarActivity.class).setup().get();
        car.findViewById(R.id.tv_scan).performClick();
        // next is used only to check that the scanner screen was started; no screen is built from
        // it.
        next(car, ScanActivity.class);
    }

    /** 出行卡 -> 充值: 50 yuan onto the transit card paid from the member balance; the record page lists it. */
    @Test
    public void rechargeCardFromBalanceAndSeeTheRecord() throws Exception {
        // 8000 fen of balance; after paying 50 yuan for the card, 3000 fen remain.
        Store.Member m = logIn("13900000028", 8000);
        CardActivity card = Robolectric.buildActivity(CardActivity.class).setup().get();
        card.findViewById(R.id.tv_cx_card).performClick();
        CommWeChatActivity recharge = Robolectric.buildActivity(CommWeChatActivity.class,
                next(card, CommWeChatActivity.class)).setup().get();
        RecyclerView amounts = recharge.findViewById(R.id.rv_content);
        // The amount grid loads six rows; the card number is typed only after they are there.
        waitFor(() -> amounts.getChildCount() == 6);
        ((EditText) recharge.findViewById(R.id.ed_comm_gj_bus)).setText("31000001");
        amounts.getChildAt(0).performClick(); // 50
        ((android.widget.CheckBox) recharge.findViewById(R.id.checkProtocol)).setChecked(true);
        // rl_hui_yuan chooses paying from the member balance; tv_play then sends the order.
        recharge.findViewById(R.id.rl_hui_yuan).performClick();
        recharge.findViewById(R.id.tv_play).performClick();

        RechargeRecordActivity record = Robolectric.buildActivity(RechargeRecordActivity.class,
                next(recharge, RechargeRecordActivity.class)).setup().get();
        // 8000 - 5000 = 3000 fen on the member, and the card goes from nothing to 5000 fen.
        assertEquals(3000, m.balance);
        assertEquals(5000, JavaAccountRoutes.card(Gateway.get().store, "31000001").balance);
        // The page the record screen loads, fetched as its WebView would.
        String url = shadowOf((android.webkit.WebView) record.findViewById(R.id.wv)).getLastLoadedUrl();
        // The delimiter \A matches only at the start of input, so next() returns the whole page as
        // one string.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(in.next().contains("一卡通 31000001</td><td>50.00元"));
        }
    }

    /** 我的 -> 出行卡 -> 查询: the popup opens the member's card recharge records and the map of the top-up points. */
    @Test
    public void transitCardRecordsAndTopUpPoints() throws Exception {
        logIn("13900000043", 0);
        CardActivity card = Robolectric.buildActivity(CardActivity.class,
                fromMine(app, R.id.rl_cx_card, CardActivity.class)).setup().get();
        card.findViewById(R.id.tv_title_right).performClick();
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_jilu).performClick();
        RechargeRecordActivity record = Robolectric.buildActivity(RechargeRecordActivity.class,
                next(card, RechargeRecordActivity.class)).setup().get();
        String url = shadowOf((android.webkit.WebView) record.findViewById(R.id.wv)).getLastLoadedUrl();
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            String page = in.next();
            // A member with no recharges gets the record page's empty note; the page itself is
            // included in the failure message.
            assertTrue(page, page.contains("<title>充值记录</title>") && page.contains("暂无充值记录"));
        }

        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION); // allowed when the home asked
        popup.findViewById(R.id.tv_wang_dian).performClick();
        cn.com.peltario.baseactivity.my.NotActivity points = Robolectric.buildActivity(cn.com.peltario.baseactivity.my.NotActivity.class,
                next(card, cn.com.peltario.baseactivity.my.NotActivity.class)).setup().get();
        com.amap.api.maps.AMap map = ((com.amap.api.maps.MapView) points.findViewById(R.id.map)).getMap();
        // The markers come after the map has loaded the top-up points, so the test waits for at
        // least seven of them before looking for one by title and latitude, compared within 1e-6.
        waitFor(() -> map.getMarkers().size() >= 7);
        assertTrue(map.getMarkers().stream().anyMatch(mk -> "南站充值点".equals(mk.getTitle())
                && Math.abs(mk.getPosition().latitude - 25.260984) < 1e-6));
    }

    /** 通付码: a member with money opens the merchant pay code with a new pay password; the screen shows the member's code. */
    @Test
    public void openMerchantPayCode() {
        Store.Member m = logIn("13900000029", 2000);
        WalletActivity2 wallet = Robolectric.buildActivity(WalletActivity2.class).setup().get();
        // contentEquals compares with the button's CharSequence, so the label need not be a
        // String.
        waitFor(() -> "立即开启".contentEquals(((TextView) wallet.findViewById(R.id.btn_open)).getText()));
        wallet.findViewById(R.id.btn_open).performClick();
        CommonPayKeyBoardActivity keys = Robolectric.buildActivity(CommonPayKeyBoardActivity.class,
                next(wallet, CommonPayKeyBoardActivity.class)).setup().get();
        KeyboardView pad = keys.findViewById(R.id.password_input);
        // Entry and confirmation on the pad; the screen finishes when the gateway has opened the
        // pay code.
        press(pad, "246810");
        press(pad, "246810");
        waitFor(keys::isFinishing);
        // Status "1" is the value the Store holds once the pay code is opened.
        assertEquals("1", JavaAccountRoutes.epp(Gateway.get().store, m).status);
        android.webkit.WebView code = wallet.findViewById(R.id.wv_qr_code);
        waitFor(() -> shadowOf(code).getLastLoadedUrl() != null);
        // The QR page's URL carries the member's code, EPP followed by the member id, for example
        // EPP42 for id 42.
        assertTrue(shadowOf(code).getLastLoadedUrl().contains("code=EPP" + m.id));
    }

    /**
     * Waits for the six amount rows, clicks the given one, ticks the protocol box, chooses the pay
     * method row and then sends. The box is ticked before tv_play, which is clicked last.
     */
    private static void chooseAmountAndPay(CommWeChatActivity recharge, int row, int payRow) {
        RecyclerView amounts = recharge.findViewById(R.id.rv_content);
        waitFor(() -> amounts.getChildCount() == 6);
        amounts.getChildAt(row).performClick();
        ((android.widget.CheckBox) recharge.findViewById(R.id.checkProtocol)).setChecked(true);
        recharge.findViewById(payRow).performClick();
        recharge.findViewById(R.id.tv_play).performClick();
    }

    /** 余额 -> 充值 by WeChat: the order is made, WeChat cannot pay on this device, and the balance stays as it was. */
    @Test
    public void weChatRechargeLeavesTheBalanceUnpaid() {
        Store.Member m = logIn("13900000030", 1000);
        AbSharedUtil.putInt(app, "isBoundMobile", 1); // as the login stored it
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        balance.findViewById(R.id.rl_comm).performClick();
        CommWeChatActivity recharge = Robolectric.buildActivity(CommWeChatActivity.class,
                next(balance, CommWeChatActivity.class)).setup().get();
        chooseAmountAndPay(recharge, 1, R.id.rl_we_chat); // 100 yuan
        waitFor(() -> "请先安装微信".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // With no WeChat on the device, no money moves: the balance stays 1000 fen and the Store
        // lists no recharge.
        assertEquals(1000, m.balance);
        assertTrue(JavaAccountRoutes.recharges(Gateway.get().store, m).isEmpty());
    }

    /** The recharge grid drops an amount whose gift is the marker "*"; a recycled row bound to it keeps no old amount. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aRechargeRowBoundToTheMarkerShowsNoOldAmount() {
        // The JSON list is copied into an ArrayList because Arrays.asList alone has a fixed size,
        // and the grid shrinks from two amounts to one.
        java.util.List<RechargeListBean.BeanData> amounts = new java.util.ArrayList<>(java.util.Arrays.asList(new com.google.gson.Gson().fromJson(
                "[{\"money\":\"50\",\"giftMoney\":\"0\"},{\"money\":\"100\",\"giftMoney\":\"*\"}]", RechargeListBean.BeanData[].class)));
        RecyclerView.Adapter grid = new CommWeChatAdapter(app, amounts);
        // A RecyclerView with a three-column GridLayoutManager serves only as the parent for the
        // row, so it can be created outside a screen.
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(app, 3));
        RecyclerView.ViewHolder row = grid.createViewHolder(list, 0);
        // The same row is bound first to the plain 50 amount, then to the "*" amount, as a
        // recycled row would be.
        grid.bindViewHolder(row, 0);
        assertEquals("50元", text(row.itemView, R.id.tv_money));
        grid.bindViewHolder(row, 1);
        // Binding the "*" amount must clear the text left from the row's first binding, not leave
        // 50元 showing.
        assertEquals("", text(row.itemView, R.id.tv_money));
        // The removal of the "*" amount takes effect on the main looper, so the count is read only
        // after it has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getItemCount());
    }

    /** 一卡通 recharge through the bank's H5 page: confirming there puts the money on the card and the app opens the record. */
    @Test
    public void rechargeCardThroughTheBankPage() throws Exception {
        logIn("13900000032", 0);
        // comm_type true makes the recharge screen a 一卡通 recharge, which is why a card number is
        // typed next.
        CommWeChatActivity recharge = Robolectric.buildActivity(CommWeChatActivity.class,
                new Intent(app, CommWeChatActivity.class).putExtra("comm_type", true)).setup().get();
        ((EditText) recharge.findViewById(R.id.ed_comm_gj_bus)).setText("31000002");
        chooseAmountAndPay(recharge, 0, R.id.rl_we_yl_bank); // 50 yuan by UnionPay
        PayWebViewActivity bank = Robolectric.buildActivity(PayWebViewActivity.class,
                next(recharge, PayWebViewActivity.class)).setup().get();
        // The bank form is loaded as data into the WebView, so its HTML is taken from that data
        // instead of from a URL.
        String form = shadowOf(find(bank.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadDataWithBaseURL().data;
        // Takes the order number from the form's hidden orderNo field; \w+ allows letters, digits
        // and underscores only.
        java.util.regex.Matcher order = java.util.regex.Pattern.compile("name=\"orderNo\" value=\"(\\w+)\"").matcher(form);
        assertTrue(order.find());
        // The form opens the bank's page; the user confirms there, which posts the order number.
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(
                "https://gateway.example/uat_api_gateway/pay/h5Page/confirm").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.getOutputStream().write(("orderNo=" + order.group(1)).getBytes("UTF-8"));
        assertEquals(200, post.getResponseCode());
        // Row 0 is 50 yuan, so the card now holds 5000 fen.
        assertEquals(5000, JavaAccountRoutes.card(Gateway.get().store, "31000002").balance);
        bank.returnPage(); // what the confirmed page's script calls on the JS bridge
        next(bank, RechargeRecordActivity.class);
    }

    /** 钱包 -> 消费码: with an e-account and a bound card the code is drawn; a till scans it, the pay page opens with the amount and the records and 消费明细 list the order. */
    @Test
    public void consumptionCodeAndItsRecords() throws Exception {
        Store.Member m = logIn("13900000033", 0);
        Store store = Gateway.get().store;
        JavaAccountRoutes.bindCard(store, m, "6222****0003");
        // Sets only the password, unlike payOpened, so freePwdStatus is left as the Store had it.
        JavaAccountRoutes.pay(store, m).password = "135790";
        JavaAccountRoutes.openAccount(store, m, "6222****0003");
        WallectCardActivity wallet = Robolectric.buildActivity(WallectCardActivity.class, fromMine(app, R.id.rl_cx_sys, WallectCardActivity.class)).setup().get();
        wallet.findViewById(R.id.rl_xfm).performClick();
        ConsumptionCodeActivity code = Robolectric.buildActivity(ConsumptionCodeActivity.class,
                next(wallet, ConsumptionCodeActivity.class)).setup().get();
        android.widget.ImageView qr = code.findViewById(R.id.iv_code);
        // shownCode is non-null once the gateway has issued the code the page shows; the till
        // below needs its qrNo.
        waitFor(() -> qr.getVisibility() == View.VISIBLE && JavaAccountRoutes.shownCode(store, m) != null);

        java.net.HttpURLConnection till = (java.net.HttpURLConnection) new java.net.URL(
                "https://gateway.example/uat_api_gateway/upc/qrcode/consume").openConnection();
        till.setRequestMethod("POST");
        till.setDoOutput(true);
        // txnAmt 1250 is in fen, 12.50 yuan, and merName is the name the records then show.
        till.getOutputStream().write(("qrNo=" + JavaAccountRoutes.shownCode(store, m).qrNo + "&txnAmt=1250&merName=shop").getBytes("UTF-8"));
        assertEquals(200, till.getResponseCode());
        // A scanned code makes the code page open the pay page, with the amount passed on
        // unchanged as txtAmt.
        Intent pay = next(code, ConsumptionPayActivity.class);
        assertEquals("1250", pay.getStringExtra("txtAmt"));

        ConsumeRecordActivity records = Robolectric.buildActivity(ConsumeRecordActivity.class).setup().get();
        waitFor(() -> {
            RecyclerView list = find(records.getWindow().getDecorView(), RecyclerView.class);
            // The newest consumption record shows 1250 fen as ￥ 12.5.
            return list != null && list.getChildCount() >= 1
                    && "￥ 12.5".equals(((TextView) list.getChildAt(0).findViewById(R.id.price)).getText().toString());
        });

        // 出行钱包 -> 更多 -> 消费明细: its page lists the payment too.
        cn.com.peltario.baseactivity.my.YlWebViewActivity details = Robolectric.buildActivity(
                cn.com.peltario.baseactivity.my.YlWebViewActivity.class).setup().get();
        String page = cn.com.peltario.JavaAppJobsTest.loadedPage(details, R.id.web_view);
        // The details page shows the merchant and the amount as -12.50元.
        assertTrue(page, page.contains("shop -12.50元"));
    }

    /** 钱包 -> 消费码 with a bound card and no e-account: the page offers to open the account, and no 立即开启 (its pay-password state is not known). */
    @Test
    public void consumptionCodeWithoutAnEAccountOffersToOpenOne() {
        Store.Member m = logIn("13900002601", 0);
        JavaAccountRoutes.bindCard(Gateway.get().store, m, "6222****0012");
        // Keeps the controller, not just the activity, so the test can end the page's lifecycle
        // itself at the end.
        org.robolectric.android.controller.ActivityController<ConsumptionCodeActivity> page = openConsumptionCode();
        ConsumptionCodeActivity code = page.get();
        View bind = code.findViewById(R.id.tv_bind);
        waitFor(bind::isShown);
        // With no e-account, only the account offer shows; 立即开启 stays hidden.
        assertFalse(code.findViewById(R.id.tv_open).isShown());
        assertEquals("开通出行网钱包", text(code, R.id.tv_bind));
        bind.performClick();
        next(code, cn.com.peltario.baseactivity.my.AuthenticationActivity.class);
        page.pause().stop().destroy(); // the user leaves it: it no longer hears pay-password results
    }

    /** 钱包 -> 消费码 with an e-account and no pay password: 立即开启 sets it on the pad, then the code is drawn and 立即开启 is gone. */
    @Test
    public void consumptionCodeAsksForThePayPasswordFirst() {
        Store.Member m = logIn("13900002602", 0);
        Store store = Gateway.get().store;
        JavaAccountRoutes.bindCard(store, m, "6222****0013");
        JavaAccountRoutes.openAccount(store, m, "6222****0013");
        ConsumptionCodeActivity code = openConsumptionCode().get();
        View open = code.findViewById(R.id.tv_open);
        // With an e-account but no pay password, only 立即开启 shows; the account offer stays hidden.
        waitFor(open::isShown);
        assertFalse(code.findViewById(R.id.tv_bind).isShown());
        open.performClick();
        typePayPasswordTwice(code, "135790");
        // Once the password is set on the pad, the code page draws its code without being
        // reopened.
        waitFor(() -> code.findViewById(R.id.iv_code).isShown());
        assertEquals("135790", JavaAccountRoutes.pay(store, m).password);
        assertFalse(open.isShown());
    }

    /** 钱包 -> 消费码 with a bound card and no e-account, then 我的银行卡 and back: the page asks again and offers 立即开启. */
    @Test
    public void consumptionCodeAsksAgainAfterTheCardsPage() {
        Store.Member m = logIn("13900002603", 0);
        JavaAccountRoutes.bindCard(Gateway.get().store, m, "6222****0014");
        ConsumptionCodeActivity code = openConsumptionCode().get();
        // The method reference keeps this same view and checks its state on every try.
        waitFor(code.findViewById(R.id.tv_bind)::isShown);
        MineCardActivity cards = Robolectric.buildActivity(MineCardActivity.class).setup().get();
        cards.findViewById(R.id.bt_title_left).performClick(); // its back tells the open pages that a card may be bound
        waitFor(code.findViewById(R.id.tv_open)::isShown);
    }

    /**
     * Opens the wallet, clicks its 消费码 row and builds the page from the intent the wallet started.
     * The controller is returned so callers can end the page's lifecycle.
     */
    private org.robolectric.android.controller.ActivityController<ConsumptionCodeActivity> openConsumptionCode() {
        WallectCardActivity wallet = Robolectric.buildActivity(WallectCardActivity.class).setup().get();
        wallet.findViewById(R.id.rl_xfm).performClick();
        return Robolectric.buildActivity(ConsumptionCodeActivity.class, next(wallet, ConsumptionCodeActivity.class)).setup();
    }

    /** 余额 -> 明细: the record page loads the member's balance details, the recharge and the payment in it. */
    @Test
    public void balanceRecords() throws Exception {
        Store.Member m = logIn("13900000034", 3000);
        // 3000 fen credited, then 1200 fen taken for charging, which leaves 1800 fen, shown as
        // 18.00 yuan on the record page.
        Gateway.get().store.debit(m, 1200, "2", "充电消费", "CD1");
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class, fromMine(app, R.id.rl_user_money, BalanceActivity.class)).setup().get();
        balance.findViewById(R.id.bt_title_right).performClick();
        RechargeRecordActivity record = Robolectric.buildActivity(RechargeRecordActivity.class,
                next(balance, RechargeRecordActivity.class)).setup().get();
        String url = shadowOf((android.webkit.WebView) record.findViewById(R.id.wv)).getLastLoadedUrl();
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            String page = in.next();
            assertTrue(page, page.contains("充值</td><td>+30.00元") && page.contains("充电消费</td><td>-12.00元")
                    && page.contains("余额 18.00元"));
        }
    }

    /** 我的卡 -> e-account: top up 20 yuan, withdraw 5 (more than the balance is refused), and the account's trades list both. */
    @Test
    public void eAccountTopUpWithdrawAndTrades() {
        Store.Member m = logIn("13900000035", 0);
        Store store = Gateway.get().store;
        JavaAccountRoutes.bindCard(store, m, "6222****0005");
        // The sub-account number is kept to read its balance from the Store after each transfer.
        String sub = (String) JavaAccountRoutes.openAccount(store, m, "6222****0005").get("subAccNo");
        MineCardActivity mine = Robolectric.buildActivity(MineCardActivity.class, fromMine(app, R.id.rl_my_card, MineCardActivity.class)).setup().get();
        RecyclerView accounts = mine.findViewById(R.id.small_recycler);
        waitFor(() -> accounts.getChildCount() == 1);
        accounts.getChildAt(0).findViewById(R.id.item_btn).performClick();
        // The intent is kept so the detail page can be built a second time below and load the new
        // balance.
        Intent detailIntent = next(mine, SmallAccoutDetailActivity.class);

        SmallAccoutDetailActivity detail = Robolectric.buildActivity(SmallAccoutDetailActivity.class, detailIntent).setup().get();
        waitFor(() -> "0.00".equals(text(detail, R.id.balance)));
        detail.findViewById(R.id.top_up_layout).performClick();
        moveMoney(detail, "20");
        // 20 yuan is 2000 fen on the account.
        assertEquals(2000, JavaAccountRoutes.account(store, sub).balance);

        // A new detail page from the same intent loads the balance again, so it shows 20.00.
        SmallAccoutDetailActivity again = Robolectric.buildActivity(SmallAccoutDetailActivity.class, detailIntent).setup().get();
        waitFor(() -> "20.00".equals(text(again, R.id.balance)));
        again.findViewById(R.id.withdraw_deposit_layout).performClick();
        // peek leaves the intent on the queue, so moveMoney below reaches the same form again
        // through next.
        WithdrawWithTopupActivity tooMuch = Robolectric.buildActivity(WithdrawWithTopupActivity.class,
                shadowOf(again).peekNextStartedActivity()).setup().get();
        ((EditText) tooMuch.findViewById(R.id.money_sum)).setText("25");
        tooMuch.findViewById(R.id.request_btn).performClick();
        // 25 is more than the 20.00 on the account, so the form refuses it with a toast and sends
        // nothing.
        assertEquals("提现金额已超过可提现金额", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        moveMoney(again, "5");
        // 2000 - 500 = 1500 fen after taking out 5 yuan.
        assertEquals(1500, JavaAccountRoutes.account(store, sub).balance);

        again.findViewById(R.id.consumer_log_btn).performClick();
        ConsumerLogActivity log = Robolectric.buildActivity(ConsumerLogActivity.class,
                next(again, ConsumerLogActivity.class)).setup().get();
        waitFor(() -> {
            RecyclerView list = find(log.getWindow().getDecorView(), RecyclerView.class);
            // Both trades are listed, with the withdrawal, the later one, in the first row.
            return list != null && list.getChildCount() == 2
                    && "提现".equals(((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        });
    }

    /** The e-account's trades page is rebuilt after a rotation with its one records list. */
    @Test
    public void eAccountTradesSurviveARotation() {
        Store.Member m = logIn("13900000436", 0);
        JavaAccountRoutes.bindCard(Gateway.get().store, m, "6222****0436");
        cn.com.peltario.bean.SmallAccount account = new cn.com.peltario.bean.SmallAccount();
        account.setCardNo("6222****0436");
        account.setSubAccNo((String) JavaAccountRoutes.openAccount(Gateway.get().store, m, "6222****0436").get("subAccNo"));
        Intent toLog = new Intent().putExtra("smallAccount", account);
        android.os.Bundle state = new android.os.Bundle();
        // Builds the page, saves its state, then takes it down, as a rotation does.
        Robolectric.buildActivity(ConsumerLogActivity.class, toLog).setup().saveInstanceState(state).pause().stop().destroy();
        // Rebuilt from the saved state; restoring it must not add a second records fragment next
        // to the restored one, so exactly one is expected.
        ConsumerLogActivity log = Robolectric.buildActivity(ConsumerLogActivity.class, toLog).setup(state).get();
        assertEquals(1, log.getSupportFragmentManager().getFragments().size());
    }

    /** 通付码 with no pay password yet: a confirmation that differs from the first entry is refused and no password is set. */
    @Test
    public void payCodeRefusesADifferentConfirmation() {
        Store.Member m = logIn(com.telrolio.glcxw.TestPhones.INSTANCE.fresh("1390000"), 2000);
        cn.com.peltario.baseactivity.my.WalletActivity wallet =
                Robolectric.buildActivity(cn.com.peltario.baseactivity.my.WalletActivity.class).setup().get();
        waitFor(() -> "立即开启".equals(text(wallet, R.id.btn_open)));
        wallet.findViewById(R.id.btn_open).performClick();
        // This wallet takes the password in an EditText inside a popup, not on a KeyboardView.
        EditText pad = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.psw_input);
        // The first text is the entry and the second, different one is the confirmation that must
        // be refused.
        pad.setText("135790");
        pad.setText("246810");
        waitFor(() -> "两次密码输入不一致".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Nothing reached the Store: the pay record has no password.
        assertEquals(null, JavaAccountRoutes.pay(Gateway.get().store, m).password);
    }

    /** The e-account withdraw form with only a decimal point typed asks for a right amount and stays open. */
    @Test
    public void aLoneDecimalPointOnTheWithdrawFormIsRefused() {
        Store.Member m = logIn(com.telrolio.glcxw.TestPhones.INSTANCE.fresh("1390000"), 0);
        cn.com.peltario.bean.SmallAccount account = new cn.com.peltario.bean.SmallAccount();
        account.setSubAccNo((String) JavaAccountRoutes.openAccount(Gateway.get().store, m, "6222****0006").get("subAccNo"));
        // fromType 1, the account and an available amount of 20.0 are what the form needs when
        // opened directly, without the detail page.
        WithdrawWithTopupActivity form = Robolectric.buildActivity(WithdrawWithTopupActivity.class, new Intent()
                .putExtra("fromType", 1).putExtra("smallAccount", account).putExtra("accountMomey", 20.0)).setup().get();
        ((EditText) form.findViewById(R.id.money_sum)).setText(".");
        form.findViewById(R.id.request_btn).performClick();
        assertEquals("请输入正确的金额", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /** On the top-up/withdraw form the detail page opened: type the amount, send, and see the success page. */
    private static void moveMoney(SmallAccoutDetailActivity detail, String yuan) {
        WithdrawWithTopupActivity form = Robolectric.buildActivity(WithdrawWithTopupActivity.class,
                next(detail, WithdrawWithTopupActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.money_sum)).setText(yuan);
        form.findViewById(R.id.request_btn).performClick();
        // The success page gets result 1; the default -1 makes a missing extra fail the check as
        // well.
        assertEquals(1, next(form, WithdrawWithTopupResultActivity.class).getIntExtra("result", -1));
    }
}
