/*
 * Collects a bus charter booking in one of four forms chosen by the "which" extra (1 to 4), keeps
 * a live price on screen and hands the validated order to a details screen. initViews, initData
 * and setListeners must run in that order: views are looked up first, then initData picks the date
 * format and time picker that initTimeView and setDataView rely on, and the text watchers are
 * attached last. Start, end, stop and return points arrive from the map picker through
 * onActivityResult or as "finish_map" EventBus events, vehicle groups arrive as a "groupInfo"
 * event, and an empty start can be filled by the one-shot location callback. Most changes end in
 * getPrice, which posts a price request through BaseController, and showResultView routes each
 * reply by its request tag. Tapping the card runs submitOrderNotEmpty and, on success, passes a
 * GeneralBusBean to CustomBusNewDetailsActivity; onDestroy releases the EventBus registration and
 * the locator and posts CANCEL_ALL_BUS_LOCK.
 */
package cn.com.peltario.baseactivity.lybus;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.car.gaode.BasicMapActivityLocation2;
import cn.com.peltario.baseactivity.lybus.bean.BusAddressParam;
import cn.com.peltario.baseactivity.lybus.bean.BusTypeParam;
import cn.com.peltario.baseactivity.lybus.bean.GeneralBusBean;
import cn.com.peltario.baseactivity.lybus.bean.RootBusInitPrice;
import cn.com.peltario.baseactivity.lybus.bean.RootBusOrderList;
import cn.com.peltario.baseactivity.lybus.bean.RootSubmitOrderSuccess;
import cn.com.peltario.baseactivity.lybus.bean.RootTouristSpotList;
import cn.com.peltario.baseactivity.lybus.event.BasicBundleEvent;
import cn.com.peltario.baseactivity.lybus.fragment.BusTypeBottomFrament;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.baseactivity.my.bean.RootData;
import cn.com.peltario.commutils.BaseUtils;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.custom.FlowLayout;
import cn.com.peltario.custom.GaodeLocationUtil;
import cn.com.peltario.custom.MyBusDialog;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.LyBusContant;
import cn.com.peltario.util.LogUtils;

import com.amap.api.location.AMapLocation;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbDateUtil;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbSnackBarUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.AbUtilStr;
import com.ugiant.widget.ClearEditText;
import com.ugiant.widget.wheelview.TimePickerView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 常规包车,通勤包车,热门路线 定制包车
 */
public class GeneralBusActivity extends AbActivity
        implements View.OnClickListener, IResultView, TextWatcher, GaodeLocationUtil.LocationCallBack {
    /**
     * Root layout used as the anchor for every validation and network snackbar on this screen.
     */
    private CoordinatorLayout coordinator;
    /**
     * tv_bottom_money shows "￥" followed by the last successful price; getPrice resets it to ￥0
     * before each request, so an incomplete form reads ￥0.
     */
    private TextView tv_which, tv_bottom_left, tv_bottom_right, tv_bottom_money, tv_title_name, tv_go_back;
    private ImageButton bt_title_left;
    /**
     * Order passed under "againBusOrder" to repeat an earlier booking. When non-null, setDataView
     * prefills the form, the general and regular builders serialize its start and des objects, and
     * hot-line validation takes the route id from it.
     */
    RootBusOrderList.PageBean.ListBean againBusOrder;
    /**
     * Built anew in showBusCharterTypeDialog with this activity as its listener; the cancel,
     * bt_single and bt_and_back cases of onClick dismiss it, so those cases rely on the dialog
     * having been shown first.
     */
    private MyBusDialog myBusDialog;
    private BusTypeBottomFrament busTypeBottomFrament;
    /**
     * One-shot locator created in initViews with this activity as the callback; its result lands
     * in locSuccesss or locFaild, and onDestroy tears it down.
     */
    private GaodeLocationUtil gaodeLocationUtil;
    /**
     * Sends every POST of this screen; replies come back to the IResultView methods below, keyed
     * by the LyBusContant constant that was passed to doPostRequest.
     */
    private BaseController controller;

    /**
     * mFlowLayout holds vehicle chips, flowLayout2 outbound stop chips and flowLayout3 return stop
     * chips; the last two carry the tags "tg2" and "tg3" so a tapped stop knows which list its
     * replacement belongs to.
     */
    private FlowLayout mFlowLayout, flowLayout2, flowLayout3;
    private ClearEditText et_input_name, et_input_phone, et_input_person_num, et_input_remark_info;
    private EditText et_input_start, et_input_end, et_input_use_time, et_input_back_time, et_input_charter_type, et_input_back, et_input_end_back, et_input_pass;
    private InputMethodManager manager;
    private ImageView img_add_car;
    private CardView cardView;
    private RelativeLayout rl_start, rl_end, rl_use_time, rl_back_time, rl_car_type_num, ll_bottom_1,
            rl_charter_type, rl_consulting, rl_add_car, rl_add_point, rl_back, rl_pass, rl_end_back,
            rl_point_back, rl_add_back_point;
    private View view_start, view_end, view_end_back, view_use_ime, view_back_ime, view_back, view_charter_type, v_line, view_pass;
    private TextInputLayout tt_start, tt_end, tt_use_time, tt_back_time, tt_person_num, tt_back, tt_end_back, tt_pass;
    private LinearLayout ll_company;
    /**
     * Single picker shared by the use time and back time fields. initData creates it with a type
     * matching sdf, and which_time tells the select listener which field to fill.
     */
    private TimePickerView pvTime;
    // 返程是否由去程地点互换而来
    private boolean isChange = false;
    /**
     * 1 while the use time field is being picked and 2 for the back time field; onClick sets it
     * just before showing the picker. At 0 the select listener writes nothing.
     */
    private int which_time = 0;
    /**
     * Request codes for the map picker; needLocation and the stop chips start the picker with them
     * and onActivityResult switches on them, so each value in this group has to stay distinct from
     * the others and from the 0 used by initGPS.
     */
    private int REQUEST_CODE_START_ADDRESS = 10;
    private int REQUEST_CODE_END_ADDRESS = 11;
    private int REQUEST_CODE_PASS_ADDRESS = 15;
    private int REQUEST_CODE_RESET_ADDRESS = 16;
    private int BACK_CODE_RESET_ADDRESS = 17;
    /**
     * CODE_BACK_ADDRESS belongs to the return start, CODE_BACK_PASS to return stops and CODE_BACK
     * to the return end, as needLocation pairs them.
     */
    private int CODE_BACK_ADDRESS = 2;
    private int CODE_BACK_PASS = 5;
    private int CODE_BACK_END = 32;
    private int CODE_BACK = 33;
    /**
     * Display names of the chosen points; getPrice sends general, regular and custom requests only
     * once starLocationName and toLocationName are non-empty.
     */
    private String starLocationName = "", toLocationName = "", backLocationName = "", toBackLocationName = "";
    /**
     * Coordinates copied from the picker or locator into the address params; they start at 0, and
     * the picker results also fall back to 0 when an extra is missing.
     */
    private double star_latitude = 0, star_longitude = 0, to_latitude = 0, to_longitude = 0, back_latitude = 0,
            back_longitude = 0, to_back_latitude = 0, to_back_longitude = 0;

    /**
     * initViews must come first because initData writes into the views, and setListeners comes
     * last so the text set during initData and setDataView does not fire the price watcher.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_bus);
        initViews();
        initData();
        setListeners();
    }

    /**
     * Unregistering here pairs with the registration in initData. The final CANCEL_ALL_BUS_LOCK
     * post has an empty branch in showResultView, so its reply is not acted on.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        gaodeLocationUtil.destoryLocation();
        cancelAllBusLock();
    }

    /**
     * Sends only the common parameters added by BaseUtils.setParams, with no group id, unlike the
     * single-group cancel posted from MyClickFlowLayout.
     */
    private void cancelAllBusLock() {
        OkRequestParams params = new OkRequestParams();
        BaseUtils.setParams(params);
        controller.doPostRequest(LyBusContant.CANCEL_ALL_BUS_LOCK, params);
    }

    /**
     * Saves the two time texts as they are shown; onRestoreInstanceState copies them into the
     * startDate and endDate fields, not back into the text fields.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("startDate", et_input_use_time.getText().toString());
        outState.putString("endDate", et_input_back_time.getText().toString());
    }

    /**
     * choiseBus reassigns startDate from the use time field before using it, and endDate too for
     * every type except hot-line, so these restored values matter only until then.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        startDate = savedInstanceState.getString("startDate");
        endDate = savedInstanceState.getString("endDate");

    }

    /**
     * Starts a one-shot location request that asks for address text, then looks up every view the
     * other methods use and hides ll_company.
     */
    @Override
    public void initViews() {
        gaodeLocationUtil = new GaodeLocationUtil(this, 10000L, this);
        // 显示地址
        gaodeLocationUtil.setNeedAddress(true);
        gaodeLocationUtil.setIsOnceLocation(true);
        gaodeLocationUtil.startLocation();
        // Input method service used by hideKeyboard.
        manager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        controller = new BaseController(this);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_which = (TextView) findViewById(R.id.tv_which);
        tv_bottom_left = (TextView) findViewById(R.id.tv_bottom_left);
        tv_bottom_right = (TextView) findViewById(R.id.tv_bottom_right);
        tv_bottom_money = (TextView) findViewById(R.id.tv_bottom_money);
        tv_go_back = (TextView) findViewById(R.id.tv_go_back);
        coordinator = (CoordinatorLayout) findViewById(R.id.coordinator);
        mFlowLayout = (FlowLayout) findViewById(R.id.flowLayout);
        flowLayout2 = (FlowLayout) findViewById(R.id.flowLayout2);
        // These tags are compared in MyClickFlowLayoutSpot.onClick to choose
        // REQUEST_CODE_RESET_ADDRESS for outbound stops or BACK_CODE_RESET_ADDRESS for return
        // stops.
        flowLayout2.setTag("tg2");
        flowLayout3 = (FlowLayout) findViewById(R.id.flowLayout3);
        flowLayout3.setTag("tg3");
        et_input_name = (ClearEditText) findViewById(R.id.et_input_name);
        et_input_phone = (ClearEditText) findViewById(R.id.et_input_phone);
        et_input_person_num = (ClearEditText) findViewById(R.id.et_input_person_num);
        et_input_remark_info = (ClearEditText) findViewById(R.id.et_input_remark_info);
        et_input_start = (EditText) findViewById(R.id.et_input_start);
        et_input_end = (EditText) findViewById(R.id.et_input_end);
        et_input_use_time = (EditText) findViewById(R.id.et_input_use_time);
        et_input_back_time = (EditText) findViewById(R.id.et_input_back_time);
        et_input_charter_type = (EditText) findViewById(R.id.et_input_charter_type);
        et_input_back = (EditText) findViewById(R.id.et_input_back);
        et_input_end_back = (EditText) findViewById(R.id.et_input_end_back);
        img_add_car = (ImageView) findViewById(R.id.img_add_car);
        cardView = (CardView) findViewById(R.id.cardView);
        tt_back = (TextInputLayout) findViewById(R.id.tt_back);
        tt_end_back = (TextInputLayout) findViewById(R.id.tt_end_back);
        tt_start = (TextInputLayout) findViewById(R.id.tt_start);
        tt_end = (TextInputLayout) findViewById(R.id.tt_end);
        tt_use_time = (TextInputLayout) findViewById(R.id.tt_use_time);
        tt_back_time = (TextInputLayout) findViewById(R.id.tt_back_time);
        tt_person_num = (TextInputLayout) findViewById(R.id.tt_person_num);
        rl_start = (RelativeLayout) findViewById(R.id.rl_start);
        rl_end = (RelativeLayout) findViewById(R.id.rl_end);
        rl_use_time = (RelativeLayout) findViewById(R.id.rl_use_time);
        rl_back_time = (RelativeLayout) findViewById(R.id.rl_back_time);
        rl_car_type_num = (RelativeLayout) findViewById(R.id.rl_car_type_num);
        ll_bottom_1 = (RelativeLayout) findViewById(R.id.ll_bottom_1);
        rl_charter_type = (RelativeLayout) findViewById(R.id.rl_charter_type);
        rl_consulting = (RelativeLayout) findViewById(R.id.rl_consulting);
        rl_add_car = (RelativeLayout) findViewById(R.id.rl_add_car);
        rl_add_point = (RelativeLayout) findViewById(R.id.rl_add_point);
        rl_pass = (RelativeLayout) findViewById(R.id.rl_pass);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_point_back = (RelativeLayout) findViewById(R.id.rl_point_back);
        rl_add_back_point = (RelativeLayout) findViewById(R.id.rl_add_back_point);
        rl_end_back = (RelativeLayout) findViewById(R.id.rl_end_back);
        ll_company = (LinearLayout) findViewById(R.id.ll_company);
        view_start = findViewById(R.id.view_start);
        view_end = findViewById(R.id.view_end);
        view_end_back = findViewById(R.id.view_end_back);
        view_use_ime = findViewById(R.id.view_use_ime);
        view_back_ime = findViewById(R.id.view_back_ime);
        view_back = findViewById(R.id.view_back);
        view_charter_type = findViewById(R.id.view_charter_type);
        v_line = findViewById(R.id.v_line);
        ll_company.setVisibility(View.INVISIBLE);
    }

    /**
     * Prepares pvTime before each showing: the year range runs from this year to three years on,
     * and the preset is tomorrow at a fixed hour with minutes cleared. Any hours value other than
     * 1 or 2 keeps the current hour. Example: at 14:37 with hours 2 the date becomes 01:37, then
     * 01:00, and is then moved one DAY_OF_MONTH ahead by AbDateUtil.getDateByOffset.
     */
    private void resetTimeView(int hours) {
        Calendar getdate = Calendar.getInstance();
        pvTime.setRange(getdate.get(Calendar.YEAR), getdate.get(Calendar.YEAR) + 3);
        //定义一个最近时间
        Date date1 = new Date();

        if (hours == 1) {
            // 00 and 01 are octal literals with the values 0 and 1.
            date1.setHours(00);
        } else if (hours == 2) {
            date1.setHours(01);
        }

        date1.setMinutes(00);
        Date date2 = AbDateUtil.getDateByOffset(date1, Calendar.DAY_OF_MONTH, 1);
        pvTime.setTime(date2);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
    }

    /**
     * Must run after initData has created pvTime and chosen sdf. The cancel button is hidden, so
     * the picker closes through its relabelled submit button or, with setCancelable(true), by
     * being dismissed.
     */
    private void initTimeView() {
        resetTimeView(1);
        Button btnSubmit = (Button) pvTime.getSubmitButton();
        Button btnCancel = (Button) pvTime.getCancelButton();
        btnCancel.setVisibility(View.GONE);
        btnSubmit.setText("完成");
        btnSubmit.setTextColor(getResources().getColor(R.color.v4_text_color_red));
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                Date nowDate = new Date();
                // sdf differs by type: hot-line uses "yyyy-MM-dd", the others "yyyy-MM-dd HH:mm",
                // matching the picker type chosen in initData.
                String format = sdf.format(date);
                try {
                    if (which_time == 1) {
                        if (which == 3) {
                            // For hot-line the end date is derived rather than picked: the chosen
                            // day plus time_num days, formatted the same way. With time_num 2, a
                            // pick of day D gives D+2; with the default 0 the end equals the
                            // start.
                            Date date1 = AbDateUtil.getDateByOffset(date, Calendar.DAY_OF_MONTH, time_num);
                            endDate = sdf.format(date1);
                        }
                        // Setting the text fires afterTextChanged, which reprices.
                        et_input_use_time.setText(format);
                    } else if (which_time == 2) {
                        et_input_back_time.setText(format);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private final String TAG = "GeneralBusActivity";
    /**
     * Values of the "which" extra; the builders pass the same numbers, 1 to 4, to
     * submitOrderNotEmpty as its type argument.
     */
    private final int TYPE_GENERAL_BUS = 1, TYPE_REGULAR_BUS = 2, TYPE_HOT_LINE_TOUR_BUS = 3, TYPE_CUSTOM_BUS = 4;
    /**
     * which is the form type. id is the hot-line route id: it stays 0 for other types and becomes
     * -1 when the route extra is missing, and getPrice and validation treat both 0 and -1 as no
     * route.
     */
    private int which = TYPE_GENERAL_BUS,
            id = 0;
    /**
     * groupInfoList holds the chosen vehicle groups sent as the groupInfo JSON and searched by
     * MyClickFlowLayout; groupInfoListName drives the chip labels. Both come from the chooser's
     * event, or refer to one shared list after setDataView.
     */
    public List<? extends BusTypeParam> groupInfoList = null;
    private List<? extends BusTypeParam> groupInfoListName = null;
    /**
     * startDate and endDate hold the dates handed to the vehicle chooser; spotIds is sent as the
     * spot id of a custom order.
     */
    private String startDate = "", endDate = "",
            spotIds = "",
            idNames = "";
    private int REQUEST_CODE = 1, RESULT_CODE = 2;
    /**
     * Codes routed through the permission dispatcher into needLocation(num); they must equal the
     * branch numbers there: 1, 21, 2, 3, 4 and 12.
     */
    private final int START = 1, BACK = 21, END = 2, PASS = 3, BACK_PASS = 4, BACK_END = 12;

    /**
     * Reads the form type and the order to repeat, registers for EventBus events, prefills the
     * contact fields for a logged-in user and then shapes the form for the type.
     */
    @Override
    public void initData() {
        which = getIntent().getIntExtra("which", TYPE_GENERAL_BUS);
        againBusOrder = (RootBusOrderList.PageBean.ListBean) getIntent().getSerializableExtra("againBusOrder");
        EventBus.getDefault().register(this);

        // Phone takes the stored login name; the contact name is written only when one is stored,
        // otherwise the field is left as it is.
        boolean islogin = AbSharedUtil.getBoolean(this, "islogin", false);
        if (islogin) {
            String loginName = AbSharedUtil.getString(this, "loginName");
            et_input_phone.setText(AbUtilStr.setString(loginName));
            String contactName = AbSharedUtil.getString(GeneralBusActivity.this, "contactName");
            if (!TextUtils.isEmpty(contactName)) {
                et_input_name.setText(contactName);
            }
        }


        // This default label goes with isBack's initial 0; setDataView may replace it with the
        // repeated order's label.
        et_input_charter_type.setText("单程");
        // Each case hides the rows its type does not use, sets hints and title, and picks sdf with
        // a matching picker: date and time for types 1, 2 and 4, date only for hot-line.
        switch (which) {
            case TYPE_GENERAL_BUS:
                tv_go_back.setVisibility(View.GONE);
                rl_back.setVisibility(View.GONE);
                rl_point_back.setVisibility(View.GONE);
                rl_end_back.setVisibility(View.GONE);
                v_line.setVisibility(View.VISIBLE);
                rl_charter_type.setVisibility(View.VISIBLE);
                rl_consulting.setVisibility(View.GONE);
                tt_start.setHint("用车起点");
                tt_end.setHint("用车终点");
                tt_use_time.setHint("用车时间");
                tt_back_time.setHint("结束时间");
                tt_back.setHint("返程起点");
                tt_end_back.setHint("返程终点");
                tv_which.setText("常规包车");
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
                break;
            case TYPE_REGULAR_BUS:
                tv_go_back.setVisibility(View.GONE);
                rl_back.setVisibility(View.GONE);
                rl_point_back.setVisibility(View.GONE);
                rl_end_back.setVisibility(View.GONE);
                v_line.setVisibility(View.VISIBLE);
                rl_charter_type.setVisibility(View.GONE);
                rl_consulting.setVisibility(View.GONE);
                tt_start.setHint("接送起点");
                tt_end.setHint("接送终点");
                tt_use_time.setHint("开始日期");
                tt_back_time.setHint("结束日期");
                tv_which.setText("通勤包车");
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
                break;
            case TYPE_HOT_LINE_TOUR_BUS:
                // Hot-line takes its route id, trip length and route name from the intent;
                // time_num defaults to 0 and feeds the end-date offset in the time listener.
                id = getIntent().getIntExtra("id", -1);
                time_num = getIntent().getIntExtra("time_num", 0);
                touristName = getIntent().getStringExtra("touristName");
                tv_go_back.setVisibility(View.GONE);
                rl_back.setVisibility(View.GONE);
                rl_point_back.setVisibility(View.GONE);
                rl_end_back.setVisibility(View.GONE);
                v_line.setVisibility(View.VISIBLE);
                // Hot-line hides the start, end and end time rows; its price request needs only
                // the route id and the vehicle groups.
                rl_end.setVisibility(View.GONE);
                rl_start.setVisibility(View.GONE);
                rl_charter_type.setVisibility(View.GONE);
                rl_consulting.setVisibility(View.GONE);
                rl_back_time.setVisibility(View.GONE);
                tt_use_time.setHint("用车时间");
                tv_which.setText("热门路线-" + touristName);
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
                break;
            case TYPE_CUSTOM_BUS:
                rl_consulting.setVisibility(View.GONE);
                rl_pass.setVisibility(View.VISIBLE);
                rl_charter_type.setVisibility(View.GONE);
                tt_start.setHint("起点");
                tt_end.setHint("终点");
                tt_back.setHint("返程起点");
                tt_end_back.setHint("返程终点");
                tt_use_time.setHint("用车时间");
                tt_back_time.setHint("结束时间");
                tv_which.setText("定制包车");
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
                break;
        }
        // initTimeView uses the pvTime and sdf just created by the switch, so it must follow it.
        initTimeView();
        // Prefill runs last so its title and charter text replace the defaults set above.
        if (againBusOrder != null) {
            setDataView();
        }

    }

    /**
     * Copies a previous order into the form: contact and title, outbound and return points as
     * address params, approach stops, vehicle chips and the person count. Only the custom type
     * reads return points, taken from the spot entries; general and regular read the order's start
     * and des.
     */
    private void setDataView() {
        LogUtils.loa_d("tag", "setDataView: " + againBusOrder.toString());
        tv_which.setText(againBusOrder.getTypeStr());
        et_input_name.setText(againBusOrder.getContact_name());
        if (which == TYPE_HOT_LINE_TOUR_BUS) {
            tv_which.setText("热门路线-" + againBusOrder.getRouteName());
        } else if (which == TYPE_GENERAL_BUS) {
            et_input_start.setText(againBusOrder.getStart().getAddress());
            et_input_end.setText(againBusOrder.getDes().getAddress());
            // Every BusAddressParam built with two trailing flags in this class follows one
            // pattern: the first flag is true for return-trip points, the second true for start
            // points. The four-argument form used for stops keeps only the return flag.
            busAddressParamStart = new BusAddressParam(againBusOrder.getStart().getAddress(), againBusOrder.getStart().getLat(),
                    againBusOrder.getStart().getLon(),
                    false, true
            );
            busAddressParamEnd = new BusAddressParam(againBusOrder.getDes().getAddress(), againBusOrder.getDes().getLat(),
                    againBusOrder.getDes().getLon(),
                    false, false
            );
        } else if (which == TYPE_REGULAR_BUS) {
            et_input_start.setText(againBusOrder.getStart().getAddress());
            et_input_end.setText(againBusOrder.getDes().getAddress());
            busAddressParamStart = new BusAddressParam(againBusOrder.getStart().getAddress(), againBusOrder.getStart().getLat(),
                    againBusOrder.getStart().getLon(),
                    false, true
            );
            busAddressParamEnd = new BusAddressParam(againBusOrder.getDes().getAddress(), againBusOrder.getDes().getLat(),
                    againBusOrder.getDes().getLon(),
                    false, false
            );
        } else if (which == TYPE_CUSTOM_BUS) {
            // Custom first takes the order's start, then lets a matching spot entry override it.
            busAddressParamStart = new BusAddressParam(againBusOrder.getStart().getAddress(), againBusOrder.getStart().getLat(),
                    againBusOrder.getStart().getLon(),
                    false, true
            );

            // Each spot entry is classified by isStart and isBack: 1 and 0 is the outbound start,
            // 0 and 0 the outbound end, 1 and 1 the return start, 0 and 1 the return end. Other
            // combinations are skipped, and a later matching entry replaces an earlier one.
            for (int i = 0; i < againBusOrder.getSpotAddress().size(); i++) {
                if (againBusOrder.getSpotAddress() != null) {
                    if (againBusOrder.getSpotAddress().get(i).getIsStart() == 1 && againBusOrder.getSpotAddress().get(i).getIsBack() == 0) {
                        busAddressParamStart = new BusAddressParam(againBusOrder.getSpotAddress().get(i).getAddress(),
                                againBusOrder.getSpotAddress().get(i).getLat(),
                                againBusOrder.getSpotAddress().get(i).getLon(),
                                false, true);
                        et_input_start.setText(againBusOrder.getSpotAddress().get(i).getAddress());
                    } else if (againBusOrder.getSpotAddress().get(i).getIsStart() == 0 && againBusOrder.getSpotAddress().get(i).getIsBack() == 0) {
                        busAddressParamEnd = new BusAddressParam(againBusOrder.getSpotAddress().get(i).getAddress(),
                                againBusOrder.getSpotAddress().get(i).getLat(),
                                againBusOrder.getSpotAddress().get(i).getLon(),
                                false, false);
                        et_input_end.setText(againBusOrder.getSpotAddress().get(i).getAddress());
                    } else if (againBusOrder.getSpotAddress().get(i).getIsStart() == 1 && againBusOrder.getSpotAddress().get(i).getIsBack() == 1) {
                        backBusddressParamStart = new BusAddressParam(againBusOrder.getSpotAddress().get(i).getAddress(),
                                againBusOrder.getSpotAddress().get(i).getLat(),
                                againBusOrder.getSpotAddress().get(i).getLon(),
                                true, true);
                        et_input_back.setText(againBusOrder.getSpotAddress().get(i).getAddress());
                    } else if (againBusOrder.getSpotAddress().get(i).getIsStart() == 0 && againBusOrder.getSpotAddress().get(i).getIsBack() == 1) {
                        backBusAddressParamEnd = new BusAddressParam(againBusOrder.getSpotAddress().get(i).getAddress(),
                                againBusOrder.getSpotAddress().get(i).getLat(),
                                againBusOrder.getSpotAddress().get(i).getLon(),
                                true, false);
                        et_input_end_back.setText(againBusOrder.getSpotAddress().get(i).getAddress());
                    }
                }
            }
        }

        // The names are read back from the text fields so getPrice's name checks pass after a
        // prefill; for hot-line those fields are hidden and the names stay empty, which that
        // type's price check does not read.
        starLocationName = et_input_start.getText().toString();
        toLocationName = et_input_end.getText().toString();
        et_input_charter_type.setText(againBusOrder.getIsBackStr());
        et_input_remark_info.setText(againBusOrder.getRemark());
        BusAddressParam busAddressParam;
        // Approach stops go to the outbound or return list by isBack, 0 meaning outbound, and are
        // appended in the order the repeated order lists them.
        for (RootBusOrderList.PageBean.ListBean.ApproachAddress approachAddress : againBusOrder.getApproachAddress()) {
            if (approachAddress != null) {
                if (approachAddress.getIsBack() == 0) {
                    busAddressParam = new BusAddressParam(
                            approachAddress.getAddress(),
                            approachAddress.getLat(),
                            approachAddress.getLon(),
                            false);
                    listSpotIds.add(busAddressParam);
                } else {
                    busAddressParam = new BusAddressParam(
                            approachAddress.getAddress(),
                            approachAddress.getLat(),
                            approachAddress.getLon(),
                            true
                    );
                    listBackSpotIds.add(busAddressParam);
                }

            }

        }

        // Each strip redraw also calls getPrice, so a prefill can send several price requests in a
        // row.
        if (listSpotIds != null) {
            addViewToparent(listSpotIds, flowLayout2);
        }
        if (listBackSpotIds != null) {
            addViewToparent(listBackSpotIds, flowLayout3);
        }
        List<BusTypeParam> list = null;
        BusTypeParam busTypeParam;
        LayoutInflater mInflater;
        //得到加载view的布局加载者
        mInflater = LayoutInflater.from(this);
        mFlowLayout.removeAllViews();
        list = new ArrayList<>();
        //循环添加
        for (int i = 0; i < againBusOrder.getGroupCarList().size(); i++) {
            final LinearLayout ll = (LinearLayout) mInflater.inflate(
                    R.layout.item_add_car_num, mFlowLayout,
                    false);
            busTypeParam = new BusTypeParam(
                    (long) againBusOrder.getGroupCarList().get(i).getGroupId(),
                    againBusOrder.getGroupCarList().get(i).getGroupNum(),
                    againBusOrder.getGroupCarList().get(i).getGroupName()
            );
            TextView tv = (TextView) ll.findViewById(R.id.tv);
            ImageView img_delete = (ImageView) ll.findViewById(R.id.img_delete);
            img_delete.setOnClickListener(new MyClickFlowLayout(againBusOrder.getGroupCarList().get(i).getGroupId(), ll));
            RootBusOrderList.PageBean.ListBean.GroupCarList groupCarList = againBusOrder.getGroupCarList().get(i);
            // Seats are recorded only when the order had a person count above 0, the same
            // condition under which submitOrderNotEmpty adds them to the capacity; deleting the
            // chip later subtracts the recorded number from person.
            if (againBusOrder.getPerson_num() > 0) {
                groupSeats.putInt("seat" + groupCarList.getGroupId(), groupCarList.getSeatNum());
            }
            list.add(busTypeParam);
            // The label is the group name, its count and the vehicle unit, so a count of 2 shows
            // the name followed by "2辆".
            tv.setText(groupCarList.getGroupName() + groupCarList.getGroupNum() + "辆");
            mFlowLayout.addView(ll);
        }
        // person_num + "" turns the int into text; the watcher is not attached yet, so this does
        // not reprice.
        et_input_person_num.setText(againBusOrder.getPerson_num()+"");
        // Both fields now refer to the same list object, which is the case MyClickFlowLayout
        // checks for.
        groupInfoList = list;
        groupInfoListName = list;


    }

    /**
     * Attaches one click handler to all tappable views and one text watcher to the four fields
     * that affect the price; every edit of a watched field calls getPrice.
     */
    @Override
    public void setListeners() {
        rl_add_back_point.setOnClickListener(this);
        bt_title_left.setOnClickListener(this);
        tv_bottom_right.setOnClickListener(this);
        view_start.setOnClickListener(this);
        view_back.setOnClickListener(this);
        view_end.setOnClickListener(this);
        view_end_back.setOnClickListener(this);
        view_use_ime.setOnClickListener(this);
        view_back_ime.setOnClickListener(this);
        img_add_car.setOnClickListener(this);
        cardView.setOnClickListener(this);
        ll_bottom_1.setOnClickListener(this);
        rl_add_car.setOnClickListener(this);
        view_charter_type.setOnClickListener(this);
        rl_add_point.setOnClickListener(this);
        et_input_use_time.addTextChangedListener(this);
        et_input_back_time.addTextChangedListener(this);
        et_input_person_num.addTextChangedListener(this);
        et_input_charter_type.addTextChangedListener(this);
        // setOnClickListener makes a view clickable, so this call has to come after it for
        // tv_bottom_right to stay unclickable.
        tv_bottom_right.setClickable(false);
        tv_go_back.setOnClickListener(this);
    }

    /**
     * Hot-line trip length in days and route name, read from the intent in initData.
     */
    private int time_num;
    private String touristName;
    /**
     * Set per type in initData; the time listener formats each pick with it.
     */
    SimpleDateFormat sdf = null;

    /**
     * Single dispatcher for the screen's views and for the charter type dialog's buttons cancel,
     * bt_single and bt_and_back, which reach it because the dialog was given this activity as its
     * listener.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Adding a return stop goes straight to the permission check, without the keyboard and
            // GPS checks the point fields perform.
            case R.id.rl_add_back_point:
                GeneralBusActivityPermissionsDispatcher.needLocationWithCheck(GeneralBusActivity.this, BACK_PASS);
                break;
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.tv_go_back:
                // Only the text of the two return fields is swapped here; isChange makes
                // submitCustomBusOrder rebuild the return params from the outbound ones while
                // those texts are non-empty.
                isChange = true;
                String sart_go = et_input_start.getText().toString();
                String end_go = et_input_end.getText().toString();
                et_input_back.setText(end_go);
                et_input_end_back.setText(sart_go);
                break;
            case R.id.view_charter_type:
                showBusCharterTypeDialog();
                break;
            case R.id.view_start:
                hideKeyboard();
                // initGPS returns false and shows a dialog when GPS is off; the picker then does
                // not open and the user has to tap again after enabling it.
                if (initGPS()) {
                    // The dispatcher checks the location permission and continues into
                    // needLocation(START) when it is held; on refusal denyLocation or showNever
                    // shows a toast.
                    GeneralBusActivityPermissionsDispatcher.needLocationWithCheck(GeneralBusActivity.this, START);
                }
                break;
            case R.id.view_end_back:
                hideKeyboard();
                if (initGPS()) {
                    GeneralBusActivityPermissionsDispatcher.needLocationWithCheck(GeneralBusActivity.this, BACK_END);
                }
                break;
            case R.id.view_end:
                hideKeyboard();
                if (initGPS()) {
                    GeneralBusActivityPermissionsDispatcher.needLocationWithCheck(GeneralBusActivity.this, END);
                }
                break;
            case R.id.view_back:
                hideKeyboard();
                if (initGPS()) {
                    GeneralBusActivityPermissionsDispatcher.needLocationWithCheck(GeneralBusActivity.this, BACK);
                }
                break;
            case R.id.rl_add_point:
                GeneralBusActivityPermissionsDispatcher.needLocationWithCheck(GeneralBusActivity.this, PASS);
                break;
            case R.id.view_use_ime:
                hideKeyboard();
                // which_time is set before showing so the shared listener fills the right field;
                // resetTimeView(1) presets tomorrow 00:00 and resetTimeView(2) tomorrow 01:00.
                which_time = 1;
                resetTimeView(1);
                pvTime.show();
                break;
            case R.id.view_back_ime:
                hideKeyboard();
                which_time = 2;
                resetTimeView(2);
                pvTime.show();
                break;
            case R.id.img_add_car:
                hideKeyboard();
                choiseBus();
                break;
            case R.id.rl_add_car:
                hideKeyboard();
                choiseBus();
                break;
            case R.id.cardView:
                hideKeyboard();
                // Each branch builds the bean through its type's builder. A null bean means
                // validation failed and its message is already shown, so nothing opens.
                intent = new Intent(GeneralBusActivity.this, CustomBusNewDetailsActivity.class);
                GeneralBusBean generalBus;
                if (which == TYPE_GENERAL_BUS) {
                    generalBus = submitGeneralBusOrder();
                    if (generalBus == null) {
                        return;
                    }
                    intent.putExtra("generalBus", generalBus);
                    intent.putExtra("type", which);
                    startActivity(intent);
                } else if (which == TYPE_REGULAR_BUS) {
                    generalBus = submitRegularBusOrder();
                    if (generalBus == null) {
                        return;
                    }
                    intent.putExtra("type", which);
                    intent.putExtra("generalBus", generalBus);
                    startActivity(intent);

                } else if (which == TYPE_HOT_LINE_TOUR_BUS) {
                    generalBus = submitHotLineBusOrder();
                    if (generalBus == null) {
                        return;
                    }
                    intent.putExtra("type", which);
                    intent.putExtra("generalBus", generalBus);
                    startActivity(intent);

                } else if (which == TYPE_CUSTOM_BUS) {
                    generalBus = submitCustomBusOrder();
                    if (generalBus == null) {
                        return;
                    }
                    intent.putExtra("generalBus", generalBus);
                    intent.putExtra("type", which);
                    startActivity(intent);
                }
                break;
            case R.id.cancel:
                myBusDialog.dialogDismiss();
                break;
            case R.id.bt_single:
                // isBack feeds the general and custom price requests and beans; the label change
                // also passes through the text watcher.
                isBack = 0;
                et_input_charter_type.setText("单程");
                myBusDialog.dialogDismiss();
                getPrice();
                break;
            case R.id.bt_and_back:
                isBack = 1;
                et_input_charter_type.setText("往返");
                myBusDialog.dialogDismiss();
                getPrice();
                break;

            case R.id.ll_bottom_1:
                // totalInitPrice and listInitPrice are set only by a successful price reply and
                // are cleared at the start of every getPrice, so the breakdown opens only after
                // the latest request has returned a price.
                if (totalInitPrice == null || "".equals(totalInitPrice)) {
                    return;
                }
                if (listInitPrice != null && listInitPrice.size() > 0) {
                    intent = new Intent(GeneralBusActivity.this, PriceDetailBusActivity.class);
                    intent.putExtra("totalMoney", totalInitPrice);
                    intent.putParcelableArrayListExtra("listPrice", (ArrayList<? extends Parcelable>) listInitPrice);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Opens the map picker for one point kind: 1 start ("go", code 10), 2 end ("out", 11), 12
     * return end ("back_out", 33), 3 stop ("pass", 15), 4 return stop ("back_pass", 5), 21 return
     * start ("back_go", 2). Any other number opens nothing. For the custom type the picker also
     * gets which=2. Results return through onActivityResult.
     */
    void needLocation(int num) {
        Intent intent;
        if (num == 1) {
            intent = new Intent(GeneralBusActivity.this, BasicMapActivityLocation2.class);
            intent.putExtra("type", "go");
            if (which == TYPE_CUSTOM_BUS) {
                intent.putExtra("which", 2);
            }
            startActivityForResult(intent, REQUEST_CODE_START_ADDRESS);
        } else if (num == 2) {
            intent = new Intent(GeneralBusActivity.this, BasicMapActivityLocation2.class);
            intent.putExtra("type", "out");
            if (which == TYPE_CUSTOM_BUS) {
                intent.putExtra("which", 2);
            }
            startActivityForResult(intent, REQUEST_CODE_END_ADDRESS);
        } else if (num == 12) {
            intent = new Intent(GeneralBusActivity.this, BasicMapActivityLocation2.class);
            intent.putExtra("type", "back_out");
            if (which == TYPE_CUSTOM_BUS) {
                intent.putExtra("which", 2);
            }
            startActivityForResult(intent, CODE_BACK);
        } else if (num == 3) {
            intent = new Intent(GeneralBusActivity.this, BasicMapActivityLocation2.class);
            intent.putExtra("type", "pass");
            if (which == TYPE_CUSTOM_BUS) {
                intent.putExtra("which", 2);
            }
            startActivityForResult(intent, REQUEST_CODE_PASS_ADDRESS);
        } else if (num == 4) {
            intent = new Intent(GeneralBusActivity.this, BasicMapActivityLocation2.class);
            intent.putExtra("type", "back_pass");
            if (which == TYPE_CUSTOM_BUS) {
                intent.putExtra("which", 2);
            }
            startActivityForResult(intent, CODE_BACK_PASS);
        } else if (num == 21) {
            intent = new Intent(GeneralBusActivity.this, BasicMapActivityLocation2.class);
            intent.putExtra("type", "back_go");
            if (which == TYPE_CUSTOM_BUS) {
                intent.putExtra("which", 2);
            }
            startActivityForResult(intent, CODE_BACK_ADDRESS);
        }
    }

    /**
     * Toast shown when the location permission is refused.
     */
    void denyLocation() {
        AbToastUtil.showToast(GeneralBusActivity.this, "拒绝定位权限");
    }

    /**
     * Toast pointing to the system settings for re-enabling the permission.
     */
    void showNever() {
        AbToastUtil.showToast(GeneralBusActivity.this, "您可以在自己手机的“设置”——“应用”里重新开启该权限");
    }

    /**
     * Forwarding the grant result lets the dispatcher go on into a pending needLocation call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GeneralBusActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    /**
     * Checks that the dates the chooser needs are present for the type, then opens
     * ChoiseBusTypeActivity with the current groups, dates, entered seat count, route id and type.
     * It is started without a request code; this screen receives vehicle groups through the
     * "groupInfo" event handled in onEventMainThread.
     */
    private void choiseBus() {
        Intent intent;
        if (which == TYPE_GENERAL_BUS) {
            startDate = et_input_use_time.getText().toString();
            endDate = et_input_back_time.getText().toString();
            if (TextUtils.isEmpty(startDate)) {
                AbSnackBarUtil.LongSnackbar(coordinator, "请先选择用车时间",
                        AbSnackBarUtil.white, AbSnackBarUtil.black)
                        .show();
                return;
            }
            if (TextUtils.isEmpty(endDate)) {
                AbSnackBarUtil.LongSnackbar(coordinator, "请先选择结束时间",
                        AbSnackBarUtil.white, AbSnackBarUtil.black)
                        .show();
                return;
            }
            // General passes only the date part: splitting text in the "yyyy-MM-dd HH:mm" format
            // at the first space keeps "yyyy-MM-dd".
            startDate = startDate.split(" ")[0];
            endDate = endDate.split(" ")[0];
        } else if (which == TYPE_REGULAR_BUS) {
            // Regular and custom pass the field text unchanged, time included.
            startDate = et_input_use_time.getText().toString();
            endDate = et_input_back_time.getText().toString();
            if (TextUtils.isEmpty(startDate)) {
                AbSnackBarUtil.LongSnackbar(coordinator, "请先选择开始日期",
                        AbSnackBarUtil.white, AbSnackBarUtil.black)
                        .show();
                return;
            }
            if (TextUtils.isEmpty(endDate)) {
                AbSnackBarUtil.LongSnackbar(coordinator, "请先选择结束日期",
                        AbSnackBarUtil.white, AbSnackBarUtil.black)
                        .show();
                return;
            }
        } else if (which == TYPE_HOT_LINE_TOUR_BUS) {
            // Hot-line checks only the start; endDate keeps the value the time listener derived
            // from time_num, or whatever it held before.
            startDate = et_input_use_time.getText().toString();
            if (TextUtils.isEmpty(startDate)) {
                AbSnackBarUtil.LongSnackbar(coordinator, "请先选择用车时间",
                        AbSnackBarUtil.white, AbSnackBarUtil.black)
                        .show();
                return;
            }
        } else if (which == TYPE_CUSTOM_BUS) {
            startDate = et_input_use_time.getText().toString();
            endDate = et_input_back_time.getText().toString();
            if (TextUtils.isEmpty(startDate)) {
                AbSnackBarUtil.LongSnackbar(coordinator, "请先选择用车时间",
                        AbSnackBarUtil.white, AbSnackBarUtil.black)
                        .show();
                return;
            }
            if (TextUtils.isEmpty(endDate)) {
                AbSnackBarUtil.LongSnackbar(coordinator, "请先选择结束时间",
                        AbSnackBarUtil.white, AbSnackBarUtil.black)
                        .show();
                return;
            }
        }
        intent = new Intent(GeneralBusActivity.this, ChoiseBusTypeActivity.class);
        // groupInfoList is still null before any selection, so the chooser may receive no
        // preselected groups.
        intent.putParcelableArrayListExtra("choiseList", (ArrayList<? extends Parcelable>) groupInfoList);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("seat_num", et_input_person_num.getText().toString());
        intent.putExtra("route_id", id);
        intent.putExtra("which", which);
        startActivity(intent);
    }

    private List<RootTouristSpotList.PageBean.ListBean> choiseList;
    /**
     * Seat total reported by the chooser; MyClickFlowLayout subtracts a deleted group's seats and
     * submitOrderNotEmpty starts the capacity from it.
     */
    private int person;
    /** The seats of each chosen type (the chooser's, or a repeated order's), under "seat" and its id. */
    private Bundle groupSeats = new Bundle();

    /**
     * greenrobot EventBus calls this on the main thread for posted BasicBundleEvents; the tag
     * selects a vehicle update ("groupInfo") or a map picker result ("finish_map").
     */
    public void onEventMainThread(BasicBundleEvent event) {
        if ("groupInfo".equals(event.getmTag())) {
            Bundle bundle = event.getmBundle();
            person = bundle.getInt("person", 0);
            // The whole bundle is kept as groupSeats, so its "seat" plus id entries replace any
            // recorded by setDataView.
            groupSeats = bundle;
            groupInfoList = bundle.getParcelableArrayList("listType");
            groupInfoListName = bundle.getParcelableArrayList("listTypeName");
            // A non-empty name list redraws the chips, which already reprices, and then reprices
            // again; an empty one clears chips and groups so the repricing leaves ￥0; a null list
            // leaves the chips as they were.
            if (groupInfoListName != null && groupInfoListName.size() > 0) {
                addViewToparent();
                getPrice();
            } else if (groupInfoListName != null && groupInfoListName.size() == 0) {
                mFlowLayout.removeAllViews();
                // clear() empties the list object the bundle supplied; groupInfoListName is
                // already an empty list here.
                groupInfoList.clear();
                getPrice();
            }
        } else if ("finish_map".equals(event.getmTag())) {
            Bundle bundle = event.getmBundle();
            String type = bundle.getString("type");
            if (type != null && !"".equals(type)) {
                // Stops chosen from the list screen are appended with their spot id and name, then
                // the strip is redrawn, which reprices.
                if ("pass".equals(type)) {
                    choiseList = bundle.getParcelableArrayList("choiseList");
                    if (choiseList != null && choiseList.size() > 0) {
                        for (int i = 0; i < choiseList.size(); i++) {
                            listSpotIds.add(new BusAddressParam(
                                    choiseList.get(i).getId(),
                                    choiseList.get(i).getName()
                            ));
                        }
                        addViewToparent(listSpotIds, flowLayout2);
                    }

                } else if ("go".equals(type)) {

                    ArrayList<? extends Parcelable> start = bundle.getParcelableArrayList("choiseList");
                    // Only the first chosen entry is used. et_input_start has no text watcher, so
                    // no price request is sent from this branch.
                    starLocationName = ((RootTouristSpotList.PageBean.ListBean) start.get(0)).getAddress();
                    et_input_start.setText(starLocationName);
                    busAddressParamStart = new BusAddressParam(
                            ((RootTouristSpotList.PageBean.ListBean) start.get(0)).getId(),
                            starLocationName,
                            false,
                            true
                    );

                } else if ("out".equals(type)) {
                    ArrayList<? extends Parcelable> end = bundle.getParcelableArrayList("choiseList");
                    toLocationName = ((RootTouristSpotList.PageBean.ListBean) end.get(0)).getAddress();
                    et_input_end.setText(toLocationName);
                    busAddressParamEnd = new BusAddressParam(
                            ((RootTouristSpotList.PageBean.ListBean) end.get(0)).getId(),
                            toLocationName,
                            false,
                            false
                    );
                } else if ("back_go".equals(type)) {
                    ArrayList<? extends Parcelable> back_go = bundle.getParcelableArrayList("choiseList");
                    et_input_back.setText(((RootTouristSpotList.PageBean.ListBean) back_go.get(0)).getAddress());
                    // Return points set here are not part of any price request.
                    backBusddressParamStart = new BusAddressParam(
                            ((RootTouristSpotList.PageBean.ListBean) back_go.get(0)).getId(),
                            ((RootTouristSpotList.PageBean.ListBean) back_go.get(0)).getAddress(),
                            true,
                            true);
                } else if ("back_end".equals(type)) {
                    ArrayList<? extends Parcelable> back_end = bundle.getParcelableArrayList("choiseList");
                    et_input_end_back.setText(((RootTouristSpotList.PageBean.ListBean) back_end.get(0)).getAddress());
                    backBusAddressParamEnd = new BusAddressParam(
                            ((RootTouristSpotList.PageBean.ListBean) back_end.get(0)).getId(),
                            ((RootTouristSpotList.PageBean.ListBean) back_end.get(0)).getAddress(),
                            true,
                            false
                    );
                } else if ("back_pass".equals(type)) {
                    choiseList = bundle.getParcelableArrayList("choiseList");
                    if (choiseList != null && choiseList.size() > 0) {
                        for (int i = 0; i < choiseList.size(); i++) {
                            listBackSpotIds.add(new BusAddressParam(
                                    choiseList.get(i).getId(),
                                    choiseList.get(i).getName()
                            ));
                        }
                        addViewToparent(listBackSpotIds, flowLayout3);
                    }

                } else if ("reset".equals(type)) {
                    // Replaces the stop at index in place, keeping the order: index 1 in [A, B, C]
                    // gives [A, X, C]. This branch edits only the outbound list and flowLayout2.
                    ArrayList<RootTouristSpotList.PageBean.ListBean> reset_list = bundle.getParcelableArrayList("choiseList");
                    int index = bundle.getInt("index");
                    BusAddressParam busAddressParam = new BusAddressParam(
                            reset_list.get(0).getId(),
                            reset_list.get(0).getAddress()
                    );
                    listSpotIds.remove(index);
                    listSpotIds.add(index, busAddressParam);
                    addViewToparent(listSpotIds, flowLayout2);
                }

            }
        }

    }

    /**
     * 0 for the single-trip label and 1 for the round-trip label, as set by the dialog buttons;
     * sent with general and custom price requests and beans.
     */
    private int isBack = 0;

    private void showBusCharterTypeDialog() {
        myBusDialog = new MyBusDialog();
        myBusDialog.showBusDialog(GeneralBusActivity.this, this);
    }

    /**
     * Rebuilds the vehicle chips from groupInfoListName, each with a delete handler keyed by that
     * entry's id, then reprices; groupInfoListName must be non-null.
     */
    private void addViewToparent() {
        LinearLayout ll;
        BusTypeParam busTypeParam;
        LayoutInflater mInflater;
        //得到加载view的布局加载者
        mInflater = LayoutInflater.from(this);
        mFlowLayout.removeAllViews();
        //循环添加
        for (int i = 0; i < groupInfoListName.size(); i++) {
            ll = (LinearLayout) mInflater.inflate(
                    R.layout.item_add_car_num, mFlowLayout,
                    false);
            TextView tv = (TextView) ll.findViewById(R.id.tv);
            ImageView img_delete = (ImageView) ll.findViewById(R.id.img_delete);
            img_delete.setOnClickListener(new MyClickFlowLayout(groupInfoListName.get(i).getId(), ll));
            busTypeParam = groupInfoListName.get(i);
            tv.setText(busTypeParam.getName() + busTypeParam.getNum() + "辆");
            mFlowLayout.addView(ll);
        }
        getPrice();
    }

    private ArrayList<BusAddressParam> listSpotIds = new ArrayList<>();
    private ArrayList<BusAddressParam> listBackSpotIds = new ArrayList<>();

    /**
     * Rebuilds one stop strip from list. Entries with a spot id are labelled and deleted by that
     * id, the rest by address. Tapping a label opens the picker to replace entry i, the position
     * at drawing time. Ends with getPrice.
     */
    private void addViewToparent(ArrayList<BusAddressParam> list, FlowLayout fl) {
        LinearLayout ll;
        LayoutInflater mInflater;
        //得到加载view的布局加载者
        mInflater = LayoutInflater.from(this);
        fl.removeAllViews();
        //循环添加
        for (int i = 0; i < list.size(); i++) {
            ll = (LinearLayout) mInflater.inflate(
                    R.layout.item_add_car_num, fl,
                    false);
            TextView tv = (TextView) ll.findViewById(R.id.tv);
            ImageView img_delete = (ImageView) ll.findViewById(R.id.img_delete);
            if (list.get(i).getSpotId() != null) {
                img_delete.setOnClickListener(new MyClickFlowLayoutSpot(list.get(i).getSpotId(), ll, fl, list));
                // A separate listener per label carries the index; fl is set so the reset request
                // can read the strip's tag.
                MyClickFlowLayoutSpot textListener = new MyClickFlowLayoutSpot(i);
                textListener.fl = fl;
                tv.setOnClickListener(textListener);
                tv.setText("" + list.get(i).getName());

            } else {
                img_delete.setOnClickListener(new MyClickFlowLayoutSpot(list.get(i).getAddress(), ll, fl, list));
                MyClickFlowLayoutSpot textListener = new MyClickFlowLayoutSpot(i);
                textListener.fl = fl;
                tv.setOnClickListener(textListener);
                tv.setText("" + list.get(i).getAddress());

            }
            fl.addView(ll);
        }
        getPrice();
    }

    /**
     * Serves two roles: the id and address constructors make a delete handler for a stop chip, the
     * index constructor makes a label handler; onClick tells them apart by the id of the clicked
     * view.
     */
    class MyClickFlowLayoutSpot implements View.OnClickListener {
        private Integer id;
        private LinearLayout ll;
        FlowLayout fl;
        ArrayList<BusAddressParam> list;
        private int index;
        private String address;

        public MyClickFlowLayoutSpot(Integer id,
                                     LinearLayout ll,
                                     FlowLayout fl, ArrayList<BusAddressParam> list) {
            this.id = id;
            this.ll = ll;
            this.fl = fl;
            this.list = list;
        }

        public MyClickFlowLayoutSpot(String address, LinearLayout ll, FlowLayout fl, ArrayList<BusAddressParam> list) {
            this.address = address;
            this.ll = ll;
            this.fl = fl;
            this.list = list;
        }

        public MyClickFlowLayoutSpot(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_delete:

                    // Removes entries that match by spot id, compared with Integer.equals and so
                    // by value, or, for entries without one, by address; each match also removes
                    // the chip view and reprices.
                    if (list != null && list.size() > 0) {

                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getSpotId() != null) {
                                if (list.get(i).getSpotId().equals(id)) {
                                    list.remove(i);
                                    fl.removeView(ll);
                                    getPrice();
                                }
                            } else if (list.get(i).getAddress() != null) {
                                if (address != null && list.get(i).getAddress().equals(address)) {
                                    list.remove(i);
                                    fl.removeView(ll);
                                    getPrice();
                                }
                            }
                        }
                    }
                    break;
                case R.id.tv:
                    Intent intent = new Intent(GeneralBusActivity.this, BasicMapActivityLocation2.class);
                    intent.putExtra("type", "reset");
                    intent.putExtra("index", index);
                    if (which == TYPE_CUSTOM_BUS) {
                        intent.putExtra("which", 2);
                    }
                    // The strip's tag picks the request code, so onActivityResult edits the
                    // outbound list for "tg2" and the return list for "tg3"; a strip with neither
                    // tag opens nothing.
                    if (fl.getTag() != null) {
                        if (fl.getTag().equals("tg2")) {
                            startActivityForResult(intent, REQUEST_CODE_RESET_ADDRESS);
                        } else if (fl.getTag().equals("tg3")) {
                            startActivityForResult(intent, BACK_CODE_RESET_ADDRESS);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Delete handler for a vehicle chip. It matches entries in groupInfoList by group id and takes
     * the entry out of the name list and its seats out of person as well.
     */
    class MyClickFlowLayout implements View.OnClickListener {
        private long id;
        private LinearLayout ll;

        public MyClickFlowLayout(long id, LinearLayout ll) {
            this.id = id;
            this.ll = ll;
        }

        @Override
        public void onClick(View v) {
            if (groupInfoList != null && groupInfoList.size() > 0) {
                for (int i = 0; i < groupInfoList.size(); i++) {
                    if (groupInfoList.get(i).getId() == id) {
                        // After a repeated order the name list is groupInfoList itself.
                        if (groupInfoListName != groupInfoList) {
                            groupInfoListName.remove(i);
                        }
                        groupInfoList.remove(i);
                        // Bundle.getInt yields 0 for an absent key, so a group without a recorded
                        // seat count leaves person unchanged; with person 45 and "seat7" at 19,
                        // deleting group 7 leaves 26.
                        person -= groupSeats.getInt("seat" + id);
                        mFlowLayout.removeView(ll);
                        OkRequestParams params = new OkRequestParams();
                        BaseUtils.setParams(params);
                        params.put("groupId", String.valueOf(id));
                        // Posts CANCEL_BUS_LOCK with this group id; showResultView only logs the
                        // reply, as the chip is already gone.
                        controller.doPostRequest(LyBusContant.CANCEL_BUS_LOCK, params);
                        getPrice();
                    }
                }
            }

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Outbound start and end, return end and return start. They are set from the locator, picker
     * results, "finish_map" events or a prefill, and getPrice and the builders place them into the
     * address lists as they stand.
     */
    private BusAddressParam busAddressParamStart = null, busAddressParamEnd = null, backBusAddressParamEnd = null, backBusddressParamStart = null;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Fires for the four watched fields; typing a person count sends one price request per change.
     */
    @Override
    public void afterTextChanged(Editable s) {
        getPrice();
    }

    /**
     * Uses the POI name as the start only while the start field is empty, so a point already
     * chosen or prefilled is kept; the start param gets the fix's coordinates.
     */
    @Override
    public void locSuccesss(AMapLocation aMapLocation) {
        String city = aMapLocation.getPoiName();
        if (!TextUtils.isEmpty(city) && TextUtils.isEmpty(et_input_start.getText())) {
            starLocationName = aMapLocation.getPoiName();
            et_input_start.setText(starLocationName);
            star_latitude = aMapLocation.getLatitude();
            star_longitude = aMapLocation.getLongitude();
            busAddressParamStart = new BusAddressParam(starLocationName, star_latitude, star_longitude, false, true);
            et_input_start.setText(city);
        }
    }

    /**
     * Nothing happens on failure; the start then has to be picked on the map.
     */
    @Override
    public void locFaild(AMapLocation aMapLocation) {

    }

    /**
     * Total and line items of the last successful price reply, passed to PriceDetailBusActivity
     * from ll_bottom_1.
     */
    private String totalInitPrice = "";
    private List listInitPrice = null;

    /**
     * Clears the shown price and cached breakdown first, so incomplete input leaves ￥0, then posts
     * a request only once the type's inputs are present. General and regular need both times, both
     * point names and a group; hot-line needs a route id other than 0 or -1 and a group; custom
     * needs both names, both times and a group.
     */
    private void getPrice() {
        tv_bottom_money.setText("￥" + 0);
        totalInitPrice = "";
        listInitPrice = null;
        if (which == TYPE_GENERAL_BUS || which == TYPE_REGULAR_BUS) {
            // These locals shadow the startDate and endDate fields, which stay untouched.
            String startDate = et_input_use_time.getText().toString();
            if (TextUtils.isEmpty(startDate)) {
                return;
            }
            String endDate = et_input_back_time.getText().toString();
            if (TextUtils.isEmpty(endDate)) {
                return;
            }
            if (TextUtils.isEmpty(starLocationName)) {
                return;
            } else if (TextUtils.isEmpty(toLocationName)) {
                return;
            }
            // Without any vehicle group no price is requested, so the display stays at ￥0.
            if (groupInfoList == null || groupInfoList.size() == 0) {
                return;
            }
            // General sends startTime, backTime and isBack; regular sends the same two texts as
            // startDate and endDate without isBack. Both send start then end as addressInfo.
            OkRequestParams params = new OkRequestParams();
            // 常规包车
            if (which == TYPE_GENERAL_BUS) {
                params.put("startTime", startDate);
                params.put("backTime", endDate);
                params.put("isBack", isBack);
                params.put("memberId", AbSharedUtil.getInt(TheApp.instance, "memberId"));
                params.put("groupInfo", AbJsonUtil.toJson(groupInfoList));
                List<BusAddressParam> list = new ArrayList<>();
                list.add(busAddressParamStart);
                list.add(busAddressParamEnd);
                params.put("addressInfo", AbJsonUtil.toJson(list));
                controller.doPostRequest(LyBusContant.INIT_CHARTER_PRICE, params);
            } else if (which == TYPE_REGULAR_BUS) {
                // 通勤包车
                params.put("startDate", startDate);
                params.put("endDate", endDate);
                params.put("memberId", AbSharedUtil.getInt(TheApp.instance, "memberId"));
                params.put("groupInfo", AbJsonUtil.toJson(groupInfoList));
                List<BusAddressParam> list = new ArrayList<>();
                list.add(busAddressParamStart);
                list.add(busAddressParamEnd);
                params.put("addressInfo", AbJsonUtil.toJson(list));
                controller.doPostRequest(LyBusContant.INIT_REGULAR_PRICE, params);
            }
        } else if (which == TYPE_HOT_LINE_TOUR_BUS) {
            // 0 is the field's value for other types and -1 the intent default when the route
            // extra is missing.
            if (id == 0 || id == -1) {
                return;

            } else if (groupInfoList == null || groupInfoList.size() == 0) {
                return;
            }
            OkRequestParams params = new OkRequestParams();
            params.put("groupInfo", AbJsonUtil.toJson(groupInfoList));
            params.put("routeId", id);
            params.put("memberId", AbSharedUtil.getInt(TheApp.instance, "memberId"));
            controller.doPostRequest(LyBusContant.INIT_TOURIST_PRICE, params);
        } else if (which == TYPE_CUSTOM_BUS) {

            if (TextUtils.isEmpty(starLocationName)) {
                return;
            } else if (TextUtils.isEmpty(toLocationName)) {
                return;
            }
            String startDate = et_input_use_time.getText().toString();
            if (TextUtils.isEmpty(startDate)) {
                return;
            }
            String endDate = et_input_back_time.getText().toString();
            if (TextUtils.isEmpty(endDate)) {
                return;
            }


            if (groupInfoList == null || groupInfoList.size() == 0) {
                return;
            }
            // The custom address list puts outbound stops between start and end: with stops A and
            // B it is [start, A, B, end]. Return points and return stops are not sent.
            OkRequestParams params = new OkRequestParams();
            params.put("groupInfo", AbJsonUtil.toJson(groupInfoList));
            List<BusAddressParam> list = new ArrayList<>();
            list.add(busAddressParamStart);
            if (listSpotIds != null && listSpotIds.size() > 0) {
                list.addAll(listSpotIds);
            }
            list.add(busAddressParamEnd);
            params.put("addressInfo", AbJsonUtil.toJson(list));
            params.put("startTime", startDate);
            params.put("backTime", endDate);
            params.put("isBack", isBack);
            params.put("memberId", AbSharedUtil.getInt(TheApp.instance, "memberId"));
            controller.doPostRequest(LyBusContant.INIT_CUSTOM_PRICE, params);
        }
    }

    /**
     * Skips when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN or no view has focus;
     * otherwise hides the keyboard for the focused view's window.
     */
    private void hideKeyboard() {
        if (this.getWindow().getAttributes().softInputMode !=
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void showLoadView(String rquestTag) {

    }

    @Override
    public void showProgressView(String rquestTag, int progress) {

    }

    /**
     * Routes each reply by the tag passed to doPostRequest: order submissions, price replies, the
     * single-group lock cancel and the all-group lock cancel.
     */
    @Override
    public void showResultView(String requestTag, String json) {
        RootBusInitPrice rootBusInitPrice;
        if (LyBusContant.SUBMIT_BUS_ORDER.equals(requestTag) || LyBusContant.SUBMIT_REGULAR_ORDER.equals(requestTag)
                || LyBusContant.SUBMIT_TOURIST_ORDER.equals(requestTag) || LyBusContant.SUBMIT_CUMTOM_ORDER.equals(requestTag)
                ) {
            RootSubmitOrderSuccess rootSubmitOrderSuccess = AbJsonUtil.fromJson(json, RootSubmitOrderSuccess.class);
            // On success a toast shows, SubmitOrderSuccessActivty opens with the order id and this
            // screen finishes, which leads to onDestroy and its lock cancel. On failure the card
            // and bottom bar are set clickable and the server message is shown.
            if (rootSubmitOrderSuccess.isSuccess()) {
                AbToastUtil.showToast(TheApp.instance, "下单成功！");
                int orderId = rootSubmitOrderSuccess.getOrderId();
                Intent intent = new Intent(this, SubmitOrderSuccessActivty.class);
                intent.putExtra("id", orderId);
                startActivity(intent);
                finish();
            } else {
                cardView.setClickable(true);
                ll_bottom_1.setClickable(true);
                LoginUtils.showUserTip(GeneralBusActivity.this, rootSubmitOrderSuccess.getMsg());
            }
        } else if (LyBusContant.INIT_CHARTER_PRICE.equals(requestTag) || LyBusContant.INIT_REGULAR_PRICE.equals(requestTag) ||
                LyBusContant.INIT_TOURIST_PRICE.equals(requestTag) || LyBusContant.INIT_CUSTOM_PRICE.equals(requestTag)) {
            rootBusInitPrice = AbJsonUtil.fromJson(json, RootBusInitPrice.class);
            // A failed price reply leaves the total and breakdown cleared by getPrice, so
            // ll_bottom_1 does nothing when tapped.
            if (!rootBusInitPrice.isSuccess()) {
                tv_bottom_money.setText("￥" + 0);
            } else {
                // The total is shown as returned and kept as the string the breakdown screen
                // receives.
                tv_bottom_money.setText("￥" + rootBusInitPrice.getTotalPrice());
                totalInitPrice = rootBusInitPrice.getTotalPrice();
                listInitPrice = rootBusInitPrice.getList();
            }
        } else if (LyBusContant.CANCEL_BUS_LOCK.equals(requestTag)) {
            // Both outcomes only log the server message.
            RootData rootData = AbJsonUtil.fromJson(json, RootData.class);
            if (rootData.isSuccess()) {
                LogUtils.loa_d("GeneralBusActivity", rootData.getMsg());
            } else {
                LogUtils.loa_d("GeneralBusActivity", rootData.getMsg());
            }
        } else if (LyBusContant.CANCEL_ALL_BUS_LOCK.equals(requestTag)) {

        }

    }

    /**
     * Only submission errors are handled: the card and bottom bar are set clickable and a network
     * snackbar is shown. A failed price request keeps the ￥0 set by getPrice.
     */
    @Override
    public void showErrorView(String requestTag, String errorMsg) {
        if (LyBusContant.SUBMIT_BUS_ORDER.equals(requestTag) || LyBusContant.SUBMIT_REGULAR_ORDER.equals(requestTag)
                || LyBusContant.SUBMIT_TOURIST_ORDER.equals(requestTag) || LyBusContant.SUBMIT_CUMTOM_ORDER.equals(requestTag)) {
            cardView.setClickable(true);
            ll_bottom_1.setClickable(true);
            AbSnackBarUtil.LongSnackbar(coordinator, "网络有点问题！", AbSnackBarUtil.white,
                    AbSnackBarUtil.black).show();
        } else if (LyBusContant.INIT_CHARTER_PRICE.equals(requestTag)) {
        }
    }

    /**
     * 提交定制包车订单
     * 收集参数
     *
     */
    private GeneralBusBean submitCustomBusOrder() {
        // Returns null when validation fails. Otherwise reads the form, builds the outbound pair
        // [start, end] and the return pair, copies both stop lists and stores each as a JSON
        // string on the bean, titled for the custom type.
        GeneralBusBean generalBus = new GeneralBusBean();
        if (submitOrderNotEmpty(4)) {
            String contactName = et_input_name.getText().toString();
            String contactPhone = et_input_phone.getText().toString();
            String startDate = et_input_use_time.getText().toString();
            String endDate = et_input_back_time.getText().toString();
            String memberCount = et_input_person_num.getText().toString();
            String remark = et_input_remark_info.getText().toString();
            int person_num = Integer.valueOf(memberCount);
            List<BusAddressParam> listAddress = new ArrayList<>();
            listAddress.add(busAddressParamStart);
            listAddress.add(busAddressParamEnd);
            List<BusAddressParam> listReturnAddress = new ArrayList<>();
            // After the swap button, each non-empty return field is rebuilt from the opposite
            // outbound param with the return flag set: outbound start S and end E give return
            // start E and end S, coordinates included.
            if (!TextUtils.isEmpty(et_input_back.getText()) && isChange) {
                backBusddressParamStart = new BusAddressParam(
                        busAddressParamEnd.getAddress(),
                        busAddressParamEnd.getLat(),
                        busAddressParamEnd.getLon(),
                        true,
                        true
                );
            }
            if (!TextUtils.isEmpty(et_input_end_back.getText()) && isChange) {
                backBusAddressParamEnd = new BusAddressParam(busAddressParamStart.getAddress(),
                        busAddressParamStart.getLat(),
                        busAddressParamStart.getLon(),
                        true,
                        false
                );
            }
            listReturnAddress.add(backBusddressParamStart);
            listReturnAddress.add(backBusAddressParamEnd);
            List<BusAddressParam> goSpotIds = new ArrayList<>();
            if (listSpotIds != null && listSpotIds.size() > 0) {
                goSpotIds.addAll(listSpotIds);
            }
            List<BusAddressParam> backSpotIds = new ArrayList<>();
            if (listBackSpotIds != null && listBackSpotIds.size() > 0) {
                backSpotIds.addAll(listBackSpotIds);
            }
            generalBus.setContactName(contactName);
            generalBus.setContactMobile(contactPhone);
            generalBus.setPersonNum(person_num);
            generalBus.setStartTime(startDate);
            generalBus.setBackTime(endDate);
            // groupInfo carries the entries used for pricing and groupInfoName those behind the
            // chip labels; after a prefill both serialize the same list.
            generalBus.setGroupInfo(AbJsonUtil.toJson(groupInfoList));
            generalBus.setGroupInfoName(AbJsonUtil.toJson(groupInfoListName));
            generalBus.setAddressInfo(AbJsonUtil.toJson(listAddress));
            generalBus.setBackAddressInfo(AbJsonUtil.toJson(listReturnAddress));
            generalBus.setListSpotIds(AbJsonUtil.toJson(goSpotIds));
            generalBus.setBackListSpotIds(AbJsonUtil.toJson(backSpotIds));
            generalBus.setRemark(remark);
            generalBus.setIsBack(isBack);
            generalBus.setSpotId(spotIds);
            generalBus.setTitle("定制包车");
            LogUtils.loa_d("GeneralBusActivity", "submitCustomBusOrder: " + generalBus.toString());
            return generalBus;
        }

        return null;
    }


    //热门路线
    private GeneralBusBean submitHotLineBusOrder() {
        // Returns null when validation fails; otherwise fills contact, person count, start time,
        // groups and remark, with no addresses or end time. A repeated order supplies title and
        // route id, else touristName and the id from the intent.
        GeneralBusBean generalBus = new GeneralBusBean();
        if (submitOrderNotEmpty(3)) {
            String contactName = et_input_name.getText().toString();
            String contactPhone = et_input_phone.getText().toString();
            String startDate = et_input_use_time.getText().toString();
            String memberCount = et_input_person_num.getText().toString();
            String remark = et_input_remark_info.getText().toString();
            int person_num = Integer.valueOf(memberCount);
            generalBus.setContactName(contactName);
            generalBus.setContactMobile(contactPhone);
            generalBus.setPersonNum(person_num);
            generalBus.setStartTime(startDate);
            generalBus.setGroupInfo(AbJsonUtil.toJson(groupInfoList));
            generalBus.setGroupInfoName(AbJsonUtil.toJson(groupInfoListName));
            generalBus.setRemark(remark);
            if (againBusOrder != null) {
                generalBus.setTitle("热门路线-" + againBusOrder.getRouteName());
                generalBus.setRouteId(Integer.parseInt(againBusOrder.getRoute_id()));
            } else {
                generalBus.setTitle("热门路线-" + touristName);
                generalBus.setRouteId(id);
            }
            return generalBus;
        }

        return null;
    }

    //通勤包车
    private GeneralBusBean submitRegularBusOrder() {
        // Returns null when validation fails. When an order is repeated the address JSON comes
        // from the order's start and des objects, otherwise from the two params chosen on this
        // screen. No stops or isBack go on the bean for this type.
        GeneralBusBean generalBus = new GeneralBusBean();
        if (submitOrderNotEmpty(2)) {
            String contactName = et_input_name.getText().toString();
            String contactPhone = et_input_phone.getText().toString();
            String startDate = et_input_use_time.getText().toString();
            String endDate = et_input_back_time.getText().toString();
            String memberCount = et_input_person_num.getText().toString();
            String remark = et_input_remark_info.getText().toString();
            int person_num = Integer.valueOf(memberCount);
            OkRequestParams params = new OkRequestParams();
            List listAddress = new ArrayList<>();
            if (againBusOrder != null) {
                listAddress.add(againBusOrder.getStart());
                listAddress.add(againBusOrder.getDes());
            } else {
                listAddress.add(busAddressParamStart);
                listAddress.add(busAddressParamEnd);
            }

            generalBus.setContactName(contactName);
            generalBus.setContactMobile(contactPhone);
            generalBus.setAddressInfo(AbJsonUtil.toJson(listAddress));
            generalBus.setPersonNum(person_num);
            generalBus.setStartTime(startDate);
            generalBus.setBackTime(endDate);
            generalBus.setGroupInfoName(AbJsonUtil.toJson(groupInfoListName));
            generalBus.setGroupInfo(AbJsonUtil.toJson(groupInfoList));
            generalBus.setRemark(remark);
            generalBus.setTitle("通勤用车");
            LogUtils.loa_d("GeneralBusActivity", "submitRegularBusOrder: " + generalBus.toString());
            return generalBus;

        }
        return null;
    }

    //常规包车
    public GeneralBusBean submitGeneralBusOrder() {
        // Builds addresses the same way as the regular builder, and adds the outbound stops as
        // ListSpotIds and isBack; return points are not included.
        GeneralBusBean generalBus = new GeneralBusBean();
        if (submitOrderNotEmpty(1)) {
            String contactName = et_input_name.getText().toString();
            String contactPhone = et_input_phone.getText().toString();
            String startDate = et_input_use_time.getText().toString();
            String memberCount = et_input_person_num.getText().toString();
            String endDate = et_input_back_time.getText().toString();
            String remark = et_input_remark_info.getText().toString();
            int person_num = Integer.valueOf(memberCount);
            List listAddress = new ArrayList<>();
            if (againBusOrder != null) {
                listAddress.add(againBusOrder.getStart());
                listAddress.add(againBusOrder.getDes());
            } else {
                listAddress.add(busAddressParamStart);
                listAddress.add(busAddressParamEnd);
            }
            generalBus.setContactName(contactName);
            generalBus.setContactMobile(contactPhone);
            generalBus.setAddressInfo(AbJsonUtil.toJson(listAddress));
            generalBus.setPersonNum(person_num);
            generalBus.setStartTime(startDate);
            generalBus.setBackTime(endDate);
            generalBus.setGroupInfoName(AbJsonUtil.toJson(groupInfoListName));
            generalBus.setGroupInfo(AbJsonUtil.toJson(groupInfoList));
            List<BusAddressParam> addressList = new ArrayList<>();
            if (listSpotIds != null && listSpotIds.size() > 0) {
                addressList.addAll(listSpotIds);
            }
            generalBus.setListSpotIds(AbJsonUtil.toJson(addressList));
            generalBus.setRemark(remark);
            generalBus.setIsBack(isBack);
            generalBus.setTitle("常规包车");
            return generalBus;

        }
        return null;
    }

    /**
     * 提交前验证参数
     *
     * @return
     */
    private boolean submitOrderNotEmpty(int type) {
        // Checks in a fixed order and stops at the first failure with a message: login (which also
        // opens the login screen), contact name, phone, the type's points and times, at least one
        // vehicle chip, a person count, that it parses, and that it fits the capacity. type takes
        // the same values as which.
        boolean islogin = AbSharedUtil.getBoolean(TheApp.instance, "islogin", false);
        if (!islogin) {
            AbToastUtil.showToast(TheApp.instance, "请先登录哦！");
            startActivity(new Intent(GeneralBusActivity.this, ToLoginActivity.class));
            return false;
        }
        if (TextUtils.isEmpty(et_input_name.getText().toString())) {
            AbSnackBarUtil.LongSnackbar(coordinator, "请输入联系人姓名",
                    AbSnackBarUtil.white, AbSnackBarUtil.black)
                    .show();
            return false;
        }
        if (TextUtils.isEmpty(et_input_phone.getText().toString())) {
            AbSnackBarUtil.LongSnackbar(coordinator, "请输入联系人电话",
                    AbSnackBarUtil.white, AbSnackBarUtil.black)
                    .show();
            return false;
        }
        String startDate = et_input_use_time.getText().toString();
        String endDate = et_input_back_time.getText().toString();
        switch (type) {
            case TYPE_GENERAL_BUS:
                if (TextUtils.isEmpty(et_input_start.getText())) {
                    AbSnackBarUtil.LongSnackbar(coordinator, "请选择用车起点",
                            AbSnackBarUtil.white, AbSnackBarUtil.black)
                            .show();
                    return false;
                } else if (TextUtils.isEmpty(et_input_end.getText())) {
                    AbSnackBarUtil.LongSnackbar(coordinator, "请选择用车终点",
                            AbSnackBarUtil.white, AbSnackBarUtil.black)
                            .show();
                    return false;
                }
                if (TextUtils.isEmpty(startDate)) {
                    AbSnackBarUtil.LongSnackbar(coordinator, "请选择用车时间",
                            AbSnackBarUtil.white, AbSnackBarUtil.black)
                            .show();
                    return false;
                } else if (TextUtils.isEmpty(endDate)) {
                    AbSnackBarUtil.LongSnackbar(coordinator, "请选择结束时间",
                            AbSnackBarUtil.white, AbSnackBarUtil.black)
                            .show();
                    return false;
                }
                break;
            case TYPE_REGULAR_BUS:
                if (TextUtils.isEmpty(et_input_start.getText())) {
                    AbSnackBarUtil.LongSnackbar(coordinator, "请选择接送起点",
                            AbSnackBarUtil.white, AbSnackBarUtil.black)
                            .show();
                    return false;
                } else if (TextUtils.isEmpty(et_input_end.getText())) {
                    AbSnackBarUtil.LongSnackbar(coordinator, "请选择接送终点",
                            AbSnackBarUtil.white, AbSnackBarUtil.black)
                            .show();
                    return false;
                }
                if (TextUtils.isEmpty(startDate)) {
                    AbSnackBarUtil.LongSnackbar(coordinator, "请选择开始日期",
                            AbSnackBarUtil.white, AbSnackBarUtil.black)
                            .show();
                    return false;
                } else if (TextUtils.isEmpty(endDate)) {
                    AbSnackBarUtil.LongSnackbar(coordinator, "请选择结束日期",
                            AbSnackBarUtil.white, AbSnackBarUtil.black)
                            .show();
                    return false;
                }
                break;
            case TYPE_HOT_LINE_TOUR_BUS:
                if (againBusOrder != null) {
                    // A repeated order overrides id with its route id before the check; this also
                    // changes the id field that getPrice and the hot-line builder read later.
                    id = Integer.parseInt(againBusOrder.getRoute_id());
                }

                if (id == 0 || id == -1) {
                    AbSnackBarUtil.LongSnackbar(coordinator, "请选择旅游线路",
                            AbSnackBarUtil.white, AbSnackBarUtil.black)
                            .show();
                    return false;
                } else if (TextUtils.isEmpty(startDate)) {
                    AbSnackBarUtil.LongSnackbar(coordinator, "请选择用车时间",
                            AbSnackBarUtil.white, AbSnackBarUtil.black)
                            .show();
                    return false;
                }
                break;
            case TYPE_CUSTOM_BUS:
                if (TextUtils.isEmpty(et_input_start.getText())) {
                    AbSnackBarUtil.LongSnackbar(coordinator, "请选择用车起点",
                            AbSnackBarUtil.white, AbSnackBarUtil.black)
                            .show();
                    return false;
                } else if (TextUtils.isEmpty(et_input_end.getText())) {
                    AbSnackBarUtil.LongSnackbar(coordinator, "请选择用车终点",
                            AbSnackBarUtil.white, AbSnackBarUtil.black)
                            .show();
                    return false;
                } else if (TextUtils.isEmpty(startDate)) {
                    AbSnackBarUtil.LongSnackbar(coordinator, "请选择用车时间",
                            AbSnackBarUtil.white, AbSnackBarUtil.black)
                            .show();
                    return false;
                } else if (TextUtils.isEmpty(endDate)) {
                    AbSnackBarUtil.LongSnackbar(coordinator, "请选择结束时间",
                            AbSnackBarUtil.white, AbSnackBarUtil.black)
                            .show();
                    return false;
                } else if (TextUtils.isEmpty(et_input_person_num.getText())) {
                    AbSnackBarUtil.LongSnackbar(coordinator, "请输入用车人数",
                            AbSnackBarUtil.white, AbSnackBarUtil.black)
                            .show();
                    return false;
                }
                break;
        }
        // Counts chips on screen rather than entries in groupInfoList.
        if (mFlowLayout.getChildCount() < 1) {
            AbSnackBarUtil.LongSnackbar(coordinator, "请选择车型",
                    AbSnackBarUtil.white, AbSnackBarUtil.black)
                    .show();
            return false;
        }
        String person_num = et_input_person_num.getText().toString();
        int person2 = 0;
        // An empty count stops here, before parsing, with its own message.
        if (TextUtils.isEmpty(person_num)) {
            AbSnackBarUtil.LongSnackbar(coordinator, "请输入用车人数",
                    AbSnackBarUtil.white, AbSnackBarUtil.black)
                    .show();
            return false;
        }
        // A count that is not a whole number returns false with a message.
        // Because of this parse, the Integer.valueOf calls in the submit builders run only on text
        // already known to be a number.
        try {
            person2 = Integer.valueOf(person_num);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            AbSnackBarUtil.LongSnackbar(coordinator, "请输入正确的用车人数",
                    AbSnackBarUtil.white, AbSnackBarUtil.black)
                    .show();
            return false;
        }

        // When repeating an order, the seat numbers of its vehicle groups are added onto a copy of
        // person before the comparison; a deleted chip's seats were taken off person.
        int capacity = person;
        // For a repeated order with groups of 19 and 33 seats and no chooser use, person is 0 and
        // capacity 52; deleting the 19-seat chip first makes person -19 and capacity 33.
        if (againBusOrder != null) {
            if (againBusOrder.getPerson_num() > 0) {
                for (int i = 0; i < againBusOrder.getGroupCarList().size(); i++) {
                    capacity = capacity + againBusOrder.getGroupCarList().get(i).getSeatNum();
                }
            }
        }
        // capacity is the seat total of the chosen vehicles. The entered count may equal it but not
        // exceed it: with 19 seats, 19 passes and 20 fails, with the capacity shown in the
        // message.
        if (person2 > capacity) {
            // The message ends with the capacity number, for example 52.
            AbSnackBarUtil.LongSnackbar(coordinator, "您输入的用车人数超出可乘坐人数" + capacity, AbSnackBarUtil.white, AbSnackBarUtil.black).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; other results, such as a cancelled picker, change nothing.
        // Each branch copies the name and coordinates from the extras into the matching param,
        // with 0 for a missing coordinate.
        if (resultCode == -1) {
            if (requestCode == REQUEST_CODE_START_ADDRESS) {
                starLocationName = data.getStringExtra("name");
                et_input_start.setText(starLocationName);
                star_latitude = data.getDoubleExtra("latitude", 0);
                star_longitude = data.getDoubleExtra("longitude", 0);
                busAddressParamStart = new BusAddressParam(
                        starLocationName,
                        star_latitude, star_longitude,
                        false,
                        true
                );
                // Start and end changes reprice directly because their fields have no text
                // watcher.
                getPrice();
            } else if (requestCode == REQUEST_CODE_END_ADDRESS) {
                toLocationName = data.getStringExtra("name");
                et_input_end.setText(toLocationName);
                to_latitude = data.getDoubleExtra("latitude", 0);
                to_longitude = data.getDoubleExtra("longitude", 0);
                busAddressParamEnd = new BusAddressParam(
                        toLocationName,
                        to_latitude, to_longitude,
                        false,
                        false
                );
                getPrice();
            } else if (requestCode == CODE_BACK_END) {
                toLocationName = data.getStringExtra("name");
                et_input_end.setText(toLocationName);
                to_latitude = data.getDoubleExtra("latitude", 0);
                to_longitude = data.getDoubleExtra("longitude", 0);
                busAddressParamEnd = new BusAddressParam(
                        toLocationName,
                        to_latitude, to_longitude,
                        false
                );
                getPrice();
            } else if (requestCode == REQUEST_CODE_PASS_ADDRESS) {
                String name = data.getStringExtra("name");
                double lat = data.getDoubleExtra("latitude", 0);
                double lon = data.getDoubleExtra("longitude", 0);
                BusAddressParam busAddressParam = new BusAddressParam(
                        name, lat, lon, false
                );
                // Appended stops use the four-argument constructor, whose flag marks a return
                // stop; the strip redraw reprices.
                listSpotIds.add(busAddressParam);
                addViewToparent(listSpotIds, flowLayout2);
            } else if (requestCode == CODE_BACK_PASS) {
                String name = data.getStringExtra("name");
                double lat = data.getDoubleExtra("latitude", 0);
                double lon = data.getDoubleExtra("longitude", 0);
                BusAddressParam busAddressParam = new BusAddressParam(
                        name, lat, lon, true
                );
                listBackSpotIds.add(busAddressParam);
                addViewToparent(listBackSpotIds, flowLayout3);
            } else if (requestCode == REQUEST_CODE_RESET_ADDRESS) {
                //重选地点回调
                String address = data.getStringExtra("name");
                double latitude = data.getDoubleExtra("latitude", 0);
                double longitude = data.getDoubleExtra("longitude", 0);
                int index = data.getIntExtra("index", 0);
                BusAddressParam busAddressParam = new BusAddressParam(
                        address, latitude, longitude, false
                );
                // index comes back from the picker as sent by the tapped label, defaulting to 0;
                // the stop is replaced in place.
                listSpotIds.remove(index);
                listSpotIds.add(index, busAddressParam);

                addViewToparent(listSpotIds, flowLayout2);
            } else if (requestCode == BACK_CODE_RESET_ADDRESS) {
                //重选地点回调
                String address = data.getStringExtra("name");
                double latitude = data.getDoubleExtra("latitude", 0);
                double longitude = data.getDoubleExtra("longitude", 0);
                int index = data.getIntExtra("index", 0);
                BusAddressParam busAddressParam = new BusAddressParam(
                        address, latitude, longitude, true
                );
                listBackSpotIds.remove(index);
                listBackSpotIds.add(index, busAddressParam);
                addViewToparent(listBackSpotIds, flowLayout3);
            } else if (requestCode == CODE_BACK_ADDRESS) {
                // Return points are stored without repricing, as no price request includes them.
                backLocationName = data.getStringExtra("name");
                et_input_back.setText(backLocationName);
                back_latitude = data.getDoubleExtra("latitude", 0);
                back_longitude = data.getDoubleExtra("longitude", 0);
                backBusddressParamStart = new BusAddressParam(
                        backLocationName,
                        back_latitude, back_longitude,
                        true,
                        true
                );
            } else if (requestCode == CODE_BACK) {
                toBackLocationName = data.getStringExtra("name");
                et_input_end_back.setText(toBackLocationName);
                back_latitude = data.getDoubleExtra("latitude", 0);
                back_longitude = data.getDoubleExtra("longitude", 0);
                backBusAddressParamEnd = new BusAddressParam(
                        toBackLocationName,
                        back_latitude, back_longitude,
                        true,
                        false
                );
            }


        }
    }


    /**
     * Checks only the GPS provider. When it is off, shows a toast and a dialog whose confirm
     * button opens the system location settings under request code 0, which onActivityResult does
     * not act on, and returns false so the caller does not open the picker.
     */
    private boolean initGPS() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) {
            return true;
        } else {

            AbToastUtil.showToast(GeneralBusActivity.this, "请打开GPS");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("请打开GPS");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,
                                    int whichButton) {
                    Intent intent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0);

                }
            });

            builder.setNeutralButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
            return false;
        }
    }

    /***
     * 检测GPS是否打开
     * @param context
     * @return true 表示开启
     */
    public boolean isOPen(final Context context) {
        // Unlike initGPS, network positioning alone is enough for this method to return true.
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //gps定位
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //网络定位
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }

        return false;
    }
}
