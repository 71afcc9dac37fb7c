/*
 * Shows one charging station's details and lets the user act on it; the station arrives as a
 * serialized ChargeSiteItemBean in the launching intent. onCreate binds the views, reads the
 * station, fills in the counts, price, photo, name, address and connector list, then sends every
 * click to the single onClick dispatcher. Tapping a connector whose status is 1 posts a scan-code
 * request. Its reply is parsed into a ChargeDeviceInfoBean, its price periods are rewritten into
 * HH:mm:ss start and end times, and then the recharge launch screen opens. The loading dialog and
 * the isNeting flag are shared by the connector tap and the request callbacks, so a second tap
 * does not post another request while one is pending. Other clicks open price details, a photo
 * browser, a call dialog once the call permission is granted, or a popup that offers three map
 * apps for navigation.
 */
package cn.com.peltario.recharge.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import cn.com.peltario.custom.lt.custom.NiceImageView;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RvBaseAdapter;
import cn.com.peltario.custom.lt.lt_recyclerview.callback.OnItemClick;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.popup.CustomPopWindow;
import cn.com.peltario.recharge.bean.ChargeDeviceInfoBean;
import cn.com.peltario.recharge.bean.ChargeSiteItemBean;
import cn.com.peltario.util.LogUtils;
import cn.com.peltario.util.OpenLocalMapUtil;
import cn.com.peltario.util.PriceShowUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeSiteDetailActivity extends AbActivity implements View.OnClickListener {
    private NiceImageView nice_iv1;
    private TextView fastChargeTotalNumber;
    private TextView slowChargeTotalNumber;
    private TextView fastChargeIdleQuantity;
    private TextView slowChargeIdleQuantity;
    private TextView price_tip;
    private TextView name;
    private TextView addressText;
    private TextView charge_price;
    private RecyclerView recyclerView;
    /**
     * Lists the station's connectors. Its item click is the only path that starts the scan-code
     * request.
     */
    private RvBaseAdapter<ChargeSiteItemBean.ConnectorInfosBean> adapter;
    /**
     * The loading dialog, created in initData. It is shown while the scan-code request runs, and
     * showCalldialog checks it so the call dialog does not open while a request is pending.
     */
    private Dialog dialog;
    /**
     * The station taken from the intent extra "ChargeSiteItemBean". Every label, the price, the
     * photos, the coordinates and the connector list are read from it, so it must be non-null
     * before setUI or onClick use it.
     */
    private ChargeSiteItemBean mCurDispanchChargeSiteItemBean;
    private ImageButton bt_title_left;
    private TextView tv_title_name;
    private ImageButton bt_service;
    /**
     * Holds the most recent map-selection popup so the map entries in onClick can dismiss it. It
     * stays null until the navigation button is first tapped.
     */
    private CustomPopWindow customPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initViews must run before initData, because initData configures
        // recyclerView and setUI writes into the bound text views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_site_detail);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        bt_title_left = findViewById(R.id.bt_title_left);
        tv_title_name = findViewById(R.id.tv_title_name);
        tv_title_name.setText("充电站详情");
        bt_service = findViewById(R.id.bt_title_reload);
        bt_service.setVisibility(View.VISIBLE);
        bt_service.setImageResource(R.mipmap.ic_service);
        nice_iv1 = findViewById(R.id.nice_iv1);
        fastChargeTotalNumber = findViewById(R.id.fastChargeTotalNumber);
        slowChargeTotalNumber = findViewById(R.id.slowChargeTotalNumber);
        fastChargeIdleQuantity = findViewById(R.id.fastChargeIdleQuantity);
        slowChargeIdleQuantity = findViewById(R.id.slowChargeIdleQuantity);
        price_tip = findViewById(R.id.price_tip);
        name = findViewById(R.id.name);
        addressText = findViewById(R.id.addressText);
        charge_price = findViewById(R.id.charge_price);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initData() {
        // Without the station extra there is nothing to show, so the screen closes before any view
        // is filled. Returning here keeps setUI from dereferencing a null bean.
        mCurDispanchChargeSiteItemBean = (ChargeSiteItemBean) getIntent().getSerializableExtra("ChargeSiteItemBean");
        if (mCurDispanchChargeSiteItemBean == null) {
            finish();
            return;
        }
        dialog = LoadingDialog.createLoadingDialog(ChargeSiteDetailActivity.this, "");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RvBaseAdapter<>();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClick(new OnItemClick<ChargeSiteItemBean.ConnectorInfosBean>() {
            @Override
            public void ItemClick(int position, ChargeSiteItemBean.ConnectorInfosBean connectorInfosBean) {
                // Only connectors with status 1 start a request; taps on any other status are
                // ignored.
                if (connectorInfosBean.getStatus() == 1) {
                    //获取充电桩信息
                    dialog.show();
                    // The flag is set before the request is posted and is cleared in both
                    // callbacks of getChargeScancodeInfo, so repeated taps while a reply is
                    // pending do not post duplicate requests.
                    if (!isNeting) {
                        isNeting = true;
                        getChargeScancodeInfo(connectorInfosBean.getConnectorId(), connectorInfosBean.getItemOperatorId());

                    }
                }
            }
        });

        setUI();
    }

    private void checkProcessGuidance() {
        String path = "https://api.charge-travel.example/uat_api_gateway/charge/process_guidance";
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(AbSharedUtil.getInt(getContext(), "memberId")));
        final HashMap<String, String> headers = HeadersUtils.builderHeader(path, params);
        HttpRequestPresenter.getInstance().post(path, headers, params, new ICallback() {
            @Override
            public void onSuccess(String body) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                isNeting = false;
                LogUtils.loa_d("connectorId_PROCESS_GUIDANCE", body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("message");

                    if (code == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        int failCode = data.getInt("failCode");
                        int orderStatus = data.getInt("orderStatus");

                        if (failCode == 1 || (failCode == 0 && (orderStatus == 0 || orderStatus == 4 || orderStatus == 5 || orderStatus == 6))) {
                            // no charging in progress, nothing to do
                        } else if (failCode == 0 && orderStatus == 2) {
                            Intent intent = new Intent(getContext(), ChargingActiviity.class);
                            startActivity(intent);
                        } else if (failCode == 0 && orderStatus == 1) {
                            ToastUtil.show(getContext(), "充电启动中，请稍后再试");
                        } else if (failCode == 0 && orderStatus == 3) {
                            ToastUtil.show(getContext(), "充电停止中，请稍后再试");
                        }
                    } else {
                        ToastUtil.show(getContext(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            public ChargeDeviceInfoBean.PolicyListBean getCurTimeCost(ChargeDeviceInfoBean chargeDeviceInfoBean) {
                int curTime = Integer.parseInt(new SimpleDateFormat("HHmmss").format(new Date()));
                for (ChargeDeviceInfoBean.PolicyListBean policyListBean : chargeDeviceInfoBean.getPolicyList()) {
                    String start = policyListBean.getStartTime().replace(":", "");
                    String end = policyListBean.getEndTime().replace(":", "");
                    int startTime = Integer.parseInt(start);
                    int endTime = Integer.parseInt(end);
                    if (startTime <= curTime && curTime <= endTime) {
                        return policyListBean;
                    }
                }
                return null;
            }

            @Override
            public void onFailure(int errorNo, Throwable strMsg) {
                isNeting = false;
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtil.show(getContext(), "查询订单状态失败，请检查网络");
            }
        });
    }

    /**
     * True from a connector tap until the scan-code request reports success or failure. It is also
     * cleared in the process-guidance callbacks.
     */
    private boolean isNeting = false;

    /**
     * Posts the connector id, the operator id and the stored memberId (as userId), with headers
     * built from the same path and params. It is called only from the adapter's item click, after
     * isNeting has been set.
     */
    public void getChargeScancodeInfo(String connectorId, String operatorId) {
        String path = "https://api.charge-travel.example/uat_api_gateway/charge/scan_qrcode";
        HashMap<String, String> params = new HashMap<>();
        params.put("connectorId", connectorId);
        params.put("operatorId", operatorId);
        params.put("userId", String.valueOf(AbSharedUtil.getInt(ChargeSiteDetailActivity.this, "memberId")));
        HashMap<String, String> headers = HeadersUtils.builderHeader(path, params);
        HttpRequestPresenter.getInstance().post(path, headers, params, new ICallback() {
            @Override
            public void onSuccess(String body) {
                LogUtils.loa_d("connectorId_SCAN_QRCODE", body);
                // The flag and the dialog are reset before parsing. A JSONException below
                // therefore leaves the screen usable and only prints the stack trace.
                isNeting = false;
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("message");
                    // Any code other than 200 shows the server message and closes this screen as
                    // well. It does not just stay on the station details.
                    if (code == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        ChargeDeviceInfoBean chargeDeviceInfoBean = new Gson().fromJson(data.toString(), ChargeDeviceInfoBean.class);
                        List<ChargeDeviceInfoBean.PolicyListBean> policyList = chargeDeviceInfoBean.getPolicyList();
                        // Each policy's start time is expected as six digits, HHmmss. The start is
                        // split into three two-character slices joined by colons, and the end
                        // becomes the next policy's start. Example: "083000" gives 08, 30 and 00,
                        // which become "08:30:00". A start shorter than six characters makes
                        // substring throw StringIndexOutOfBoundsException, which the JSONException
                        // handler does not catch.
                        for (int i = 0; i < policyList.size(); i++) {
                            ChargeDeviceInfoBean.PolicyListBean policyListBean = policyList.get(i);
                            if (i != policyList.size() - 1) {
                                // Policy i+1 is still unformatted when policy i reads it, because
                                // the loop runs forward. Reversing the loop would slice a string
                                // that already has colons, and "08:30:00" would give 08, :3 and
                                // 0:.
                                ChargeDeviceInfoBean.PolicyListBean policyListBean1 = policyList.get(i + 1);
                                String startTime = policyListBean.getStartTime();
                                String endTime = policyListBean1.getStartTime();

                                // There are two cursor pairs: the first walks this policy's start
                                // and the second walks the next policy's start. Each pair moves
                                // forward two characters per pass.
                                int beginIndex = 0;
                                int lastIndex = 2;
                                int beginIndex2 = 0;
                                int lastIndex2 = 2;

                                String final_startTime = "";
                                String final_endTime = "";

                                for (int j = 0; j < 3; j++) {

                                    String time_one = startTime.substring(beginIndex, lastIndex);
                                    String time_two = endTime.substring(beginIndex2, lastIndex2);
                                    if (j != 2) {
                                        time_one = time_one + ":";
                                        time_two = time_two + ":";
                                    }
                                    final_startTime = final_startTime + time_one;
                                    final_endTime = final_endTime + time_two;

                                    beginIndex = lastIndex;
                                    beginIndex2 = lastIndex2;
                                    lastIndex = lastIndex + 2;
                                    lastIndex2 = lastIndex2 + 2;
                                }

                                policyListBean.setStartTime(final_startTime);
                                policyListBean.setEndTime(final_endTime);

                            } else {
                                String startTime = policyListBean.getStartTime();
                                int beginIndex = 0;
                                int lastIndex = 2;
                                String finalTime = "";
                                for (int j = 0; j < 3; j++) {
                                    String time_one = startTime.substring(beginIndex, lastIndex);
                                    if (j != 2) {
                                        time_one = time_one + ":";
                                    }
                                    finalTime = finalTime + time_one;
                                    beginIndex = lastIndex;
                                    lastIndex = lastIndex + 2;
                                }

                                policyListBean.setStartTime(finalTime);
                                policyListBean.setEndTime("23:59:59");
                            }
                        }

                        // The false flag and both ids are passed through unchanged alongside the
                        // reformatted device info.
                        LuanchRechargeActivity.startActivity(getActivity(), chargeDeviceInfoBean, connectorId, operatorId, false);

                    } else {
                        ToastUtil.show(getActivity(), msg);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, Throwable strMsg) {
                isNeting = false;
                dialog.dismiss();
            }
        });
    }

    private void setUI() {
        // Each charger row is filled with the idle count, prefixed by a space, in one view and "/"
        // plus the total in another, so the pair reads as idle/total. For example, 3 idle of 8
        // gives " 3" and "/8".
        fastChargeTotalNumber.setText(" " + mCurDispanchChargeSiteItemBean.getFastChargeIdleQuantity());
        fastChargeIdleQuantity.setText("/" + mCurDispanchChargeSiteItemBean.getFastChargeTotalNumber());
        slowChargeTotalNumber.setText(" " + mCurDispanchChargeSiteItemBean.getSlowChargeIdleQuantity());
        slowChargeIdleQuantity.setText("/" + mCurDispanchChargeSiteItemBean.getSlowChargeTotalNumber());
        final SimpleDateFormat format = new SimpleDateFormat("HHmm");
        Integer curT = Integer.parseInt(format.format(new Date()));
        // Two values from getCurTimeServiceFee, with arguments 0 and 1, are combined by
        // getShowTotalPrice into the single price that is shown. price_tip gets the text from
        // getNextTime for the same station.
        String curTimeAllUnitPrice = PriceShowUtil.getCurTimeServiceFee(mCurDispanchChargeSiteItemBean, 0);
        String curTimeUnitPriceT = PriceShowUtil.getCurTimeServiceFee(mCurDispanchChargeSiteItemBean, 1);
        BigDecimal totalPrice = PriceShowUtil.getShowTotalPrice(curTimeAllUnitPrice, curTimeUnitPriceT);
        charge_price.setText(PriceShowUtil.getShowPrice(totalPrice));
        price_tip.setText(PriceShowUtil.getNextTime(mCurDispanchChargeSiteItemBean));

        adapter.setData(mCurDispanchChargeSiteItemBean.getConnectorInfos());
        // Only the first station picture is loaded. A null or empty picture list makes get(0)
        // throw, and the empty catch swallows it, so the header image keeps what the layout gives
        // it.
        try {
            Glide.with(this).
                    load(mCurDispanchChargeSiteItemBean.getStationPicture().get(0)).
                    error(R.mipmap.ic_welcome2).
                    placeholder(R.mipmap.ic_welcome2).
                    into(nice_iv1);
        } catch (Exception e) {
        }
        name.setText(mCurDispanchChargeSiteItemBean.getStationName());
        addressText.setText(mCurDispanchChargeSiteItemBean.getAddress());
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        bt_service.setOnClickListener(this);
        // The map entries inside the popup are registered separately in openMapSelectView, because
        // those views only exist once the popup has been inflated.
        findViewById(R.id.price_detail).setOnClickListener(this);
        findViewById(R.id.navigation).setOnClickListener(this);
        findViewById(R.id.nice_iv1).setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.price_detail:
                ChargeCostDetailActivity.intoActivity(this, mCurDispanchChargeSiteItemBean);
                break;
            case R.id.bt_title_left:
                this.finish();
                break;
            // The title's reload button is reused as the service button. The call dialog appears
            // only after CALL_PHONE is granted, and a refusal shows a toast instead.
            case R.id.bt_title_reload:
                new RxPermissions(ChargeSiteDetailActivity.this).request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            showCalldialog();
                        } else {
                            Toast.makeText(getContext(), "未授权权限，该功能不能使用", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.nice_iv1:
                intent = new Intent(this, PictrueBrowseUI.class);
                // Copies the picture list into a String array for the "images" extra. A null list
                // leaves the browser unopened, and an empty list opens it with a zero-length
                // array.
                List<String> stationPicture = mCurDispanchChargeSiteItemBean.getStationPicture();
                if (stationPicture == null) {
                    break;
                }
                String[] img = new String[stationPicture.size()];
                for (int i = 0; i < stationPicture.size(); i++) {
                    img[i] = stationPicture.get(i);
                }
                intent.putExtra("images", img);
                startActivity(intent);
                break;
            case R.id.navigation:
                openMapSelectView(v);
                break;
            // All three map entries follow the same pattern: dismiss the popup, check that the app
            // is installed, then pass the station's coordinates (turned into strings by
            // concatenation) and its name. Otherwise a toast says the app is missing.
            case R.id.baiduMap:
                if (customPopWindow != null) {
                    customPopWindow.dissmiss();
                }
                if (OpenLocalMapUtil.isHaveBaiduMap()) {
                    String lat = "" + mCurDispanchChargeSiteItemBean.getLat();
                    String lng = "" + mCurDispanchChargeSiteItemBean.getLng();
                    OpenLocalMapUtil.openBaiduMap(this, lat, lng, mCurDispanchChargeSiteItemBean.getStationName());
                } else {
                    ToastUtil.show(this, "当前设备未安装百度地图");
                }
                break;
            case R.id.gaodeMap:
                if (customPopWindow != null) {
                    customPopWindow.dissmiss();
                }
                if (OpenLocalMapUtil.isHaveGaodeMap()) {
                    String lat = "" + mCurDispanchChargeSiteItemBean.getLat();
                    String lng = "" + mCurDispanchChargeSiteItemBean.getLng();
                    OpenLocalMapUtil.openGaoDeMap(this, lat, lng, mCurDispanchChargeSiteItemBean.getStationName());
                } else {
                    ToastUtil.show(this, "当前设备未安装高德地图");
                }
                break;
            case R.id.tencentMap:
                if (customPopWindow != null) {
                    customPopWindow.dissmiss();
                }
                if (OpenLocalMapUtil.isHaveTencentMap()) {
                    String lat = "" + mCurDispanchChargeSiteItemBean.getLat();
                    String lng = "" + mCurDispanchChargeSiteItemBean.getLng();
                    // This helper takes the station name first and the coordinates after it,
                    // unlike the other two map helpers.
                    OpenLocalMapUtil.openTencentMap(this, mCurDispanchChargeSiteItemBean.getStationName(), lat, lng);

                } else {
                    ToastUtil.show(this, "当前设备未安装腾讯地图");
                }
                break;
        }
    }

    private void showCalldialog() {
        // A pending scan-code request blocks the call dialog, so the two dialogs never stack.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // Kept in a local variable, so the loading dialog in the field stays untouched.
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.activity_call_phone, null);
        // Wrapping the content in WRAP_CONTENT on both axes sizes the dialog to the inflated
        // layout rather than the window.
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.show();

        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tv_sumbit = (TextView) contentView.findViewById(R.id.tv_confirm);

        //填充内容
        tv_content.setText("400-555-0100");

        //设置监听
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_sumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-555-0100"));
                startActivity(intent);
                dialog.dismiss();
            }
        });

        // Set after show(), so touching outside the call dialog dismisses it, as the cancel button
        // does.
        dialog.setCanceledOnTouchOutside(true);
    }

    /***
     * 拉起打开导航软件的View
     *
     * @param anchorView
     */
    private void openMapSelectView(View anchorView) {
        // The popup is stored in customPopWindow so that the map handlers in onClick can dismiss
        // it. It is anchored at the bottom of the navigation button's window.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_map_select_layout, null);
        //处理popWindow 显示内容
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true) // 让popWindow背景变暗
                .size(1.f, 0)
                .setBgDarkAlpha(0.7f)
                .setAnimationStyle(R.style.CustomPopWindow_Bottom_Style)
                .create()
                .showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        // The activity is the listener for the three map entries, so their handling lives in
        // onClick under their view ids.
        contentView.findViewById(R.id.baiduMap).setOnClickListener(this);
        contentView.findViewById(R.id.gaodeMap).setOnClickListener(this);
        contentView.findViewById(R.id.tencentMap).setOnClickListener(this);
    }

}
