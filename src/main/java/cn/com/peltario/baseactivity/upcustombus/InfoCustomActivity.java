/*
 * Collects a custom bus request and posts it to the server: start place, destination, departure
 * time, optional return time and a remark. The place fields open a map screen for a result, and
 * onActivityResult copies the returned name and coordinates into fields that the submit step reads
 * later. Once a departure time is chosen, a new return picker is built with that time as its lower
 * bound. Replies arrive in showResultView, which separates a login reply from a submit reply by
 * URL. A failed submit opens a login screen, and its OK result posts the login, so the params
 * field is shared between both requests.
 */
package cn.com.peltario.baseactivity.upcustombus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.car.gaode.BasicMapActivityLocation;
import cn.com.peltario.baseactivity.car.gaode.SearchPointBean;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.baseactivity.upcustombus.eventbusBean.CustomResult;
import cn.com.peltario.commutils.DES3Utils;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.custom.lt.dateSelector.CustomDatePicker;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.network.constant.CusTomBusUpContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbDateUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.widget.wheelview.TimePickerView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the form and for the success dialog's close button, and is
 * passed to BaseController as the view that receives request results.
 */
public class InfoCustomActivity extends AbActivity implements View.OnClickListener, IResultView {


    EditText ed_start_location, et_go_time, et_remark, et_back_time, et_station;
    ImageButton bt_go_time, bt_location_end, bnt_title_left, bn_start_location, bn_back_time;
    TextView tv_title_name, tv_commit;
    /**
     * customDatePicker1 sets the departure and is built once in initDatePicker; customDatePicker2
     * sets the return and is rebuilt by initEndTime.
     */
    private CustomDatePicker customDatePicker1, customDatePicker2;

    private Dialog Orderdialog = null;
    private BaseController mBaseController;
    /**
     * Coordinates stay 0.0 until the map screen returns a place; they are sent back to the map as
     * its starting point and posted as strings on submit.
     */
    private double star_latitude;
    private double star_longitude;
    private double to_latitude;
    private double to_longitude;
    /**
     * Created in initData and refilled on each submit; postCusLogin replaces it with a fresh
     * object.
     */
    private OkRequestParams params;
    private String starLocationName;
    /**
     * Filled from the "stationName" extra by both map results, start and destination alike.
     */
    private SearchPointBean searchPointStart;
    private SearchPointBean searchPointEnd;
    private String toLocationName;
    /**
     * Two wheel pickers, each limited to the current year through three years later and starting
     * at the present moment.
     */
    private TimePickerView pvTime;
    private TimePickerView pvBackTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_custom);
        // Views and pickers must exist before setListeners attaches handlers to them, so this
        // order is required.
        initViews();
        initData();
        setListeners();
    }


    @Override
    public void initViews() {
        ed_start_location = (EditText) findViewById(R.id.ed_start_location);
        bt_go_time = (ImageButton) findViewById(R.id.bt_go_time);
        et_remark = (EditText) findViewById(R.id.et_remark);
        et_back_time = (EditText) findViewById(R.id.et_back_time);
        et_go_time = (EditText) findViewById(R.id.et_go_time);
        et_station = (EditText) findViewById(R.id.et_station);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        bn_back_time = (ImageButton) findViewById(R.id.bn_back_time);
        bn_start_location = (ImageButton) findViewById(R.id.bn_start_location);
        bt_location_end = (ImageButton) findViewById(R.id.bt_location_end);
        bnt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name.setText("个人定制");
        // 时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        // 可选年份范围：今年到三年后
        Calendar calendar = Calendar.getInstance();
        pvTime.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 3);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setTitle("选择时间");

        // Same setup as pvTime, kept as a separate instance so the return field has its own select
        // listener.
        pvBackTime = new TimePickerView(this, TimePickerView.Type.ALL);
        pvBackTime.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 3);
        pvBackTime.setTime(new Date());
        pvBackTime.setCyclic(false);
        pvBackTime.setCancelable(true);
        pvBackTime.setTitle("选择时间");
    }

    @Override
    public void initData() {
        mBaseController = new BaseController(this);
        params = new OkRequestParams();
    }

    @Override
    public void setListeners() {
        ed_start_location.setOnClickListener(this);
        et_station.setOnClickListener(this);
        bn_back_time.setOnClickListener(this);
        bt_go_time.setOnClickListener(this);
        bt_location_end.setOnClickListener(this);
        bnt_title_left.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        et_go_time.setOnClickListener(this);
        et_back_time.setOnClickListener(this);
        // The selected time is checked against the present in minutes; only a time inside the
        // allowed window is written to the return field.
        pvBackTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                Date current_time = new Date();
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");//HH表示24小时,hh是12小时
                String format2Date = format2.format(date);
                try {
                    long startTime = AbDateUtil.getTimeSeconds(current_time);
                    long endTime = AbDateUtil.getTimeSeconds(date);
                    int diff_time = AbDateUtil.getOffectMinutes(startTime, endTime);
                    // Only offsets from -4320 to -2 inclusive fill the field. Anything above -2 or
                    // below -4320 clears it with a toast, and 4320 is 3 × 24 × 60 minutes, the
                    // three days named in the message.
                    if (diff_time  > -2) {
                        AbToastUtil.showToast(TheApp.instance, "请选择大于当前2分钟的时间!");

                        et_back_time.setText("");
                    } else if (diff_time < -4320) {
                        AbToastUtil.showToast(TheApp.instance, "请选择3天内的时间!");
                        et_back_time.setText("");

                    } else {
                        et_back_time.setText(format2Date);

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Applies the same -4320 to -2 minute window as the return listener, but to the departure
        // field.
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                Date current_time = new Date();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");//HH表示24小时,hh是12小时
                String format2Date = format.format(date);

                try {
                    long startTime = AbDateUtil.getTimeSeconds(current_time);
                    long endTime = AbDateUtil.getTimeSeconds(date);
                    int diff_time = AbDateUtil.getOffectMinutes(startTime, endTime);
                    if (diff_time > -2) {
                        AbToastUtil.showToast(TheApp.instance, "请选择大于当前2分钟的时间!");

                        et_go_time.setText("");
                    } else if (diff_time < -4320) {
                        AbToastUtil.showToast(TheApp.instance, "请选择3天内的时间!");
                        et_go_time.setText("");

                    } else {
                        et_go_time.setText(format2Date);

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }
        });
        initDatePicker();
    }
    /**
     * The departure picker runs from the current minute to 31 December five years after the
     * current year. With current year Y the end string is "(Y+5)-12-31 23:59", in the same
     * yyyy-MM-dd HH:mm pattern as the start.
     */
    private void initDatePicker() {
        LogUtils.loa_d("picker_dev", "init 时间选择器");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy", Locale.CHINA);
        String now = sdf.format(new Date());
        String curYear = simpleDateFormat.format(new Date());
        int year = Integer.parseInt(curYear) + 5;
        String end = year + "-" + "12-31 23:59";

        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                et_go_time.setText(time);
                // Each chosen departure rebuilds the return picker, so its earliest selectable
                // time follows the new departure.
                initEndTime(time);
            }
        }, now, end);
        customDatePicker1.showSpecificTime(true); // 显示时和分
        customDatePicker1.setIsLoop(false); // 不允许循环滚动
    }

    /**
     * Clears any earlier return time, since it may now fall before the new departure. Then it
     * builds customDatePicker2 bounded from goTime to 31 December six years past the current year,
     * one year beyond the departure picker's end.
     */
    private void initEndTime(String goTime) {
        if (null != customDatePicker2) {
            customDatePicker2 = null;
        }
        et_back_time.setText("");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy", Locale.CHINA);
        String curYear = simpleDateFormat.format(new Date());
        int year = Integer.parseInt(curYear) + 6;
        String end = year + "-" + "12-31 23:59";
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                et_back_time.setText(time);
            }
        }, goTime, end);
        customDatePicker2.showSpecificTime(true); // 显示时和分
        customDatePicker2.setIsLoop(false); // 不允许循环滚动
    }

    @Override

    public void onClick(View v) {
        switch (v.getId()) {
            // Close button of the success dialog: dismisses it, posts CustomResult(3) on the
            // default EventBus and closes this screen.
            case R.id.bt_close:
                dialog.dismiss();
                EventBus.getDefault().post(new CustomResult(3));
                this.finish();
                break;
            case R.id.et_station://输入车站
                // Request code 2 with type "out"; the destination's stored coordinates seed the
                // map, which are 0.0 before a first pick.
                Intent intent = new Intent(this, BasicMapActivityLocation.class);
                intent.putExtra("type", "out");
                intent.putExtra("star_latitude", to_latitude);
                intent.putExtra("star_longitude", to_longitude);
                startActivityForResult(intent, 2);
                break;
            case R.id.bn_back_time://返回日期和时间
            case R.id.et_back_time:
                String goTime4 = et_go_time.getEditableText().toString();
                // customDatePicker2 is created in initEndTime, after a departure is chosen or below
                // when the departure field was filled another way.
                // This check keeps the return picker from opening without that bound.
                if (TextUtils.isEmpty(goTime4)) {
                    AbToastUtil.showToast(this, "请先选择上车时间!");
                    return;
                }
                if (customDatePicker2 == null) {
                    initEndTime(goTime4);
                }
                customDatePicker2.show(goTime4);
                break;
            case R.id.bt_go_time://出发日期和时间
            case R.id.et_go_time:
                // 从界面已有的时间中读取，若无，即初始状态，则取系统时间（精确到分）
                String goTime = et_go_time.getEditableText().toString();
                String currentTime = TextUtils.isEmpty(goTime) ?
                        new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()) : goTime;
                customDatePicker1.show(currentTime);
                break;
            case R.id.ed_start_location:
                //出发地点
                Intent intent1 = new Intent(this, BasicMapActivityLocation.class);
                intent1.putExtra("type", "go");
                intent1.putExtra("star_latitude", star_latitude);
                intent1.putExtra("star_longitude", star_longitude);
                startActivityForResult(intent1, 1);

                break;
            case R.id.bt_title_left:
                this.finish();
                break;
            case R.id.tv_commit://确认提交
                // Start, destination and departure are required; return time and remark may be
                // empty and are then sent as empty strings.
                if (StringUtils.isEmpty(ed_start_location.getText())) {
                    AbToastUtil.showToast(this, "请输入出发地点!");
                    return;
                }
                if (StringUtils.isEmpty(et_station.getText())) {
                    AbToastUtil.showToast(this, "请输入目的地点!");
                    return;
                }
                if (StringUtils.isEmpty(et_go_time.getText())) {
                    AbToastUtil.showToast(this, "请输入上车时间!");
                    return;
                }

                // userId and tel both carry the mobile number from LoginUtils.
                params.put("userId", LoginUtils.getMoible(this));//用户id
                params.put("memberId", AbSharedUtil.getInt(this, "memberId"));//登录id
                params.put("tel",            LoginUtils.getMoible(this));//手机号
                // Names and coordinates come from the fields set in onActivityResult, not from the
                // text currently shown in the edit boxes.
                params.put("fromPlace", starLocationName);//出发地点名字
                params.put("fromPlaceLng", String.valueOf(star_longitude));//出发地经度
                params.put("fromPlaceLat", String.valueOf(star_latitude));//出发地纬度
                params.put("toPlace", toLocationName);//目的地址名字
                params.put("toPlaceLng", String.valueOf(to_longitude));//目的地址经度
                params.put("toPlaceLat", String.valueOf(to_latitude));//目的地址纬度
                params.put("startTime", et_go_time.getText().toString());//开始时间
                params.put("endTime", et_back_time.getText().toString());//结束时间
                params.put("remark", et_remark.getText().toString());//描述信息
                params.put("token", "111");//token
                // The reply reaches showResultView, which tests its URL for SAVELOGININFO before
                // treating it as a submit reply.
                mBaseController.doPostRequest(NetWork.getCusBusUp(CusTomBusUpContant.INFO_CUSTOM), params);
                break;
        }
    }


    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so every field keeps its last value.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Codes 1 and 2 share one branch. The returned "type" extra decides whether the
                // start or the destination fields are set, and missing coordinates become 0.0.
                case 1:
                case 2:
                    searchPointStart = (SearchPointBean) data.getSerializableExtra("stationName");
                    String type2 = data.getStringExtra("type");
                    if (type2.equals("go")) {
                        starLocationName = data.getStringExtra("name");
                        ed_start_location.setText(starLocationName);
                        star_latitude = data.getDoubleExtra("latitude", 0.0);
                        star_longitude = data.getDoubleExtra("longitude", 0.0);


                    } else {
                        toLocationName = data.getStringExtra("name");
                        et_station.setText(toLocationName);
                        to_latitude = data.getDoubleExtra("latitude", 0.0);
                        to_longitude = data.getDoubleExtra("longitude", 0.0);

                    }

                    break;

                // Code 5 comes from the login screen opened after a failed submit; the memberId
                // and token stored in shared preferences are then posted through postCusLogin.
                case 5:
                    int memberId = AbSharedUtil.getInt(this, "memberId");
                    String token = AbSharedUtil.getString(this, "token");

                    postCusLogin(memberId, token);

                    break;
            }

        }
    }

    /**
     * Encrypts the token with DES3Utils.encode2 and sends it with memberId to the SAVELOGININFO
     * address. If encoding throws, an empty token is sent instead of aborting.
     */
    private void postCusLogin(int memberId, String token) {
        String token2 = null;
        try {
            token2 = DES3Utils.encode2(token);
        } catch (Exception e) {
            e.printStackTrace();
            token2 = "";
        }
        LogUtils.loa_d("tag", "gj--postCusLogin: " + memberId);
        // A fresh object keeps the earlier submit fields out of this request; the next submit then
        // fills this new object.
        params = new OkRequestParams();
        params.put("memberId", memberId);
        params.put("token", token2);
        mBaseController.doPostRequest(NetWork.getCusBusUp(CusTomBusUpContant.SAVELOGININFO), params);


    }

    /**
     * Loading and progress callbacks are left empty, so no indicator is shown for any request.
     */
    @Override
    public void showLoadView(String url) {

    }

    @Override
    public void showProgressView(String url, int byteCount) {

    }

    /**
     * Views of the success dialog, reassigned each time showUpdatedialog inflates its layout.
     */
    ImageView iv_location, iv_not_find;
    /**
     * Shared by showUpdatedialog, which creates and shows it, and by the bt_close case, which
     * dismisses it.
     */
    private Dialog dialog = null;

    @Override
    public void showResultView(String url, String data) {
        // The login reply is handled here only; other replies go to the generic block below.
        if (url.contains(CusTomBusUpContant.SAVELOGININFO)) {//登录公交
            // If the body cannot be parsed, the stored isCusToLogin flag is left unchanged.
            try {
                LogUtils.loa_d("tag", "showResultView: 定制公交登陆" + data);
                JSONObject jsonObject2 = new JSONObject(data);
                boolean success2 = jsonObject2.getBoolean("success");
                AbSharedUtil.putBoolean(this, "isCusToLogin", success2);//true 表示已登录

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        // For the submit reply, success opens the confirmation dialog. Otherwise the server
        // message is shown and the login screen opens with request code 5, whose OK result posts
        // the login.
        try {
            LogUtils.loa_d("tag", "showResultView: " + data);
            JSONObject jsonObject = new JSONObject(data);
            String message = jsonObject.getString("message");
            boolean success = jsonObject.getBoolean("success");

            if (success) {
                showUpdatedialog();
            } else {
                AbToastUtil.showToast(this, message);
                Intent intent = new Intent(this, ToLoginActivity.class);
                startActivityForResult(intent, 5);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    TextView tv_cus_tom, tv_custom, tv_zhuan_shu;
    ImageButton bt_close;


    /**
     * Returns early while a dialog is already showing, so a repeated success reply does not stack
     * a second one.
     */
    private void showUpdatedialog() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = manager.getDefaultDisplay().getWidth();
        int screenHeight = manager.getDefaultDisplay().getHeight();
        dialog = new Dialog(this, R.style.MyDialog);
        View view = getLayoutInflater().inflate(R.layout.activity_cus_no_find, null);
        iv_location = (ImageView) view.findViewById(R.id.iv_location);
        tv_cus_tom = (TextView) view.findViewById(R.id.tv_cus_tom);
        tv_custom = (TextView) view.findViewById(R.id.tv_custom);
        tv_zhuan_shu = (TextView) view.findViewById(R.id.tv_zhuan_shu);
        iv_not_find = (ImageView) view.findViewById(R.id.iv_not_find);
        iv_not_find.setImageResource(R.drawable.dingzhichenggong);
        tv_custom.setText("请到我的定制查看开通状态");
        iv_location.setImageResource(R.drawable.img_dingzchenggong);
        tv_cus_tom.setText("邀请好友报名");
        tv_cus_tom.setVisibility(View.GONE);
        tv_zhuan_shu.setText("邀请更多朋友报名，加快线路开通");
        bt_close = (ImageButton) view.findViewById(R.id.bt_close);
        // Routes the close click to onClick's bt_close case, which dismisses the dialog and
        // finishes the activity.
        bt_close.setOnClickListener(this);
        // The dialog takes the full screen width and 90% of the height: a 1080×1920 display gives
        // 1080×1728.
        dialog.setContentView(view, new ViewGroup.LayoutParams(screenWidth * 1, (int) (screenHeight * 0.9)));
        dialog.show();
    }

    /**
     * Every request failure, whether submit or login, shows the same network toast and changes no
     * state.
     */
    @Override
    public void showErrorView(String url, String message) {
        AbToastUtil.showToast(this, "网络不给力!");
    }
}
