package cn.com.peltario.baseactivity;

import static cn.com.peltario.baseactivity.JavaTransportJobsTest.next;
import static cn.com.peltario.baseactivity.JavaTransportJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.my.AuthenticationActivity;
import cn.com.peltario.baseactivity.my.BalanceActivity;
import cn.com.peltario.baseactivity.my.BoundRealCardActivity;
import cn.com.peltario.baseactivity.my.MineCardActivity;
import cn.com.peltario.baseactivity.my.bean.SmallAccoutCard;
import cn.com.peltario.baseactivity.my.CommWeChatActivity;
import cn.com.peltario.baseactivity.my.CouponListActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.baseactivity.myguilin.ScanActivity;
import cn.com.peltario.recharge.activity.ChargeMapActivity;
import cn.com.peltario.recharge.activity.ChargeSiteListActivity;
import stub.server.Gateway;
import stub.server.routes.JavaAccountRoutes;

/** Account, wallet, pay-code, e-account and charging jobs of the Java app through its own screens against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JavaEAccountJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        Gateway.start();
    }

    /** A member who has just registered (the wizard's last step logs in) can go on to recharge the balance. */
    @Test
    public void aNewMemberCanRecharge() {
        JavaAccountJobsTest.register("13900000201", "abc12345x");
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        balance.findViewById(R.id.rl_comm).performClick();
        next(balance, CommWeChatActivity.class);
    }

    /** The user's answer to the system's permission request the activity made, as the system hands it back. */
    private void answer(Activity a, boolean allow) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertNotNull("the system was not asked", r);
        shadowOf(a).getNextStartedActivity(); // the system's request screen
        int[] results = new int[r.requestedPermissions.length];
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf(app).grantPermissions(r.requestedPermissions);
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The charge map asks for location; once the user allows it, the stations load and its list button lists them. */
    @Test
    public void chargeMapLoadsStationsOnceLocationIsAllowed() {
        ChargeMapActivity map = Robolectric.buildActivity(ChargeMapActivity.class).setup().get();
        answer(map, true);
        waitFor(() -> {
            map.findViewById(R.id.bar_right_btn).performClick(); // answers "loading" until the stations arrived
            return shadowOf(map).peekNextStartedActivity() != null;
        });
        next(map, ChargeSiteListActivity.class);
    }

    /** The parking scanner asks for the camera and tells of the failure only once the user refused. */
    @Test
    public void scannerAsksForTheCamera() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.onWindowFocusChanged(true);
        assertNull(ShadowDialog.getLatestDialog());
        answer(scan, false);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Once the user allows the camera, the parking scanner's preview starts: no camera failure is told. */
    @Test
    public void scannerStartsItsPreviewOnceTheCameraIsAllowed() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.onWindowFocusChanged(true);
        answer(scan, true);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** 打开手电筒 on the parking scanner turns the camera's torch on. */
    @Test
    public void scannerTurnsTheTorchOn() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.findViewById(R.id.tv_open).performClick();
        android.hardware.Camera camera = org.robolectric.util.ReflectionHelpers.getField(scan, "camera");
        assertEquals(android.hardware.Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
    }

    /** 我的 -> 我的银行卡 -> apply: the partner bank is listed, the form is sent, the bank's SMS code opens the account, and the bind-card step follows. */
    @Test
    public void openAnEAccountUpToTheBanksStep() {
        JavaAccountJobsTest.register("13900000202", "abc12345x");
        MineCardActivity mine = Robolectric.buildActivity(MineCardActivity.class,
                JavaWalletJobsTest.fromMine(app, R.id.rl_my_card, MineCardActivity.class)).setup().get();
        waitFor(() -> {
            mine.findViewById(R.id.apply_small_account_btn).performClick(); // asks to wait until the (empty) account list came
            return shadowOf(mine).peekNextStartedActivity() != null;
        });
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class, next(mine, AuthenticationActivity.class)).setup().get();
        waitFor(() -> auth.findViewById(R.id.global_layout).getVisibility() == View.VISIBLE);
        ((EditText) auth.findViewById(R.id.name_et)).setText("桂小林");
        ((EditText) auth.findViewById(R.id.idcard_number_et)).setText("45030219900101123X");
        ((EditText) auth.findViewById(R.id.bank_card_number_et)).setText("6217920112345678");
        ((EditText) auth.findViewById(R.id.phone_number_et)).setText("13900000202");
        auth.findViewById(R.id.idcard_indate_layout).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) auth.findViewById(R.id.checkProtocol)).setChecked(true);
        auth.findViewById(R.id.auth_idcard_next).performClick();
        waitFor(() -> Gateway.get().store.lastSms("13900000202", "apply") != null && shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.code_input_et) != null);
        View code = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) code.findViewById(R.id.code_input_et)).setText(Gateway.get().store.lastSms("13900000202", "apply"));
        code.findViewById(R.id.complete).performClick();
        Intent bound = next(auth, BoundRealCardActivity.class);
        assertEquals(JavaAccountRoutes.accounts(Gateway.get().store, Gateway.get().store.memberByPhone("13900000202")).get(0).get("subAccNo"),
                ((SmallAccoutCard) bound.getSerializableExtra("smallAccoutCard")).getSubAccNo());
    }

    /** The operator's member logs in by password and finds its coupons (two unused) and its past charter orders. */
    @Test
    public void operatorMemberHasCouponsAndCharterOrders() {
        logInAsOperator();
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        waitFor(() -> coupons.getSupportFragmentManager().getFragments().stream().anyMatch(f -> {
            RecyclerView list = f.getArguments().getInt("statusId") == 0 ? JavaWalletJobsTest.find(f.getView(), RecyclerView.class) : null;
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2; // the unused tab
        }));
        JavaCharterJobsTest.orderList(2);
    }

    /** The operator's expired coupon (已过期 tab) starts before it ends. */
    @Test
    public void operatorMembersExpiredCouponStartsBeforeItEnds() {
        logInAsOperator();
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        coupons.findViewById(R.id.rl_ordered).performClick();
        RecyclerView[] expired = new RecyclerView[1];
        waitFor(() -> coupons.getSupportFragmentManager().getFragments().stream().anyMatch(f -> {
            expired[0] = f.getArguments().getInt("statusId") == 2 ? JavaWalletJobsTest.find(f.getView(), RecyclerView.class) : null;
            return expired[0] != null && expired[0].getAdapter() != null && expired[0].getAdapter().getItemCount() == 1;
        }));
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) expired[0].getAdapter();
        RecyclerView.ViewHolder row = rows.createViewHolder(expired[0], rows.getItemViewType(0));
        rows.bindViewHolder(row, 0);
        String[] dates = JavaWalletJobsTest.text(row.itemView, R.id.tv_date).substring(1).split("~"); // 至start~end
        assertTrue(dates[0] + "~" + dates[1], dates[0].compareTo(dates[1]) < 0);
    }

    private static void logInAsOperator() {
        ToLoginActivity login = Robolectric.buildActivity(ToLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone_num)).setText("13800138000");
        ((EditText) login.findViewById(R.id.ed_pwd)).setText("glcx2026");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
    }

    /** Lets the gateway answer what this test left running before the next test starts. */
    @org.junit.After
    public void settle() {
        com.telrolio.glcxw.Settle.requests();
    }
}
