/*
 * Robolectric tests that drive the app's account screens by typing into their fields and clicking
 * their buttons: the four-step registration, login by password or SMS code, password reset,
 * logout, password change and a login from an unfamiliar device. Before each test the gateway is
 * started, and tests read its store for sent SMS codes and member records. When a screen starts
 * another, next takes the started intent, and the test builds the following activity from that
 * intent. Each test ends by checking the login flags that AbSharedUtil keeps in the application's
 * preferences, or by trying logins against the store.
 */
package cn.com.peltario.baseactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ugiant.util.AbSharedUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.my.ChangeNickNameActivity;
import cn.com.peltario.baseactivity.my.FindPwd2Activity;
import cn.com.peltario.baseactivity.my.FindPwdActivity;
import cn.com.peltario.baseactivity.my.MyInfoActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.baseactivity.my.UsePwdActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity1;
import cn.com.peltario.baseactivity.my.ToLoginActivity2;
import cn.com.peltario.baseactivity.my.ToLoginActivity3;
import cn.com.peltario.baseactivity.my.ToLoginActivity4;
import stub.server.Gateway;
import stub.server.Store;
import stub.server.routes.JavaAccountRoutes;

/** Account jobs of the Java app, driven through its own screens against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JavaAccountJobsTest {
    /** Lets the gateway answer what this test left running before the next test starts. */
    @org.junit.After
    public void settle() {
        com.telrolio.glcxw.Settle.requests();
    }

    private Application app;

    @Before
    public void start() {
        // Every later Gateway.get() call in these tests reads the instance started here.
        Gateway.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Polls the condition and idles the main looper on every round, so callbacks posted to the
     * main thread can run. The condition is tested before the first idle, so one that already
     * holds returns at once. Each round sleeps 20 ms, and after 15 s the wait fails with an
     * AssertionError instead of hanging.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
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
     * peekNextStartedActivity only looks at the intent, but getNextStartedActivity removes it, so
     * a second call on the same activity waits for a further start.
     */
    static Intent next(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Each wizard screen is built from the intent its predecessor started, so whatever extras that
     * screen passes along reach the next step.
     */
    static void register(String phone, String password) {
        ToLoginActivity1 a1 = Robolectric.buildActivity(ToLoginActivity1.class).setup().get();
        type(a1, R.id.ed_mobile, phone);
        a1.findViewById(R.id.tv_regiest).performClick();
        Intent toCode = next(a1);
        assertEquals(ToLoginActivity2.class.getName(), toCode.getComponent().getClassName());

        // The code is read only after the first screen has started the next one; "1" is the SMS
        // kind these tests use for registration, as "2", "6" and "13" are for the other flows.
        String code = Gateway.get().store.lastSms(phone, "1");
        ToLoginActivity2 a2 = Robolectric.buildActivity(ToLoginActivity2.class, toCode).setup().get();
        type(a2, R.id.et_code, code);
        a2.findViewById(R.id.tv_regiest).performClick();
        Intent toPassword = next(a2);

        ToLoginActivity3 a3 = Robolectric.buildActivity(ToLoginActivity3.class, toPassword).setup().get();
        type(a3, R.id.et_pwd, password);
        a3.findViewById(R.id.tv_login).performClick();
        Intent toName = next(a3);

        ToLoginActivity4 a4 = Robolectric.buildActivity(ToLoginActivity4.class, toName).setup().get();
        type(a4, R.id.et_name, "小桂");
        a4.findViewById(R.id.tv_login).performClick();
        // The static helper has no access to the app field, so it fetches the application again;
        // the last step starts no activity that could be waited on, so the wizard counts as done
        // once islogin turns true.
        waitFor(() -> AbSharedUtil.getBoolean(RuntimeEnvironment.getApplication(), "islogin", false));
    }

    /** A new user registers through the four-step wizard and is logged in. */
    @Test
    public void registerThroughTheWizard() {
        register("13900000001", "abc12345x");
        assertEquals("13900000001", AbSharedUtil.getString(app, "loginName"));
        // The store keeps the member id as a string while the app saves it as an int, so the id is
        // parsed before the two are compared.
        assertEquals(Integer.parseInt(Gateway.get().store.memberByPhone("13900000001").id),
                AbSharedUtil.getInt(app, "memberId"));
        assertEquals("小桂", Gateway.get().store.memberByPhone("13900000001").nickName);
    }

    /** The wizard stops at a wrong SMS code. */
    @Test
    public void aWrongSmsCodeStopsRegistration() {
        String phone = "13900000002";
        ToLoginActivity1 a1 = Robolectric.buildActivity(ToLoginActivity1.class).setup().get();
        type(a1, R.id.ed_mobile, phone);
        a1.findViewById(R.id.tv_regiest).performClick();
        Intent toCode = next(a1);
        String code = Gateway.get().store.lastSms(phone, "1");
        ToLoginActivity2 a2 = Robolectric.buildActivity(ToLoginActivity2.class, toCode).setup().get();
        // Picks a code that cannot match: if the real code is "000000" it types "111111",
        // otherwise "000000".
        type(a2, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        a2.findViewById(R.id.tv_regiest).performClick();
        // Once the refusal toast shows, no next screen may have been started and the store may
        // hold no member for the phone.
        waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a2).getNextStartedActivity());
        assertNull(Gateway.get().store.memberByPhone(phone));
    }

    /** A registered member logs in by password on the login screen. */
    @Test
    public void logInByPassword() {
        // Creates the member directly in the store, so this test skips the wizard.
        Gateway.get().store.register("13900000003", "pass1234q");
        ToLoginActivity login = Robolectric.buildActivity(ToLoginActivity.class).setup().get();
        type(login, R.id.ed_phone_num, "13900000003");
        type(login, R.id.ed_pwd, "pass1234q");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> AbSharedUtil.getBoolean(app, "islogin", false));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNotNull(AbSharedUtil.getString(app, "token"));
    }

    /** Log in by SMS code; a wrong code is refused first. */
    @Test
    public void logInBySmsCode() {
        String phone = "13900000004";
        Gateway.get().store.register(phone, "pass1234q");
        ToLoginActivity login = Robolectric.buildActivity(ToLoginActivity.class).setup().get();
        // Switches the login screen to code mode, after which the ed_pwd field takes the SMS code
        // instead of a password.
        login.findViewById(R.id.tv_code_login).performClick();
        type(login, R.id.ed_phone_num, phone);
        login.findViewById(R.id.tv_code).performClick();
        // The code request runs asynchronously, so the test waits until the store holds a kind "6"
        // code before reading it.
        waitFor(() -> Gateway.get().store.lastSms(phone, "6") != null);
        String code = Gateway.get().store.lastSms(phone, "6");

        type(login, R.id.ed_pwd, "000000".equals(code) ? "111111" : "000000");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        // The refused attempt leaves the user logged out, and the same screen is reused for the
        // correct code.
        assertFalse(AbSharedUtil.getBoolean(app, "islogin", false));

        type(login, R.id.ed_pwd, code);
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> AbSharedUtil.getBoolean(app, "islogin", false));
        assertTrue(login.isFinishing());
    }

    /** A member who forgot the password gets a code, sets a new password and can log in with it. */
    @Test
    public void resetAForgottenPassword() {
        String phone = "13900000005";
        Gateway.get().store.register(phone, "old1234q");
        ToLoginActivity login = Robolectric.buildActivity(ToLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_change_pwd).performClick();
        // The intent that tv_change_pwd starts opens the first reset screen.
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class, next(login)).setup().get();
        type(find, R.id.ed_phone_num, phone);
        find.findViewById(R.id.tv_next).performClick();
        FindPwd2Activity check = Robolectric.buildActivity(FindPwd2Activity.class, next(find)).setup().get();
        // The reset code has kind "2" and is read once the phone screen has moved on.
        type(check, R.id.ed_code, Gateway.get().store.lastSms(phone, "2"));
        check.findViewById(R.id.tv_find).performClick();
        UsePwdActivity use = Robolectric.buildActivity(UsePwdActivity.class, next(check)).setup().get();
        // Both fields get the same new password.
        type(use, R.id.ed_mobile, "new5678q");
        type(use, R.id.ed_pwd, "new5678q");
        use.findViewById(R.id.tv_finsh).performClick();
        waitFor(use::isFinishing);
        // store.login returns null for a rejected password: after the reset the old password must
        // fail and the new one must succeed.
        assertNull(Gateway.get().store.login(phone, "old1234q"));
        assertNotNull(Gateway.get().store.login(phone, "new5678q"));
    }

    /** A logged-in member logs out from the profile page; the app forgets the login. */
    @Test
    public void logOutFromTheProfile() {
        Gateway.get().store.register("13900000006", "pass1234q");
        ToLoginActivity login = Robolectric.buildActivity(ToLoginActivity.class).setup().get();
        type(login, R.id.ed_phone_num, "13900000006");
        type(login, R.id.ed_pwd, "pass1234q");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> AbSharedUtil.getBoolean(app, "islogin", false));

        // Built without an intent; the exit click opens a dialog whose confirm button does the
        // logout.
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        info.findViewById(R.id.tv_exit).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(info::isFinishing);
        assertFalse(AbSharedUtil.getBoolean(app, "islogin", false));
        // After logout the stored memberId reads 0.
        assertEquals(0, AbSharedUtil.getInt(app, "memberId"));
    }

    /** Profile -> change the password: old and new typed, the SMS code confirms, and only the new password logs in. */
    @Test
    public void changeThePasswordFromTheProfile() {
        String phone = "13900000007";
        Gateway.get().store.register(phone, "pass1234q");
        ToLoginActivity login = Robolectric.buildActivity(ToLoginActivity.class).setup().get();
        type(login, R.id.ed_phone_num, phone);
        type(login, R.id.ed_pwd, "pass1234q");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> AbSharedUtil.getBoolean(app, "islogin", false));

        // JavaWalletJobsTest.fromMine supplies the intent that this profile screen is built with.
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class,
                JavaWalletJobsTest.fromMine(app, R.id.rl_user_info, MyInfoActivity.class)).setup().get();
        info.findViewById(R.id.rl_change_pwd).performClick();
        // Password changes are handled by ChangeNickNameActivity, which the change-password row
        // starts.
        ChangeNickNameActivity pwd = Robolectric.buildActivity(ChangeNickNameActivity.class, next(info)).setup().get();
        type(pwd, R.id.et_old_pwd, "pass1234q");
        type(pwd, R.id.et_new_pwd, "new7890q");
        type(pwd, R.id.et_surepassword, "new7890q");
        pwd.findViewById(R.id.tv_title_right).performClick();
        // The code popup is attached to the application, not the activity, so the wait needs both
        // a kind "2" code in the store and a popup holding code_input_et.
        waitFor(() -> Gateway.get().store.lastSms(phone, "2") != null && shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.code_input_et) != null);
        android.view.View code = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) code.findViewById(R.id.code_input_et)).setText(Gateway.get().store.lastSms(phone, "2"));
        code.findViewById(R.id.complete).performClick();
        waitFor(pwd::isFinishing);
        assertNull(Gateway.get().store.login(phone, "pass1234q"));
        assertNotNull(Gateway.get().store.login(phone, "new7890q"));
    }

    /**
     * WeChat is not on this device, so its sign-in answers cancelled and the member stays logged out;
     * logging in by password from a device other than the member's usual one waits for the SMS code sent to the member's phone.
     */
    @Test
    public void weChatAbsentThenANewDeviceLoginWaitsForTheSmsCode() {
        String phone = "13900000045";
        Store.Member m = Gateway.get().store.register(phone, "pass1234q");
        // Adds a second device to the member's device list, which makes this login come from an
        // unfamiliar device.
        JavaAccountRoutes.devices(Gateway.get().store, m).add("another-phone");
        // The test starts with the login flag false, so the WeChat attempt can be checked to leave
        // it that way.
        AbSharedUtil.putBoolean(app, "islogin", false);
        ToLoginActivity login = Robolectric.buildActivity(ToLoginActivity.class).setup().get();
        login.findViewById(R.id.iv_share_wx_login).performClick();
        // The expected outcome is that nothing changes, so there is no condition to wait for; one
        // idle of the looper lets the cancelled sign-in's callbacks run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AbSharedUtil.getBoolean(app, "islogin", false));
        assertFalse(login.isFinishing());

        type(login, R.id.ed_phone_num, phone);
        type(login, R.id.ed_pwd, "pass1234q");
        login.findViewById(R.id.tv_login).performClick();
        // A correct password is not enough here: a kind "13" code is sent and the code popup
        // appears.
        waitFor(() -> Gateway.get().store.lastSms(phone, "13") != null && shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.code_input_et) != null);
        // While the popup waits for the code, the member is still logged out.
        assertFalse(AbSharedUtil.getBoolean(app, "islogin", false));
        android.view.View code = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) code.findViewById(R.id.code_input_et)).setText(Gateway.get().store.lastSms(phone, "13"));
        code.findViewById(R.id.complete).performClick();
        waitFor(() -> AbSharedUtil.getBoolean(app, "islogin", false));
        assertTrue(login.isFinishing());
        // Once the code is accepted, the member's device list holds two entries.
        assertEquals(2, JavaAccountRoutes.devices(Gateway.get().store, m).size());
    }
}
