/*
 * Lets a signed-in member either rename themselves or change their password, chosen by the "type"
 * intent extra ("nick" selects renaming). Renaming posts the trimmed nickname, stores it locally,
 * broadcasts a LoginEvent and returns it to the caller. The password path checks the three fields,
 * then sends an SMS code to the stored login phone and opens a popup for the code. It verifies
 * that code, and only after that posts the DES3-encoded passwords. The flags canSendCodeAgain and
 * isChangePswing, the codeNumber text and the MyHandler countdown are shared between the button
 * handlers, the popup and the network callbacks.
 */
package cn.com.peltario.baseactivity.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.lybus.bean.RootMyInfo;
import cn.com.peltario.baseactivity.my.bean.RootData;
import cn.com.peltario.baseactivity.my.event.LoginEvent;
import cn.com.peltario.commutils.DES3Utils;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.commutils.RandomKeyBean;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.popup.CustomPopWindow;
import cn.com.peltario.util.LogUtils;
import cn.com.peltario.util.PswVerifyUtils;

import com.google.gson.Gson;
import com.ugiant.util.AbAppUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.AbUtilStr;
import com.ugiant.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

/**
 * onCreate must run initViews before initData and setListeners, because listeners are attached to
 * views that initViews looks up.
 */
public class ChangeNickNameActivity extends AbActivity implements View.OnClickListener {

    private LinearLayout ll_change_pwd;
    private EditText et_old_pwd, et_new_pwd, et_surepassword, et_username;
    private TextView tv_title_right, tv_get_code;
    private ImageButton bt_title_left;
    private TextView tv_title_name;
    /**
     * Read once in initViews and checked again on every click of the right title button, so the
     * screen keeps one mode for its lifetime.
     */
    private String type;
    private TextView sendAgainTv;
    private static final int COUNT_DOWM_CODE = 0;
    /**
     * Starts true, is set false the moment a send is requested, and becomes true again only when a
     * send fails or the countdown in MyHandler reaches zero.
     */
    private boolean canSendCodeAgain = true;
    private TextView complete;
    private Dialog progressDialog;
    /**
     * Login phone read from shared storage in initData; getCode and checkCode both send this value
     * as mobileNo.
     */
    private String phoneNum;
    /**
     * Kept equal to the popup's input by its TextWatcher, so checkCode sends whatever text was
     * last typed.
     */
    private String codeNumber;
    private EditText codeInputEt;
    /**
     * Set when the popup's complete button starts a check and cleared by every failure path, and
     * by both callbacks of ChangePWD, so double taps cannot start a second check while one is
     * running.
     */
    private boolean isChangePswing = false;
    /**
     * Created with the activity itself; MyHandler holds it only through a WeakReference.
     */
    private MyHandler handler=new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick_name);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        bt_title_left = findViewById(R.id.bt_title_left);
        tv_title_name = findViewById(R.id.tv_title_name);
        tv_title_right = findViewById(R.id.tv_title_right);
        et_username = findViewById(R.id.et_username);
        ll_change_pwd = findViewById(R.id.ll_change_pwd);
        et_old_pwd = findViewById(R.id.et_old_pwd);
        et_new_pwd = findViewById(R.id.et_new_pwd);
        et_surepassword = findViewById(R.id.et_surepassword);
        tv_get_code = findViewById(R.id.tv_get_code);

        // Any value other than "nick", including a missing extra, falls through to the password
        // layout.
        type = getIntent().getStringExtra("type");
        if ("nick".equals(type)) {
            tv_title_name.setText("昵称");
            tv_title_right.setText("完成");
            // Prefills the current nickname from shared storage under "memberName", the same key
            // ChangeInfo writes on success.
            et_username.setText(AbUtilStr.setString(AbSharedUtil.getString(ChangeNickNameActivity.this, "memberName")));
            et_username.setVisibility(View.VISIBLE);
            ll_change_pwd.setVisibility(View.GONE);

        } else {
            tv_title_name.setText("修改密码");
            tv_title_right.setText("完成");
            et_username.setVisibility(View.GONE);
            ll_change_pwd.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void initData() {
        // Built once here and shown or dismissed around each SMS request; the popup's complete
        // button later swaps in a new dialog.
        progressDialog= LoadingDialog.createLoadingDialog(this,"请稍等..");
        phoneNum=AbSharedUtil.getString(this,"loginName");

    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                ChangeNickNameActivity.this.finish();
                break;
            // In nickname mode only emptiness after trimming is checked. In password mode the old
            // password is only checked for emptiness, while both new fields must pass
            // checkInputBtn and be equal before any code is requested.
            case R.id.tv_title_right:
                if ("nick".equals(type)) {
                    if (TextUtils.isEmpty(et_username.getText().toString().trim())) {
                        AbToastUtil.showToast(this, "请输入昵称!");
                        return;
                    }
                    ChangeInfo();
                } else {
                    if(TextUtils.isEmpty(et_old_pwd.getText().toString().trim())){
                        AbToastUtil.showToast(this, "请输入旧密码!");
                        return;
                    }
                    // checkInputBtn returns true when the password is rejected, so a true result
                    // stops the click here after its toast.
                    if (checkInputBtn(et_new_pwd)) {
                        return;
                    }
                    if(TextUtils.isEmpty(et_surepassword.getText().toString().trim())){
                        AbToastUtil.showToast(this, "请再一次输入新密码!");
                        return;
                    }
                    if (checkInputBtn(et_surepassword)) {
                        return;
                    }
                    // The comparison is on trimmed text, so "abc123 " and "abc123" count as the
                    // same password.
                    if (!et_new_pwd.getEditableText().toString().trim().equals(et_surepassword.getEditableText().toString().trim())) {
                        ToastUtil.show(this, "两次密码输入不一致");
                        return;
                    }


                    // While the countdown runs, reopen the code popup instead of sending a new code
                    if (canSendCodeAgain) {
                        canSendCodeAgain = false;
                        getCode();
                    } else {
                        openAuthCodeView(AbSharedUtil.getString(this, "loginName"));
                    }
                }
                break;
            // Resend button inside the code popup; disposePwView routes it to this listener, and
            // it does nothing while the countdown runs.
            case R.id.send_again:
                if (canSendCodeAgain) {
                    canSendCodeAgain = false;
                    getCode();
                }
                break;
        }
    }

    /**
     * Sends memberId, a sign made from memberId and the stored token, and the trimmed nickname.
     * Headers come from HeadersUtils, built from the same URL and params.
     */
    private void ChangeInfo() {
        String uri = "https://gateway.travel.example/uat_api_gateway/memberapi/api/member/logined/updateMemberInfo";
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", "" + AbSharedUtil.getInt(TheApp.instance, "memberId"));
        params.put("sign", MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"), AbSharedUtil.getString(TheApp.instance, "token")));
        params.put("type", "1");
        params.put("memberName", et_username.getText().toString().trim());
        HashMap<String, String> headerMaps = HeadersUtils.builderHeadersForCodeCheck(uri, params);

        HttpRequestPresenter.getInstance().post(uri, headerMaps, params, true, new ICallback() {

            @Override
            public void onSuccess(String result) {
                LogUtils.loa_d("UPDATE_USER_INFO", result);
                RootMyInfo rootMyInfo = new Gson().fromJson(result, RootMyInfo.class);
                // A response whose success flag is false keeps the screen open and shows the
                // server's message.
                if (!rootMyInfo.isSuccess()) {
                    LoginUtils.showUserTip(ChangeNickNameActivity.this, rootMyInfo.getMsg());
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("msg", "success");
                    intent.putExtra("nick", et_username.getText().toString().trim());
                    // Written before the LoginEvent is posted, so subscribers reacting to the
                    // event can already read the new name from shared storage.
                    AbSharedUtil.putString(ChangeNickNameActivity.this, "memberName", et_username.getText().toString().trim());
                    Bundle bun = new Bundle();
                    bun.putBoolean("islogin", true);
                    // The bundle carries islogin=true, letting listeners treat this like a login
                    // refresh and reload member data.
                    EventBus.getDefault().post(new LoginEvent(bun));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onFailure(int code, Throwable throwable) {
                ToastUtil.show(ChangeNickNameActivity.this, "请求失败，请检查网络");
            }

        });

    }

    /**
     * Reached only from checkCode after the SMS code is accepted; isChangePswing stays true from
     * the complete tap until this request returns.
     */
    private void ChangePWD() {
        String urlStr = "https://gateway.travel.example/uat_api_gateway/memberapi/api/member/logined/updatePassword";
        String sign = MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"), AbSharedUtil.getString(TheApp.instance, "token"));
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headerMap = new HashMap<>();
        // The same RandomKeyBean is first given headerMap and later passed to builderHeadersByKey.
        // Its getMingText value is the DES3 key for all three password fields, so headers and
        // encrypted fields share one key.
        RandomKeyBean randomKeyBean = HeadersUtils.putRandomKey(urlStr,headerMap);
        params.put("memberId", "" + AbSharedUtil.getInt(TheApp.instance, "memberId"));
        params.put("sign", sign);
        try {
            params.put("oldPassword", DES3Utils.encode(et_old_pwd.getText().toString().trim(),randomKeyBean.getMingText()));
            params.put("newPassword", DES3Utils.encode(et_new_pwd.getText().toString().trim(),randomKeyBean.getMingText()));
            params.put("surePassword", DES3Utils.encode(et_surepassword.getText().toString().trim(),randomKeyBean.getMingText()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HeadersUtils.builderHeadersByKey(headerMap, urlStr, params,randomKeyBean);

        HttpRequestPresenter.getInstance().post(urlStr, headerMap, params, true, new ICallback() {

            @Override
            public void onSuccess(String result) {
                // Cleared before parsing so that an error reply also lets the user tap complete
                // again.
                isChangePswing = false;
                LogUtils.loa_d("changepsw", result);
                RootMyInfo rootMyInfo = new Gson().fromJson(result, RootMyInfo.class);
                if (!rootMyInfo.isSuccess()) {
                    LoginUtils.showUserTip(ChangeNickNameActivity.this, rootMyInfo.getMsg());
                } else {
                    AbToastUtil.showToast(ChangeNickNameActivity.this, "修改成功!");
                    finish();
                }
            }

            @Override
            public void onFailure(int code, Throwable throwable) {
                // A network failure here only clears the flag and shows no message.
                isChangePswing=false;
            }

        });

    }
    /**
     * Returns true on rejection: first when validatePhonePass fails, then when PswVerifyUtils
     * flags the text as too simple. Each case shows its own toast.
     */
    private boolean checkInputBtn(EditText editText){
        if (!validatePhonePass(editText.getEditableText().toString().trim())){
            ToastUtil.show(this, "密码需要数字与字母组合且长度大于6位");
            return true;
        }
        if (PswVerifyUtils.isSimplePassword(editText.getEditableText().toString().trim())){
            ToastUtil.show(this, "密码过于简单");
            return true;
        }
        return false;
    }

    /**
     * Empty or null input returns false without running the regex.
     */
    public static boolean validatePhonePass(String phonePass) {
        if(!TextUtils.isEmpty(phonePass)) {
            // Allows 6 to 16 ASCII letters or digits, rejecting all-digit and all-letter strings.
            // For example "abc123" passes, "123456" fails the first lookahead, "abc12" is too
            // short and "abc_123" has a disallowed character.
            String rule = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
            return phonePass.matches(rule);
        }
        return false;
    }

    /**
     * The caller must already have set canSendCodeAgain to false. This method restores it only on
     * failure, so a successful send keeps resending locked until the countdown ends.
     */
    private void getCode() {
        progressDialog.show();
        String uri="https://gateway.travel.example/uat_api_gateway/memberapi/common/sms/send";
        HashMap<String,String> params=new HashMap<>();
        // The mobile sign is MD5 applied twice to the phone number with a fixed suffix appended.
        // The version and platform values use the same double MD5 over the app's versionCode and
        // the literal "android".
        String beforeSignMobile = phoneNum + "YOUR_SMS_SIGN_SALT";
        String beforeSignVersion = AbAppUtil.getPackageInfo(this).versionCode + "";
        String platform=MD5String.toMd5Sign(MD5String.toMd5Sign("android"));
        String signMobile = MD5String.toMd5Sign(MD5String.toMd5Sign(beforeSignMobile));
        String signVersion=MD5String.toMd5Sign(MD5String.toMd5Sign(beforeSignVersion));
        params.put("mobileNo",phoneNum);
        params.put("type","2");
        params.put("sign",signMobile);
        params.put("version",signVersion);
        params.put("platform",platform);
        HashMap<String, String> headerForBankCardList = HeadersUtils.builderHeaderForBankCardList(uri,params);
        HttpRequestPresenter.getInstance().post(uri, headerForBankCardList, params, true, new ICallback() {

            @Override
            public void onSuccess(String result) {
                LogUtils.loa_d("sendCodeInf","发送验证码:"+result);
                progressDialog.dismiss();
                RootData rootData = new Gson().fromJson(result, RootData.class);
                // Failure unlocks resending immediately, since no countdown is started on this
                // branch.
                if (!rootData.isSuccess()) {
                    canSendCodeAgain = true;
                    AbToastUtil.showToast(ChangeNickNameActivity.this, rootData.getMsg());
                    return;
                } else {
                    // Each successful send opens a new popup. disposePwView then repoints
                    // sendAgainTv at it before the countdown's first message updates that view.
                    openAuthCodeView(AbSharedUtil.getString(ChangeNickNameActivity.this, "loginName"));
                    handler.sendEmptyMessage(COUNT_DOWM_CODE);
                }
            }

            @Override
            public void onFailure(int code, Throwable throwable) {
                canSendCodeAgain = true;
                progressDialog.dismiss();
                ToastUtil.show(ChangeNickNameActivity.this, "请求失败，请检查网络");
            }
        });
    }

    /**
     * Uses the shared phoneNum and the last typed codeNumber. The popup is dismissed only when the
     * server accepts the code, so a wrong code leaves it open for another try.
     */
    private void checkCode(final CustomPopWindow popWindow) {
        progressDialog.show();
        String uri="https://gateway.travel.example/uat_api_gateway/memberapi/common/sms/checkCode";
        HashMap<String,String> params=new HashMap<>();
        params.put("mobileNo",phoneNum);
        params.put("type","2");
        params.put("code",codeNumber);
        HashMap<String, String> headerForBankCardList = HeadersUtils.builderHeaderForBankCardList(uri,params);
        HttpRequestPresenter.getInstance().post(uri, headerForBankCardList, params, true, new ICallback() {

            @Override
            public void onSuccess(String result) {
                LogUtils.loa_d("sendCodeInf","验证验证码:"+result);
                progressDialog.dismiss();
                RootData rootData = new Gson().fromJson(result, RootData.class);
                // A rejected code clears isChangePswing so the complete button works again.
                if (!rootData.isSuccess()) {
                    isChangePswing = false;
                    AbToastUtil.showToast(ChangeNickNameActivity.this, rootData.getMsg());
                    return;
                } else {
                    // The password request is chained here, so ChangePWD never runs unless the
                    // code check succeeded.
                    popWindow.dissmiss();
                    ChangePWD();
                }
            }

            @Override
            public void onFailure(int code, Throwable throwable) {
                isChangePswing = false;
                progressDialog.dismiss();
                ToastUtil.show(ChangeNickNameActivity.this, "请求失败，请检查网络");
            }
        });
    }

    /**
     * The popup is centred over the title view. The text shown in it is the phone number passed
     * in, which both callers read from "loginName".
     */
    private void openAuthCodeView(String phoneNumber) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.popup_small_riding_code, null);
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(inflate)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .size(0.85f, 0)
                .setBgDarkAlpha(0.7f)
                .setAnimationStyle(R.style.CustomPopWindowStyle)
                .setOnDissmissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .create().showAtLocation(tv_title_name, Gravity.CENTER, 0, 0);
        // Wiring happens after the popup is shown, using the inflated view returned with it.
        disposePwView(popWindow, inflate, phoneNumber);
    }


    /**
     * Rebinds the fields sendAgainTv, complete and codeInputEt to this popup's views, so later
     * countdown ticks and code input always use the most recently opened popup.
     */
    private void disposePwView(final CustomPopWindow popWindow, View inflate, String phoneNumber) {
        sendAgainTv = inflate.findViewById(R.id.send_again);
        complete = inflate.findViewById(R.id.complete);
        TextView tip = inflate.findViewById(R.id.code_number);
        codeInputEt = inflate.findViewById(R.id.code_input_et);
        codeInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors every edit into codeNumber so checkCode needs no reference to the
                // EditText.
                String code = s.toString();
                codeNumber = code;
                // Complete is enabled only at exactly six characters. "12345" stays disabled,
                // "123456" enables it, and digits are not required by this check.
                if (!TextUtils.isEmpty(code) && code.length() == 6) {
                    complete.setEnabled(true);
                    complete.setBackgroundResource(R.drawable.layout_radius_green02);
                } else {
                    complete.setBackgroundResource(R.drawable.login_bg_btn_00);
                    complete.setEnabled(false);
                }
            }
        });
        tip.setText(phoneNumber);

        // The activity's onClick handles this view through the send_again case.
        sendAgainTv.setOnClickListener(this);
        inflate.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    popWindow.onDismiss();
                }
            }
        });

        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before any request starts, so a second tap during the check or
                // the password update returns here at once.
                if(isChangePswing){
                    return;
                }else{
                    isChangePswing=true;
                }
                // Replaces the shared progressDialog; later show and dismiss calls in checkCode
                // act on this new instance.
                progressDialog=LoadingDialog.createLoadingDialog(ChangeNickNameActivity.this,"");
                progressDialog.show();
                checkCode(popWindow);
            }
        });
    }



    // Counts down the resend button once per second from 60
    public static class MyHandler extends Handler{
        /**
         * Shared across every countdown run for this activity; only the zero branch resets it to
         * 60.
         */
        private int count=60;
        /**
         * Lets the activity be collected while delayed messages are still queued; handleMessage
         * stops when it is gone.
         */
        private WeakReference<Activity> activity;
        public MyHandler(Activity activity) {
            this.activity=new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast holds because the only instance is built with ChangeNickNameActivity.
            ChangeNickNameActivity context= (ChangeNickNameActivity) activity.get();
            if(context==null){
                return;
            }
            switch (msg.what){
                case COUNT_DOWM_CODE:
                    // Reached one second after the tick that shows "0s", about 61 seconds after
                    // the first message. It re-enables sending and restores the button text and
                    // colour without scheduling another tick.
                    if(count<=0){
                        count=60;
                        context.canSendCodeAgain=true;
                        context.sendAgainTv.setText("发送验证码");
                        context.sendAgainTv.setTextColor(Color.parseColor("#333333"));
                        return;
                    }
                    // Decremented before display, so the first message right after a send shows
                    // 59.
                    count--;
                    context.sendAgainTv.setText(count+"s后重新发送");
                    context.sendAgainTv.setTextColor(Color.parseColor("#676767"));
                    // Each tick queues the next, so the chain runs until the zero branch or until
                    // onDestroy removes it.
                    sendEmptyMessageDelayed(COUNT_DOWM_CODE,1000);
                    break;
            }

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown ticks so none fire against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

}
