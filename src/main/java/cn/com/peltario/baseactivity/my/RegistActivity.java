/*
 * Registers a member from a phone number, an SMS code, a password typed twice and a checked
 * service agreement. The get-code button starts a countdown and posts an SMS request carrying
 * double-MD5 values for the phone plus salt, the app version code and the platform. The register
 * button checks the fields one by one, encrypts the password with DES3 under a key from
 * HeadersUtils.putRandomKey, adds signed headers and posts to CarContant.REGISTER, closing the
 * screen when the reply reports success. The agreement row opens its page in
 * RechargeRecordActivity.
 */
package cn.com.peltario.baseactivity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import cn.com.peltario.network.constant.CarContant;

import com.google.gson.Gson;
import com.ugiant.util.AbAppUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.ToastUtil;

import java.util.HashMap;

public class RegistActivity extends AbActivity implements View.OnClickListener
{

    private ImageButton bt_title_left;

    private TextView tv_title_name;

    private ImageButton bt_title_right;

    private TextInputLayout usernameWrapper;

    private TextInputLayout codeWrapper;

    private TextInputLayout passwordWrapper;

    private EditText et_username;

    private EditText et_code;

    private EditText et_password;

    private EditText et_surepassword;

    private TextView tv_regist;

    private TextView tv_get_code;

    private LinearLayout rl_service;

    private Dialog progressDialog;

    /**
     * Bound to the get-code text view, which it uses for its countdown.
     */
    private CountTimer countTimer;

    private CheckBox cb;

    private boolean isFirst = true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        initViews();
        initData();
        setListeners();

    }

    @Override
    public void initViews()
    {
        bt_title_left = (ImageButton)findViewById(R.id.bt_title_left);
        tv_title_name = (TextView)findViewById(R.id.tv_title_name);
        bt_title_right = (ImageButton)findViewById(R.id.bt_title_right);

        tv_title_name.setText("会员注册");

        usernameWrapper = (TextInputLayout)findViewById(R.id.usernameWrapper);
        passwordWrapper = (TextInputLayout)findViewById(R.id.passwordWrapper);
        codeWrapper = (TextInputLayout)findViewById(R.id.codeWrapper);

        et_username = (EditText)findViewById(R.id.et_username);
        et_code = (EditText)findViewById(R.id.et_code);
        et_password = (EditText)findViewById(R.id.et_password);
        et_surepassword = (EditText)findViewById(R.id.et_surepassword);
        tv_regist = (TextView)findViewById(R.id.tv_regist);
        tv_get_code = (TextView)findViewById(R.id.tv_get_code);
        //服务协议
        rl_service = (LinearLayout) findViewById(R.id.rl_service);
        countTimer = new CountTimer(tv_get_code);
        cb = (CheckBox)findViewById(R.id.cb);
        // Replaced by a new dialog each time doRegist runs.
        progressDialog = LoadingDialog.createLoadingDialog(this, "请稍后..");
        // The agreement box starts checked, so registration goes ahead unless the user unchecks
        // it.
        cb.setChecked(true);
    }

    @Override
    public void initData()
    {
        
    }

    @Override
    public void setListeners()
    {
        bt_title_left.setOnClickListener(this);
        tv_regist.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        rl_service.setOnClickListener(this);
        cb.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.bt_title_left:
                finish();
                break;
            //服务协议
            case R.id.rl_service:{
                // type true makes RechargeRecordActivity join its parameters with "?" here, since
                // this address has no query.
                Intent mIntent = new Intent(this,RechargeRecordActivity.class);
                String url = "https://ssl2.app-host.example/tmp_api_member/mobile/other/protocol";
                mIntent.putExtra("h5url", url);
                mIntent.putExtra("type", true);
                startActivity(mIntent);
                break;
            }
            case R.id.tv_get_code:
                if (TextUtils.isEmpty(et_username.getText().toString().trim())){
                    AbToastUtil.showToast(this, "请输入手机号码!");
                    return;
                }
                // The countdown starts before the request is sent and whatever its result; the
                // only check is that the phone field is not blank.
                countTimer.start();
             getCode();

                break;
            case R.id.tv_regist:
                // Checks run in order (phone, code, password, confirmation, match, agreement) and
                // the first one that fails shows its toast and stops.
                if (TextUtils.isEmpty(et_username.getText().toString().trim())){
                    AbToastUtil.showToast(this, "请输入手机号码!");
                    return;
                }
                if (TextUtils.isEmpty(et_code.getText().toString().trim())){
                    AbToastUtil.showToast(this, "请输入验证码!");
                    return;
                }
                if (TextUtils.isEmpty(et_password.getText().toString().trim())){
                    AbToastUtil.showToast(this, "请输入密码!");
                    return;
                }
                if (TextUtils.isEmpty(et_surepassword.getText().toString().trim())){
                    AbToastUtil.showToast(this, "请输入确认密码!");
                    return;
                }

                // Both values are trimmed first, so "abc " and "abc" count as the same password.
                if (!et_password.getText().toString().trim().equals(et_surepassword.getText().toString().trim())){
                    AbToastUtil.showToast(this, "请输入一致密码!");
                    return;
                }
                if (cb.isChecked()){
                    doRegist();
                }else {
                    AbToastUtil.showToast(this, "请选择同意本公司服务协议！");
                }

                break;

            default:
                break;
        }
    }

    private void getCode(){

        HashMap<String, String> map = new HashMap<>();

        //签名 signature sign
        String signature = et_username.getText().toString().trim() + "SIGN_SALT_PLACEHOLDER";//手机号拼接签名盐值
        String appV = AbAppUtil.getPackageInfo(this).versionCode +"";
        // Each value is hashed twice: MD5 of the MD5.
        String sign = MD5String.toMd5Sign(MD5String.toMd5Sign(signature));
        String version = MD5String.toMd5Sign(MD5String.toMd5Sign(appV));
        String plat = MD5String.toMd5Sign(MD5String.toMd5Sign("android"));

        map.put("mobileNo", et_username.getText().toString().trim());
        // type is sent as the string "1".
        map.put("type", "1");

        map.put("sign",sign);
        map.put("version",version);
        map.put("platform",plat);


        // The headers are built from the same address and the filled map that are then posted.
        HashMap<String, String> headers = HeadersUtils.builderHeaderForBankCardList("https://ssl2.app-host.example/uat_api_gateway/memberapi/common/sms/send", map);
        HttpRequestPresenter.getInstance().post("https://ssl2.app-host.example/uat_api_gateway/memberapi/common/sms/send", headers, map , true, new ICallback()
        {
            @Override
            public void onSuccess(String json)
            {

                Gson gson = new Gson();
                RootData rootData = gson.fromJson(json, RootData.class);
                // RootData.isSuccess decides between the server's own message and a fixed success
                // toast.
                if (!rootData.isSuccess()){
                    AbToastUtil.showToast(RegistActivity.this, rootData.getMsg());
                }else{
                    AbToastUtil.showToast(RegistActivity.this,"下发成功，请注意查收!");
                }

            }

            @Override
            public void onFailure(int code, Throwable t)
            {
                ToastUtil.show(RegistActivity.this, "请求失败，请检查网络");
            }
        });

    }

    private void doRegist(){
        // A fresh loading dialog is made and shown for each attempt; both callbacks dismiss it.
        progressDialog = LoadingDialog.createLoadingDialog(this, "");
        progressDialog.show();
        String url = CarContant.REGISTER;
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();

        // putRandomKey gets the address and the headers map and returns the key bean whose
        // getMingText is the DES3 key for the password.
        RandomKeyBean mRandomKeyBean = HeadersUtils.putRandomKey(url, headers);

        map.put("loginName", et_username.getText().toString().trim());
        map.put("code", et_code.getText().toString().trim());
        String pw = et_password.getText().toString().trim();
        try {
            pw = DES3Utils.encode(pw,mRandomKeyBean.getMingText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("password", pw);
        // surePassword gets the same encrypted value as password; the two inputs were already
        // checked to match.
        map.put("surePassword", pw);

        // Called after every parameter is in the map, so the headers are built from the full
        // request.
        HeadersUtils.builderHeadersByKey(headers, url, map, mRandomKeyBean);
        HttpRequestPresenter.getInstance().post(url, headers, map , true, new ICallback()
        {
            @Override
            public void onSuccess(String json)
            {
                Gson gson = new Gson();
                RootData rootData = gson.fromJson(json, RootData.class);
                progressDialog.dismiss();
                if (!rootData.isSuccess()){
                    AbToastUtil.showToast(RegistActivity.this, rootData.getMsg());
                }else{
                    // On success the screen closes with no toast; on failure the server's message
                    // is shown and the form stays open.
                    finish();
                }
            }

            @Override
            public void onFailure(int code, Throwable t)
            {
                progressDialog.dismiss();
                // Network failure only shows a toast; the form keeps its input for another try.
                ToastUtil.show(RegistActivity.this, "网络请求失败");
            }
        });
    }
}
