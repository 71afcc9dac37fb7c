/*
 * Second step of password recovery: the user enters the SMS code sent to the number passed in as
 * the "phoneNum" extra, and may ask for the code to be sent again. A CountTimer on the resend
 * button starts as soon as the views are built. Tapping the confirm button first checks that the
 * code has six characters, then posts it for verification; on a 200 result the code and number go
 * on to UsePwdActivity. The isCheckCodeing flag stops a second check while one is pending, and a
 * FindEvent carrying "finish" closes the screen.
 */
package cn.com.peltario.baseactivity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import cn.com.peltario.util.LogUtils;

import com.google.gson.Gson;
import com.ugiant.util.AbAppUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码2
 *
 */
public class FindPwd2Activity extends AbActivity implements View.OnClickListener {
    ImageButton bt_title_left;
    TextView tv_next;
    EditText ed_code;
    TextView tv_find;
    TextView tv_get_code;
    TextView tv_finsh;
    private String phoneNum;
    private Dialog progressDialog;

    private CountTimer countTimer;
    // 是否正在验证
    private boolean isCheckCodeing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd2);
        initViews();
        initData();
        setListeners();
        // Registration here pairs with unregistration in onDestroy; between the two,
        // onEventMainThread receives posted FindEvent objects on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews() {
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        ed_code = (EditText) findViewById(R.id.ed_code);
        tv_find = (TextView) findViewById(R.id.tv_find);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        tv_finsh = (TextView) findViewById(R.id.tv_finsh);
        // The countdown starts on tv_get_code right away, because FindPwdActivity requested a code
        // for this number just before opening this screen.
        countTimer = new CountTimer(tv_get_code);
        countTimer.start();
        ed_code.setFocusable(true);
        ed_code.setFocusableInTouchMode(true);
        ed_code.requestFocus();
        // Keeps the soft keyboard shown on entry so the code field, which has just taken focus,
        // can be typed into at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void initData() {
        progressDialog = LoadingDialog.createLoadingDialog(FindPwd2Activity.this, "请稍等..");
        // The number arrives from FindPwdActivity with spaces already removed; each request in
        // this class sends it as mobileNo.
        phoneNum = getIntent().getStringExtra("phoneNum");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(FindEvent event) {
        // Only the exact string "finish" closes the screen; any other msg is ignored.
        if (event.msg.equals("finish")) {
            finish();
        }
    }

    @Override
    public void setListeners() {
        tv_get_code.setOnClickListener(this);
        tv_find.setOnClickListener(this);
        bt_title_left.setOnClickListener(this);
        ed_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only emptiness decides the button state, so a code of the wrong length still
                // enables it and the length check happens on click; typing also re-enables the
                // button after a failed check has disabled it.
                if (charSequence.length() > 0) {
                    tv_find.setBackgroundResource(R.color.status_bar);
                    tv_find.setEnabled(true);
                } else {
                    tv_find.setBackgroundResource(R.color.status_bar_00);
                    tv_find.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.tv_find:
                // Spaces are removed before the checks, so "12 34 56" becomes "123456", length 6,
                // and passes, while "12345" stops at the six-digit toast.
                String code = ed_code.getEditableText().toString().replace(" ", "");
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show(this, "请输入验证码");
                    return;
                } else if (code.length() != 6) {
                    ToastUtil.show(this, "请输入6位验证码");
                    return;
                }
                //防止重复点击
                if (isCheckCodeing) {
                    return;
                }
                // Set just before the request and reset at the start of both callbacks of
                // checkNewAuthCode, before any JSON is parsed, so a malformed reply does not leave
                // taps blocked.
                isCheckCodeing = true;
                checkNewAuthCode(code);
                break;
        }
    }

    /**
     * 验证验证码
     */
    private void checkCode() {
        progressDialog.show();
        HashMap<String, String> mbodyParams = new HashMap<String, String>();
        mbodyParams.put("mobileNo", phoneNum);
        mbodyParams.put("type", "2");
        mbodyParams.put("code", ed_code.getEditableText().toString().replace(" ", ""));
        HashMap<String, String> headers = HeadersUtils.builderHeaderForBankCardList("https://gateway.example/uat_api_gateway/memberapi/common/sms/checkCode", mbodyParams);
        HttpRequestPresenter.getInstance().post("https://gateway.example/uat_api_gateway/memberapi/common/sms/checkCode", headers, mbodyParams, true, new ICallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.loa_d("findPwdInfo", s);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                isCheckCodeing = false;
                RootData data = new Gson().fromJson(s, RootData.class);
                if (!data.isSuccess()) {
                    AbToastUtil.showToast(FindPwd2Activity.this, data.getMsg());
                    tv_find.setEnabled(false);
                    tv_find.setBackgroundResource(R.color.status_bar_00);
                } else {
                    tv_find.setEnabled(true);
                    tv_find.setBackgroundResource(R.color.status_bar);
                    Intent intent = new Intent(FindPwd2Activity.this, UsePwdActivity.class);
                    intent.putExtra("code", ed_code.getEditableText().toString().replace(" ", ""));
                    intent.putExtra("phoneNum", phoneNum);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(int i, Throwable throwable) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                isCheckCodeing = false;
                ToastUtil.show(FindPwd2Activity.this, "请求失败，请检查网络");
            }
        });
    }

    /**
     * 新的验证码验证
     *
     * @param code
     */
    private void checkNewAuthCode(final String code) {
        // The headers are derived from this URL and this body map, so every field is put into the
        // map before builderHeadersForCodeCheck is called.
        HashMap<String, String> mbodyParams = new HashMap<String, String>();
        mbodyParams.put("mobileNo", phoneNum);
        mbodyParams.put("code", code);
        mbodyParams.put("type", "2");
        HashMap<String, String> headers = HeadersUtils.builderHeadersForCodeCheck("https://gateway.example/uat_api_gateway/memberapi/common/sms/newCheckCode", mbodyParams);
        HttpRequestPresenter.getInstance().post("https://gateway.example/uat_api_gateway/memberapi/common/sms/newCheckCode", headers, mbodyParams, true, new ICallback() {
            @Override
            public void onSuccess(String s) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                isCheckCodeing = false;
                LogUtils.loa_d("sendCodeForPay", "验证验证码:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The JSON "code" field decides the outcome: 200 moves on to UsePwdActivity,
                    // and any other value disables the button and shows a toast; a missing field
                    // or invalid JSON only prints the stack trace and leaves the screen as it is.
                    int resultCode = jsonObject.getInt("code");
                    if (resultCode == 200) {
                        tv_find.setEnabled(true);
                        tv_find.setBackgroundResource(R.color.status_bar);
                        Intent intent = new Intent(FindPwd2Activity.this, UsePwdActivity.class);
                        // Passes the code captured at click time, not the field's current text, so
                        // edits made while the request ran do not change what UsePwdActivity
                        // receives.
                        intent.putExtra("code", code);
                        intent.putExtra("phoneNum", phoneNum);
                        startActivity(intent);
                    } else {
                        tv_find.setEnabled(false);
                        tv_find.setBackgroundResource(R.color.status_bar_00);
                        ToastUtil.show(FindPwd2Activity.this, "验证失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Throwable throwable) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                isCheckCodeing = false;
                ToastUtil.show(FindPwd2Activity.this, "请求失败，请检查网络");
            }
        });
    }

    private void getCode() {
        progressDialog.show();
        HashMap<String, String> mbodyParams = new HashMap<String, String>();
        // The sign is the phone number with a fixed suffix run twice through MD5String.toMd5Sign;
        // version and platform are built the same way from the app's version code and the literal
        // "android".
        String nums = phoneNum + "SIGN_SALT_PLACEHOLDER";
        // The integer version code is turned into text by concatenation, so a version code of 12
        // is hashed as "12".
        String versionCode = AbAppUtil.getPackageInfo(this).versionCode + "";
        String sign = MD5String.toMd5Sign(MD5String.toMd5Sign(nums));
        String version = MD5String.toMd5Sign(MD5String.toMd5Sign(versionCode));
        String platform = MD5String.toMd5Sign(MD5String.toMd5Sign("android"));

        mbodyParams.put("mobileNo", phoneNum);
        mbodyParams.put("type", "2");
        mbodyParams.put("sign", sign);
        mbodyParams.put("version", version);
        mbodyParams.put("platform", platform);
        // As in checkNewAuthCode, the headers are derived from the URL and the finished body map,
        // so the map is filled first.
        HashMap<String, String> headers = HeadersUtils.builderHeaderForBankCardList("https://gateway.example/uat_api_gateway/memberapi/common/sms/send", mbodyParams);
        HttpRequestPresenter.getInstance().post("https://gateway.example/uat_api_gateway/memberapi/common/sms/send", headers, mbodyParams, true, new ICallback() {
            @Override
            public void onSuccess(String s) {
                // The dialog shown at the start of getCode is dismissed in both callbacks, so it
                // does not stay up after a reply or a failure.
                progressDialog.dismiss();
                RootData data = new Gson().fromJson(s, RootData.class);
                // RootData.isSuccess picks the toast: on failure the server's msg is shown as it
                // is, on success a fixed confirmation.
                if (!data.isSuccess()) {
                    AbToastUtil.showToast(FindPwd2Activity.this, data.getMsg());
                } else {
                    AbToastUtil.showToast(FindPwd2Activity.this, "下发成功，请注意查收!");
                }
            }

            @Override
            public void onFailure(int i, Throwable throwable) {
                progressDialog.dismiss();
                ToastUtil.show(FindPwd2Activity.this, "请求失败，请检查网络");
            }
        });
    }

}
