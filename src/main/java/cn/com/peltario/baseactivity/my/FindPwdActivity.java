/*
 * First step of password recovery: the user types a phone number, which must have 11 characters
 * once spaces are removed, and an SMS code is requested for it. The request body carries the
 * number plus a sign, version and platform, each run twice through MD5String.toMd5Sign. A
 * successful RootData reply opens FindPwd2Activity with the number as the "phoneNum" extra. A
 * FindEvent whose msg is "finish" closes this screen as well, so one event can close both recovery
 * steps.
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
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.util.LogUtils;

import com.google.gson.Gson;
import com.ugiant.util.AbAppUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码
 */
public class FindPwdActivity extends AbActivity implements View.OnClickListener{

    ImageButton bt_title_left;
    TextView tv_next;
    EditText ed_phone_num;

    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        initViews();
        initData();
        setListeners();
        // Registration here pairs with unregistration in onDestroy; while registered,
        // onEventMainThread handles FindEvent posts on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews() {
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        ed_phone_num = (EditText) findViewById(R.id.ed_phone_num);
        tv_next = (TextView) findViewById(R.id.tv_next);
        // The loading dialog is created here, before setListeners runs, so it exists before any
        // tap can reach getCode.
        progressDialog = LoadingDialog.createLoadingDialog(FindPwdActivity.this, "请稍等..");
        ed_phone_num.setFocusable(true);
        ed_phone_num.setFocusableInTouchMode(true);
        ed_phone_num.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    public void onEventMainThread(FindEvent event) {
        if(event.msg.equals("finish")){
            finish();
        }
    }

    @Override
    public void setListeners() {
        tv_next.setOnClickListener(this);
        bt_title_left.setOnClickListener(this);
        ed_phone_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The next button turns on as soon as any character is present; the 11-character
                // rule is enforced only when it is tapped.
                if(charSequence.length()>0){
                    tv_next.setBackgroundResource(R.color.status_bar);
                    tv_next.setEnabled(true);

                }else{
                    tv_next.setBackgroundResource(R.color.status_bar_00);
                    tv_next.setEnabled(false);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.tv_next:
                // Spaces are stripped first, so "138 0000 0000" counts as 11 characters and
                // passes; only the length is checked, not whether the characters are digits.
                String phoneNum = ed_phone_num.getEditableText().toString().replace(" ", "");
                if (phoneNum.length() != 11) {
                    ToastUtil.show(this, "请输入正确的手机号码");
                    return;
                }
                getCode();
                break;
        }
    }
    private void getCode() {
        progressDialog.show();
        // trim followed by replace removes every space, so the signed number is the same text that
        // onClick checked for 11 characters.
        String nums = ed_phone_num.getText().toString().trim().replace(" ", "")+"SIGN_SALT_PLACEHOLDER";   //手机号加密
        String versionCode = AbAppUtil.getPackageInfo(this).versionCode+"";
        String sign = MD5String.toMd5Sign(MD5String.toMd5Sign(nums));
        String version = MD5String.toMd5Sign(MD5String.toMd5Sign(versionCode));
        String platform = MD5String.toMd5Sign(MD5String.toMd5Sign("android"));
        HashMap<String, String> mbodyParams = new HashMap<String, String>();
        // mobileNo is read from the field again rather than passed in as a parameter, and is
        // stripped the same way, so it matches the number used for sign.
        mbodyParams.put("mobileNo", ed_phone_num.getEditableText().toString().trim().replace(" ", ""));
        mbodyParams.put("type", "2");
        mbodyParams.put("sign", sign);
        mbodyParams.put("version",version);
        mbodyParams.put("platform",platform);
        HashMap<String, String> headers = HeadersUtils.builderHeaderForBankCardList("https://gateway.example/uat_api_gateway/memberapi/common/sms/send", mbodyParams);
        HttpRequestPresenter.getInstance().post("https://gateway.example/uat_api_gateway/memberapi/common/sms/send", headers, mbodyParams,true,new ICallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.loa_d("findpsw_code",s);
                progressDialog.dismiss();
                // Only a successful reply moves on; otherwise the server's msg is shown and the
                // user stays here to correct the number.
                RootData data = new Gson().fromJson(s, RootData.class);
                if (!data.isSuccess()) {
                    AbToastUtil.showToast(FindPwdActivity.this, data.getMsg());
                } else {
                    // The number is read from the field when the reply arrives, with spaces
                    // removed; FindPwd2Activity uses it as mobileNo for its own requests.
                    Intent intent=new Intent(FindPwdActivity.this,FindPwd2Activity.class)
                            .putExtra("phoneNum",ed_phone_num.getText().toString().replace(" ", ""));
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(int i, Throwable throwable) {
                // A failure only dismisses the dialog and shows a toast, and tapping next again
                // repeats the whole request.
                progressDialog.dismiss();
                ToastUtil.show(FindPwdActivity.this, "请求失败，请检查网络");
            }
        });
    }

    private void getNewCode(String userName) {
        progressDialog.show();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("memberId", AbSharedUtil.getInt(FindPwdActivity.this, "memberId") + "");
        params.put("type", "2");
        params.put("mobileNo", userName);
        HashMap<String, String> headers = HeadersUtils.builderHeadersForCodeCheck("https://gateway.example/uat_api_gateway/memberapi/common/sms/newSendSms", params);
        HttpRequestPresenter.getInstance().post("https://gateway.example/uat_api_gateway/memberapi/common/sms/newSendSms", headers, params, true, new ICallback() {
            @Override
            public void onSuccess(String s) {
                progressDialog.dismiss();
                LogUtils.loa_d("sendCodeForPay", "发送验证码:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    if (code == 200) {
                        ToastUtil.show(FindPwdActivity.this, "验证码发送成功");
                        Intent intent = new Intent(FindPwdActivity.this, FindPwd2Activity.class);
                        intent.putExtra("phoneNum", ed_phone_num.getEditableText().toString());
                        startActivity(intent);

                    } else {
                        ToastUtil.show(FindPwdActivity.this, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Throwable throwable) {
                progressDialog.dismiss();
                ToastUtil.show(FindPwdActivity.this, "请求失败，请检查网络");
            }
        });
    }
}
