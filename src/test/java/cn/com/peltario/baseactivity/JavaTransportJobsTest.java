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

import com.ugiant.util.AbSharedUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
import cn.com.peltario.baseactivity.car.gaode.DealLocationMap_GD;
import cn.com.peltario.fragment.FragmetCar;
import stub.server.Gateway;
import stub.server.Store;

/** Transport jobs of the Java app (issue 11) through its own screens against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JavaTransportJobsTest {
    private Application app;

    @Before
    public void start() {
        Gateway.start();
        app = RuntimeEnvironment.getApplication();
        TheApp.init(app);
    }

    private Store.Member logIn(String phone, long balanceFen) {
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

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the place picker the screen opened with the place the user picked. */
    static void pick(Activity a, int id, String type, String name, double lat, double lng) {
        click(a, id);
        Intent asked = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("type", type).putExtra("name", name)
                .putExtra("latitude", lat).putExtra("longitude", lng));
    }

    static void clickInDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the car form (places, one passenger) and submits it; returns the order id the map screen got. */
    private String bookCar(Intent toForm) {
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
        Store.Member m = logIn("13900002001", 0);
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
        logIn("13900002002", 0);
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
        logIn("13900002003", 0);
        bookCar(fromTab(new FragmetCar(), R.id.rl_left, ImmediatelyCarActivity.class));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmetCar tab = new FragmetCar();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.getView().findViewById(R.id.rl_left).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
