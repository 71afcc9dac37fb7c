/*
 * Turns a scanned or typed code into a server lookup and then opens the next screen. The camera
 * callback and the confirm button both feed onCode, which rejects empty input, ignores codes while
 * a request is running and picks the path from type. The charge path splits the code into two ids,
 * posts them with the stored memberId, rewrites the returned price periods and opens
 * LuanchRechargeActivity; the merchant path posts the raw code and opens one of two pay screens.
 * isNeting is shared by onCode and every request callback, and previewStopped links onPause to
 * onResume.
 */
package cn.com.peltario.baseactivity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.ToastUtil;
import com.yanzhenjie.zbar.camera.CameraPreview2;
import com.yanzhenjie.zbar.camera.ScanCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.consumption.BusinessPayActivity;
import cn.com.peltario.baseactivity.my.consumption.ConsumptionPayActivity;
import cn.com.peltario.baseactivity.my.consumption.bean.CodeInfoBean;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.network.constant.ConsumptionCodeContant;
import cn.com.peltario.recharge.activity.LuanchRechargeActivity;
import cn.com.peltario.recharge.bean.ChargeDeviceInfoBean;

/**
 * Scan screen opened by ScanCodeActivity.startActivity(context, type): type 1 scans a charging
 * pile code (hlht://connectorId.operatorId/ or a typed "connectorId.operatorId") and opens
 * LuanchRechargeActivity for it; type 0 (wallet) scans a merchant code and opens the pay screen.
 * The camera preview reports a scan through its callback; the code can also be typed.
 */
public class ScanCodeActivity extends AbActivity implements View.OnClickListener {
    public static final int TYPE_WALLET = 0;
    public static final int TYPE_CHARGE = 1;
    /**
     * The same constant goes to builderHeader and to post, so the headers are built for the exact
     * URL that is called.
     */
    private static final String SCAN_QRCODE = "https://ssl2.charging.example/uat_api_gateway/charge/scan_qrcode";

    private int type;
    private CameraPreview2 previewView;
    private EditText codeInput;
    /**
     * Set before each POST and cleared at the start of every onSuccess and onFailure, so onCode
     * drops further scans or taps until the current reply arrives.
     */
    private boolean isNeting;
    /**
     * Starts false so the first onResume does not start the preview again after initData already
     * started it; onPause sets it so the next onResume restarts the camera.
     */
    private boolean previewStopped;

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, ScanCodeActivity.class);
        intent.putExtra("type", type);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an Application or Service.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        // initViews has to run before initData, which installs the scan callback on previewView
        // and would otherwise hit a null view.
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        previewView = (CameraPreview2) findViewById(R.id.capture_preview);
        codeInput = (EditText) findViewById(R.id.et_scan_code);
    }

    @Override
    public void initData() {
        // Without a type extra the screen behaves as the charge scanner.
        type = getIntent().getIntExtra("type", TYPE_CHARGE);
        previewView.setScanCallback(new ScanCallback() {
            @Override
            public void onScanResult(String result) {
                onCode(result);
            }
        });
        previewView.start();
    }

    @Override
    public void setListeners() {
        findViewById(R.id.bt_title_left).setOnClickListener(this);
        findViewById(R.id.bt_scan_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.bt_scan_confirm:
                onCode(codeInput.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (previewStopped) {
            previewStopped = false;
            previewView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        previewView.stop();
        previewStopped = true;
    }

    private void onCode(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(this, "请输入编码");
            return;
        }
        if (isNeting) return;
        if (type == TYPE_CHARGE) {
            String body = code.startsWith("hlht://") ? code.substring("hlht://".length()) : code;
            if (body.endsWith("/")) body = body.substring(0, body.length() - 1);
            int dot = body.indexOf('.');
            // Rejects a body with no dot (index -1), a leading dot (index 0) or a final dot, since
            // one id would be empty; only the first dot splits, so "1.2.3" gives operatorId "2.3".
            if (dot <= 0 || dot == body.length() - 1) {
                ToastUtil.show(this, "无效的充电桩编码");
                return;
            }
            getChargeScancodeInfo(body.substring(0, dot), body.substring(dot + 1));
        } else {
            getMerchantOrder(code);
        }
    }

    private void getChargeScancodeInfo(final String connectorId, final String operatorId) {
        isNeting = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("connectorId", connectorId);
        params.put("operatorId", operatorId);
        params.put("userId", String.valueOf(AbSharedUtil.getInt(this, "memberId")));
        HashMap<String, String> headers = HeadersUtils.builderHeader(SCAN_QRCODE, params);
        HttpRequestPresenter.getInstance().post(SCAN_QRCODE, headers, params, new ICallback() {
            @Override
            public void onSuccess(String body) {
                isNeting = false;
                try {
                    JSONObject json = new JSONObject(body);
                    // Only code 200 goes on; another code shows the reply's message, and a body
                    // that is not JSON or lacks these keys throws JSONException, which is only
                    // logged below, leaving the user on the scanner.
                    if (json.getInt("code") == 200) {
                        ChargeDeviceInfoBean bean = new Gson().fromJson(json.getJSONObject("data").toString(), ChargeDeviceInfoBean.class);
                        // Runs before the bean is handed to LuanchRechargeActivity so that screen
                        // receives the rewritten start times and the added end times.
                        formatPolicyTimes(bean);
                        LuanchRechargeActivity.startActivity(ScanCodeActivity.this, bean, connectorId, operatorId, true);
                    } else {
                        ToastUtil.show(ScanCodeActivity.this, json.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error) {
                isNeting = false;
                ToastUtil.show(ScanCodeActivity.this, "网络异常");
            }
        });
    }

    /** Price periods come as "HHmmss" starts; the start screen reads "HH:mm:ss" start and end times. */
    private static void formatPolicyTimes(ChargeDeviceInfoBean bean) {
        java.util.List<ChargeDeviceInfoBean.PolicyListBean> policies = bean.getPolicyList();
        if (policies == null) return;
        // Ascending order matters: at step i the next entry's start is still raw "HHmmss" when
        // colons reads it. For starts "000000" and "080000", entry 0 becomes 00:00:00 to 08:00:00
        // and entry 1 becomes 08:00:00 to 23:59:59.
        for (int i = 0; i < policies.size(); i++) {
            ChargeDeviceInfoBean.PolicyListBean p = policies.get(i);
            String end = i == policies.size() - 1 ? "23:59:59" : colons(policies.get(i + 1).getStartTime());
            p.setStartTime(colons(p.getStartTime()));
            p.setEndTime(end);
        }
    }

    private static String colons(String hhmmss) {
        // Needs at least six characters, else substring throws StringIndexOutOfBoundsException;
        // "083000" becomes "08:30:00", and anything after the sixth character is dropped.
        return hhmmss.substring(0, 2) + ":" + hhmmss.substring(2, 4) + ":" + hhmmss.substring(4, 6);
    }

    private void getMerchantOrder(String qrCode) {
        isNeting = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("qrCode", qrCode);
        params.put("userId", String.valueOf(AbSharedUtil.getInt(this, "memberId")));
        HashMap<String, String> headers = HeadersUtils.builderHeader(ConsumptionCodeContant.MAIN_SCANNER, params);
        HttpRequestPresenter.getInstance().post(ConsumptionCodeContant.MAIN_SCANNER, headers, params, new ICallback() {
            @Override
            public void onSuccess(String body) {
                isNeting = false;
                // Gson parses the whole body; a null bean shows the invalid-code toast, while a
                // code other than 200 or a missing data object shows the reply's own message.
                CodeInfoBean bean = new Gson().fromJson(body, CodeInfoBean.class);
                if (bean == null || bean.getCode() != 200 || bean.getData() == null) {
                    ToastUtil.show(ScanCodeActivity.this, bean == null ? "无效的二维码" : bean.getMessage());
                    return;
                }
                Intent intent;
                if (TextUtils.isEmpty(bean.getData().getTxnAmt())) {
                    intent = new Intent(ScanCodeActivity.this, BusinessPayActivity.class);
                } else {
                    intent = new Intent(ScanCodeActivity.this, ConsumptionPayActivity.class);
                    intent.putExtra("scanType", "zs_m");
                }
                intent.putExtra("CodeInfoBean", bean);
                startActivity(intent);
                // The merchant path removes the scanner from the back stack once a code is
                // accepted, while the charge path leaves it open.
                finish();
            }

            @Override
            public void onFailure(int statusCode, Throwable error) {
                isNeting = false;
                ToastUtil.show(ScanCodeActivity.this, "网络异常");
            }
        });
    }
}
