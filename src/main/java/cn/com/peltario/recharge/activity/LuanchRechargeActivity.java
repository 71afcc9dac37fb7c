/*
 * Shows a charging connector's details, lets the user start a charging session on it, and follows
 * that start until the pile reports charging or a failure. The device bean comes from the intent
 * filled by startActivity; initUI and setUI render it and decide whether the start button is
 * enabled. A refresh fetches the bean again through getChargeScancodeInfo and renders it again. A
 * start posts to the start endpoint, and MyHandler then drives two loops on the main thread: a
 * one-second countdown shown in the charging popup, and a status poll through checkStatus every
 * three seconds. The flags isLuanching, isCountDowning, isStopCheckChargeShatus and isDismiss are
 * shared by the click handler, the network callbacks and the handler, and decide whether a click
 * starts, reopens or is ignored and where a failure appears.
 */
package cn.com.peltario.recharge.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.peltario.R;
import cn.com.peltario.WebViewActivity;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.BalanceActivity;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.custom.lt.custom.ShadowDrawable;
import cn.com.peltario.lt_libs.indicatorview.DisplayUtils;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.popup.CustomPopWindow;
import cn.com.peltario.recharge.bean.ChargeDeviceInfoBean;
import cn.com.peltario.util.LogUtils;
import cn.com.peltario.util.PriceShowUtil;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbUtilStr;
import com.ugiant.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * The activity is its own click listener: the title buttons, the start button and the price,
 * top-up, rules and refresh views all go through onClick by view id.
 */
public class LuanchRechargeActivity extends AbActivity implements View.OnClickListener {

    private ImageButton bt_title_left;
    private TextView tv_title_name;
    private ImageButton bt_service;
    private TextView launch_recharge_btn;

    private TextView connectorNameTextView;
    private TextView equipmentIdText; //设备

    private TextView connectorIdText;  //终端编码 connectorId
    private TextView powerText;//功率
    private TextView voltageText;//电压
    private TextView item_quantum;//当前时段
    private TextView curPrice;//当前单价
    private TextView balance;//当前账户余额
    private TextView tip_text;

    private RelativeLayout infoLayout;

    /**
     * Replaced entirely by a refresh; setUI, getCurTimeCost and the start request all read
     * whichever bean is current.
     */
    private ChargeDeviceInfoBean deviceInfoBean;//设备详情
    private String connectorId;
    private String operatorId;
    /**
     * Copied from the bean in initUI, which also handles codes beyond those listed here; only 0
     * enables the start button.
     */
    private int mFailCode    ;//失败原因（0-可充电，1-未插枪，2-检测错误，3-余额不足）
    private int mOrderStatus ;//启动状态（0-未启动，1-启动中，2-充电中，3-停止中，4-已结束，5-启动异常，6-已结束的争议交易）
    /**
     * Shown only by refresh, and dismissed in both callbacks of getChargeScancodeInfo.
     */
    private Dialog loadingDialog;
    /**
     * True while a refresh request is in flight; onClick sets it and both callbacks of
     * getChargeScancodeInfo clear it.
     */
    private boolean isCheckStatuing=false;
    /**
     * Holds the most recently built charging or failure popup; each new popup overwrites it, and
     * checkStatus dismisses it when charging begins.
     */
    private CustomPopWindow customPopWindow;

    /**
     * Message codes for MyHandler: a one-second countdown tick, a status poll, and a reset of the
     * tick counter that lives inside the handler.
     */
    private static final int COUNT_DOWN_CODE=0;
    private static final int CHECK_CHARGE_STATUS=1;
    private static final int COUNT_RESET=2;
    /**
     * Reaches the activity only through a WeakReference, so a delayed message waiting in the queue
     * does not keep a finished screen reachable; once the activity is gone, every message is
     * ignored. The tick counter is handler state, so other code zeroes it by posting COUNT_RESET
     * rather than writing it directly.
     */
    private static class MyHandler extends Handler {
        private int countTime=0;
        private WeakReference<LuanchRechargeActivity> weakReference;
        public MyHandler(LuanchRechargeActivity activity) {
            weakReference=new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            LuanchRechargeActivity activityProxy =weakReference.get();
            if (activityProxy==null){
                return;
            }
            switch (msg.what) {
                case COUNT_DOWN_CODE:
                    // A stopped flow (timeout, charging reached, screen destroyed) ends the
                    // countdown loop by not rescheduling, and zeroes the counter.
                    if (activityProxy.isStopCheckChargeShatus){
                        countTime=0;
                        return;
                    }
                    countTime++;
                    // Each tick is about one second, so the start is declared failed on the 95th
                    // tick, roughly 95 seconds after the first poll. Setting the stop flag makes
                    // later polls and replies return early, and with isCountDowning cleared a
                    // start click does nothing until refresh clears the flag.
                    if (countTime>=95){
                        countTime=0;
                        activityProxy.isStopCheckChargeShatus=true;
                        activityProxy.isCountDowning=false;
                        if (activityProxy.mLuanchTimeText!=null){
                            activityProxy.mLuanchTimeText.setText( "启动失败");
                        }
                    }else {
                        // The next tick is scheduled only while the popup's time text exists; for
                        // example, tick 12 shows 12 seconds and posts tick 13 one second later.
                        if (activityProxy.mLuanchTimeText!=null){
                            activityProxy.mLuanchTimeText.setText( "启动充电中（"+countTime+"S）");
                            sendEmptyMessageDelayed(COUNT_DOWN_CODE,1000);
                        }
                    }
                    break;
                case CHECK_CHARGE_STATUS:
                    // The first poll after an accepted start also starts the countdown; later
                    // polls find isCountDowning already set and only query the status.
                    if (!activityProxy.isCountDowning){
                        activityProxy.isCountDowning=true;
                        sendEmptyMessage(COUNT_DOWN_CODE);
                    }
                    // Checked after starting the countdown, so a poll still queued when the flow
                    // stopped makes no network call.
                    if (activityProxy.isStopCheckChargeShatus){
                        return;
                    }
                    activityProxy.checkStatus();
                    break;
                // Posted by refresh and by setFailUI, so the next countdown starts again from 1.
                case COUNT_RESET:
                    countTime=0;
                    break;
                default:
                    break;
            }
        }

    }
    /**
     * Created in a field initializer, so the handler binds to the looper of the thread
     * constructing the activity (the main thread), and every message runs there alongside the
     * click and popup code.
     */
    private MyHandler handler=new MyHandler(LuanchRechargeActivity.this);

    /**
     * Rebound by disposePwView each time a charging popup opens, so the countdown writes into
     * whichever popup was opened last.
     */
    private TextView mLuanchTimeText;//启动充电计时
    private RelativeLayout luanchLayout;
    private TextView orderStatusDes;
    private LinearLayout errorLayout;
    /**
     * Set when the user closes the charging popup; setFailUI then opens a separate failure popup
     * instead of writing into the hidden one, and clears the flag.
     */
    private boolean isDismiss=false;
    /**
     * Guards startCharge against a second request while one is pending or polling; setFailUI, the
     * start request's network failure and refresh clear it.
     */
    private boolean isLuanching=false;
    /**
     * Once true, polls, countdown ticks and late network replies return early. It is set on
     * timeout, when charging begins and in onDestroy, and only refresh clears it.
     */
    private boolean isStopCheckChargeShatus=false;
    /**
     * True from the first poll until timeout, a failure or a refresh; while it is true, a start
     * click reopens the charging popup instead of sending another request.
     */
    private boolean isCountDowning=false;
    /**
     * The extras keys here must match those read in initViews, and the bean travels as a
     * Serializable extra. With isFinish, the calling screen is closed after the launch, so back
     * does not return to it.
     */
    public static void startActivity(Activity activity, ChargeDeviceInfoBean deviceInfoBean, String connectorId,String operatorId,boolean isFinish) {
        Intent intent = new Intent(activity, LuanchRechargeActivity.class);
        intent.putExtra("ChargeDeviceInfoBean", deviceInfoBean);
        intent.putExtra("connectorId", connectorId);
        intent.putExtra("operatorId", operatorId);
        activity.startActivity(intent);
        if (isFinish){
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luanch_recharge);
        initViews();
        // initViews finishes early when the pile's extras are missing, before any view is found
        if (isFinishing()) {
            return;
        }
        initData();
        setListeners();


    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        deviceInfoBean = (ChargeDeviceInfoBean) intent.getSerializableExtra("ChargeDeviceInfoBean");
        operatorId = intent.getStringExtra("operatorId");
        connectorId = intent.getStringExtra("connectorId");
        // The bean feeds the display and the start request, and the two ids are sent by
        // startCharge and getChargeScancodeInfo, so the screen cannot work without any of them.
        if (deviceInfoBean==null||TextUtils.isEmpty(operatorId)||TextUtils.isEmpty(connectorId)){
            ToastUtil.show(this, "状态异常");
            finish();
            return;
        }
        connectorNameTextView = (TextView) findViewById(R.id.connectorName);
        equipmentIdText = (TextView) findViewById(R.id.equipmentId);
        infoLayout = (RelativeLayout) findViewById(R.id.infoLayout);
        // Gives the info block a white background with a translucent black shadow; the sizes are
        // converted from dp so they scale with screen density.
        ShadowDrawable.setShadowDrawable(infoLayout, Color.WHITE, DisplayUtils.dpToPx(8), Color.parseColor("#66000000"), DisplayUtils.dpToPx(10), 0, 0);
        connectorIdText = findViewById(R.id.connectorIdText);

        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("启动充电");

        // The title bar's reload button is reused as the customer service button; its id stays
        // bt_title_reload, which is the case onClick matches.
        bt_service = (ImageButton) findViewById(R.id.bt_title_reload);
        bt_service.setVisibility(View.VISIBLE);
        bt_service.setImageResource(R.mipmap.ic_service);
        launch_recharge_btn = findViewById(R.id.launch_recharge_btn);

        powerText = findViewById(R.id.powerText);
        voltageText = findViewById(R.id.voltageText);
        item_quantum = findViewById(R.id.item_quantum);
        curPrice = findViewById(R.id.curPrice);
        balance = findViewById(R.id.balance);
        tip_text=findViewById(R.id.tip_text);
        //设备详情信息
        initUI();

    }

    /**
     * Renders the current bean, then decides the start button from its failCode. setUI always
     * disables the button first, so only code 0 turns it back on, and every other code leaves it
     * off with a toast or a tip. It runs at first display and again after each refresh, so a
     * refreshed code 0 enables a button that was blocked before.
     */
    private void initUI() {
        mFailCode = deviceInfoBean.getFailCode();
        mOrderStatus = deviceInfoBean.getOrderStatus();
        setUI();
        if (mFailCode==0){
            launch_recharge_btn.setEnabled(true);
            launch_recharge_btn.setBackgroundResource(R.drawable.layout_radius_green02);
        } else if(mFailCode==1){
            ToastUtil.show(this, "此设备未插枪");
        }else if(mFailCode==2){
            ToastUtil.show(this, "设备检测失败");
        }else if(mFailCode==3){
            // Code 3 shows no toast; the tip asks the user to top up and refresh, and the button
            // stays disabled.
            tip_text.setText("您的余额不足5元，请充值后点击“刷新”直至启动充电”按钮亮起");
        }else if(mFailCode==4){
            ToastUtil.show(this,"未配置业务策略");
        }else if(mFailCode==97){
            ToastUtil.show(this,"无效的充电站");
        }else if(mFailCode==98){
            ToastUtil.show(this,"服务器繁忙");
        }else if(mFailCode==99){
            ToastUtil.show(this,"未知状态");
        }else if(mFailCode==6){
            ToastUtil.show(this,"未找到终端");
        }else if(mFailCode==19){
            ToastUtil.show(this,"终端离网，请选择其他终端");
        }else if(mFailCode==11){
            ToastUtil.show(this,"充电枪未与车连接");
        }else if(mFailCode==8){
            ToastUtil.show(this,"已经充电，不能重复充电");
        }else if(mFailCode==10){
            ToastUtil.show(this,"终端正在服务中，请选择其他终端");
        }else if(mFailCode==24){
            ToastUtil.show(this,"终端故障不允许充电");
        }else if(mFailCode==121){
            ToastUtil.show(this,"充电机切换中不允许充电");
        }else {
            ToastUtil.show(this,"终端机异常");
            launch_recharge_btn.setBackgroundResource(R.drawable.shape_rectangle_circular_bead_dbdbdb);

        }
    }


    /**
     * 显示设备详情，并先禁用启动按钮
     */
    private void setUI() {
        Drawable nav_up ;
        // The quick-charge tag is used for any type name other than exactly the slow one.
        if (deviceInfoBean.getConnectorTypeName().equals("慢")) {
            nav_up = getResources().getDrawable(R.mipmap.ic_charge_slow_tag);
        }else {
            nav_up=getResources().getDrawable(R.mipmap.ic_charge_quick_tag);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here: 10 px
        // larger than the minimum size in each dimension.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth() + 10, nav_up.getMinimumHeight() + 10);
        connectorNameTextView.setCompoundDrawables(null/*左*/, null /*上*/, nav_up/*右*/, null/*下*/);

        // The trailing space keeps the name from touching the tag drawn to its right.
        connectorNameTextView.setText(deviceInfoBean.getConnectorName()+" ");
        equipmentIdText.setText(deviceInfoBean.getEquipmentId());

        connectorIdText.setText("- -");
        powerText.setText(deviceInfoBean.getPower() + "KW");//功率
        voltageText.setText(deviceInfoBean.getVoltage());//电压
        // Fills curShowCostBean with the tariff period covering the current time; it is read just
        // below.
        getCurTimeCost();

        // If no period has ever matched, the period and price texts keep their layout content, and
        // a start click later reports a data error.
        if (curShowCostBean != null) {
            item_quantum.setText("当前时段:" + curShowCostBean.getStartTime() + "-" + curShowCostBean.getEndTime());
            String servicePrice = curShowCostBean.getElecPrice();
            // The unit price shown combines the current period's service price and electricity
            // price.
            BigDecimal bigDecimal = PriceShowUtil.getShowTotalPrice(curShowCostBean.getServicePrice(), servicePrice);
            curPrice.setText(PriceShowUtil.getShowPrice(bigDecimal));
        }
        balance.setText(deviceInfoBean.getBalance());
        // Disabled on every render; initUI enables it again afterwards only for failCode 0.
        launch_recharge_btn.setEnabled(false);
        launch_recharge_btn.setBackgroundResource(R.drawable.login_bg_btn_00);
    }

    /**
     * Left empty: data comes from the intent extras in initViews and later from refresh.
     */
    @Override
    public void initData() {

    }

    /**
     * Needs the views found by initViews; onCreate skips this call when the screen is already
     * finishing, so none of these views is null here.
     */
    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        bt_service.setOnClickListener(this);
        launch_recharge_btn.setOnClickListener(this);
        findViewById(R.id.priceCost).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.protocol).setOnClickListener(this);
        findViewById(R.id.refresh).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.bt_title_reload:
                // The service button needs the phone permission before the call dialog opens; a
                // denial only shows a toast.
                RxPermissions rxPermissions = new RxPermissions(LuanchRechargeActivity.this);
                rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean){
                    showCalldialog();

                }else {
                    Toast.makeText(getContext(),"未授权权限，该功能不能使用",Toast.LENGTH_SHORT).show();
                }
            }
        });

                break;
            case R.id.launch_recharge_btn://启动充电
                // curShowCostBean is null when no tariff period covered the time of the last
                // render, so no start request is sent.
                if (curShowCostBean==null){
                    ToastUtil.show(this,"数据错误");
                    return;
                }
                // A WeChat login without a bound mobile number is stopped with the binding prompt
                // before anything is sent.
                if (LoginUtils.isWechatLogin(LuanchRechargeActivity.this) &&
                        !LoginUtils.wXIsBindMobile(LuanchRechargeActivity.this)) {
                    LoginUtils.showUpdatedialog(LuanchRechargeActivity.this, null, null);
                    return;
                }
                // While a countdown runs, a click only reopens the charging popup, which rebinds
                // the countdown text. After a timeout (stop flag set, no countdown), clicks do
                // nothing until a refresh.
                if (isCountDowning){
                    openChargeingView(v);
                }else {
                    if (!isStopCheckChargeShatus){
                        startCharge();
                    }
                }
                break;
            case R.id.priceCost://价格
                ChargeCostDetailActivity.startActivity(this,deviceInfoBean);
                break;
            case R.id.tv_confirm://余额不足，点击此处前往充值”
                startActivity(new Intent(this, BalanceActivity.class));

                break;
            case R.id.protocol://点击查看充电规则
                WebViewActivity.startWebViewActivity(LuanchRechargeActivity.this, "http://admin.charging.example/charge_note.htm");
                break;
            case R.id.refresh://点击刷新
                if (isCheckStatuing)return; //防止多次点击
                isCheckStatuing=true;
                // Clears pending ticks and polls and resets every start flag, so a refresh
                // abandons any start in progress. The reset is posted after the removal, so the
                // counter is zeroed and no earlier tick can follow it.
                handler.removeCallbacksAndMessages(null);
                isLuanching=false;
                isStopCheckChargeShatus=false;
                isCountDowning=false;
                handler.sendEmptyMessage(COUNT_RESET);

                // Dismissed in either callback of getChargeScancodeInfo.
                loadingDialog = LoadingDialog.createLoadingDialog(LuanchRechargeActivity.this, "刷新中，请稍等...");
                loadingDialog.show();
                getChargeScancodeInfo();
                break;
        }
    }

    /**
     * Kept as a field so a second tap while the dialog is showing does not stack another dialog.
     */
    private Dialog dialog;
    /**
     * 拨打电话
     */
    private void showCalldialog() {
        if(dialog != null && dialog.isShowing()){
            return;
        }
        dialog = new Dialog(getActivity(),R.style.MyDialog);
        View view =  getActivity().getLayoutInflater().inflate(R.layout.activity_call_phone, null);
        dialog.setContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

        tv_content.setText("400-555-0100");

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in; the user places the
                // call.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:400-555-0100"));
                startActivity(phoneIntent);
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * The stop flag is set before the queue is cleared, so network callbacks still in flight
     * return early instead of touching the destroyed screen. Removing all messages ends both the
     * countdown and the poll loop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isStopCheckChargeShatus=true;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Used by setFailUI after the user has closed the charging popup. This popup is held only in a
     * local variable, so customPopWindow still refers to the older popup and cannot dismiss this
     * one.
     */
    private void openChargeFailureView(View v, final String orderStatusDes2) {
        final View view = LayoutInflater.from(LuanchRechargeActivity.this).inflate(R.layout.popup_charge_failure, null);
        final CustomPopWindow popupWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .size(0.8f, 0.0f)
                .setBgDarkAlpha(0.7f)
                .setAnimationStyle(R.style.CustomPopWindowStyle)
                .create()
                .showAtLocation(v, Gravity.CENTER, 0, 0);
        view.findViewById(R.id.closeView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dissmiss();
            }
        });
        TextView orderStatusDes = view.findViewById(R.id.orderStatusDes2);
        orderStatusDes.setText(orderStatusDes2);

    }

    /**
     * 启动充电弹窗
     */
    private void openChargeingView(View v) {
        // Each call inflates a fresh popup, so reopening during a countdown replaces
        // customPopWindow and the bound views with new ones.
        View view = LayoutInflater.from(LuanchRechargeActivity.this).inflate(R.layout.popup_chargeing_layout, null);
        //弹窗关闭后做标记，之后的失败结果改用新的失败弹窗显示
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .size(0.0f, 0.5f)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        isDismiss=true;
                    }
                })
                .setBgDarkAlpha(0.7f)
                .setAnimationStyle(R.style.CustomPopWindowStyle)
                .create()
                .showAtLocation(v, Gravity.CENTER, 0, 0);

        disposePwView(view);
    }

    /**
     * Binds the popup's views into the activity fields that MyHandler and setFailUI write to, and
     * starts the charging-gun animation.
     */
    private void disposePwView(View view) {
        ImageView imgChargeGun = (ImageView) view.findViewById(R.id.imgChargeGun); //充电枪

        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.6f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);//x轴从0移动到自身宽度的0.6倍，y轴不动
        ta.setDuration(1500);//动画持续时间
        ta.setRepeatCount(Integer.MAX_VALUE);//重复次数，近似无限循环
        ta.setFillAfter(true);//动画结束后，停留在动画结束的位置
        imgChargeGun.startAnimation(ta);
        // setFailUI swaps these two layouts when a failure arrives while this popup is the current
        // one.
        luanchLayout = view.findViewById(R.id.luanchLayout);
        errorLayout = view.findViewById(R.id.errorLayout);
        view.findViewById(R.id.closeView).setOnClickListener(new View.OnClickListener() {//close
            @Override
            public void onClick(View v) {
                if (customPopWindow != null) {
                    customPopWindow.dissmiss();
                }
            }
        });

        mLuanchTimeText = (TextView) view.findViewById(R.id.titleTime);
        orderStatusDes = view.findViewById(R.id.orderStatusDes);

    }

    /**
     * 启动充电异常
     */
    private void openRechargeing() {
        // Builds a failure popup anchored on the title's left button and stores it in
        // customPopWindow, so a later dismissal through that field closes it.
        View view = LayoutInflater.from(LuanchRechargeActivity.this).inflate(R.layout.popup_charge_failure, null);
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .size(0.6f, 0.0f)
                .setBgDarkAlpha(0.7f)
                .setAnimationStyle(R.style.CustomPopWindowStyle)
                .setOnDissmissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .create()
                .showAtLocation(bt_title_left, Gravity.CENTER, 0, 0);
        disposeFailureView(view);
    }

    private void disposeFailureView(View view) {
        // The close view goes to the activity's shared onClick rather than to a listener of its
        // own.
        view.findViewById(R.id.closeView).setOnClickListener(this);

    }

    /**
     * Turns the current time into an integer HHmmss and takes the first period whose start and
     * end, with colons removed, enclose it, both ends inclusive. For example, 14:30:05 becomes
     * 143005, which lies within 120000 to 180000 for a 12:00:00 to 18:00:00 period. Leading zeros
     * drop out on both sides, so 08:30:00 compares as 83000. A time exactly on a shared boundary
     * matches the earlier period. If nothing matches, curShowCostBean keeps its previous value.
     */
    public void getCurTimeCost() {
        // HH is the 0 to 23 hour in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("HHmmss");//24小时
        int  curTime =Integer.parseInt(formatter.format(new Date()));
        List<ChargeDeviceInfoBean.PolicyListBean> policyList = deviceInfoBean.getPolicyList();
        for (ChargeDeviceInfoBean.PolicyListBean policyListBean : policyList) {
            String startTime = policyListBean.getStartTime().replace(":", "");
            String endTime = policyListBean.getEndTime().replace(":", "");
            int start =Integer.parseInt(startTime);
            int end=Integer.parseInt(endTime);
            if (start<=curTime&&curTime<=end){
                curShowCostBean =policyListBean;
                break;
            }
        }

    }

    /**
     * The tariff period covering the time of the last render; the start click checks it before
     * sending anything.
     */
    private ChargeDeviceInfoBean.PolicyListBean curShowCostBean;

    /**
     * Stops and resets the countdown and clears isLuanching so a new start can be requested.
     */
    public void setFailUI(String des){
        // Pending ticks are removed before the reset is posted, so no earlier tick runs after the
        // counter is zeroed.
        handler.removeMessages(COUNT_DOWN_CODE);
        handler.sendEmptyMessage(COUNT_RESET);
        isCountDowning=false;
        isLuanching=false;
        // Where the failure appears depends on whether the user closed the charging popup: if so,
        // a new failure popup opens over the title and the flag is cleared; otherwise the open
        // popup shows the message.
        if(isDismiss){
            isDismiss=false;
            openChargeFailureView(tv_title_name, des);
        }else {
            // These views are null only if no charging popup has been opened yet, in which case
            // the message is not shown.
            if (luanchLayout!=null&&errorLayout!=null&&orderStatusDes!=null){
                luanchLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                orderStatusDes.setText(des);
            }
        }
    }
    /**
     * Opens the charging popup at once, then posts the start request. When the reply has failCode
     * 0, the first poll is scheduled one second later, and that poll also starts the countdown.
     */
    public void startCharge() {
        // A second request while one is outstanding or polling is dropped here.
        if (isLuanching){
            return;
        }
        isLuanching=true;
        openChargeingView(bt_title_left);
        HashMap<String,String> params=new HashMap<>();
        params.put("connectorId",connectorId);
        params.put("operatorId",operatorId);
        params.put("equipmentId",deviceInfoBean.getEquipmentId());
        // The phone number is the stored login name passed through setString, and the user id is
        // the stored member id; both come from shared preferences, and checkStatus and refresh
        // send the same user id.
        params.put("phoneNum",AbUtilStr.setString(AbSharedUtil.getString(this,"loginName")));
        params.put("qrCode","");
        params.put("stationId",deviceInfoBean.getStationId());
        params.put("userId",String.valueOf(AbSharedUtil.getInt(this,"memberId")));
        String url= "https://ssl2.charging.example/uat_api_gateway/charge/start";
        HashMap<String, String> headers = HeadersUtils.builderHeader(url, params);
        HttpRequestPresenter.getInstance().post(url,headers, params, new ICallback() {
            @Override
            public void onSuccess(String string) {
                LogUtils.loa_d("connectorId_START_CHARGE",string);
                // A reply that lands after the screen was left is dropped, as queued polls are.
                if (isStopCheckChargeShatus){
                    return;
                }
                try {
                    JSONObject jsonObject=new JSONObject(string);
                    int code=jsonObject.getInt("code");
                    String message=jsonObject.getString("message");
                    // When code is not 200, or the reply is malformed, the popup shows the
                    // failure as the failCode branches do.
                    if (code==200){
                        JSONObject dataObj=jsonObject.getJSONObject("data");
                        int failCode=dataObj.getInt("failCode");
                        int orderStatus=dataObj.getInt("orderStatus");
                        // A zero failCode only schedules polling; checkStatus decides the outcome.
                        if (failCode==0){//成功(可充电)
                            handler.sendEmptyMessageDelayed(CHECK_CHARGE_STATUS,1000);
                        }else if(failCode==1){
                            setFailUI( "此设备未插枪");
                        }else if(failCode==2) {
                            setFailUI("此设备已离线");
                        }else if(failCode==90) {
                            setFailUI("车辆未备案");
                        }else if(failCode==91) {
                            setFailUI("该车辆充电中");
                        }else if(failCode==97) {
                            setFailUI("特来电充电服务繁忙，请稍后重试");
                        }else if(failCode==99) {
                            setFailUI("启动失败");
                        }else {
                            setFailUI("未知错误");
                        }
                    }else {
                        setFailUI(message);
                    }
                }catch (JSONException e1){
                    e1.printStackTrace();
                    setFailUI("启动失败");
                }

            }
            @Override
            public void onFailure(int statusCode, Throwable error) {
                if (isStopCheckChargeShatus){
                    return;
                }
                // Cleared here as well as inside setFailUI.
                isLuanching=false;
                setFailUI("启动失败");
            }
        });

    }

    /**
     * Runs one poll of the user's current charge status. It schedules the next poll three seconds
     * later, hands off to the charging screen, or reports a failure through setFailUI. A reply
     * with a code other than 200, or one that fails to parse, schedules no further poll, so only
     * the countdown then ends the flow.
     */
    private void checkStatus() {
        HashMap<String,String> params=new HashMap<>();
        params.put("userId",String.valueOf(AbSharedUtil.getInt(this,"memberId")));
        String url="https://ssl2.charging.example/uat_api_gateway/charge/status";
        HashMap<String, String> headers = HeadersUtils.builderHeader(url, params);
        HttpRequestPresenter.getInstance().post(url,headers, params, new ICallback() {
            @Override
            public void onSuccess(String string) {
                LogUtils.loa_d("connectorId_checkStatus",string);
                // A reply that lands after the screen was left or the countdown timed out is
                // dropped, as queued polls are.
                if (isStopCheckChargeShatus){
                    return;
                }
                try {
                    JSONObject jsonObject=new JSONObject(string);
                    int code=jsonObject.getInt("code");
                    String message=jsonObject.getString("message");
                    if (code==200){
                        JSONObject dataObj=jsonObject.getJSONObject("data");
                        int failCode=dataObj.getInt("failCode");
                        int orderStatus=dataObj.getInt("orderStatus");
                        if (failCode==0){//成功(可充电)
                            // Not started, starting and start error are all treated as still
                            // pending and polled again. An orderStatus outside these listed values
                            // matches no case, and no further poll is scheduled.
                            switch (orderStatus){
                                case 0://未启动
                                case 1://启动中
                                case 5://启动异常
                                    handler.sendEmptyMessageDelayed(CHECK_CHARGE_STATUS,3*1000);
                                    break;
                                case 2://充电中
                                    // The stop flag is set before leaving, so any tick or poll
                                    // still queued returns early; the popup is dismissed before
                                    // the activity finishes.
                                    isStopCheckChargeShatus=true;
                                    if (customPopWindow!=null){
                                        customPopWindow.dissmiss();
                                    }
                                    startActivity(new Intent(getContext(),ChargingActiviity.class));
                                    finish();
                                    break;
                                case 3://停止中
                                    setFailUI("停止中");
                                    break;
                                case 4://已结束
                                    setFailUI("已结束");
                                    break;
                                case 6://已结束的争议交易
                                    setFailUI("已结束的争议交易");
                                    break;
                            }

                        }else if(failCode==1){
                            setFailUI("此设备未插枪");
                        }else if(failCode==2) {
                            setFailUI("此设备已离线");
                        }else if(failCode==90) {
                            setFailUI("车辆未备案");
                        }else if(failCode==91) {
                            setFailUI("该车辆充电中");
                        }else if(failCode==97) {
                            setFailUI("特来电充电服务繁忙，请稍后重试");
                        }else if(failCode==99) {
                            setFailUI("启动失败");
                        }else {
                            setFailUI("未知错误");
                        }
                    }
                }catch (JSONException e1){
                    e1.printStackTrace();
                }

            }
            @Override
            public void onFailure(int statusCode, Throwable error) {
                // A poll lost on the network is asked again on the same 3-second beat, until the
                // countdown times out or the screen is left.
                if (!isStopCheckChargeShatus){
                    handler.sendEmptyMessageDelayed(CHECK_CHARGE_STATUS,3*1000);
                }
            }
        });

    }

    /**
     * Fetches the connector's details again for refresh and rewrites each tariff period's times as
     * HH:mm:ss, with each period ending where the next begins. It then replaces deviceInfoBean and
     * renders again through initUI. A reply code other than 200 shows the server message and
     * closes the screen; a parse failure leaves the old data on screen.
     */
    public void getChargeScancodeInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("connectorId", connectorId);
        params.put("operatorId", operatorId);
        params.put("userId",String.valueOf(AbSharedUtil.getInt(this,"memberId")));
        String url="https://ssl2.charging.example/uat_api_gateway/charge/scan_qrcode";
        HashMap<String, String> headers = HeadersUtils.builderHeader(url, params);
        HttpRequestPresenter.getInstance().post(url,headers, params, new ICallback() {
            @Override
            public void onSuccess(String string) {
                LogUtils.loa_d("connectorId_SCAN_QRCODE",string);
                // Cleared first, so refresh can be tapped again whatever the reply holds.
                isCheckStatuing=false;
                if (loadingDialog!=null)
                    loadingDialog.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(string);
                    int code=jsonObject.getInt("code");
                    String message=jsonObject.getString("message");
                    if (code==200){
                        JSONObject object=jsonObject.getJSONObject("data");
                        Gson gson = new Gson();
                        ChargeDeviceInfoBean tempInfoBean = gson.fromJson(object.toString(), ChargeDeviceInfoBean.class);
                        List<ChargeDeviceInfoBean.PolicyListBean> policyList = tempInfoBean.getPolicyList();
                        // 将"HHmmss"格式化为"HH:mm:ss"，结束时间取下一时段的开始时间
                        for (int i = 0; i < policyList.size(); i++) {
                            ChargeDeviceInfoBean.PolicyListBean curBean = policyList.get(i);
                            // For example, starts of 080000 and 120000 give the first period
                            // 08:00:00 to 12:00:00, and the last period always ends at 23:59:59.
                            // Each start time must be at least six characters long for the
                            // substrings below.
                            if (i != policyList.size() - 1) {
                                ChargeDeviceInfoBean.PolicyListBean nextBean = policyList.get(i + 1);
                                String startTimeOld = curBean.getStartTime();
                                String nextStartTimeOld = nextBean.getStartTime();
                                String endTime = "";
                                String startTime = "";
                                int startIndex = 0;
                                int startNextIndex = 0;
                                // Three passes take the hour, minute and second pairs; a colon
                                // follows only the first two.
                                for (int j = 0; j < 3; j++) {
                                    String subStart = startTimeOld.substring(startIndex, startIndex + 2);
                                    String subStartNext = nextStartTimeOld.substring(startNextIndex, startNextIndex + 2);
                                    startIndex += 2;
                                    startNextIndex += 2;
                                    if (j != 2) {
                                        startTime += (subStart + ":");
                                        endTime += (subStartNext + ":");
                                    } else {
                                        startTime += subStart;
                                        endTime += subStartNext;

                                    }

                                }
                                curBean.setStartTime(startTime);
                                curBean.setEndTime(endTime);
                            } else {
                                String startTimeOld = curBean.getStartTime();
                                String startTime = "";
                                int startIndex = 0;
                                for (int j = 0; j < 3; j++) {
                                    String subStart = startTimeOld.substring(startIndex, startIndex + 2);
                                    startIndex += 2;
                                    if (j != 2) {
                                        startTime += (subStart + ":");
                                    } else {
                                        startTime += subStart;

                                    }

                                }
                                curBean.setStartTime(startTime);
                                curBean.setEndTime("23:59:59");

                            }
                        }

                        // The new bean must be in place before initUI, which reads deviceInfoBean
                        // and reruns getCurTimeCost, so the current period is recomputed from the
                        // rewritten times.
                        if (deviceInfoBean != null) {
                            deviceInfoBean = null;
                        }
                        deviceInfoBean = tempInfoBean;

                        initUI();
                    }else {
                        ToastUtil.show(LuanchRechargeActivity.this,message);
                        // A refused refresh closes the screen after showing the server's message.
                        finish();
                    }

                }catch (JSONException e1){
                    e1.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Throwable error) {
                // A network failure only ends the refresh state; the previous data and button
                // state stay as they were.
                isCheckStatuing=false;
                if (loadingDialog!=null)
                    loadingDialog.dismiss();
            }
        });

    }

}
