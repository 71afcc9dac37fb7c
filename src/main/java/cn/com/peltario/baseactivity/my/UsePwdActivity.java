/*
 * Lets the user set a new password on a reset flow, using the account and verification code passed
 * in by the launching screen. onCreate wires the views and reads the extras, then registers the
 * click handlers. Tapping the finish view validates the two entries and starts ChangePwd.
 * ChangePwd builds a random-key-signed request, encrypts the password and posts it. The
 * isRequestChangePwd flag and progressDialog are shared with the async callbacks, which clear the
 * flag, dismiss the dialog and either close the screen or show the server message.
 */
package cn.com.peltario.baseactivity.my;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.event.FindEvent;
import cn.com.peltario.commutils.DES3Utils;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.RandomKeyBean;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.AbToastUtil;
import com.ugiant.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码的界面
 */
public class UsePwdActivity extends AbActivity implements View.OnClickListener {

    ImageButton bt_title_left;
    /**
     * Despite its id, this field holds the first password entry: onClick asks for a password when
     * it is empty and compares it with ed_pwd.
     */
    EditText ed_mobile;
    EditText ed_pwd;
    TextView tv_finsh;
    /**
     * Read from the launching intent's "phoneNum" and "code" extras and sent unchanged as
     * loginName and code in the reset body.
     */
    private String phoneNum;
    private String code;
    private Dialog progressDialog;
    /**
     * 请求修改密码的标志位
     */
    private boolean isRequestChangePwd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_pwd);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        ed_mobile = (EditText) findViewById(R.id.ed_mobile);
        ed_pwd = (EditText) findViewById(R.id.ed_pwd);
        tv_finsh = (TextView) findViewById(R.id.tv_finsh);

        ed_mobile.setFocusable(true);
        ed_mobile.setFocusableInTouchMode(true);
        ed_mobile.requestFocus();
        // Focus goes to the first entry field and the soft keyboard is forced visible, so the user
        // can start typing at once.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void initData() {
        // ChangePwd creates and shows its own dialog and assigns it to this field, so this
        // instance is replaced before any request.
        progressDialog= LoadingDialog.createLoadingDialog(UsePwdActivity.this,"请稍后..");
        phoneNum = getIntent().getStringExtra("phoneNum");
        code = getIntent().getStringExtra("code");
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        tv_finsh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.tv_finsh:
                // The checks run in a fixed order: first entry empty, then second entry empty,
                // then mismatch. Each one toasts and returns before any request is sent.
                // Comparison is after trim, so "abc " and "abc" count as equal.
                if (TextUtils.isEmpty(ed_mobile.getText().toString().trim())) {
                    AbToastUtil.showToast(UsePwdActivity.this, "请输入密码!");
                    return;
                }
                if (TextUtils.isEmpty(ed_pwd.getText().toString().trim())) {
                    AbToastUtil.showToast(UsePwdActivity.this, "请输入确认密码!");
                    return;
                }
                if (!(ed_mobile.getText().toString().trim().equals(ed_pwd.getText().toString()
                        .trim()))) {
                    AbToastUtil.showToast(UsePwdActivity.this, "请输入一致密码!");
                    return;
                }
                // The flag is set just before the request and cleared in both callbacks, so
                // repeated taps while a request is in flight are ignored.
                if (isRequestChangePwd) {//如果正在请求方法 return
                    return;
                }
                isRequestChangePwd = true;
                ChangePwd();
                break;
        }
    }

    private void ChangePwd() {
        String mRequestUrl = "https://gateway.example/uat_api_gateway/memberapi/api/new/resetPassword";
        String newPassword = "";
        // The dialog is stored in the field so that the callbacks dismiss the one that is actually
        // shown.
        progressDialog = LoadingDialog.createLoadingDialog(UsePwdActivity.this, "");
        progressDialog.show();
        HashMap<String, String> headMap = new HashMap<String, String>();
        //获取随机密钥
        RandomKeyBean randomKeyBean = HeadersUtils.putRandomKey(mRequestUrl, headMap);
        HashMap<String, String> bodyMap = new HashMap<>();
        try {
            //加密密码
            newPassword = DES3Utils.encode(ed_pwd.getText().toString().trim(), randomKeyBean.getMingText());
        }
        catch (Exception e){
            e.printStackTrace();
        }
        bodyMap.put("loginName", this.phoneNum);
        bodyMap.put("password", newPassword);
        // Both fields get the same ciphertext because the two entries were already verified equal.
        bodyMap.put("surePassword", newPassword);
        bodyMap.put("code", this.code);
        HeadersUtils.builderHeaderForJsonIsStringByRandom
                (headMap, mRequestUrl, bodyMap, randomKeyBean);
        HttpRequestPresenter.getInstance().post(mRequestUrl,
                headMap, bodyMap, true,
                new ICallback() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.loa_d("RESET_PASSWORD",result);
                        // The flag is cleared before parsing, so a malformed response that throws
                        // JSONException still leaves the finish button usable.
                        isRequestChangePwd=false;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        try {//需要判断code 200 为成功
                            JSONObject object = new JSONObject(result);
                            // This local code is the response status and shadows the field that
                            // was sent as the verification code.
                            int code = object.getInt("code");
                            if (code == 200) {
                                ToastUtil.show(UsePwdActivity.this,"密码修改成功！");
                                // Subscribers on the default EventBus receive a FindEvent carrying
                                // "finish" before this screen closes itself.
                                EventBus.getDefault().post(new FindEvent("finish"));
                                UsePwdActivity.this.finish();
                            }else {
                                // A non-200 status shows the server's "message". A missing key
                                // throws JSONException, which the catch below only prints.
                                String message = object.getString("message");
                                ToastUtil.show(UsePwdActivity.this,message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int errorCode, Throwable t) {
                        isRequestChangePwd=false;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }
}
