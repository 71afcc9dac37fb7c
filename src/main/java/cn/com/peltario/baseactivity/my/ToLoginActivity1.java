/*
 * First screen of a phone login or registration flow, where the user enters a mobile number and
 * asks for an SMS verification code. The submit view is enabled only while the field is non-empty.
 * Tapping it calls getCode, which builds signed parameters, posts them to the SMS send endpoint
 * behind a loading dialog and, when the parsed RootData reports success, opens ToLoginActivity2
 * with the number under "phoneNum". This screen stays in the back stack and closes itself when an
 * EventBus FindEvent with msg "finish" arrives; the subscription runs from onCreate to onDestroy.
 * The title back button closes it, and the two agreement links open in WebViewActivity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.WebViewActivity;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.bean.RootData;
import cn.com.peltario.baseactivity.my.event.FindEvent;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.MD5String;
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

public class ToLoginActivity1 extends AbActivity implements View.OnClickListener {

    ImageButton bt_title_left;
    EditText ed_mobile;
    TextView tv_regiest;
    LinearLayout ll_tiaokuan;
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_login2);
        initViews();
        initData();
        setListeners();
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered by EventBus on the main thread; a FindEvent with any msg other than "finish" is
     * ignored.
     */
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
        ed_mobile = (EditText) findViewById(R.id.ed_mobile);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        ll_tiaokuan=(LinearLayout)findViewById(R.id.ll_tiaokuan);
        // Focus plus an always-visible soft input mode make the keyboard open for number entry as
        // soon as the screen appears.
        ed_mobile.setFocusable(true);
        ed_mobile.setFocusableInTouchMode(true);
        ed_mobile.requestFocus();
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        ed_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptiness is checked, so for example "1" already enables the button; length
                // and format checking is left to the server.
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
    public void initData() {

    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // A new dialog is created on each call and stored in the field, and both callbacks dismiss
        // the current one.
        progressDialog = LoadingDialog.createLoadingDialog(this, "请稍后...");
        progressDialog.show();
        HashMap<String, String> params = new HashMap<>();
        // The sign source is the trimmed number followed by a fixed suffix, so the same number
        // always yields the same sign.
        String signSource = ed_mobile.getText().toString().trim() + "SIGN_SALT_PLACEHOLDER";
        String versionSource = "" + AbAppUtil.getPackageInfo(this).versionCode;

        // Each of the three values goes through toMd5Sign twice, and only these digests are sent;
        // the raw version code and platform name are not.
        String sign = MD5String.toMd5Sign(MD5String.toMd5Sign(signSource));
        String version = MD5String.toMd5Sign(MD5String.toMd5Sign(versionSource));
        String platform = MD5String.toMd5Sign(MD5String.toMd5Sign("android"));
        // The number itself is sent trimmed. Type "1" is also what ToLoginActivity2 sends to both
        // the send and check endpoints.
        params.put("mobileNo", ed_mobile.getText().toString().trim());
        params.put("type", "1");
        params.put("sign", sign);
        params.put("version", version);
        params.put("platform", platform);

        // Headers are derived from the URL and the finished params map, so any parameter change
        // has to happen before this call.
        HashMap headers = HeadersUtils.builderHeaderForBankCardList("https://gateway.example/uat_api_gateway/memberapi/common/sms/send", params);
        HttpRequestPresenter.getInstance().post("https://gateway.example/uat_api_gateway/memberapi/common/sms/send", headers, params, true, new ICallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.loa_d("Member.SMSSEND", "发送注册验证码");
                progressDialog.dismiss();
                // The branch below depends only on this Gson-parsed RootData.
                RootData successData = new Gson().fromJson(result, RootData.class);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    boolean code = false;
                    if (jsonObject.has("code")) {
                        code = jsonObject.getInt("code") == 200;
                    }
                    boolean success = false;
                    if (jsonObject.has("success")) {
                        success = jsonObject.getBoolean("success");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // On success the next screen receives the trimmed number. On failure the server
                // message is shown and the user stays on this screen to correct the number.
                if (successData.isSuccess()) {
                    AbToastUtil.showToast(ToLoginActivity1.this, "下发成功，请注意查收!");
                    startActivity(new Intent(ToLoginActivity1.this, ToLoginActivity2.class)
                            .putExtra("phoneNum",ed_mobile.getEditableText().toString().trim()));
                } else {
                    AbToastUtil.showToast(ToLoginActivity1.this, successData.getMsg());
                }
            }

            @Override
            public void onFailure(int errorCode, Throwable exception) {
                // A network failure only dismisses the dialog and shows a generic message; the
                // request is not retried.
                progressDialog.dismiss();
                ToastUtil.show(ToLoginActivity1.this, "请求失败，请检查网络");
            }
        });
    }

    @Override
    public void setListeners() {
        tv_regiest.setOnClickListener(this);
        bt_title_left.setOnClickListener(this);
        ll_tiaokuan.setOnClickListener(this);
        // The protocol and privacy views are looked up here directly rather than kept as fields.
        findViewById(R.id.user_protocol).setOnClickListener(this);
        findViewById(R.id.privacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reachable only while the field is non-empty, because the text watcher disables the
            // view otherwise.
            case R.id.tv_regiest:
                getCode();
                break;
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.user_protocol:
                WebViewActivity.startWebViewActivity(this, "https://gateway.example/tmp_api_member/mobile/other/protocol");
                break;
            case R.id.privacy:
                WebViewActivity.startWebViewActivity(this, "http://admin.example/AndroidAPP_privacy.htm");
                break;
        }
    }
}
