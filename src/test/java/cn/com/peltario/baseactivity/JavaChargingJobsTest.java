package cn.com.peltario.baseactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ugiant.util.AbSharedUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.my.ScanCodeActivity;
import cn.com.peltario.recharge.activity.ChargeCompleteActivity;
import cn.com.peltario.recharge.activity.ChargingActiviity;
import cn.com.peltario.recharge.activity.LuanchRechargeActivity;
import stub.server.Gateway;
import stub.server.Store;

/** EV charging (issue 10, job 15) through the Java app's charging screens against the gateway stand-in: scanning a pile opens the start screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JavaChargingJobsTest {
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
        AbSharedUtil.putBoolean(app, "islogin", true);
        return m;
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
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

    private LuanchRechargeActivity scanPile(String code) {
        Intent scanIntent = new Intent(app, ScanCodeActivity.class).putExtra("type", 1);
        ScanCodeActivity scan = Robolectric.buildActivity(ScanCodeActivity.class, scanIntent).setup().get();
        ((EditText) scan.findViewById(R.id.et_scan_code)).setText(code);
        scan.findViewById(R.id.bt_scan_confirm).performClick();
        return Robolectric.buildActivity(LuanchRechargeActivity.class, next(scan, LuanchRechargeActivity.class)).setup().get();
    }

    /** Below 5 yuan the start button stays off and the screen asks for a top-up. */
    @Test
    public void tooLowBalanceCannotStart() {
        logIn("13900000012", 300);
        LuanchRechargeActivity launch = scanPile("C201.O1");
        assertFalse(launch.findViewById(R.id.launch_recharge_btn).isEnabled());
        assertTrue(((TextView) launch.findViewById(R.id.tip_text)).getText().toString().contains("余额不足5元"));
    }
}
