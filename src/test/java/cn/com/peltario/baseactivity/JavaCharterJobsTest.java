package cn.com.peltario.baseactivity;

import static cn.com.peltario.baseactivity.JavaTransportJobsTest.click;
import static cn.com.peltario.baseactivity.JavaTransportJobsTest.next;
import static cn.com.peltario.baseactivity.JavaTransportJobsTest.pick;
import static cn.com.peltario.baseactivity.JavaTransportJobsTest.text;
import static cn.com.peltario.baseactivity.JavaTransportJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.glcxw.TestPhones;
import com.ugiant.util.AbSharedUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import cn.com.peltario.PayContentActivity;
import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.lybus.BusOrderActivity;
import cn.com.peltario.baseactivity.lybus.BusOrderDetailActivity;
import cn.com.peltario.baseactivity.lybus.ChoiseBusTypeActivity;
import cn.com.peltario.baseactivity.lybus.CustomBusNewActivity;
import cn.com.peltario.baseactivity.lybus.CustomBusNewDetailsActivity;
import cn.com.peltario.baseactivity.lybus.GeneralBusActivity;
import cn.com.peltario.baseactivity.lybus.bean.GeneralBusBean;
import cn.com.peltario.baseactivity.lybus.PersonalAuthActivity;
import cn.com.peltario.baseactivity.lybus.CompanyAuthActivity;
import cn.com.peltario.baseactivity.car.bean.OrderBean;
import cn.com.peltario.baseactivity.my.MyInfoActivity;
import cn.com.peltario.baseactivity.lybus.SubmitOrderSuccessActivty;
import cn.com.peltario.baseactivity.lybus.fragment.BusOrderFragment;
import cn.com.peltario.fragment.FragementCenter;
import stub.server.Gateway;
import stub.server.Store;
import stub.server.routes.LyBusRoutes;

/** Charter-bus jobs of the Java app: request a charter bus and manage the order, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JavaCharterJobsTest {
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
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private Store.Member logIn(String phone) {
        Store store = Gateway.get().store;
        Store.Member m = store.register(phone, "pass1234q");
        AbSharedUtil.putInt(app, "memberId", Integer.parseInt(m.id));
        AbSharedUtil.putString(app, "token", store.newToken(m));
        AbSharedUtil.putString(app, "loginName", phone);
        AbSharedUtil.putBoolean(app, "islogin", true);
        return m;
    }

    /** Taps 完成 on the time picker the field opened (it suggests a time tomorrow). */
    private static void pickTime(GeneralBusActivity form, int field) {
        click(form, field);
        Dialog picker = ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), Button.class, "完成").performClick();
        JavaTransportJobsTest.run(0);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> type, String withText) {
        if (type.isInstance(v) && (withText == null || withText.equals(((TextView) v).getText().toString()))) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, withText);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the bus-type chooser the way the form does for its dates and waits for the types with the buses left. */
    private static ChoiseBusTypeActivity chooser(Intent toChooser) {
        ChoiseBusTypeActivity choose = Robolectric.buildActivity(ChoiseBusTypeActivity.class, toChooser).setup().visible().get();
        ViewGroup rows = choose.findViewById(R.id.listView);
        waitFor(() -> rows.getChildCount() == 3);
        return choose;
    }

    /**
     * Fills the general charter form (places, times, contact, passengers), chooses one bus of the type in the given
     * row, checks the estimate and submits the order; returns the order-submitted screen's intent.
     */
    private Intent requestCharter(int typeRow, String price) {
        // The hub that opens the form as 常规包车 (which 1).
        GeneralBusActivity form = Robolectric.buildActivity(GeneralBusActivity.class,
                new Intent().putExtra("which", 1)).setup().visible().get();
        ((EditText) form.findViewById(R.id.et_input_name)).setText("小桂");
        pick(form, R.id.view_start, "go", "桂林站", 25.2609, 110.2845);
        pick(form, R.id.view_end, "out", "龙脊梯田", 25.7530, 110.1130);
        pickTime(form, R.id.view_use_ime);
        pickTime(form, R.id.view_back_ime);
        ((EditText) form.findViewById(R.id.et_input_person_num)).setText("15");

        click(form, R.id.img_add_car);
        ChoiseBusTypeActivity choose = chooser(next(form, ChoiseBusTypeActivity.class));
        ViewGroup row = (ViewGroup) ((ViewGroup) choose.findViewById(R.id.listView)).getChildAt(typeRow);
        row.findViewById(R.id.img_up).performClick();
        click(choose, R.id.tv_sure);
        waitFor(choose::isFinishing);
        waitFor(() -> ("￥" + price).equals(text(form, R.id.tv_bottom_money)));

        click(form, R.id.cardView);
        CustomBusNewDetailsActivity confirm = Robolectric.buildActivity(CustomBusNewDetailsActivity.class,
                next(form, CustomBusNewDetailsActivity.class)).setup().visible().get();
        click(confirm, R.id.tv_commit);
        return next(confirm, SubmitOrderSuccessActivty.class);
    }

    /** The gateway's charter order id moves to this status, as the operator's side would move it. */
    private static void setStatus(int id, int status) {
        for (LyBusRoutes.Order o : LyBusRoutes.orders(Gateway.get())) {
            if (o.id == id) o.status = status;
        }
    }

    private static BusOrderDetailActivity detail(Intent toDetail, String status) {
        BusOrderDetailActivity d = Robolectric.buildActivity(BusOrderDetailActivity.class, toDetail).setup().visible().get();
        waitFor(() -> status.equals(text(d, R.id.tv_type_and_status)));
        return d;
    }

    private static String lastDialogMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Job: request a charter bus (places, dates, bus type, passengers), submit it and open the order. */
    @Test
    public void requestACharterBus() {
        logIn(TestPhones.INSTANCE.fresh("1390000"));
        Intent done = requestCharter(1, "1200.00");
        SubmitOrderSuccessActivty success = Robolectric.buildActivity(SubmitOrderSuccessActivty.class, done).setup().visible().get();
        click(success, R.id.rl_consulting);
        BusOrderDetailActivity order = detail(next(success, BusOrderDetailActivity.class), "常规包车-待确认");
        assertEquals("桂林站", text(order, R.id.tv_car_address));
        assertEquals("龙脊梯田", text(order, R.id.tv_car_end));
        assertEquals(View.VISIBLE, order.findViewById(R.id.tv_cancel_bus_order).getVisibility());
    }

    /** Opens 我的 -> 大巴行程 and waits for the 全部订单 tab to list the given number of orders. */
    static BusOrderActivity orderList(int orders) {
        Intent toOrders = JavaTransportJobsTest.fromTab(new FragementCenter(), R.id.rl_lydb, BusOrderActivity.class);
        BusOrderActivity a = Robolectric.buildActivity(BusOrderActivity.class, toOrders).setup().visible().get();
        waitFor(() -> list(a).getAdapter().getItemCount() == orders);
        return a;
    }

    private static RecyclerView list(BusOrderActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof BusOrderFragment && f.getArguments().getInt("statusId") == 0) return find(f.getView(), RecyclerView.class, null);
        }
        throw new AssertionError("no 全部订单 tab");
    }

    /** The row at a position once it shows the given status. */
    private static View row(BusOrderActivity a, int position, String status) {
        RecyclerView rv = list(a);
        waitFor(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
            return h != null && status.equals(((TextView) h.itemView.findViewById(R.id.tv_status)).getText().toString());
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Job: from 我的 -> 大巴行程 list the charter orders, cancel one and see it cancelled in its detail. */
    @Test
    public void manageACharterOrder() {
        logIn(TestPhones.INSTANCE.fresh("1390000"));
        requestCharter(0, "800.00");
        BusOrderActivity orders = orderList(1);
        TextView cancel = row(orders, 0, "待确定").findViewById(R.id.tv_oprate2);
        assertEquals("取消订单", cancel.getText().toString());
        cancel.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "订单已取消".equals(lastDialogMessage()));
        row(orders, 0, "已取消").performClick();
        detail(next(orders, BusOrderDetailActivity.class), "常规包车-已取消");
    }

    /** Job: confirm a running charter finished from the order list, then order the same charter again from it. */
    @Test
    public void finishACharterAndOrderItAgain() {
        logIn(TestPhones.INSTANCE.fresh("1390000"));
        int id = requestCharter(1, "1200.00").getIntExtra("id", -1);
        setStatus(id, LyBusRoutes.GOING); // the bus is on the road
        BusOrderActivity orders = orderList(1);
        TextView finish = row(orders, 0, "进行中").findViewById(R.id.tv_oprate2);
        assertEquals("确认完成", finish.getText().toString());
        finish.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "订单已完成".equals(lastDialogMessage()));
        TextView again = row(orders, 0, "已完成").findViewById(R.id.tv_oprate1);
        assertEquals("再来一单", again.getText().toString());
        again.performClick();

        GeneralBusActivity form = Robolectric.buildActivity(GeneralBusActivity.class,
                next(orders, GeneralBusActivity.class)).setup().visible().get();
        assertEquals("桂林站", text(form, R.id.et_input_start));
        assertEquals("15", text(form, R.id.et_input_person_num));
        pickTime(form, R.id.view_use_ime);
        pickTime(form, R.id.view_back_ime);
        click(form, R.id.cardView);
        CustomBusNewDetailsActivity confirm = Robolectric.buildActivity(CustomBusNewDetailsActivity.class,
                next(form, CustomBusNewDetailsActivity.class)).setup().visible().get();
        click(confirm, R.id.tv_commit);
        Intent done = next(confirm, SubmitOrderSuccessActivty.class);
        BusOrderDetailActivity order = detail(new Intent().putExtra("id", done.getIntExtra("id", -1)), "常规包车-待确认");
        assertEquals("龙脊梯田", text(order, R.id.tv_car_end));
    }

    /** Job: on a custom charter, tapping a stop's name opens the map to choose that stop again. */
    @Test
    public void changeAStopOfACustomCharter() {
        logIn(TestPhones.INSTANCE.fresh("1390000"));
        GeneralBusActivity form = Robolectric.buildActivity(GeneralBusActivity.class,
                new Intent().putExtra("which", 4)).setup().visible().get();
        pick(form, R.id.rl_add_point, "pass", "象山公园", 25.2667, 110.2960);
        ViewGroup stops = form.findViewById(R.id.flowLayout2);
        stops.getChildAt(0).findViewById(R.id.tv).performClick();
        assertEquals("reset", shadowOf(form).getNextStartedActivity().getStringExtra("type"));
    }

    /**
     * Job: the operator prices a charter and asks for the deposit; 支付定金 hands the cashier the charter order (type
     * DB, deposit payment 10). The cashier shows no order panel for it; 确认支付 pays the deposit from the balance.
     */
    @Test
    public void payACharterDepositAtTheCashier() {
        String phone = TestPhones.INSTANCE.fresh("1390005");
        logIn(phone);
        Gateway.get().store.credit(Gateway.get().store.memberByPhone(phone), 50000, "1", "充值", "R" + phone);
        int id = requestCharter(1, "1200.00").getIntExtra("id", -1);
        setStatus(id, LyBusRoutes.TO_PAY); // the operator confirms the price
        BusOrderDetailActivity order = detail(new Intent().putExtra("id", id), "常规包车-待付款");
        assertEquals("支付定金", text(order, R.id.tv_pay_bus_order));
        click(order, R.id.tv_pay_bus_order);
        Intent toCashier = next(order, PayContentActivity.class);
        assertEquals("DB", ((OrderBean) toCashier.getSerializableExtra("order_data")).getOrderType());
        assertEquals(10, toCashier.getIntExtra("payment_type", 0));
        PayContentActivity cashier = Robolectric.buildActivity(PayContentActivity.class, toCashier).setup().visible().get();
        assertEquals(View.GONE, cashier.findViewById(R.id.rv_detals).getVisibility());
        cashier.findViewById(R.id.tv_play).performClick();
        Dialog paying = ShadowDialog.getLatestDialog();
        assertTrue(paying.isShowing());
        waitFor(() -> !paying.isShowing());
        assertTrue("paid", cashier.isFinishing());
        assertEquals(50000 - 36000, Gateway.get().store.memberByPhone(phone).balance);
    }

    /** Job: a charter paid in the order screens no longer holds 旅游大巴's tiles on the unpaid-order dialog back there. */
    @Test
    public void aPaidCharterFreesTheBusTiles() {
        logIn(TestPhones.INSTANCE.fresh("1390000"));
        int id = requestCharter(0, "800.00").getIntExtra("id", -1);
        setStatus(id, LyBusRoutes.TO_PAY); // the operator confirms the price
        // The screen asks for the member's details on each resume; waits until it has read them.
        java.util.function.IntSupplier asked = () -> (int) Gateway.get().log.stream().filter(l -> l.endsWith("/member/getUserInfo")).count();
        int before = asked.getAsInt();
        org.robolectric.android.controller.ActivityController<CustomBusNewActivity> hub =
                Robolectric.buildActivity(CustomBusNewActivity.class).setup().visible();
        waitFor(() -> asked.getAsInt() > before && Gateway.get().quiet(300));
        setStatus(id, LyBusRoutes.TO_DISPATCH); // the deposit is paid from the order screens
        hub.pause().stop().restart().start().resume();
        waitFor(() -> asked.getAsInt() > before + 1 && Gateway.get().quiet(300));
        AbSharedUtil.putBoolean(app, "isIdAudit", true); // a verified member
        click(hub.get(), R.id.rl_cgbc);
        Intent opened = shadowOf(hub.get()).getNextStartedActivity();
        assertTrue("the unpaid-order dialog showed", opened != null && GeneralBusActivity.class.getName().equals(opened.getComponent().getClassName()));
    }

    /** Once buses are dispatched, cancelling asks to pay the penalty first (20% of the 30% deposit). */
    @Test
    public void cancellingADispatchedCharterCostsThePenalty() {
        Store.Member m = logIn(TestPhones.INSTANCE.fresh("1390000"));
        int id = requestCharter(1, "1200.00").getIntExtra("id", -1);
        setStatus(id, LyBusRoutes.TO_DISPATCH); // the operator confirms, the deposit is paid
        BusOrderDetailActivity order = detail(new Intent().putExtra("id", id), "订单已确认-待派车");
        click(order, R.id.tv_cancel_bus_order);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && lastDialogMessage().contains("违约金72.00元"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "订单已取消，扣除手续费￥72.00".equals(lastDialogMessage()));
        waitFor(() -> "常规包车-已取消".equals(text(order, R.id.tv_type_and_status)));
    }

    /** A bus type with no buses left on the chosen days can't be chosen by another member. */
    @Test
    public void aBusTypeWithNoBusesLeft() {
        logIn(TestPhones.INSTANCE.fresh("1390000"));
        requestCharter(2, "1600.00"); // the one 53-seat bus, tomorrow
        logIn(TestPhones.INSTANCE.fresh("1390000"));
        GeneralBusActivity form = Robolectric.buildActivity(GeneralBusActivity.class,
                new Intent().putExtra("which", 1)).setup().visible().get();
        pickTime(form, R.id.view_use_ime);
        pickTime(form, R.id.view_back_ime);
        click(form, R.id.img_add_car);
        ChoiseBusTypeActivity choose = chooser(next(form, ChoiseBusTypeActivity.class));
        ViewGroup row = (ViewGroup) ((ViewGroup) choose.findViewById(R.id.listView)).getChildAt(2);
        assertEquals("库存:0", ((TextView) row.findViewById(R.id.tv_stock)).getText().toString());
        row.findViewById(R.id.img_up).performClick();
        assertEquals("0辆", ((TextView) row.findViewById(R.id.tv_bus_num)).getText().toString());
    }

    /** The general charter form filled as in requestCharter, with one bus of each of the 19- and 35-seat types. */
    private static GeneralBusActivity formWithTwoTypes(Intent toForm) {
        GeneralBusActivity form = Robolectric.buildActivity(GeneralBusActivity.class, toForm).setup().visible().get();
        ((EditText) form.findViewById(R.id.et_input_name)).setText("小桂");
        pick(form, R.id.view_start, "go", "桂林站", 25.2609, 110.2845);
        pick(form, R.id.view_end, "out", "龙脊梯田", 25.7530, 110.1130);
        pickTime(form, R.id.view_use_ime);
        pickTime(form, R.id.view_back_ime);
        click(form, R.id.img_add_car);
        ChoiseBusTypeActivity choose = chooser(next(form, ChoiseBusTypeActivity.class));
        ViewGroup rows = choose.findViewById(R.id.listView);
        rows.getChildAt(0).findViewById(R.id.img_up).performClick();
        rows.getChildAt(1).findViewById(R.id.img_up).performClick();
        click(choose, R.id.tv_sure);
        waitFor(choose::isFinishing);
        return form;
    }

    /** Deletes the 35-seat chip: 20 passengers no longer fit, 19 go on to the order's detail, which returns. */
    private static GeneralBusBean deleteTheBigBus(GeneralBusActivity form) {
        ((ViewGroup) form.findViewById(R.id.flowLayout)).getChildAt(1).findViewById(R.id.img_delete).performClick();
        ((EditText) form.findViewById(R.id.et_input_person_num)).setText("20");
        click(form, R.id.cardView);
        assertEquals(null, shadowOf(form).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.et_input_person_num)).setText("19");
        click(form, R.id.cardView);
        return (GeneralBusBean) next(form, CustomBusNewDetailsActivity.class).getSerializableExtra("generalBus");
    }

    /** Two bus types chosen, one deleted from the form: its seats and its name leave the order. */
    @Test
    public void aDeletedBusTypeLeavesTheOrder() {
        logIn(TestPhones.INSTANCE.fresh("1390000"));
        GeneralBusBean bus = deleteTheBigBus(formWithTwoTypes(new Intent().putExtra("which", 1)));
        assertEquals("[{\"id\":1,\"num\":1,\"name\":\"19座中巴\"}]", bus.getGroupInfoName());
    }

    /** A finished order of two bus types ordered again: deleting one type's chip takes its seats off as well. */
    @Test
    public void aDeletedBusTypeOfARepeatedOrder() {
        logIn(TestPhones.INSTANCE.fresh("1390000"));
        GeneralBusActivity form = formWithTwoTypes(new Intent().putExtra("which", 1));
        ((EditText) form.findViewById(R.id.et_input_person_num)).setText("50");
        click(form, R.id.cardView);
        CustomBusNewDetailsActivity confirm = Robolectric.buildActivity(CustomBusNewDetailsActivity.class,
                next(form, CustomBusNewDetailsActivity.class)).setup().visible().get();
        click(confirm, R.id.tv_commit);
        setStatus(next(confirm, SubmitOrderSuccessActivty.class).getIntExtra("id", -1), LyBusRoutes.FINISHED);
        BusOrderActivity orders = orderList(1);
        row(orders, 0, "已完成").findViewById(R.id.tv_oprate1).performClick();
        GeneralBusActivity again = Robolectric.buildActivity(GeneralBusActivity.class,
                next(orders, GeneralBusActivity.class)).setup().visible().get();
        pickTime(again, R.id.view_use_ime);
        pickTime(again, R.id.view_back_ime);
        assertEquals("[{\"id\":1,\"num\":1,\"name\":\"19座中巴\"}]", deleteTheBigBus(again).getGroupInfoName());
    }

    /** Answers the photo picker the button opened with a photo from the gallery. */
    private void choosePhoto(android.app.Activity a, int button, String name) throws IOException {
        click(a, button);
        File photo = new File(app.getCacheDir(), name);
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
    }

    /** Job: verify one's identity (needed for charters) from 我的 -> 个人信息 -> 个人实名认证 with both ID photos. */
    @Test
    public void verifyIdentity() throws IOException {
        logIn(TestPhones.INSTANCE.fresh("1390000"));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class,
                JavaTransportJobsTest.fromTab(new FragementCenter(), R.id.rl_user_info, MyInfoActivity.class)).setup().visible().get();
        waitFor(() -> "未认证".equals(text(info, R.id.tv_personal_auth_status)));
        click(info, R.id.rl_personal_auth);
        PersonalAuthActivity auth = Robolectric.buildActivity(PersonalAuthActivity.class,
                next(info, PersonalAuthActivity.class)).setup().visible().get();
        waitFor(() -> "未认证".equals(text(auth, R.id.tv_status)));
        ((EditText) auth.findViewById(R.id.et_name)).setText("李小桂");
        click(auth, R.id.tv_submit);
        waitFor(() -> "请上传身份证正反面照片".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // Each uploaded photo is shown from the address the upload answered with.
        choosePhoto(auth, R.id.tv_upload_positive, "front.jpg");
        waitFor(() -> auth.findViewById(R.id.iv_id_card1).getTag(R.id.glide_custom_view_target_tag) != null);
        choosePhoto(auth, R.id.tv_upload_negative, "back.jpg");
        waitFor(() -> auth.findViewById(R.id.iv_id_card2).getTag(R.id.glide_custom_view_target_tag) != null);
        click(auth, R.id.tv_submit);
        waitFor(auth::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());

        MyInfoActivity again = Robolectric.buildActivity(MyInfoActivity.class).setup().visible().get();
        waitFor(() -> "已认证".equals(text(again, R.id.tv_personal_auth_status)));
    }

    /** Job: verify one's company (needed for company charters) from 我的 -> 个人信息 -> 企业认证 with the licence and legal-person ID photos. */
    @Test
    public void verifyCompany() throws IOException {
        logIn(TestPhones.INSTANCE.fresh("1390000"));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class,
                JavaTransportJobsTest.fromTab(new FragementCenter(), R.id.rl_user_info, MyInfoActivity.class)).setup().visible().get();
        waitFor(() -> "未认证".equals(text(info, R.id.tv_company_auth_status)));
        click(info, R.id.rl_company_auth);
        CompanyAuthActivity auth = Robolectric.buildActivity(CompanyAuthActivity.class,
                next(info, CompanyAuthActivity.class)).setup().visible().get();
        waitFor(() -> "未认证".equals(text(auth, R.id.tv_status)));
        click(auth, R.id.tv_submit);
        assertEquals("联系人姓名不能为空", ShadowToast.getTextOfLatestToast());
        int[] fields = {R.id.et_contacts_name, R.id.et_contacts_mobile, R.id.et_contacts_phone, R.id.et_contacts_email,
                R.id.et_company_name, R.id.et_company_address, R.id.et_legal_name};
        String[] values = {"李小桂", "13900005008", "0773-2820000", "li@firm.example", "桂林山水旅游有限公司", "中山中路1号", "王大桂"};
        for (int i = 0; i < fields.length; i++) ((EditText) auth.findViewById(fields[i])).setText(values[i]);
        click(auth, R.id.tv_submit);
        waitFor(() -> "请上传营业执照和法人身份证照片".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        choosePhoto(auth, R.id.tv_upload_positive, "legal-front.jpg");
        waitFor(() -> auth.findViewById(R.id.iv_id_card1).getTag(R.id.glide_custom_view_target_tag) != null);
        choosePhoto(auth, R.id.tv_upload_negative, "legal-back.jpg");
        waitFor(() -> auth.findViewById(R.id.iv_id_card2).getTag(R.id.glide_custom_view_target_tag) != null);
        choosePhoto(auth, R.id.tv_upload_business_license, "licence.jpg");
        waitFor(() -> auth.findViewById(R.id.iv_business_license).getTag(R.id.glide_custom_view_target_tag) != null);
        click(auth, R.id.tv_submit);
        waitFor(auth::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());

        MyInfoActivity again = Robolectric.buildActivity(MyInfoActivity.class).setup().visible().get();
        waitFor(() -> "已认证".equals(text(again, R.id.tv_company_auth_status)));
    }
}
