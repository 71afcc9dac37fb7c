/*
 * Second screen of the phone login flow, where the user types the SMS code sent for the number
 * passed from ToLoginActivity1 under "phoneNum". The resend countdown starts as soon as the views
 * are built, because the previous screen has just sent a code. Resend calls getCode, which posts
 * the same signed payload again and restarts the countdown on success. Submit calls checkCode,
 * which posts the number, type "1" and the typed code to the check endpoint and, on success, opens
 * ToLoginActivity3 with both the code and the number. Like the first screen, it closes on a
 * FindEvent with msg "finish", with the EventBus subscription held from onCreate to onDestroy.
 */
package cn.com.peltario.baseactivity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.bean.RootData;
import cn.com.peltario.baseactivity.my.event.FindEvent;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.custom.CountTimer;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;

import com.google.gson.Gson;
import com.ugiant.http.AbRequestParams;
import com.ugiant.util.AbAppUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class ToLoginActivity2 extends AbActivity implements View.OnClickListener {

    /**
     * Returned by checkCode; the failure branch of its callback resets it to false.
     */
    boolean isSuccess = false;
    ImageButton bt_title_left;
    TextView tv_get_code;
    EditText et_code;
    TextView tv_regiest;
    /**
     * Drives the resend view; it is created once in initViews and started again after each
     * successful resend.
     */
    private CountTimer countTimer;
    private Dialog progressDialog;
    /**
     * Read from the intent in initData and used as mobileNo in both the send and check requests.
     */
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_login3);
        initViews();
        initData();
        setListeners();
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(FindEvent event) {
        if (event.msg.equals("finish")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initViews() {
        tv_regiest = (TextView) findViewById(R.id.tv_regiest);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        et_code = (EditText) findViewById(R.id.et_code);
        et_code.setFocusable(true);
        et_code.setFocusableInTouchMode(true);
        et_code.requestFocus();
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        // Started immediately because a code was just sent by the previous screen.
        countTimer = new CountTimer(tv_get_code);
        countTimer.start();
    }

    @Override
    public void initData() {
        // initData runs after initViews, so phoneNum is set before any click can trigger a
        // request.
        phoneNum = getIntent().getStringExtra("phoneNum");
        // A single dialog is created once here and shared by checkCode and getCode, unlike the
        // first screen, which creates a new dialog for each request.
        progressDialog = LoadingDialog.createLoadingDialog(this, "请稍后...");
    }

    @Override
    public void setListeners() {
        tv_regiest.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        bt_title_left.setOnClickListener(this);
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the number field on the first screen: any non-empty text enables
                // submit, and clearing it disables submit.
                if(s.length()>0){
                    tv_regiest.setBackgroundResource(R.color.status_bar);
                    tv_regiest.setEnabled(true);
                }else{
                    tv_regiest.setBackgroundResource(R.color.status_bar_00);
                    tv_regiest.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.tv_regiest:
                checkCode();
                break;
            case R.id.bt_title_left:
                finish();
                break;
        }
    }

    /**
     * Sends the number, type and typed code to the check endpoint. The outcome is handled in the
     * callbacks, which either move on to ToLoginActivity3 or show the server message.
     */
    private boolean checkCode() {
        progressDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobileNo", phoneNum);
        params.put("type", "1");
        // The code is sent exactly as typed, without trimming.
        params.put("code",et_code.getText().toString());
        HashMap headers = HeadersUtils.builderHeaderForBankCardList("https://gateway.example/uat_api_gateway/memberapi/common/sms/checkCode", params);
        HttpRequestPresenter.getInstance().post("https://gateway.example/uat_api_gateway/memberapi/common/sms/checkCode", headers, params, true, new ICallback() {
            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                RootData rootData = new Gson().fromJson(result, RootData.class);
                // On success the submit view stays enabled and the server message is shown before
                // the next screen opens with the same untrimmed code and the number.
                if (rootData.isSuccess()) {
                    tv_regiest.setEnabled(true);
                    tv_regiest.setBackgroundResource(R.color.status_bar);
                    AbToastUtil.showToast(ToLoginActivity2.this, rootData.getMsg());
                    startActivity(new Intent(ToLoginActivity2.this, ToLoginActivity3.class)
                            .putExtra("code",et_code.getText().toString())
                            .putExtra("phoneNum",phoneNum));
                } else {
                    AbToastUtil.showToast(ToLoginActivity2.this, rootData.getMsg());
                    // After a rejection, submit stays disabled until the user edits the field
                    // again, since the text watcher re-enables it on any non-empty change.
                    tv_regiest.setEnabled(false);
                    tv_regiest.setBackgroundResource(R.color.status_bar_00);
                    isSuccess = false;
                }
            }

            @Override
            public void onFailure(int errorCode, Throwable exception) {
                progressDialog.dismiss();
                ToastUtil.show(ToLoginActivity2.this, "请求失败，请检查网络");
            }
        });
        return isSuccess;
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        progressDialog.show();
        HashMap<String, String> params = new HashMap<>();
        // Uses the same sign scheme as ToLoginActivity1, but with the stored phoneNum, which was
        // already trimmed by the first screen.
        String signSource = phoneNum + "SIGN_SALT_PLACEHOLDER";
        String versionSource = "" + AbAppUtil.getPackageInfo(this).versionCode;

        String sign = MD5String.toMd5Sign(MD5String.toMd5Sign(signSource));
        String version = MD5String.toMd5Sign(MD5String.toMd5Sign(versionSource));
        String platform = MD5String.toMd5Sign(MD5String.toMd5Sign("android"));
        AbRequestParams abParamsion = new AbRequestParams();
        params.put("mobileNo", phoneNum);
        params.put("type", "1");
        params.put("sign", sign);
        params.put("version", version);
        params.put("platform", platform);

        // Headers are built from the same URL and params map that the post sends.
        HashMap headers = HeadersUtils.builderHeaderForBankCardList("https://gateway.example/uat_api_gateway/memberapi/common/sms/send", params);
        HttpRequestPresenter.getInstance().post("https://gateway.example/uat_api_gateway/memberapi/common/sms/send", headers, params, true, new ICallback() {
            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                RootData rootData = new Gson().fromJson(result, RootData.class);

                if (rootData.isSuccess()) {
                    // The countdown restarts only when the server reports success; after a
                    // rejection the timer is left as it was.
                    countTimer.start();
                    AbToastUtil.showToast(ToLoginActivity2.this, "下发成功，请注意查收!");
                } else {
                    AbToastUtil.showToast(ToLoginActivity2.this, rootData.getMsg());
                }
            }

            @Override
            public void onFailure(int errorCode, Throwable exception) {
                // A network failure dismisses the shared dialog and shows a generic message; the
                // countdown is not restarted.
                progressDialog.dismiss();
                AbToastUtil.showToast(ToLoginActivity2.this, "请求失败，请检查网络");
            }
        });
    }
}
