/*
 * Runs the phone login screen and supports three ways in: phone number with password, phone number
 * with an SMS code, and a WeChat authorisation through UMShareAPI. Entering the screen clears the
 * stored session in AbSharedUtil. Each successful path writes member id, tokens and flags back
 * into it, calls postCusLogin, and finishes with RESULT_OK. A password login from a device the
 * server flags as new is held in mData until a second SMS code (type 13) is confirmed in a popup.
 * MyHandler counts that popup's resend button down, while TimeRefresh separately counts down the
 * main "get code" button. Several requests are guarded by boolean flags that are cleared in their
 * callbacks, so only one of each is in flight at a time.
 */
package cn.com.peltario.baseactivity.my;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.WebViewActivity;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.bean.RootData;
import cn.com.peltario.baseactivity.my.bean.RootLoginData;
import cn.com.peltario.baseactivity.my.bean.WechatLoginBindBean;
import cn.com.peltario.baseactivity.my.event.ExitLogin;
import cn.com.peltario.baseactivity.my.event.FindEvent;
import cn.com.peltario.commutils.DES3Utils;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.commutils.RandomKeyBean;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.network.constant.CusTomBusUpContant;
import cn.com.peltario.popup.CustomPopWindow;
import cn.com.peltario.util.LogUtils;
import cn.com.peltario.util.RiskInfoUtils;

import com.google.gson.Gson;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbAppUtil;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * Handles its own clicks through onClick and receives BaseController results through the
 * IResultView callbacks. Both the main screen views and the views inside the verify-code popup are
 * routed through the same onClick switch.
 */
public class ToLoginActivity extends AbActivity implements OnClickListener, IResultView {

    ImageButton      bt_title_left;
    TextView         tv_title_name;
    EditText         ed_phone_num;
    EditText         ed_pwd;
    ImageView        iv_code_pwd;
    TextView         tv_code;
    LinearLayout     ll_regiest;
    LinearLayout     ll_left;
    TextView         tv_login;
    ImageView        iv_share_wx_login;
    TextView         tv_change_pwd;

    /**
     * Rebuilt on every postCusLogin call. It is the only OkRequestParams sent through controller.
     */
    private OkRequestParams params;     // http请求参数
    private UMShareAPI      shareAPI;
    private Dialog          progressDialog;
    /**
     * Filled from the "openid" key in authListener. It is read again when the WeChat login
     * response arrives, so it can be passed to LoginBindActivity.
     */
    private String          openId;     // 微信用户openId

    /**
     * Shared by the first-login bind dialog from showUpdatedialog and the loading dialog created
     * when the code popup's complete button is pressed. Whichever was assigned last is the one the
     * callbacks dismiss.
     */
    private Dialog      dialog;

    /**
     * Built in initData with this activity as the IResultView. Its results come back through
     * showResultView and showErrorView.
     */
    private BaseController     controller;

    /**
     * 1--用户名+密码登录
     * 2--验证码登录
     */
    private int      loginType           = 1;

    /** 是否处于异地登录验证码发送倒计时中 */
    private boolean  isSendAuthCodeing   = false;
    /** 验证验证的码 */
    private boolean  isCheckCodeing      = false;
    /**
     * Mirrors the current text of the verify-code popup's input field, updated on every edit. It
     * is what checkNewAuthCode sends.
     */
    private String   codeNumber;
    /**
     * Rebound each time codeDisposePwView runs, so MyHandler always updates the resend label of
     * the most recently opened code popup.
     */
    private TextView sendAgainTv;

    /**
     * The password-login response, kept when the server reports a new device. sendCodeForPay reads
     * its memberId, checkNewAuthCode reads its loginName, and savePswUserInfo later stores it once
     * the code is verified.
     */
    private RootLoginData mData;                // 用户登录信息
    private String                ciphertextPsw;        // 密文密码
    /**
     * The only message type MyHandler reacts to. Each delivery moves the resend countdown forward
     * by one second.
     */
    private static final int SEND_AUTHCODE_TIME    = 0x00;        // 倒计时

    /**
     * Read from the launching intent in initData. The code shown here never reads it afterwards.
     */
    private boolean               isOutTimeLogin;        // 跳转登录页面是否是token过期。
    /**
     * Belongs to the verify-code popup and is reassigned whenever a new popup is built in
     * codeDisposePwView.
     */
    private EditText              codeInputEt;
    private TextView              complete;
    /**
     * The two mode tabs. Their click branches set loginType and restyle the shared ed_pwd field as
     * either a password field or a code field.
     */
    TextView                      tv_user_login, tv_code_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_login);
        // Registration must stay paired with the unregister in onDestroy. Otherwise the event bus
        // keeps a reference to a finished activity and still delivers ExitLogin and FindEvent to
        // it.
        EventBus.getDefault().register(this);
        // initViews has to run before initData and setListeners, because both of them use the view
        // fields it assigns.
        initViews();
        initData();
        setListeners();
    }

    /**
     * Called by EventBus on the main thread. Only the message "exit_login" triggers the WeChat
     * de-authorisation; any other message is ignored.
     */
    public void onEventMainThread(ExitLogin event) {
        if (event.getMsg().equals("exit_login")) {
            // Removes the stored WeChat authorisation so the next WeChat login asks again. The
            // callbacks are empty, so neither success nor failure is reported.
            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                }
            });
        }
    }

    /**
     * Lets another screen close this one by posting a FindEvent whose msg is "finish". Any other
     * msg is ignored.
     */
    public void onEventMainThread(FindEvent event) {
        if (event.msg.equals("finish")) {
            finish();
        }
    }

    /**
     * Drives the resend countdown in the new-device code popup. It is static and holds the
     * activity only weakly, so delayed messages never keep a destroyed activity alive.
     */
    private static class MyHandler extends Handler {

        /**
         * Seconds left on the countdown. It is reset to 60 when it runs out, so the next run
         * starts fresh.
         */
        private int                  count = 60;
        /**
         * Cleared by the garbage collector once the activity is gone. handleMessage then silently
         * drops the message.
         */
        private WeakReference<Activity> weakReference;

        /**
         * 存储引用；
         * @param activity
         */
        public MyHandler(Activity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast only holds because the sole instance is created with a ToLoginActivity in
            // the handler field initialiser.
            ToLoginActivity activity = (ToLoginActivity) this.weakReference.get();
            if (activity == null) {
                // 链接被GC回收;
                return;
            }

            // Countdown example: the first message makes count 59, shows "59s" in grey and posts
            // the next message in 1000 ms. When a later decrement reaches 0, the flag is cleared,
            // count goes back to 60 and the red "get code" text returns, for 59 visible ticks in
            // total.
            if (msg.what == SEND_AUTHCODE_TIME) {
                if (--count <= 0) {
                    activity.isSendAuthCodeing = false;
                    count = 60;
                    activity.sendAgainTv.setTextColor(Color.parseColor("#FE4A54"));
                    activity.sendAgainTv.setText("获取验证码");
                } else {
                    // Keeping isSendAuthCodeing true while counting down blocks the send_again
                    // click. It also makes the login button reopen the code popup instead of
                    // logging in again.
                    activity.isSendAuthCodeing = true;
                    activity.sendAgainTv.setText(count + "s后重新发送");
                    activity.sendAgainTv.setTextColor(Color.parseColor("#676767"));
                    this.sendEmptyMessageDelayed(SEND_AUTHCODE_TIME, 1000);
                }
            }

        }
    }

    /**
     * Created during field initialisation with this activity as its only reference. Its queue is
     * cleared in onDestroy.
     */
    private MyHandler      handler = new MyHandler(this);

    /**
     * The 60-second lock on the main tv_code button. It is started by getOriginalCode and
     * cancelled in onDestroy.
     */
    TimeRefresh   timeRefresh;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timeRefresh != null) {
            timeRefresh.cancel();
        }
        // Drops any pending countdown messages. MyHandler would ignore them after collection
        // anyway, but this stops them touching views that are being torn down.
        handler.removeCallbacksAndMessages(null);
        // Tells LTBus listeners that the stored login state may have changed, whether or not a
        // login succeeded here.
        LTBus.getDefault().post("updataUserLoginInfo");
    }

    @Override
    public void initViews() {
        iv_share_wx_login = (ImageView) findViewById(R.id.iv_share_wx_login);
        iv_code_pwd = (ImageView) findViewById(R.id.iv_code_pwd);
        ll_regiest = (LinearLayout) findViewById(R.id.ll_regiest);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_change_pwd = (TextView) findViewById(R.id.tv_change_pwd);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_code_login = (TextView) findViewById(R.id.tv_code_login);
        tv_user_login = (TextView) findViewById(R.id.tv_user_login);
        tv_login = (TextView) findViewById(R.id.tv_login);
        ed_phone_num = (EditText) findViewById(R.id.ed_phone_num);
        ed_pwd = (EditText) findViewById(R.id.ed_pwd);

        // 设置标题名称
        tv_title_name.setText("登录");
        tv_code_login.setSelected(true);

        // 登录按钮默认灰色
        tv_login.setEnabled(false);
        tv_login.setClickable(false);
    }

    /**
     * Clears both tab backgrounds and sets both tab labels to the main colour. Each tab branch
     * then highlights only the selected tab on top of this.
     */
    private void initBG() {
        tv_user_login.setBackgroundResource(0);
        tv_code_login.setBackgroundResource(0);
        tv_code_login.setTextColor(getResources().getColor(R.color.cus_bus_main));
        tv_user_login.setTextColor(getResources().getColor(R.color.cus_bus_main));
    }

    @Override
    public void initData() {
        // Counts down 60000 ms with a tick every 1000 ms. It is only started by getOriginalCode.
        timeRefresh = new TimeRefresh(60 * 1000, 1000);
        progressDialog = LoadingDialog.createLoadingDialog(this, "请稍后..");
        // Resets the audit and contact flags, so no stale profile data survives into a new login.
        AbSharedUtil.putBoolean(this, "isCompanyAudit", false);
        AbSharedUtil.putBoolean(this, "isIdAudit", false);
        AbSharedUtil.putString(this, "contactName", "");

        // Wipes the stored session on entry: memberId goes to -1, islogin to false, and token and
        // names to empty. Opening this screen therefore logs the user out locally until one of the
        // login paths succeeds.
        AbSharedUtil.putInt(this, "memberId", -1);
        AbSharedUtil.putBoolean(this, "islogin", false);
        AbSharedUtil.putString(this, "token", "");
        AbSharedUtil.putString(this, "loginName", "");
        AbSharedUtil.putString(this, "memberName", "");

        // Created here rather than in onCreate's field setup so that it gets a fully initialised
        // activity as its result view.
        controller = new BaseController(this);
        isOutTimeLogin = getIntent().getBooleanExtra("isOutTimeLogin", false);

    }

    /**
     * Decides whether the login button is usable. It requires a non-empty phone field and at least
     * 6 characters in ed_pwd, whether that field holds a password or a code.
     */
    TextWatcher watcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // When the phone field is empty the button state is left as it was, neither enabled
            // nor disabled.
            if (!StringUtils.isEmpty(ed_phone_num.getEditableText())) {
                // Example: phone "138..." with pwd "12345" keeps the grey disabled button; typing
                // a sixth character switches it to the green enabled one.
                if (ed_pwd.getEditableText().length() >= 6) {
                    tv_login.setBackgroundResource(R.drawable.layout_radius_green02);
                    tv_login.setEnabled(true);
                    tv_login.setClickable(true);
                } else {
                    tv_login.setBackgroundResource(R.drawable.login_bg_btn_00);
                    tv_login.setEnabled(false);
                    tv_login.setClickable(false);
                }
            }
        }
    };

    @Override
    public void setListeners() {
        // Only ed_pwd is watched. Editing just the phone number does not re-evaluate the login
        // button.
        ed_pwd.addTextChangedListener(watcher);
        iv_share_wx_login.setOnClickListener(this);
        ll_left.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        ll_regiest.setOnClickListener(this);
        // 左上角按钮
        bt_title_left.setOnClickListener(this);
        // 登录按钮
        tv_login.setOnClickListener(this);
        // 密码找回
        tv_change_pwd.setOnClickListener(this);
        tv_code_login.setOnClickListener(this);
        tv_user_login.setOnClickListener(this);
        // These three views are looked up only here, since nothing else needs a field for them.
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.user_protocol).setOnClickListener(this);
        findViewById(R.id.privacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Also receives clicks from send_again, the resend button inside the code popup, which
        // codeDisposePwView wires to this listener.
        switch (view.getId()) {
            // 左页
            case R.id.ll_left:
                // initData cleared islogin, so it is true here only if a login finished while this
                // screen stayed open, for example WeChat login waiting on phone binding. In that
                // case the caller gets RESULT_OK.
                if (AbSharedUtil.getBoolean(ToLoginActivity.this, "islogin", false)) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
                break;

            case R.id.iv_share_wx_login:
                // 微信登录API
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        LogUtils.loa_d("iv_share_wx_login", "onComplete");
                        // Authorisation alone is not enough. The profile fetched by
                        // getPlatformInfo delivers openid, unionid and the rest to authListener,
                        // which performs the actual server login.
                        UMShareAPI.get(ToLoginActivity.this).getPlatformInfo(ToLoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {

                    }
                });
                break;
            // 左页
            case R.id.bt_title_left:
                // Same rule as the ll_left branch: RESULT_OK is returned only if islogin was set
                // during this visit.
                if (AbSharedUtil.getBoolean(ToLoginActivity.this, "islogin", false)) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
                break;
            // 发送验证
            case R.id.tv_code:
                // 点击获取验证码，首先判断是否存在异地登录标准，如果不存在，直接获取验证码。如果存在，提示异常登录。
                String mobileNo;
                // 先对用户输入的号码进行判断
                if (!isCheckNewDeviceLogining) {
                    // The flag is set before the length check and cleared again on a bad number.
                    // While the check request is running, repeated taps are ignored.
                    isCheckNewDeviceLogining = true;
                    mobileNo = ed_phone_num.getEditableText().toString().replace(" ", "");
                    // The 11-character check uses the raw field text, spaces included. The spaces
                    // are stripped from mobileNo only for the request.
                    if (ed_phone_num.length() != 11) {
                        isCheckNewDeviceLogining = false;
                        ToastUtil.show(this, "请输入正确的手机号码");
                        return;
                    }
                    checkNewDeviceLogin(mobileNo);
                }
                break;
            // 验证码登录
            case R.id.tv_code_login:
                // Clears the field before switching to code mode, so a typed password is never
                // sent as a code. The shared field becomes visible text with the code hint.
                ed_pwd.getEditableText().clear();
                loginType = 2;
                initBG();
                tv_code_login.setBackgroundResource(R.drawable.gl_button_main_red);
                tv_code_login.setTextColor(getResources().getColor(R.color.white));
                tv_code.setVisibility(View.VISIBLE);
                iv_code_pwd.setImageResource(R.drawable.ic_yanzhengma);
                ed_pwd.setHint("请输入您的验证码");
                ed_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                break;
            // 密码登录
            case R.id.tv_user_login:
                // Switching to password mode hides the get-code button and masks the field again.
                // skiPswLoginState repeats exactly this state.
                loginType = 1;
                ed_pwd.getEditableText().clear();
                initBG();
                tv_user_login.setBackgroundResource(R.drawable.gl_button_main_red);
                tv_user_login.setTextColor(getResources().getColor(R.color.white));
                tv_code.setVisibility(View.GONE);
                iv_code_pwd.setImageResource(R.drawable.ic_login_pwd);
                ed_pwd.setHint("请输入您的密码");
                ed_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            // 登录
            case R.id.tv_login:

                // The phone check uses trimmed text, so a phone field of only spaces is rejected
                // here as well.
                if (TextUtils.isEmpty(ed_phone_num.getEditableText().toString().trim())) {
                    AbToastUtil.showToast(ToLoginActivity.this, "请输入您的手机号!");
                    return;
                }

                if (loginType == 1) {
                    if (TextUtils.isEmpty(ed_pwd.getEditableText().toString().trim())) {
                        AbToastUtil.showToast(ToLoginActivity.this, "请输入密码!");
                        return;
                    }

                    // While a new-device code countdown is running, pressing login reopens the
                    // verify popup instead of sending the password again. The popup is used to
                    // finish the login already in progress.
                    if (!isSendAuthCodeing) {
                        doLogin();
                    } else {
                        openAuthVerify();
                    }
                } else if (loginType == 2) {
                    if (TextUtils.isEmpty(ed_pwd.getEditableText().toString().trim())) {
                        AbToastUtil.showToast(ToLoginActivity.this, "请输入验证码!");
                        return;
                    }
                    // Code mode skips the new-device check entirely. The server validates the code
                    // together with the login in one request.
                    doCodeLogin();
                }
                break;
            // 找回密码
            case R.id.tv_change_pwd:
                Intent intent2 = new Intent(this, FindPwdActivity.class);
                startActivity(intent2);
                break;

            // 异地登录之后重新发送验证码
            case R.id.send_again:
                // Resending is blocked until MyHandler's countdown ends and clears
                // isSendAuthCodeing.
                if (isSendAuthCodeing) {
                    return;
                }
                sendNewDeviceCode();
                break;

            case R.id.register:
                Intent intent = new Intent(ToLoginActivity.this, ToLoginActivity1.class);
                startActivity(intent);
                break;
            case R.id.user_protocol:
                String protocol_url = "https://api.travel.example/tmp_api_member/mobile/other/protocol";
                WebViewActivity.startWebViewActivity(this, protocol_url);
                break;
            case R.id.privacy:
                String privacy_url = "http://admin.travel.example/AndroidAPP.htm";
                WebViewActivity.startWebViewActivity(this, privacy_url);
                break;
        }
    }


    /**
     * Guards checkNewDeviceLogin so only one check request runs at a time. It is cleared in both
     * of its callbacks.
     */
    private boolean isCheckNewDeviceLogining;

    /**
     * 请求该接口，判断是否存在异地登录， 然后进行下一步操作。
     */
    private void checkNewDeviceLogin(String mobileNo) {
        // riskInfo is attached to the new-device check and to both login requests, so the server
        // judges them with the same device data.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobileNo", mobileNo);
        params.put("riskInfo", getRiskInfoJson());
        String url = "https://api.travel.example/uat_api_gateway/memberapi/api/new/checkNewDevice";
        HashMap<String, String> headers = HeadersUtils.builderHeaderForJsonIsString(url, params);
        HttpRequestPresenter.getInstance().post(url, headers, params, true, new ICallback() {
            @Override
            public void onSuccess(String response) {
                // Cleared first so that a parse error below still allows another tap.
                isCheckNewDeviceLogining = false;

                LogUtils.loa_d("CHECK_NEWDEVICE", response);
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    // Any non-200 code falls through to the normal SMS path, the same as a device
                    // that is not new.
                    if (code == 200) {
                        JSONObject object1 = object.getJSONObject("data");
                        int isNewDeviceLogin = object1.getInt("isNewDeviceLogin");
                        // A new device cannot use code login. The warning popup steers the user
                        // back to password mode, where the new-device code flow runs after the
                        // password.
                        if (isNewDeviceLogin == 1) {
                            openExceptionLoginView();
                        } else {
                            getOriginalCode();
                        }
                    } else {
                        getOriginalCode();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, Throwable e) {
                isCheckNewDeviceLogining = false;

            }
        });
    }

    /**
     * Starts the 60-second button lock before sending, so the button is already disabled while the
     * request runs.
     */
    private void getOriginalCode() {
        timeRefresh.start();
        getCode();
    }

    /**
     * 验证码登录
     */
    private void doCodeLogin() {
        // Replaces the shared progressDialog with a fresh instance. The callbacks below dismiss
        // whichever instance the field holds at that time.
        progressDialog = LoadingDialog.createLoadingDialog(this, "");
        progressDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("loginName", ed_phone_num.getEditableText().toString().trim());
        params.put("code", ed_pwd.getEditableText().toString().trim());
        params.put("riskInfo", getRiskInfoJson());
        String url = "https://api.travel.example/uat_api_gateway/memberapi/api/new/loginVerificationCode";
        HashMap<String, String> headers = HeadersUtils.builderHeaderForJsonIsString(url, params);
        HttpRequestPresenter.getInstance().post(url, headers, params, true, new ICallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.loa_d("tag", "showResultView: 验证码登录");
                // Also dismisses the shared dialog field in case a code-popup loading dialog or
                // bind dialog is still showing.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                try {
                    RootLoginData info = AbJsonUtil.fromJson(response, RootLoginData.class);
                    // Any other code shows the server message and keeps the screen open. A parse
                    // failure is only printed, and the loading dialog has already been dismissed.
                    if (info.getCode() == 200) {
                        info.getData().getIsNewDeviceLogin();
                        AbSharedUtil.putBoolean(ToLoginActivity.this, "isWeChatLogin", false);
                        String loginName = info.getData().getLoginName();
                        String memberName = info.getData().getMemberName();
                        String token = info.getData().getToken();
                        String jwtoken = info.getData().getJwtoken();
                        int memberId = info.getData().getMemberId();
                        int is_driver = info.getData().getIsDriver();
                        int is_bindwatchchet = info.getData().getIsBoundWeChat();
                        ToastUtil.show(ToLoginActivity.this, "登录成功！");
                        if (!StringUtils.isEmpty(loginName)) {
                            AbSharedUtil.putString(ToLoginActivity.this, "loginName", loginName);
                        }
                        if (!StringUtils.isEmpty(memberName)) {
                            AbSharedUtil.putString(ToLoginActivity.this, "memberName", memberName);
                        }
                        // Sends the login to the secondary service through controller. Its result
                        // sets "isCusToLogin" in showResultView and does not affect this flow.
                        postCusLogin(memberId, token);
                        AbSharedUtil.putBoolean(ToLoginActivity.this, "islogin", true);
                        AbSharedUtil.putString(ToLoginActivity.this, "token", token);
                        AbSharedUtil.putString(ToLoginActivity.this, "jwtoken", jwtoken);
                        AbSharedUtil.putInt(ToLoginActivity.this, "memberId", memberId);
                        AbSharedUtil.putInt(ToLoginActivity.this, "isBindWeChat", is_bindwatchchet);
                        // A code login goes through the phone number, so the account is marked as
                        // having a bound mobile.
                        AbSharedUtil.putInt(ToLoginActivity.this, "isBoundMobile", 1);
                        // isDriver is stored as a boolean: 0 gives false and every other value
                        // gives true.
                        if (is_driver == 0) {
                            AbSharedUtil.putBoolean(ToLoginActivity.this, "isDriver", false);
                        } else {
                            AbSharedUtil.putBoolean(ToLoginActivity.this, "isDriver", true);
                        }
                        MobclickAgent.onProfileSignIn(memberId + "");
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.show(ToLoginActivity.this, info.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorCode, Throwable e) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastUtil.show(ToLoginActivity.this, "请求失败，请检查网络");
            }
        });

    }

    /**
     * 密码登录
     */
    private void doLogin() {
        // 组装请求参数
        String cipherText = "";
        // Uses a fresh loading dialog for this request, as doCodeLogin does.
        progressDialog = LoadingDialog.createLoadingDialog(this, "");
        progressDialog.show();
        HashMap<String, String> addHeads = new HashMap<>();
        HashMap<String, String> params = new HashMap<>();
        // The random key has to be created first, because it is both the DES3 key for the password
        // and an input to the header builder further down.
        RandomKeyBean randomKeyBean = HeadersUtils.putRandomKey("https://api.travel.example/uat_api_gateway/memberapi/api/new/login", addHeads);
        params.put("loginName", ed_phone_num.getEditableText().toString().trim());
        try {
            // If encoding throws, cipherText stays the empty string and that is what is sent as
            // the password.
            cipherText = DES3Utils.encode(ed_pwd.getEditableText().toString().trim(), randomKeyBean.getMingText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("password", cipherText);
        params.put("riskInfo", getRiskInfoJson());
        // Headers are built only after params is complete, because the builder takes the final
        // parameter map together with the same random key.
        HeadersUtils.builderHeaderForJsonIsStringByRandom(addHeads, "https://api.travel.example/uat_api_gateway/memberapi/api/new/login", params, randomKeyBean);
        HttpRequestPresenter.getInstance().post("https://api.travel.example/uat_api_gateway/memberapi/api/new/login", addHeads, params, true, new ICallback() {

            @Override
            public void onSuccess(String response) {
                LogUtils.loa_d("PSW_LOGIN", "常规登录");
                Gson gson = new Gson();
                // Stored in the field rather than a local, since the new-device path needs this
                // response after the popup's code check finishes.
                mData = gson.fromJson(response, RootLoginData.class);
                progressDialog.dismiss();
                // A response with code 400000000 produces no message and no state change; only the
                // dialog is dismissed.
                if (mData.getCode() != 400000000) {
                    // With code 200 the server decides the path: isNewDeviceLogin 1 requests a
                    // type-13 SMS and waits for verification, and anything else stores the session
                    // at once.
                    if (mData.getCode() == 200) {

                        // 用户设备是否为新设备
                        if (mData.getData().getIsNewDeviceLogin() == 1) {
                            sendCodeForPay();
                        } else {

                            savePswUserInfo(mData);
                        }

                    } else {
                        ToastUtil.show(ToLoginActivity.this, mData.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(int errorCode, Throwable e) {
                progressDialog.dismiss();
                ToastUtil.show(ToLoginActivity.this, "请求失败，请检查网络");
            }
        });
    }

    /**
     * Single source of the riskInfo value used by the new-device check and both login requests.
     */
    private String getRiskInfoJson() {
        return RiskInfoUtils.getRiskInfoJson(this);
    }

    /**
     * 获取手机唯一标识符imei
     */
    public synchronized String getid(Context context) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
        }
        // Returns TelephonyManager's device id for the phone service looked up above.
        String m_szImei = mTelephonyMgr.getDeviceId();
        return m_szImei;
    }

    @Override
    public void showLoadView(String apiName) {

    }

    @Override
    public void showProgressView(String apiName, int progress) {

    }

    @Override
    public void showResultView(String apiName, String result) {
        // Only the save-login-info call to the secondary service is handled. Its "success" boolean
        // is stored as "isCusToLogin", and a malformed body is only printed.
        if (apiName.contains(CusTomBusUpContant.SAVELOGININFO)) {
            LogUtils.loa_d("tag", "showResultView: " + result);
            try {
                JSONObject obj = new JSONObject(result);
                AbSharedUtil.putBoolean(this, "isCusToLogin", obj.getBoolean("success"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void postCusLogin(int memberId, String token) {
        String newtoken = "";
        try {
            // The token is re-encoded with DES3Utils.encode2 before posting. If that throws, an
            // empty token is sent.
            newtoken = DES3Utils.encode2(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.loa_d("tag", "postCusLogin: memberId=" + memberId);
        // A new params object per call, so parameters from an earlier call are never carried over.
        params = new OkRequestParams();
        params.put("memberId", memberId);
        params.put("token", newtoken);
        controller.doPostRequest(NetWork.getCusBusUp(CusTomBusUpContant.SAVELOGININFO), params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 友盟授权结果回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 2 is used for LoginBindActivity, both from the WeChat flow and from the
            // first-login dialog. A successful bind ends this screen with RESULT_OK.
            if (requestCode == 2) {
                // 表示从绑定返回
                setResult(RESULT_OK);
                finish();
            }
        }
    }


    /**
     * Builds a JSON string with "mac" and "device_id". The id falls back from the telephony id
     * (only with READ_PHONE_STATE) to the MAC address and then to ANDROID_ID. Any exception yields
     * null.
     */
    public static String getDeviceInfo(Context context) {
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = null;
            if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                device_id = tm.getDeviceId();
            }
            String mac = null;
            FileReader fstream = null;
            // Tries the wlan0 address file first and falls back to eth0. If eth0 is missing too,
            // its FileNotFoundException reaches the outer catch and the method returns null.
            try {
                fstream = new FileReader("/sys/class/net/wlan0/address");
            } catch (FileNotFoundException e) {
                fstream = new FileReader("/sys/class/net/eth0/address");
            }
            BufferedReader in = null;
            // Only the first line of the address file is read as the MAC. A read error leaves mac
            // null, and that null goes into the JSON.
            if (fstream != null) {
                try {
                    in = new BufferedReader(fstream, 1024);
                    mac = in.readLine();
                } catch (IOException e) {
                } finally {
                    if (fstream != null) {
                        try {
                            fstream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            json.put("mac", mac);
            // Example: with no permission, device_id starts as null and takes the MAC. If the MAC
            // was also empty, ANDROID_ID is used.
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }
            if (TextUtils.isEmpty(device_id)) {
                device_id = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Receives the WeChat profile from getPlatformInfo. It maps that profile into the server's
     * WeChat login request and then completes, defers or redirects the login depending on the
     * response.
     */
    public UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            AbToastUtil.showToast(ToLoginActivity.this, "授权成功了!");
            try {
                // Only four profile keys are copied, each renamed for the server: openid to
                // openId, unionid to unionId, screen_name to nickname and profile_image_url to
                // headImgUrl. Missing keys are simply left out of the request.
                Set<String> keys = data.keySet();
                HashMap<String, String> map = new HashMap<>();
                for (String key : keys) {
                    if (key.equals("openid")) {
                        openId = data.get(key);
                        map.put("openId", data.get(key));
                    }
                    if (key.equals("unionid")) {
                        map.put("unionId", data.get(key));
                    }
                    if (key.equals("screen_name")) {
                        map.put("nickname", data.get(key));
                    }
                    if (key.equals("profile_image_url")) {
                        map.put("headImgUrl", data.get(key));
                        // The avatar URL is also saved locally as "imageUrl" before the login
                        // request is sent, so it stays stored even if that login fails.
                        AbSharedUtil.putString(ToLoginActivity.this, "imageUrl", data.get(key));

                    }
                }
                // The type "3" parameter is fixed for WeChat login. The headers come from
                // builderHeadersForCodeCheck, which the code-check and bind-later requests also
                // use.
                map.put("type", "3");
                String wechetlogin = "https://api.travel.example/uat_api_gateway/memberapi/api/new/weChatLogin";
                HashMap<String, String> paramsMap = HeadersUtils.builderHeadersForCodeCheck(wechetlogin, map);

                HttpRequestPresenter.getInstance().post(wechetlogin, paramsMap, map, true, new ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.loa_d("tag", "showResultView: 微信");
                        try {

                            WechatLoginBindBean info = AbJsonUtil.fromJson(response, WechatLoginBindBean.class);
                            // Read from the field when the response arrives; it is the openid
                            // saved in the key loop above.
                            String openIdValue = ToLoginActivity.this.openId;
                            if (info.getCode() == 200) {
                                // 微信登录状态
                                AbSharedUtil.putBoolean(ToLoginActivity.this, "isWeChatLogin", true);
                                String loginName = info.getData().getLoginName();
                                String memberName = info.getData().getMemberName();
                                String token = info.getData().getToken();
                                String jwtoken = info.getData().getJwtoken();
                                info.getMessage();
                                int memberId = info.getData().getMemberId();
                                int isBoundMobile = info.getData().getIsBoundMobile();
                                AbToastUtil.showToast(ToLoginActivity.this, "登录成功！");
                                if (!StringUtils.isEmpty(loginName)) {
                                    AbSharedUtil.putString(ToLoginActivity.this, "loginName", loginName);
                                }
                                if (!StringUtils.isEmpty(memberName)) {
                                    AbSharedUtil.putString(ToLoginActivity.this, "memberName", memberName);
                                }
                                postCusLogin(memberId, token);

                                AbSharedUtil.putBoolean(ToLoginActivity.this, "islogin", true);
                                AbSharedUtil.putString(ToLoginActivity.this, "token", token);
                                AbSharedUtil.putString(ToLoginActivity.this, "jwtoken", jwtoken);
                                AbSharedUtil.putInt(ToLoginActivity.this, "memberId", memberId);
                                AbSharedUtil.putInt(ToLoginActivity.this, "isBoundMobile", isBoundMobile);
                                AbSharedUtil.putInt(ToLoginActivity.this, "isFirstTimeLogin", info.getData().getIsFirstTimeLogin());
                                MobclickAgent.onProfileSignIn(memberId + "");
                                // Dismisses the shared progressDialog even though this path never
                                // showed it; dismissing a dialog that is not showing has no
                                // visible effect.
                                progressDialog.dismiss();
                                // isFirstTimeLogin 0 shows the bind-or-later dialog. Otherwise, an
                                // account without a bound mobile is sent to LoginBindActivity with
                                // request code 2, and a fully bound account finishes at once.
                                if (info.getData().getIsFirstTimeLogin() == 0) {
                                    showUpdatedialog(ToLoginActivity.this, null, null);
                                } else {
                                    if (isBoundMobile == 0) {
                                        // 跳转到绑定手机页面
                                        startActivityForResult(new Intent(ToLoginActivity.this, LoginBindActivity.class).putExtra("openId", openIdValue), 2);
                                    } else {
                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    }
                                }


                            } else {
                                AbToastUtil.showToast(ToLoginActivity.this, info.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, Throwable e) {

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Builds an MD5 signature with MD5String.SignUser over a fixed key and the current
        // genTimeStamp value.
        public String getSubmitSign() {
            return MD5String.SignUser("<USER_SIGN_KEY>", genTimeStamp());
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Shows the authorisation error's message text directly as the toast.
            AbToastUtil.showToast(ToLoginActivity.this, t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            AbToastUtil.showToast(ToLoginActivity.this, "授权取消了");
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super has already started finishing the screen. For a WeChat session the bind-later
        // request is still sent, so the server records the deferral.
        if (AbSharedUtil.getBoolean(this, "isWeChatLogin", false)) {
            postFristLogin(this);
        }
    }

    /**
     * Reports whether the permission is granted. From API 23 the Context method is called by
     * reflection, and any reflection failure counts as not granted. Older versions ask
     * PackageManager for this package.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                // PERMISSION_GRANTED is the only result treated as granted; a denial is treated
                // like a reflection failure.
                int rest = (Integer) method.invoke(context, permission);
                if (rest == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                result = false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public void showErrorView(String apiName, String error) {
        // Only the shared progressDialog is dismissed. This toast appears for any controller
        // failure, including the secondary save-login call.
        this.progressDialog.dismiss();
        LogUtils.loa_d("tag", "showErrorView: " + error);
        AbToastUtil.showToast(this, "网络不给力，登录失败！");
    }

    private String genTimeStamp() {
        // Produces a 14-character string, four digits of year followed by two each for month, day,
        // hour, minute and second, in the device's time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        LogUtils.loa_d("tag", "genTimeStamp: " + formatter.format(System.currentTimeMillis()));
        return formatter.format(System.currentTimeMillis());
    }

    /**
     * Warns that this number is signing in on a new device. Closing the popup in any way switches
     * the screen to password mode through the dismiss listener.
     */
    private void openExceptionLoginView() {
        View exceptionView = LayoutInflater.from(this).inflate(R.layout.popup_exception_login_layout, null);
        // The popup is 70% of the screen width and dims the background. It closes on outside
        // touches because it is focusable and outside-touchable.
        final CustomPopWindow.PopupWindowBuilder builder = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(exceptionView).setFocusable(true).setOutsideTouchable(true).enableBackgroundDark(true).size(0.7f, 0)
                .setBgDarkAlpha(0.7f).setAnimationStyle(R.style.CustomPopWindowStyle).setOnDissmissListener(new BasePopupWindow
                        .OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        skiPswLoginState();
                    }
                });
        CustomPopWindow popupWindow = builder.create();
        // ll_regiest is only an anchor for getting a window token; Gravity.CENTER places the popup
        // in the middle of the screen.
        popupWindow.showAtLocation(ll_regiest, Gravity.CENTER, 0, 0);
        disposePwView(exceptionView, popupWindow);
    }

    /**
     * 处理异常登录填写密码视图
     *
     * @param pView
     * @param popWindow
     */
    private void disposePwView(View pView, final CustomPopWindow popWindow) {
        // The popup's button closes the popup and forces password mode explicitly, on top of the
        // dismiss listener.
        pView.findViewById(R.id.returnPswLogin).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    popWindow.dissmiss();
                }
                skiPswLoginState();
            }
        });
    }


    /**
     * 跳转到密码登录状态
     */
    private void skiPswLoginState() {
        // Same state changes as the tv_user_login click branch. Keep the two in step when either
        // changes.
        loginType = 1;
        ed_pwd.getEditableText().clear();
        initBG();
        tv_user_login.setBackgroundResource(R.drawable.gl_button_main_red);
        tv_user_login.setTextColor(getResources().getColor(R.color.white));
        tv_code.setVisibility(View.GONE);
        iv_code_pwd.setImageResource(R.drawable.ic_login_pwd);
        ed_pwd.setHint("请输入您的密码");
        ed_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }


    /**
     * Sends the normal login SMS (type 6). The sign, version and platform values are each run
     * through MD5String.toMd5Sign twice before being sent.
     */
    private void getCode() {
        HashMap<String, String> addParams = new HashMap<>();
        // The sign input is the trimmed phone number followed by a fixed salt, so it changes
        // whenever the number changes.
        String sign = ed_phone_num.getEditableText().toString().trim() + "<SMS_SIGN_SALT>";
        String version = "" + AbAppUtil.getPackageInfo(this).versionCode;
        String platform = "android";
        sign = MD5String.toMd5Sign(sign);
        sign = MD5String.toMd5Sign(sign);
        // Example: a versionCode of 12 becomes "12", which is hashed, and that hash is hashed
        // again.
        version = MD5String.toMd5Sign(version);
        version = MD5String.toMd5Sign(version);
        platform = MD5String.toMd5Sign(platform);
        platform = MD5String.toMd5Sign(platform);
        addParams.put("mobileNo", ed_phone_num.getEditableText().toString().trim());
        addParams.put("type", "6");
        addParams.put("sign", sign);
        addParams.put("version", version);
        addParams.put("platform", platform);
        // The same parameter map is passed to the header builder and to the request.
        HashMap<String, String> paramsMap = HeadersUtils.builderHeaderForBankCardList("https://api.travel.example/uat_api_gateway/memberapi/common/sms/send", addParams);

        HttpRequestPresenter.getInstance().post("https://api.travel.example/uat_api_gateway/memberapi/common/sms/send", paramsMap, addParams, true,
                new ICallback() {
                    @Override
                    public void onSuccess(String response) {

                        RootData info = new Gson().fromJson(response, RootData.class);

                        // Uses RootData's success flag and msg field, unlike the login responses,
                        // which use code and message.
                        if (!info.isSuccess()) {
                            AbToastUtil.showToast(ToLoginActivity.this, info.getMsg());
                        } else {
                            ToastUtil.show(ToLoginActivity.this, "下发成功，请注意查收!");
                        }

                    }

                    @Override
                    public void onFailure(int errorCode, Throwable e) {
                        ToastUtil.show(ToLoginActivity.this, "请求失败，请检查网络");
                    }
                });

    }

    /**
     * 异地登录下发验证码
     */
    private void sendNewDeviceCode() {

        // Same signing scheme as getCode, but with type "13", the new-device code used by
        // sendCodeForPay and checkNewAuthCode.
        String mobile_no = ed_phone_num.getEditableText().toString().trim();
        HashMap<String, String> addParams = new HashMap<>();
        String sign = mobile_no + "<SMS_SIGN_SALT>";
        String version = "" + AbAppUtil.getPackageInfo(this).versionCode;
        String platform = "android";
        sign = MD5String.toMd5Sign(sign);
        sign = MD5String.toMd5Sign(sign);
        version = MD5String.toMd5Sign(version);
        version = MD5String.toMd5Sign(version);
        platform = MD5String.toMd5Sign(platform);
        platform = MD5String.toMd5Sign(platform);
        addParams.put("mobileNo", mobile_no);
        addParams.put("type", "13");
        addParams.put("sign", sign);
        addParams.put("version", version);
        addParams.put("platform", platform);
        HashMap<String, String> paramsMap = HeadersUtils.builderHeaderForBankCardList("https://api.travel.example/uat_api_gateway/memberapi/common/sms/send", addParams);

        HttpRequestPresenter.getInstance().post("https://api.travel.example/uat_api_gateway/memberapi/common/sms/send", paramsMap, addParams, true, new ICallback() {
            @Override
            public void onSuccess(String response) {
                RootData info = new Gson().fromJson(response, RootData.class);
                LogUtils.loa_d("sendCodeForPay", "发送验证码:" + response);
                if (!info.isSuccess()) {
                    // Clears the flag so the user can retry at once instead of waiting for a
                    // countdown that never started.
                    isSendAuthCodeing = false;
                    ToastUtil.show(ToLoginActivity.this, info.getMsg());
                } else {
                    ToastUtil.show(ToLoginActivity.this, "下发成功，请注意查收!");
                    // Opens a fresh code popup and restarts MyHandler's countdown, which from then
                    // on updates that new popup's resend label.
                    openAuthVerify();
                    handler.sendEmptyMessage(SEND_AUTHCODE_TIME);
                }
            }

            @Override
            public void onFailure(int errorCode, Throwable e) {
                progressDialog.dismiss();
                AbToastUtil.showToast(ToLoginActivity.this, "请求失败，请检查网络");
            }
        });
    }

    /**
     * 显示首次登录绑定提示弹窗
     */
    public void showUpdatedialog(final Activity context, String title, String content) {
        // Returns early if a dialog is already showing, so repeated first-login responses cannot
        // stack dialogs.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The dialog's content is sized to the full screen dimensions read here.
        int screenWidth = manager.getDefaultDisplay().getWidth();
        int screenHeight = manager.getDefaultDisplay().getHeight();
        dialog = new Dialog(context, R.style.MyDialog);
        // 解析自定义布局
        View dialog_layout = context.getLayoutInflater().inflate(R.layout.pop_is_frist_login, null);
        // 填充整个Dialog布局
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, screenHeight);
        dialog.setContentView(dialog_layout, params);
        dialog.show();
        // 页面赋值
        TextView tv_cancel = (TextView) dialog_layout.findViewById(R.id.tv_cancel);
        TextView tv_bind = (TextView) dialog_layout.findViewById(R.id.tv_bind);
        TextView tv_title = (TextView) dialog_layout.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) dialog_layout.findViewById(R.id.tv_content);
        // Null or empty title and content keep the layout's own text; showUpdatedialog is called
        // with both null.
        if (!StringUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!StringUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Later" sends the bind-later request. That request closes the dialog and the
                // screen only if the server answers 200.
                postFristLogin(context);
            }
        });
        tv_bind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Binding from this dialog starts LoginBindActivity without an openId extra.
                // Request code 2 lets onActivityResult finish this screen after a successful bind.
                startActivityForResult(new Intent(ToLoginActivity.this, LoginBindActivity.class), 2);
                dialog.dismiss();

            }
        });
        // 点击窗口外部可关闭
        dialog.setCanceledOnTouchOutside(true);

    }

    /**
     * 通知服务端下次再绑定
     */
    private void postFristLogin(final Activity context) {
        HashMap<String, String> addParams = new HashMap<>();
        // The memberId comes from shared preferences, so this request reflects the login just
        // stored by authListener.
        addParams.put("memberId", AbSharedUtil.getInt(this, "memberId") + "");
        String url = "https://api.travel.example/uat_api_gateway/memberapi/api/new/nextTimeBind";
        HashMap<String, String> paramsMap = HeadersUtils.builderHeadersForCodeCheck(url, addParams);

        HttpRequestPresenter.getInstance().post(url, paramsMap, addParams, true, new ICallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.loa_d("NEXT_TIME_BIND", response);
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    // Only code 200 closes the dialog and finishes. Other codes, parse errors and
                    // network failures leave everything open with no message.
                    if (code == 200) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorCode, Throwable error) {

            }
        });
    }

    /**
     * 保存通用登录信息
     *
     * @param data
     */
    private void savePswUserInfo(RootLoginData data) {
        // Marks the session as a password or code login, which keeps onBackPressed from sending
        // the bind-later request.
        AbSharedUtil.putBoolean(ToLoginActivity.this, "isWeChatLogin", false);
        AbSharedUtil.putInt(ToLoginActivity.this, "memberId", data.getData().getMemberId());
        AbSharedUtil.putString(ToLoginActivity.this, "token", data.getData().getToken());
        AbSharedUtil.putString(ToLoginActivity.this, "jwtoken", data.getData().getJwtoken());
        // Spaces are removed from the stored loginName, for example "138 0000 0000" is stored as
        // "13800000000".
        AbSharedUtil.putString(this, "loginName", data.getData().getLoginName().replace(" ", ""));
        AbSharedUtil.putString(ToLoginActivity.this, "memberName", data.getData().getMemberName());
        AbSharedUtil.putInt(this, "isBindWeChat", data.getData().getIsBoundWeChat());
        // A phone-number login implies a bound mobile, so the flag is always set to 1 here.
        AbSharedUtil.putInt(this, "isBoundMobile", 1);
        AbSharedUtil.putBoolean(this, "islogin", true);
        if (data.getData().getIsDriver() == 0) {
            AbSharedUtil.putBoolean(ToLoginActivity.this, "isDriver", false);
        } else {
            AbSharedUtil.putBoolean(ToLoginActivity.this, "isDriver", true);
        }
        // Sends the login to the secondary service before closing. Its result arrives later
        // through showResultView.
        postCusLogin(data.getData().getMemberId(), data.getData().getToken());
        MobclickAgent.onProfileSignIn(data.getData().getMemberId() + "");
        ToastUtil.show(this, "登录成功");
        getDeviceInfo(this);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 异地登录下发验证码
     */
    private void sendCodeForPay() {
        HashMap<String, String> addParams = new HashMap<>();
        // Asks for the new-device SMS by memberId from the pending password-login response, not by
        // the typed phone number.
        addParams.put("memberId", mData.getData().getMemberId() + "");
        addParams.put("type", "13");
        String newDevice = "https://api.travel.example/uat_api_gateway/memberapi/common/sms/newSendSms";
        HashMap<String, String> paramsMap = HeadersUtils.builderHeadersForCodeCheck(newDevice, addParams);

        HttpRequestPresenter.getInstance().post(newDevice, paramsMap, addParams, true, new ICallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.loa_d("sendCodeForPay", "发送验证码:" + response);

                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    String msg = object.getString("message");
                    // 200 opens the code popup and starts the resend countdown. Any other code
                    // clears the countdown flag and shows the server message.
                    if (code == 200) {
                        openAuthVerify();
                        handler.sendEmptyMessage(SEND_AUTHCODE_TIME);
                    } else {
                        isSendAuthCodeing = false;
                        ToastUtil.show(ToLoginActivity.this, msg);
                    }

                } catch (JSONException e) {
                    ToastUtil.show(ToLoginActivity.this, "数据异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, Throwable error) {

            }
        });
    }

    /**
     * 打开异地登录验证码输入弹窗
     */
    private void openAuthVerify() {
        // The popup is 85% of the screen width. Its dismiss listener does nothing, so closing it
        // leaves mData pending and the login unfinished.
        View codeView = LayoutInflater.from(this).inflate(R.layout.popup_small_riding_code, null);
        final CustomPopWindow.PopupWindowBuilder builder = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(codeView).setFocusable(true).setOutsideTouchable(true).enableBackgroundDark(true).size(0.85f, 0)
                .setBgDarkAlpha(0.7f).setAnimationStyle(R.style.CustomPopWindowStyle).setOnDissmissListener(new BasePopupWindow
                        .OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
        CustomPopWindow popupWindow = builder.create();
        // bt_title_left is only an anchor for the window token; the popup is centred on screen.
        popupWindow.showAtLocation(bt_title_left, Gravity.CENTER, 0, 0);
        codeDisposePwView(codeView, popupWindow);
    }

    private void codeDisposePwView(View codeView, final CustomPopWindow popWindow) {
        // These fields are reassigned for every new popup, so the handler and the listeners always
        // act on the one currently built.
        sendAgainTv = (TextView) codeView.findViewById(R.id.send_again);
        complete = (TextView) codeView.findViewById(R.id.complete);
        TextView mobile = (TextView) codeView.findViewById(R.id.code_number);
        codeInputEt = (EditText) codeView.findViewById(R.id.code_input_et);
        codeInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                codeNumber = string;
                // The complete button is enabled only at exactly 6 characters. Example: "12345"
                // disables it and "123456" enables it.
                if (!TextUtils.isEmpty(string) && string.length() == 6) {
                    //code能点击
                    complete.setEnabled(true);
                    complete.setBackgroundResource(R.drawable.layout_radius_green02);
                } else {
                    //code不能点击
                    complete.setBackgroundResource(R.drawable.login_bg_btn_00);
                    complete.setEnabled(false);
                }

            }
        });

        mobile.setText(ed_phone_num.getEditableText().toString().trim());
        // Routed to this activity's onClick, where the send_again branch calls sendNewDeviceCode
        // unless a countdown is running.
        sendAgainTv.setOnClickListener(this);
        codeView.findViewById(R.id.img_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    popWindow.onDismiss();
                }
            }
        });
        complete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCheckCodeing blocks repeated taps while the code check is running. Both
                // callbacks of checkNewAuthCode clear it.
                if (isCheckCodeing) {
                    return;
                }
                isCheckCodeing = true;
                // The loading dialog is stored in the shared dialog field, because
                // checkNewAuthCode dismisses it from that field.
                dialog = LoadingDialog.createLoadingDialog(ToLoginActivity.this, "");
                dialog.show();
                checkNewAuthCode(codeNumber, popWindow);
            }
        });
    }

    /**
     * 验证异地登录下发的code
     *
     * @param popWindow
     */
    private void checkNewAuthCode(String code, final CustomPopWindow popWindow) {
        HashMap<String, String> addParams = new HashMap<>();
        addParams.put("code", code);
        // The number sent is mData's loginName from the password-login response, not the phone
        // field. It must belong to the same account that received the type-13 code.
        addParams.put("mobileNo", mData.getData().getLoginName());
        addParams.put("type", "13");
        String newDevice = "https://api.travel.example/uat_api_gateway/memberapi/common/sms/checkCode";
        HashMap<String, String> paramsMap = HeadersUtils.builderHeadersForCodeCheck(newDevice, addParams);

        HttpRequestPresenter.getInstance().post(newDevice, paramsMap, addParams, true, new ICallback() {
            @Override
            public void onSuccess(String response) {
                isCheckCodeing = false;
                if (dialog != null) {
                    dialog.dismiss();
                }
                LogUtils.loa_d("sendCodeForPay", "验证验证码:" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // This endpoint answers with "success" and "msg" rather than "code" and
                    // "message". A body missing either one falls into the JSONException branch and
                    // is only printed.
                    String msg = object.getString("msg");
                    if (object.getBoolean("success")) {
                        if (popWindow != null) {
                            popWindow.dissmiss();
                        }
                        // Verification completes the password login that was held back: the stored
                        // response is now saved, and the screen finishes with RESULT_OK.
                        savePswUserInfo(mData);
                    } else {
                        ToastUtil.show(ToLoginActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorCode, Throwable error) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                isCheckCodeing = false;
                ToastUtil.show(ToLoginActivity.this, "数据请求失败，请检查网络");
            }
        });
    }

    private void saveCodeLoginUserInfo() {
    }

    /**
     * Locks the main get-code button for the timer's span and shows the whole seconds left. It is
     * an inner class, so it uses this activity's tv_code directly.
     */
    class TimeRefresh extends CountDownTimer {

        public TimeRefresh(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.loa_d("tag", "onTick: " + millisUntilFinished);
            tv_code.setEnabled(false);
            tv_code.setClickable(false);
            // Example: with 59400 ms left, integer division gives 59 and the label shows
            // "59s后获取验证码".
            tv_code.setText(String.valueOf(millisUntilFinished / 1000 + "s后获取验证码"));
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its original label, so the next tap can run the
            // new-device check again.
            tv_code.setEnabled(true);
            tv_code.setClickable(true);
            tv_code.setText("获取验证码");
        }
    }
}
