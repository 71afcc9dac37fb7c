/*
 * Builds the order-confirmation screen for a custom bus line from the intent extras, lets the
 * rider enter a name and phone, and submits a ticket purchase through BaseController. Data flows
 * from initData, which moves extras and saved login values into the views and fields, to onClick,
 * which validates with checkForm and checks login before commitOrder posts the request. The server
 * reply arrives in showResultView, which on success opens the payment page with request code 2.
 * onActivityResult then broadcasts commit_order_pay_request_string on LTBus and closes the page.
 * An EventBus SuccessFinshEvent carrying cus_finish also closes the page, so the register in
 * onCreate must stay matched by the unregister in onDestroy.
 */
package cn.com.peltario.baseactivity.upcustombus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.PayContentActivity;
import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.custombus.event.SuccessFinshEvent;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.baseactivity.upcustombus.bean.CommitOrderBean;
import cn.com.peltario.baseactivity.upcustombus.bean.DataBean;
import cn.com.peltario.baseactivity.upcustombus.bean.HotLineDetailBean;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.custom.DateUtils;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.network.constant.CusTomBusUpContant;
import cn.com.peltario.util.LogUtils;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单
 */

public class CommitOrderActivity extends AbActivity implements View.OnClickListener, IResultView {
    /**
     * Posted on LTBus after the payment page returns RESULT_OK, so any subscriber matching this
     * text can react. It is public so those subscribers can refer to the same value.
     */
    public static final String commit_order_pay_request_string = "commit_order_pay_request_string_CommitOrderActivity";
    private EditText et_phone; // 电话号码
    private EditText et_name; // 姓名
    private TextView tv_fode; // 上车点
    private TextView tv_commit_order; // 提交订单
    private TextView tv_title_name; // 标题
    private TextView tv_line_name; // 线路名
    private TextView tv_start_station; // 出发地
    private TextView tv_run_bus; // 发车时间
    private TextView tv_run_time; // 行车时间
    private TextView tv_date; // 乘车日期
    private TextView tv_date_much; // 乘车天数
    private TextView tv_end_station; // 目的地
    private TextView tv_price; // 价格
    private TextView et_total; // 总价
    private TextView tv_dan;
    private TextView tv_total_price;
    private TextView tv_now_price;

    private ImageButton bt_title_left; // 左上角返回键
    private BaseController mController;
    /**
     * Request code for the payment page. Login is started with code 1, which onActivityResult does
     * not act on.
     */
    private static final int COMMIT_ORDER_PAY_REQUEST_CODE = 2;
    private String stationName;
    private List<CalendarDay> calendarDayList;
    private HotLineDetailBean mLineDetails; // 线路详情信息
    /**
     * Holds the whole selected line, not only its code: the name, stations, ticket price and code
     * all come from it, and it is passed on as is to the payment page.
     */
    private DataBean lineCode; // 传递进来的一些信息
    private OkRequestParams params;
    private String strTimes; // 发车时间
    /**
     * Every riding date expanded from the chosen calendar days. Its size is the day count that
     * multiplies the ticket price and is sent as customerNum.
     */
    private List<String> selectAllStringDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_order);
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current visibility, so the outcome depends on
        // whether the keyboard was already showing when the page opened.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);   // 自动弹出键盘
        initViews();
        initData();
        setListeners();
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers this on the main thread by its method-name convention. Any message other
     * than cus_finish is ignored.
     */
    public void onEventMainThread(SuccessFinshEvent sf) {
        if (sf.getMsg().equals("cus_finish")) {
            finish();
        }
    }

    @Override
    public void initViews() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_name = (EditText) findViewById(R.id.et_name);
        tv_fode = (TextView) findViewById(R.id.tv_fode);
        tv_commit_order = (TextView) findViewById(R.id.tv_commit_order);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_line_name = (TextView) findViewById(R.id.tv_line_name);
        tv_start_station = (TextView) findViewById(R.id.tv_start_station);
        tv_run_bus = (TextView) findViewById(R.id.tv_run_bus);
        tv_run_time = (TextView) findViewById(R.id.tv_run_time);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_date_much = (TextView) findViewById(R.id.tv_date_much);
        tv_end_station = (TextView) findViewById(R.id.tv_end_station);
        tv_price = (TextView) findViewById(R.id.tv_price);
        et_total = (TextView) findViewById(R.id.et_total);
        tv_dan = (TextView) findViewById(R.id.tv_dan);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_now_price = (TextView) findViewById(R.id.tv_now_price);
        tv_title_name.setText("提交订单");
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
    }

    @Override
    public void initData() {
        // Created before any request, because commitOrder sends through this controller and it
        // reports the reply back to this activity as the IResultView.
        mController = new BaseController(this);
        params = new OkRequestParams();
        Intent iStation = getIntent();
        stationName = iStation.getStringExtra("stationName");
        if (stationName != null) {
            // The boarding point is optional. When it is absent, the label keeps its layout text
            // and commitOrder falls back to the line's start station.
            tv_fode.setText(stationName);
        }

        calendarDayList = iStation.getParcelableArrayListExtra("selectDateList"); // 选中的时间段
        mLineDetails = (HotLineDetailBean) iStation.getSerializableExtra("lineDetails"); // 线路信息
        // lineCode is dereferenced below without null checks, so callers must always pass the
        // "lineCode" extra. "lineDetails" is missing when the date page opened before the line's
        // details arrived.
        lineCode = (DataBean) iStation.getSerializableExtra("lineCode");// 传输的数据
        strTimes = iStation.getStringExtra("strTimes");
        tv_line_name.setText(lineCode.getLineName()); // 线路名称
        tv_start_station.setText(lineCode.getStartStationName()); // 出发地
        tv_end_station.setText(lineCode.getEndStationName()); // 目的地

        tv_run_bus.setText("发车时间：" + strTimes); // 发车时间
        // Shows an unknown-duration label when either the details or their data part is missing,
        // instead of dereferencing them.
        tv_run_time.setText(mLineDetails == null || mLineDetails.getData() == null ? "预计行车时间：未知" : "预计行车时间:" + mLineDetails.getData().getRunTime() + "分钟"); // 行车时间
        tv_price.setText(String.valueOf(lineCode.getTicketPrice()));
        selectAllStringDate = new ArrayList<>();
        StringBuilder sb = new StringBuilder(); // 拼接字符串
        if (calendarDayList != null) {
            selectAllStringDate = DateUtils.getAllEachDate(calendarDayList); // 所有的日期
            // One date is shown alone; a span shows the first and last expanded dates joined by a
            // tilde. With no calendar days, the label keeps its layout text.
            if (selectAllStringDate.size() == 1) {
                sb.append(selectAllStringDate.get(0));
            } else if (selectAllStringDate.size() > 1) {
                sb.append(selectAllStringDate.get(0) + "~" + selectAllStringDate.get(selectAllStringDate.size() - 1));
            }
            tv_date.setText(sb.toString());
        }


        // With no calendar days the list stays empty, so this shows 0 days and both totals below
        // become 0.
        tv_date_much.setText(selectAllStringDate.size() + "天");

        tv_dan.setText("￥"+lineCode.getTicketPrice());
        String memberName = AbSharedUtil.getString(this, "memberName");
        // Prefills the name only when the saved value is neither empty nor the literal text null.
        if (((!TextUtils.isEmpty(memberName)) && (!memberName.equals("null")))) {
            et_name.setText(memberName);
        }
        String loginName = AbSharedUtil.getString(this, "loginName");
        if (((!TextUtils.isEmpty(loginName)) && (!loginName.equals("null")))) {
            // Only an 11-character login name is treated as a phone number worth prefilling.
            if (loginName.length() == 11)
                et_phone.setText(loginName);
        }
        // The total is unit price times date count: a price of 12 over 5 dates shows 60 after the
        // yuan sign. tv_total_price shows the same product without the sign.
        et_total.setText("￥"+lineCode.getTicketPrice()*selectAllStringDate.size());  // 底部价格
        tv_now_price.setText(String.valueOf(lineCode.getTicketPrice()));
        tv_total_price.setText(String.valueOf(lineCode.getTicketPrice()*selectAllStringDate.size()));
    }

    @Override
    public void setListeners() {
        tv_commit_order.setOnClickListener(this);
        bt_title_left.setOnClickListener(this);
        tv_date.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.tv_commit_order: // 提交订单
                // Once the form passes there are three outcomes. Logged in with a mobile-number
                // login name submits at once. Logged in with any other login name opens the update
                // dialog. Not logged in starts the login page with request code 1.
                if (checkForm()) {
                    boolean islog = AbSharedUtil.getBoolean(this, "islogin", false); // 是否登录
                    String logPhone = AbSharedUtil.getString(this, "loginName"); // 返回登录的手机号
                    boolean logMobilePhone = LoginUtils.isMobileNo(logPhone);// 判断登录的时候获取到的手机号是否为手机号码
                    if (islog && logMobilePhone) { // 已登录
                        commitOrder();
                    } else if (!logMobilePhone && islog) {// 登录名不是手机号码
                        LoginUtils.showUpdatedialog(this, null, null);
                    } else {
                        Intent iLogin = new Intent(this, ToLoginActivity.class);
                        startActivityForResult(iLogin, 1);
                    }
                }
                break;
            case R.id.tv_date:
                // Tapping the date closes this page, returning to the screen that opened it.
                finish();
                break;
        }
    }

    // 请求下单
    private void commitOrder() {
        // Writes into the single params object created in initData, so every key here is set again
        // on each submit.
        params.put("lineCode", lineCode.getLineCode()); // 线路编号
        params.put("lineName", lineCode.getLineName()); // 线路名称
        if (stationName != null)
            params.put("startStation", stationName); // 出发地
        else {
            params.put("startStation", lineCode.getStartStationName()); // 出发地
        }
        params.put("endStation", lineCode.getEndStationName()); // 目的地
        // customerNum carries the number of riding days, the same count used for the total price.
        params.put("customerNum", selectAllStringDate.size()); // 乘车天数
        // All dates go as one comma-separated string, in the order DateUtils returned them.
        params.put("useDate", StringUtils.join(selectAllStringDate, ","));// 所有的日期
        params.put("runTime", strTimes.trim()); // 发车时间
        params.put("userId", AbSharedUtil.getString(this, "loginName")); // 登录手机号
        params.put("userName", et_name.getEditableText().toString()); // 乘车人姓名
        params.put("tel", et_phone.getEditableText().toString()); // 手机号
        // orderPrice is computed from the same unit price and day count as the on-screen totals,
        // not read back from the views.
        params.put("orderPrice", String.valueOf(lineCode.getTicketPrice() * selectAllStringDate.size())); // 支付总价
        params.put("offPrice", 0);
        params.put("buyType", 1); // 购票方式
        params.put("token", ""); // token 传空字符串
        mController.doPostRequest(NetWork.getCusBusUp(CusTomBusUpContant.BUY_TICKET), params);
    }

    // 验证乘车人姓名和电话
    private boolean checkForm() {
        String userName = et_name.getEditableText().toString();
        String phoneNuber = et_phone.getEditableText().toString();
        // A name made only of spaces counts as empty.
        if (TextUtils.isEmpty(userName.replace(" ", ""))) {
            ToastUtil.show(this, "请输入乘车人名称");
            return false;
        } else if (TextUtils.isEmpty(phoneNuber)) {
            ToastUtil.show(this, "请输入乘车人号码");
            return false;
        } else if (phoneNuber.replace(" ", "").length() != 11) {
            ToastUtil.show(this, "请输入正确的手机号码");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the payment page's OK result is acted on. Login results (code 1) and other payment
        // results leave the page open.
        if (resultCode == RESULT_OK && requestCode == COMMIT_ORDER_PAY_REQUEST_CODE) { // 支付返回后发出通知并关闭当前页面
            LTBus.getDefault().post(commit_order_pay_request_string);
            finish();
        }
    }

    @Override
    public void showResultView(String url, String result) {
        Log.e("tag", "showResultView: " + result);
        // This callback receives replies identified by URL, so only the ticket-purchase reply is
        // handled here.
        if (url.contains(CusTomBusUpContant.BUY_TICKET)) {
            LogUtils.loa_d("commitOrderResult", result);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
                // When success is true, the full reply is parsed into CommitOrderBean and payment
                // opens with code 2. Otherwise the server's message decides what happens.
                if (jsonObject.getBoolean("success")) {
                    CommitOrderBean mRequestData = AbJsonUtil.fromJson(result, CommitOrderBean.class); // 解析数据
                    Intent intent = new Intent(this, PayContentActivity.class); // 支付页面
                    intent.putExtra("callType", "custom_type"); // 标识来自于那里
                    intent.putExtra("commit_data", mRequestData); // 下单后的数据
                    intent.putExtra("line_data", lineCode); // 下单线路数据
                    startActivityForResult(intent, COMMIT_ORDER_PAY_REQUEST_CODE); // 支付标识
                } else {
                    String message = jsonObject.getString("message");
                    // Both not-logged-in messages send the user to login, the first with an
                    // expired-session toast. Any other message is shown as a toast.
                    if (message.equals("用户未登录")) {
                        AbToastUtil.showToast(this, "用户信息已过期，请重新登录！");
                        Intent iLogin = new Intent(this, ToLoginActivity.class);
                        startActivityForResult(iLogin, 1);
                    } else if (message.equals("未登录")) {
                        Intent iLogin = new Intent(this, ToLoginActivity.class);
                        startActivityForResult(iLogin, 1);
                    } else
                        AbToastUtil.showToast(this, message);
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed to the log, and nothing is shown to the user.
                e.printStackTrace();
            }
        }
    }

    /**
     * Error, progress and loading callbacks are left empty, so this page shows nothing for them.
     */
    @Override
    public void showErrorView(String url, String err) {

    }

    @Override
    public void showProgressView(String url, int progress) {

    }

    @Override
    public void showLoadView(String url) {

    }
}
