/*
 * Runs a password reset: the user enters a phone number, an SMS code and the new password twice,
 * and the screen posts the reset to the member gateway. Tapping the get-code button starts a
 * countdown on that button and sends a signed SMS request from getCode. Tapping confirm checks the
 * fields in order and then calls ChangePwd, which encrypts the password with a per-request random
 * key before posting. onCreate binds the views first, so every listener and callback can use the
 * fields. Both requests parse the reply into RootData, whose success flag chooses between the
 * server's message and the success toast.
 */
package cn.com.peltario.baseactivity.my;

import android.app.Dialog;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.bean.RootData;
import cn.com.peltario.commutils.DES3Utils;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.commutils.RandomKeyBean;
import cn.com.peltario.custom.CountTimer;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;

import com.google.gson.Gson;
import com.ugiant.util.AbAppUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.ToastUtil;

import java.util.HashMap;

/**
 * 忘记密码
 */

public class ChangePwdActivity extends AbActivity implements View.OnClickListener{

    private TextInputLayout usernameWrapper;
    private TextInputLayout passwordWrapper;
    private TextInputLayout codeWrapper;
    private EditText et_username;
    private EditText et_code;
    private EditText et_password;
    private EditText et_surepassword;
    private TextView tv_get_code;
    private TextView tv_confirm;
    private ImageButton bt_title_left;
    private TextView tv_title_name;
    private ImageButton bt_title_right;
    /**
     * Built in initViews around tv_get_code, so the countdown is shown on the same view that
     * requests the code.
     */
    private CountTimer countTimer;
    /**
     * Set once in initViews, then replaced by a new dialog on each ChangePwd call; the callbacks
     * dismiss whichever instance is current.
     */
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since every findViewById reads from it, and
        // setListeners must come after initViews, which fills the fields it uses.
        setContentView(R.layout.activity_change_pwd);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        bt_title_left=(ImageButton)findViewById(R.id.bt_title_left);
        tv_title_name=(TextView)findViewById(R.id.tv_title_name);
        bt_title_right=(ImageButton)findViewById(R.id.bt_title_right);

        tv_title_name.setText("重置密码");

        usernameWrapper = (TextInputLayout) findViewById(R.id.usernameWrapper);
        passwordWrapper = (TextInputLayout) findViewById(R.id.passwordWrapper);
        codeWrapper=(TextInputLayout)findViewById(R.id.codeWrapper);
        et_username=(EditText)findViewById(R.id.et_username);
        et_code=(EditText)findViewById(R.id.et_code);
        et_password=(EditText)findViewById(R.id.et_password);
        et_surepassword=(EditText)findViewById(R.id.et_surepassword);
        tv_get_code=(TextView)findViewById(R.id.tv_get_code);
        countTimer=new CountTimer(tv_get_code);
        progressDialog = LoadingDialog.createLoadingDialog(this, "请稍后..");
        tv_confirm=(TextView)findViewById(R.id.tv_confirm);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.tv_confirm:
                // Each check returns after a single toast, so only the first empty field is
                // reported; all comparisons use trimmed text.
                if(TextUtils.isEmpty(et_username.getText().toString().trim())){
                    AbToastUtil.showToast(this,"请输入手机号码!");
                    return;
                }
                if(TextUtils.isEmpty(et_code.getText().toString().trim())){
                    AbToastUtil.showToast(this,"请输入验证码!");
                    return;
                }
                if(TextUtils.isEmpty(et_password.getText().toString().trim())){
                    AbToastUtil.showToast(this,"请输入密码!");
                    return;
                }
                if(TextUtils.isEmpty(et_surepassword.getText().toString().trim())){
                    AbToastUtil.showToast(this,"请输入确认密码!");
                    return;
                }
                // Compares the trimmed values, so "abc123 " and "abc123" count as a match and the
                // request goes ahead.
                if(!et_password.getText().toString().trim().equals(et_surepassword.getText().toString().trim())){
                    AbToastUtil.showToast(this,"请输入一致密码!");
                    return;
                }
                ChangePwd();
                break;
            case R.id.tv_get_code:
                if(TextUtils.isEmpty(et_username.getText().toString().trim())){
                    AbToastUtil.showToast(this,"请输入手机号码!");
                    return;
                }
                // The countdown starts before the request is sent, so it runs whether or not the
                // SMS call succeeds.
                countTimer.start();
                getCode();
                break;
        }

    }

    //获取验证码
    private void getCode() {
        String phone = et_username.getText().toString().trim();
        // The sign is the phone number joined to a fixed suffix, then passed through toMd5Sign
        // twice; the version code and the literal "android" get the same double pass, so only
        // digests of these three values are sent.
        String sign = phone + "SIGN_SALT_PLACEHOLDER";

        String version = "" + AbAppUtil.getPackageInfo(ChangePwdActivity.this).versionCode;
        sign = MD5String.toMd5Sign(MD5String.toMd5Sign(sign));
        version = MD5String.toMd5Sign(MD5String.toMd5Sign(version));
        String platform = MD5String.toMd5Sign(MD5String.toMd5Sign("android"));
        HashMap<String, String> params = new HashMap<>();
        // Reads the field again instead of reusing phone; both are the same trimmed text.
        params.put("mobileNo", et_username.getText().toString().trim());
        params.put("type","2");
        params.put("sign", sign);
        params.put("version", version);
        params.put("platform", platform);

        // Headers are built from the endpoint and the params map as it stands here, so a param
        // added after this call would not be seen by it.
        HashMap<String, String> headers = HeadersUtils.builderHeaderForBankCardList("https://gateway.travel-app.example/uat_api_gateway/memberapi/common/sms/send", params);

        HttpRequestPresenter.getInstance().post("https://gateway.travel-app.example/uat_api_gateway/memberapi/common/sms/send", headers, params, true, new ICallback() {
            @Override
            public void onSuccess(String s) {
                // Gson throws on a body that is not valid JSON; a parsed reply with a false
                // success flag shows the server's own message.
                RootData rd=new Gson().fromJson(s,RootData.class);
                if(!rd.isSuccess()){
                    AbToastUtil.showToast(ChangePwdActivity.this,rd.getMsg());
                    return;
                }
                AbToastUtil.showToast(ChangePwdActivity.this,"下发成功，请注意查收!");
            }

            @Override
            public void onFailure(int code, Throwable error) {
                ToastUtil.show(ChangePwdActivity.this,"请求失败，请检查网络");
            }
        });
    }

    //重置密码
    private void ChangePwd() {
        // A new dialog is created for every attempt, replacing the one made in initViews.
        progressDialog = LoadingDialog.createLoadingDialog(ChangePwdActivity.this, "");
        progressDialog.show();
        String surePwd = et_password.getText().toString().trim();
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        // putRandomKey adds a random key to headers and returns it; the same keyBean must encrypt
        // the password here and sign the headers below, so this call has to come first.
        RandomKeyBean keyBean = HeadersUtils.putRandomKey("https://gateway.travel-app.example/uat_api_gateway/memberapi/api/new/resetPassword", headers);
        // If encryption throws, the dialog is closed and the method returns before any request is
        // made.
        try {
            String encode = DES3Utils.encode(surePwd, keyBean.getMingText());
            surePwd=encode;
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            ToastUtil.show(ChangePwdActivity.this,"密码修改失败");
            return;
        }
        params.put("loginName", et_username.getText().toString().trim());
        params.put("code", et_code.getText().toString().trim());
        // Both fields get the same ciphertext, since onClick has already required the two entries
        // to match.
        params.put("password", surePwd);
        params.put("surePassword", surePwd);

        // Runs after params is complete, so the finished map and the same keyBean go into the
        // header step.
        HeadersUtils.builderHeadersByKey(headers, "https://gateway.travel-app.example/uat_api_gateway/memberapi/api/new/resetPassword", params, keyBean);

        HttpRequestPresenter.getInstance().post("https://gateway.travel-app.example/uat_api_gateway/memberapi/api/new/resetPassword", headers, params, true, new ICallback() {
            @Override
            public void onSuccess(String s) {
                // The dialog is dismissed first in both callbacks, so it closes on every reply.
                progressDialog.dismiss();
                RootData rd=new Gson().fromJson(s,RootData.class);
                if(!rd.isSuccess()){
                    AbToastUtil.showToast(ChangePwdActivity.this,rd.getMsg());
                }else{
                    AbToastUtil.showToast(ChangePwdActivity.this,"密码修改成功！");
                    // The screen closes only on success; on a server error it stays open with its
                    // fields kept, so the user can try again.
                    ChangePwdActivity.this.finish();
                }

            }

            @Override
            public void onFailure(int code, Throwable error) {
                progressDialog.dismiss();
                ToastUtil.show(ChangePwdActivity.this,"网络请求失败");
            }
        });
    }
}
