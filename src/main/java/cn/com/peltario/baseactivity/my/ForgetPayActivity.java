/*
 * Lets a logged-in user reset the payment password by SMS code: it shows the stored login phone
 * number masked, asks the server to send a code, runs a 60-second resend countdown through a
 * Handler, then checks the typed six-digit code with the server and, on success, opens
 * SetPayPswActivity with that code. Two flags stop duplicate requests: isCanSendAuthCode is
 * cleared on tap and set again when the send fails or the countdown ends, and isCheckCodeing is
 * set while a check is pending. The activity registers on LTBus in onCreate and unregisters in
 * onDestroy, and a successful SetPayPswResultBean event closes it.
 */
package cn.com.peltario.baseactivity.my;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.bean.RootData;
import cn.com.peltario.baseactivity.my.bean.SetPayPswResultBean;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.bus.LtSubscribe;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.AbAppUtil;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记支付密码界面
 */
public class ForgetPayActivity extends AbActivity implements View.OnClickListener, IResultView {
    ImageButton bt_title_left;
    TextView tv_title_name;
    TextView tv_next;
    TextView tv_get_code;
    EditText et_code;
    EditText et_phone;
    private PopupWindow mPopWindow;
    private PopupWindow mPlayPopWindow;
    TextView pup_tv_title_name;
    TextView tv_play_title;
    BaseController controller;
    private static final int SEND_AUTHCODE_TIME = 0;
    private boolean isCanSendAuthCode = true;
    private boolean isCheckCodeing = false;
    /**
     * Created with the activity and started only by a successful send in sendCodeForPay.
     */
    private MyHandler handler = new MyHandler(ForgetPayActivity.this);
    private String phoneNum;
    private String codeNumber;//验证码
    private String encodePwd;
    private String encodePwd1;
    boolean isSuccess = false;
    ImageButton bt_left;

    // 验证码重发倒计时
    private static class MyHandler extends Handler {
        /**
         * Seconds left. The first tick after a send turns 60 into 59 and shows "59s", so the label
         * counts 59 down to 1; the tick that reaches 0 resets it to 60 and restores the button, so
         * the next countdown starts from 60 again.
         */
        private int count = 60;
        /**
         * Held weakly so that a delayed message does not keep a finished activity reachable;
         * handleMessage returns early once it has been collected.
         */
        private WeakReference<Activity> weakReference;

        public MyHandler(Activity activity) {
            weakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ForgetPayActivity activity = (ForgetPayActivity) weakReference.get();
            if (activity == null) {
                return;
            }
            if (msg.what == SEND_AUTHCODE_TIME) {
                count--;
                if (count <= 0) {
                    count = 60;
                    activity.isCanSendAuthCode = true;
                    activity.tv_get_code.setTextColor(Color.parseColor("#FE4A54"));
                    activity.tv_get_code.setText("获取验证码");
                    return;
                } else {
                    activity.tv_get_code.setText(count + "s后重新发送");
                    activity.tv_get_code.setTextColor(Color.parseColor("#676767"));
                    // Each tick posts the next one a second later, so the countdown chains itself
                    // until count reaches 0.
                    sendEmptyMessageDelayed(SEND_AUTHCODE_TIME, 1000);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        LTBus.getDefault().register(this);
        initViews();
        initData();
        setListeners();

    }

    @Override
    public void initViews() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        bt_left = (ImageButton) findViewById(R.id.bt_title_left);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_title_name.setText("忘记支付密码");
        // loginName from shared preferences is the phone number; the requests read it again from
        // preferences rather than from this field, which only shows the masked copy.
        String loginName = AbSharedUtil.getString(ForgetPayActivity.this, "loginName");
        et_phone.setText(getHintPhone(loginName));
    }

    /**
     * Keeps the first three and last four characters, for example "12345678901" becomes
     * "123****8901"; the input must be non-null and at least four characters long, or substring
     * throws.
     */
    private String getHintPhone(String phone) {
        String star = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
        return star;
    }

    @Override
    public void initData() {
        controller = new BaseController(this);

    }

    @Override
    public void setListeners() {
        tv_get_code.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        bt_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.tv_get_code://获取验证码
                // The flag is cleared before the request so that repeated taps send nothing while
                // the request or the countdown is running.
                if (isCanSendAuthCode) {
                    isCanSendAuthCode = false;
                    sendCodeForPay();
                }
                break;

            case R.id.tv_next:
                //隐藏键盘
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_code.getWindowToken(), 0);
                // Spaces are removed before the length check, so "123 456" counts as six
                // characters.
                String authCode = et_code.getEditableText().toString().replace(" ", "");
                if (TextUtils.isEmpty(authCode)) {
                    ToastUtil.show(this, "请输入验证码");
                    return;
                } else if (authCode.length() != 6) {
                    ToastUtil.show(this, "请输入6位验证码");
                    return;
                }
                // Ignores taps while a check is pending; both callbacks of checkNewAuthCode reset
                // the flag.
                if (isCheckCodeing) {
                    return;
                }
                isCheckCodeing = true;
                // Kept in a field because the success callback passes it on to SetPayPswActivity.
                codeNumber = authCode;
                checkNewAuthCode();
                break;

        }

    }


    //验证短信验证码
    private void checkNewAuthCode() {
        // Sends the login number, the typed code and type "5", the same type used when the code
        // was requested; the headers are built from the URL and these parameters.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobileNo", AbSharedUtil.getString(this, "loginName"));
        params.put("code", codeNumber);
        params.put("type", "5");
        String api = "https://gateway.example/uat_api_gateway/memberapi/common/sms/newCheckCode";
        HashMap<String, String> headers = HeadersUtils.builderHeadersForCodeCheck(api, params);
        HttpRequestPresenter.getInstance().post(api, headers, params, true, new ICallback() {
            @Override
            public void onSuccess(String s) {
                // Reset first, so that a JSON error below still allows another attempt.
                isCheckCodeing = false;
                LogUtils.loa_d("sendCodeForPay", "验证验证码:" + s);
                try {
                    JSONObject object = new JSONObject(s);

                    int status= object.getInt("code");
                    // A code of 200 means the SMS code matched; this screen stays open behind
                    // SetPayPswActivity until the result event arrives.
                    if (status==200){
                        SetPayPswActivity.ComeInSetPayPsw(ForgetPayActivity.this, "设置支付密码", 2, false, codeNumber);

                    }else {
                        ToastUtil.show(ForgetPayActivity.this, "验证失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Throwable throwable) {
                isCheckCodeing = false;
                ToastUtil.show(ForgetPayActivity.this, "数据请求失败，请检查网络");
            }
        });
    }

    private void getCode() {
        HashMap<String, String> params = new HashMap<>();

        String md5Str = phoneNum + "YOUR_SIGN_SALT";
        int code = AbAppUtil.getPackageInfo(this).versionCode;
        String temp = "" + code;
        String sign = MD5String.toMd5Sign(MD5String.toMd5Sign(md5Str));
        String version = MD5String.toMd5Sign(MD5String.toMd5Sign(temp));
        String platform = MD5String.toMd5Sign(MD5String.toMd5Sign("android"));

        params.put("mobileNo", phoneNum);
        params.put("type", "5");

        params.put("sign", sign);
        params.put("version", version);
        params.put("platform", platform);
        String api = "https://gateway.example/uat_api_gateway/memberapi/common/sms/send";
        HashMap<String, String> headers = HeadersUtils.builderHeaderForBankCardList(api, params);
        HttpRequestPresenter.getInstance().post(api, headers, params, true, new ICallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.loa_d("tag", "showResultView: " + s);
                RootData rootData = AbJsonUtil.fromJson(s, RootData.class);
                if (rootData.isSuccess()) {
                    AbToastUtil.showToast(ForgetPayActivity.this, "验证码已下发，主意查收！");
                } else {
                    AbToastUtil.showToast(ForgetPayActivity.this, rootData.getMsg());
                }
            }

            @Override
            public void onFailure(int i, Throwable throwable) {
            }
        });
    }


    //发送短信验证码
    private void sendCodeForPay() {
        HashMap<String, String> params = new HashMap<>();
        // The stored int memberId is sent as a decimal string.
        params.put("memberId", "" + AbSharedUtil.getInt(this, "memberId"));
        params.put("type", "5");
        params.put("mobileNo", AbSharedUtil.getString(this, "loginName"));

        String api = "https://gateway.example/uat_api_gateway/memberapi/common/sms/newSendSms";
        HashMap<String, String> headers = HeadersUtils.builderHeadersForCodeCheck(api, params);
        HttpRequestPresenter.getInstance().post(api, headers, params, true, new ICallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.loa_d("sendCodeForPay", "发送验证码:" + s);
                try {
                    JSONObject object = new JSONObject(s);

                    int status= object.getInt("code");
                    String message= object.getString("message");

                    // The countdown starts only on code 200; on any other code the button is
                    // enabled again and the server's message is shown.
                    if (status==200) {
                        ToastUtil.show(ForgetPayActivity.this, "验证码发送成功");
                        handler.sendEmptyMessage(SEND_AUTHCODE_TIME);
                    } else {
                        isCanSendAuthCode = true;
                        ToastUtil.show(ForgetPayActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Throwable throwable) {
                // A network failure enables the button again, with no message shown.
                isCanSendAuthCode = true;
            }
        });
    }

    @Override
    protected boolean isPreventScreenShot() {
        return true;
    }

    @Override
    public void showLoadView(String tag) {

    }

    @Override
    public void showProgressView(String tag, int progress) {

    }

    @Override
    public void showResultView(String tag, String result) {


    }

    @Override
    public void showErrorView(String tag, String result) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that no more events reach this instance
        // after it is destroyed.
        LTBus.getDefault().unregister(this);
    }

    @LtSubscribe("SetPayPswResultBean")
    public void setPaymentCodeResult(SetPayPswResultBean bean) {
        // Only a successful result closes this screen; a failed one leaves it open so the user can
        // send or check a code again.
        if (bean.isSucceed()) {
            ToastUtil.show(this, "密码设置成功!");
            finish();
        }
    }
}
