/*
 * Shows a live charging session and lets the user end it. Polling starts in onResume: checkStatus
 * posts a status request, parses the reply into deviceInfoBean, works out the current tariff
 * period, refreshes the views, and queues the next poll 10 s later through the Handler. Ending the
 * charge goes through a confirm popup to stopCharge, which re-sends the stop request every 2 s
 * while the order still reports status 2 or 3, and opens ChargeCompleteActivity once status 4
 * arrives. The flags isStopping, isStopCheckOrderStatus and isStopResult are shared by the click
 * handler, both network callbacks and the Handler, and decide which loops keep running.
 */
package cn.com.peltario.recharge.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.custom.lt.custom.ChargeingBgView;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.popup.CustomPopWindow;
import cn.com.peltario.recharge.bean.ChargeOrderStatusBean;
import cn.com.peltario.util.LogUtils;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargingActiviity extends AbActivity implements View.OnClickListener {

    private TextView chargeName;
    private TextView equipmentIdText;
    private TextView addressText;
    private TextView totalPowerText;
    private TextView chargeTotalTimeText;
    private TextView totalMoneyText;
    private TextView tv_title_name;
    private ImageButton bt_service;
    private ImageButton bt_title_left;
    private ChargeingBgView chargeBgView;
    private TextView curPrice;
    /**
     * Rebuilt from JSON on every successful poll that reports status 2 or 3, and null until then.
     * setUI returns early while it is null, and the price-detail screen receives whatever value it
     * holds at tap time.
     */
    private ChargeOrderStatusBean deviceInfoBean;
    private Dialog dialog;
    /**
     * True from the confirm tap until a stop reply ends in anything but a retry. While it is true,
     * tapping end charge only shows the loading dialog again.
     */
    private boolean isStopping = false;
    /**
     * Once true, neither onResume nor the Handler starts another status poll. Nothing in this
     * class sets it back to false, so stopping is final for this activity instance.
     */
    private boolean isStopCheckOrderStatus = false;
    /**
     * Once true, queued CHECK_STOP_STATUS messages are dropped instead of re-sending the stop
     * request.
     */
    private boolean isStopResult = false;
    private CustomPopWindow customPopWindow;
    /**
     * The tariff period that contains the current time of day, as chosen by getCurTimeCost. It
     * stays null, or keeps its previous period, when no period matches, and the price text is then
     * left as it was.
     */
    private ChargeOrderStatusBean.PolicyListBean curShowCostBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charging);
        // initViews must run before setListeners, because the listeners are attached to view
        // fields it assigns. initData creates the dialog that onClick shows.
        initViews();
        initData();
        setListeners();

    }

    @Override
    public void initViews() {
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        chargeName = (TextView) findViewById(R.id.chargeName);
        equipmentIdText = (TextView) findViewById(R.id.equipmentId);
        curPrice = (TextView) findViewById(R.id.curPrice);
        addressText = (TextView) findViewById(R.id.address);
        totalPowerText = (TextView) findViewById(R.id.totalPowerText);
        chargeTotalTimeText = (TextView) findViewById(R.id.chargeTotalTimeText);
        totalMoneyText = (TextView) findViewById(R.id.totalMoneyText);
        tv_title_name.setText("正在充电中");

        bt_service = (ImageButton) findViewById(R.id.bt_title_reload);
        bt_service.setVisibility(View.VISIBLE);
        bt_service.setImageResource(R.mipmap.ic_service_white);

        chargeBgView = (ChargeingBgView) findViewById(R.id.chargeBgView);
        // The animation starts at once. onStart and onPause then toggle its pause state, and
        // onDestroy stops it.
        chargeBgView.start();
    }

    private void setUI() {
        if (deviceInfoBean == null) {
            return;
        }
        Drawable drawable;
        // The slow-charge icon is used only when the connector type name equals this exact label;
        // every other value gets the quick icon.
        if (deviceInfoBean.getConnectorTypeName().equals("慢")) {
            drawable = getResources().getDrawable(R.mipmap.ic_slow_white);
        } else {
            drawable = getResources().getDrawable(R.mipmap.ic_quick_white);
        }
        // 这一步必须要做,否则不会显示.
        int w = drawable.getMinimumWidth() + 10;
        // Each dimension is padded by 10 px. For example, a 48×48 icon gets bounds of 58×58.
        int h = drawable.getMinimumHeight() + 10;
        drawable.setBounds(0, 0, w, h);

        chargeName.setCompoundDrawables(null, null, drawable, null);
        chargeName.setText(deviceInfoBean.getConnectorName() + " ");
        if (curShowCostBean != null) {
            String elecPrice = curShowCostBean.getElecPrice();
            String servicePrice = curShowCostBean.getServicePrice();
            // The displayed price is the electricity price plus the service price, rounded to two
            // decimals. For example, "0.80" + "0.45" gives "1.25". A non-numeric string makes
            // parseDouble throw NumberFormatException.
            String s = String.format("%.2f", (Double.parseDouble(elecPrice) + Double.parseDouble(servicePrice)));
            curPrice.setText(s + "元/度");
        }

        equipmentIdText.setText(deviceInfoBean.getEquipmentId());
        addressText.setText(deviceInfoBean.getStationName());
        // Concatenating with "" always produces a String, so the text overload of setText is used
        // whatever type the getter returns.
        totalPowerText.setText(deviceInfoBean.getTotalPower() + "");
        chargeTotalTimeText.setText(deviceInfoBean.getChargeTotalTime());
        totalMoneyText.setText(deviceInfoBean.getTotalMoney() + "");

    }

    @Override
    public void initData() {
        // One dialog is created here and reused for every stop attempt; the stop callbacks dismiss
        // it.
        dialog = LoadingDialog.createLoadingDialog(getContext(), "停止中...");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An immediate poll is queued each time the activity returns to the foreground, unless
        // polling has already been stopped.
        if (isStopCheckOrderStatus == false) {
            handler.sendEmptyMessage(CHECK_ORDER_STATUS);
        }
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        bt_service.setOnClickListener(this);
        findViewById(R.id.btn_end_charge).setOnClickListener(this);
        findViewById(R.id.curPrice).setOnClickListener(this);
        findViewById(R.id.priceCost).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.bt_title_reload:
                RxPermissions rxPermissions = new RxPermissions(ChargingActiviity.this);
                // The support dialog opens only after CALL_PHONE is granted; a refusal shows a
                // toast.
                rxPermissions.request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    showCalldialog();
                                } else {
                                    Toast.makeText(ChargingActiviity.this.getContext(), "未授权权限，该功能不能使用", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                break;
            case R.id.btn_end_charge:
                // A stop retry is already pending, so the popup is not opened again and only the
                // progress dialog is shown.
                if (handler.hasMessages(CHECK_STOP_STATUS)) {
                    dialog.show();
                    return;
                }
                if (isStopping) {
                    dialog.show();
                    return;
                }
                openStopChargeWindow(v);
                break;
            // The cancel and confirm views live in the popup. disposeStopChargeView routes their
            // clicks here.
            case R.id.cancel:
                customPopWindow.dissmiss();
                break;
            case R.id.confirm:
                customPopWindow.dissmiss();
                dialog.show();
                // The flag is set before the request goes out, so repeated taps are blocked for as
                // long as it is in flight.
                isStopping = true;
                stopCharge();
                break;
            case R.id.priceCost:
                ChargeCostDetailActivity.startActivity(ChargingActiviity.this, deviceInfoBean);
                break;
        }
    }

    private Dialog dialogredemption;

    private void showCalldialog() {
        // Returning while a dialog is still showing keeps taps from stacking several call dialogs.
        if (dialogredemption != null && dialogredemption.isShowing()) {
            return;
        }
        dialogredemption = new Dialog(getActivity(), R.style.MyDialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.activity_call_phone, null);
        dialogredemption.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialogredemption.show();

        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        String phone = "400-000-0000";
        tv_content.setText(phone);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogredemption.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + phone));
                startActivity(intent);
                dialogredemption.dismiss();
            }
        });
        dialogredemption.setCanceledOnTouchOutside(true);

    }

    private void openStopChargeWindow(View v) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_stop_charge_layout, null);
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setFocusable(true)//是否获取焦点
                .setOutsideTouchable(true)//是否PopupWindow 以外触摸dissmiss
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .size(0.8f, 0)
                .setAnimationStyle(R.style.CustomPopWindowStyle)//设置动画
                .setBgDarkAlpha(0.7f)//控制亮度
                .create()
                .showAtLocation(v, Gravity.CENTER, 0, 0);
        //处理popWindow 显示内容
        disposeStopChargeView(contentView);
    }

    /**
     * Both popup buttons use the activity as their listener, so their clicks reach the cancel and
     * confirm cases of onClick.
     */
    private void disposeStopChargeView(View layoutView) {
        View cancelTv = layoutView.findViewById(R.id.cancel);
        View confirmTv = layoutView.findViewById(R.id.confirm);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    /**
     * Sends the stop request for the stored member id. A reply with code 200 and failCode 0 or 4
     * is then judged by orderStatus: 4 finishes the session, 2 or 3 schedules a retry, and any
     * other status is an error. failCode 1, 2, 3 and 99 each dismiss the dialog, clear isStopping
     * and show their own toast.
     */
    private void stopCharge() {
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", String.valueOf(AbSharedUtil.getInt(this, "memberId")));
        String url = "https://gateway.example/uat_api_gateway/charge/stop";
        // Headers are built from both the URL and the parameters, so they must be built after the
        // parameter map is complete.
        HashMap<String, String> header = HeadersUtils.builderHeader(url, param);

        HttpRequestPresenter.getInstance().post(url, header, param, new ICallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.loa_d("connectorId_STOP_CHARGE", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");

                    if (code == 200) {
                        JSONObject data1 = jsonObject.getJSONObject("data");
                        int failCode = data1.getInt("failCode");
                        int orderStatus = data1.getInt("orderStatus");
                        String orderNo = data1.getString("orderNo");
                        if (failCode == 0 || failCode == 4) {
                            if (orderStatus == 4) {

                                // 后台返回的已完成

                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                isStopping = false;
                                // Both flags are set so that no queued status poll or stop retry
                                // runs after the completion screen opens.
                                isStopCheckOrderStatus = true;
                                isStopResult = true;

                                if (handler.hasMessages(CHECK_ORDER_STATUS)) {
                                    handler.removeMessages(CHECK_ORDER_STATUS);
                                }
                                ToastUtil.show(getContext(), "停止成功");
                                Intent intent1 = new Intent(getContext(), ChargeCompleteActivity.class);
                                intent1.putExtra("orderNo", orderNo);
                                startActivity(intent1);
                                // The charging screen closes after it starts the completion
                                // screen, so going back does not return here.
                                finish();
                            } else if (orderStatus == 3 || orderStatus == 2) {
                                // A retry is only scheduled, not sent. The dialog stays up and
                                // isStopping stays true until a later reply settles the outcome.
                                handler.sendEmptyMessageDelayed(CHECK_STOP_STATUS, 2000);
                            } else {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                isStopping = false;
                                ToastUtil.show(getContext(), "订单异常");
                            }
                        } else if (failCode == 1) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            isStopping = false;
                            ToastUtil.show(getContext(), "此设备不存在");
                        } else if (failCode == 2) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            isStopping = false;
                            ToastUtil.show(getContext(), "此设备已离线");
                        } else if (failCode == 3) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            isStopping = false;
                            ToastUtil.show(getContext(), "此设备已停止充电");
                        } else if (failCode == 99) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            isStopping = false;
                            ToastUtil.show(getContext(), "停止失败");
                        }
                    } else {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        isStopping = false;
                        ToastUtil.show(getContext(), message);
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is treated as a failed stop, and the user may
                    // try again.
                    e.printStackTrace();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    isStopping = false;
                    ToastUtil.show(getContext(), "停止失败");
                }
            }

            @Override
            public void onFailure(int code, Throwable throwable) {
                ToastUtil.show(getContext(), "请求失败，请检查网络");
                // A transport failure is not retried. The user can tap end charge again.
                isStopping = false;
                dialog.dismiss();
            }
        });

    }

    /**
     * These are message codes for the Handler: one re-polls the order status and the other
     * re-sends the stop request.
     */
    private static final int CHECK_ORDER_STATUS = 0;
    private static final int CHECK_STOP_STATUS = 1;

    private MyHandler handler = new MyHandler(this);

    /**
     * The class is static and holds a WeakReference, so queued delayed messages do not keep a
     * destroyed activity reachable. Messages that arrive after the activity is collected are
     * ignored.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ChargingActiviity> weakReference;

        public MyHandler(ChargingActiviity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChargingActiviity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case CHECK_ORDER_STATUS:
                    // The flag is checked again at delivery time, because the message may have
                    // been queued before polling was stopped.
                    if (activity.isStopCheckOrderStatus == false) {
                        activity.checkStatus();
                    }
                    break;
                case CHECK_STOP_STATUS:
                    if (activity.isStopResult == true) {
                        return;
                    }
                    activity.stopCharge();
                    break;
            }
        }
    }

    /**
     * Polls the order status. Only a reply with failCode 0 or 97 and status 2 or 3, or a reply
     * that cannot be parsed, schedules another poll. A code other than 200 shows the message but
     * neither sets the flag nor reschedules, so polling resumes only on the next onResume.
     */
    private void checkStatus() {
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", String.valueOf(AbSharedUtil.getInt(this, "memberId")));
        String url = "https://gateway.example/uat_api_gateway/charge/status";
        HashMap<String, String> header = HeadersUtils.builderHeader(url, param);

        HttpRequestPresenter.getInstance().post(url, header, param, new ICallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.loa_d("connectorId_STATUS_CHARGE", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    if (code == 200) {
                        JSONObject data1 = jsonObject.getJSONObject("data");
                        int failCode = data1.getInt("failCode");
                        int orderStatus = data1.getInt("orderStatus");
                        String orderNo = data1.getString("orderNo");
                        if (failCode == 0 || failCode == 97) {
                            if (orderStatus == 2 || orderStatus == 3) {
                                // The whole data object is mapped onto the bean, including its
                                // tariff policy list.
                                deviceInfoBean = new Gson().fromJson(data1.toString(), ChargeOrderStatusBean.class);
                                // The order here matters. deviceInfoBean must be assigned before
                                // update, because getCurTimeCost reads it, and update must run
                                // before setUI, because setUI reads the price period that update
                                // selects.
                                ChargingActiviity.this.update(deviceInfoBean);
                                setUI();
                                handler.sendEmptyMessageDelayed(CHECK_ORDER_STATUS, 10000L);
                            } else if (orderStatus == 4) {
                                // 后台返回的已完成
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // Polling stops for good because the order is finished.
                                // isStopResult also cancels any stop retry that is still pending.
                                isStopCheckOrderStatus = true;
                                isStopResult = true;
                                if (handler.hasMessages(CHECK_ORDER_STATUS)) {
                                    handler.removeMessages(CHECK_ORDER_STATUS);
                                }

                                Intent intent = new Intent(getContext(), ChargeCompleteActivity.class);
                                intent.putExtra("orderNo", orderNo);
                                startActivity(intent);
                                finish();
                            } else {
                                isStopCheckOrderStatus = true;
                                ToastUtil.show(getContext(), "订单异常");
                            }
                        } else if (failCode == 1) {
                            // 无效的订单号
                            isStopCheckOrderStatus = true;
                            ToastUtil.show(getContext(), "无效的订单号");
                        } else if (failCode == 99) {
                            // 订单查询失败
                            isStopCheckOrderStatus = true;
                            ToastUtil.show(getContext(), "订单查询失败");
                        } else {
                            // 未定义返回状态按失败处理
                            isStopCheckOrderStatus = true;
                            ToastUtil.show(getContext(), message);
                        }
                    } else {
                        ToastUtil.show(getContext(), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed is retried on the normal 10-second interval.
                    handler.sendEmptyMessageDelayed(CHECK_ORDER_STATUS, 10000L);
                }
            }

            @Override
            public void onFailure(int code, Throwable throwable) {
                // A network failure ends polling until the activity is recreated, since the flag
                // is never cleared.
                isStopCheckOrderStatus = true;
                ToastUtil.show(getContext(), "查询订单状态失败，请检查网络");
            }
        });
    }

    /**
     * Rewrites each policy's "HHmmss" start time in place as "HH:mm:ss" and sets its end time to
     * the next policy's start time; the last policy ends at 23:59:59. For example, "083000"
     * followed by "120000" gives 08:30:00–12:00:00. Every start time needs at least six
     * characters, or substring throws StringIndexOutOfBoundsException, which the JSONException
     * handler does not catch.
     */
    private void update(ChargeOrderStatusBean data) {
        List<ChargeOrderStatusBean.PolicyListBean> listBeans = data.getPolicyList();
        for (int i = 0; i < listBeans.size(); i++) {
            ChargeOrderStatusBean.PolicyListBean policyListBean = listBeans.get(i);
            if (i != listBeans.size() - 1) {
                ChargeOrderStatusBean.PolicyListBean nextPolicy = listBeans.get(i + 1);
                String startTime = policyListBean.getStartTime();
                String nextStartTime = nextPolicy.getStartTime();
                String startText = "";
                String endText = "";
                int k = 0;
                int k1 = 0;
                // This reads three two-character slices at offsets 0, 2 and 4.
                for (int j = 0; j < 3; j++) {
                    String substring = startTime.substring(k, k + 2);
                    String substring2 = nextStartTime.substring(k1, k1 + 2);
                    k += 2;
                    k1 += 2;

                    // A colon follows only the hour and minute slices.
                    if (j != 2) {
                        substring += ":";
                        substring2 += ":";
                    }
                    startText += substring;
                    endText += substring2;
                }
                policyListBean.setStartTime(startText);
                policyListBean.setEndTime(endText);
            } else {
                String startTime = policyListBean.getStartTime();
                String startText = "";
                int k = 0;
                for (int j = 0; j < 3; j++) {
                    String substring = startTime.substring(k, k + 2);
                    k += 2;
                    if (j != 2) {
                        substring += ":";
                    }
                    startText += substring;
                }
                policyListBean.setStartTime(startText);
                // The last period runs to the end of the day, so the policy list is assumed to be
                // sorted by start time.
                policyListBean.setEndTime("23:59:59");
            }
        }

        getCurTimeCost();
    }

    /**
     * Encodes the device's local time as an HHmmss integer, for example 14:05:09 becomes 140509,
     * and returns the first period whose bounds contain it, inclusive at both ends. Because each
     * end equals the next period's start, a time exactly on a boundary matches the earlier period.
     */
    public void getCurTimeCost() {
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
        String formatTime = sdf.format(new Date());
        // Leading zeros are dropped ("083000" becomes 83000). The ordering still holds because
        // every value encodes all six digits.
        int intTime = Integer.parseInt(formatTime);
        for (ChargeOrderStatusBean.PolicyListBean timeCost : deviceInfoBean.getPolicyList()) {
            String startTime = timeCost.getStartTime();
            String endTime = timeCost.getEndTime();
            startTime = startTime.replace(":", "");
            endTime = endTime.replace(":", "");
            // Bounds must contain only digits once the colons are removed, or parseInt throws
            // NumberFormatException.
            int startTimeInt = Integer.parseInt(startTime);
            int endTimeInt = Integer.parseInt(endTime);
            if (startTimeInt <= intTime && intTime <= endTimeInt) {
                curShowCostBean = timeCost;
                return;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // No null check is needed here, because onCreate assigns the view before onStart runs.
        chargeBgView.setPause(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (chargeBgView != null) {
            chargeBgView.setPause(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chargeBgView != null) {
            chargeBgView.setStopBubble(true);
        }
        // Setting the flags matters beyond clearing the queue. A network callback that finishes
        // after this point can still post a message, and the flags turn that message into a no-op.
        isStopCheckOrderStatus = true;
        isStopResult = true;
        handler.removeCallbacksAndMessages(null);

    }
}
