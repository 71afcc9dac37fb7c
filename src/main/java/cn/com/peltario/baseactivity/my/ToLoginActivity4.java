/*
 * Final step of the sign-up flow: it receives the phone number, code and password from
 * ToLoginActivity3 and asks for a name. It then registers the account and, when the server answers
 * code 200, logs in with the same credentials. Each request builds a random key with HeadersUtils,
 * encodes the password with DES3Utils under that key, and builds headers from the same key and
 * parameters before posting through HttpRequestPresenter. A successful login stores the member id,
 * tokens and profile flags in shared preferences, posts a "finish" FindEvent so ToLoginActivity3
 * closes, and finishes this activity. The progressDialog field is shared, so doLogin replaces the
 * dialog that doRegist already dismissed.
 */
package cn.com.peltario.baseactivity.my;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.bean.RootLoginData;
import cn.com.peltario.baseactivity.my.event.FindEvent;
import cn.com.peltario.commutils.DES3Utils;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.RandomKeyBean;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.util.LogUtils;
import cn.com.peltario.util.RiskInfoUtils;

import com.google.gson.Gson;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ToLoginActivity4 extends AbActivity implements View.OnClickListener,IResultView{

    ImageButton bt_title_left;
    EditText et_name;
    TextView tv_login;
    ImageView iv_ok;
    /**
     * Filled from the intent in initData; password is the text typed on the previous screen.
     */
    private String phoneNum,password,code;
    /**
     * Reassigned by each request; a callback dismisses whichever dialog the field holds when it
     * runs.
     */
    Dialog progressDialog;

    BaseController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_login5);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        et_name = (EditText) findViewById(R.id.et_name);
        tv_login = (TextView) findViewById(R.id.tv_login);
        iv_ok = (ImageView) findViewById(R.id.iv_ok);
        et_name.setFocusable(true);
        et_name.setFocusableInTouchMode(true);
        et_name.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        code = getIntent().getStringExtra("code");
        phoneNum = getIntent().getStringExtra("phoneNum");
        password = getIntent().getStringExtra("pwd");
        controller = new BaseController(this);
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The name needs at least two characters before the button is enabled and the
                // check mark shows. One character keeps both off.
                if (et_name.getText().toString().length() > 1) {
                    tv_login.setEnabled(true);
                    iv_ok.setVisibility(View.VISIBLE);
                    tv_login.setBackgroundResource(R.color.status_bar);

                } else {
                    tv_login.setEnabled(false);
                    tv_login.setBackgroundResource(R.color.status_bar_00);
                    iv_ok.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Runs only from the registration callback after code 200. It posts loginName, the encoded
     * password and riskInfo, and the response is parsed into RootLoginData.
     */
    private void doLogin() {
        progressDialog = LoadingDialog.createLoadingDialog(this, "");
        progressDialog.show();
        HashMap<String, String> mHeaders = new HashMap<String, String>();
        HashMap<String, String> mParams = new HashMap<String, String>();
        String url = "https://ssl2.gateway.example/uat_api_gateway/memberapi/api/new/login";
        // The returned bean is used twice: its getMingText is the key for the password encoding,
        // and the bean itself is later passed to builderHeaderForJsonIsStringByRandom.
        RandomKeyBean randomKeyBean = HeadersUtils.putRandomKey(url, mHeaders);
        mParams.put("loginName", phoneNum);
        String psw = password;
        try {
            psw = DES3Utils.encode(password, randomKeyBean.getMingText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mParams.put("password", psw);
        mParams.put("riskInfo", RiskInfoUtils.getRiskInfoJson(this));
        // Called only after mParams is complete, because it is handed the full parameter map
        // together with the key bean.
        HeadersUtils.builderHeaderForJsonIsStringByRandom(mHeaders, url, mParams, randomKeyBean);
        HttpRequestPresenter.getInstance().post(url, mHeaders, mParams, true, new ICallback() {
            @Override
            public void onSuccess(String result) {
                RootLoginData rootLoginData = new Gson().fromJson(result, RootLoginData.class);
                // Any code other than 200 dismisses the dialog and shows the server message, and
                // the user stays on this screen.
                if (rootLoginData.getCode() != 200) {
                    progressDialog.dismiss();
                    AbToastUtil.showToast(ToLoginActivity4.this, rootLoginData.getMessage());
                } else if (rootLoginData.getCode() == 200) {
                    // These preference keys are read by other screens; TuiWebViewActivity, for
                    // example, signs its page requests with "memberId" and "token".
                    AbSharedUtil.putInt(ToLoginActivity4.this, "memberId", rootLoginData.getData().getMemberId());
                    AbSharedUtil.putString(ToLoginActivity4.this, "token", rootLoginData.getData().getToken());
                    AbSharedUtil.putString(ToLoginActivity4.this, "jwtoken", rootLoginData.getData().getJwtoken());
                    AbSharedUtil.putInt(ToLoginActivity4.this, "isBoundMobile", 1);
                    AbSharedUtil.putString(ToLoginActivity4.this, "loginName", rootLoginData.getData().getLoginName());
                    AbSharedUtil.putString(ToLoginActivity4.this, "memberName", rootLoginData.getData().getMemberName());
                    AbSharedUtil.putBoolean(ToLoginActivity4.this, "islogin", true);
                    // A zero isDriver maps to false and any other number to true; 2, for example,
                    // stores true.
                    if (rootLoginData.getData().getIsDriver() == 0) {
                        AbSharedUtil.putBoolean(ToLoginActivity4.this, "isDriver", false);
                    } else {
                        AbSharedUtil.putBoolean(ToLoginActivity4.this, "isDriver", true);
                    }
                    // Links the analytics profile to the login name returned by the server.
                    MobclickAgent.onProfileSignIn(rootLoginData.getData().getLoginName());
                    AbToastUtil.showToast(ToLoginActivity4.this, "登录成功");
                    LogUtils.loa_d("tag", "um: ---------"+getDeviceInfo(ToLoginActivity4.this));

                    progressDialog.dismiss();

                    // ToLoginActivity3 finishes on this message. Because it is posted before
                    // finish(), both steps of the flow close.
                    EventBus.getDefault().post(new FindEvent("finish"));

                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error) {
                // A network failure only dismisses the dialog, leaving the name screen open.
                progressDialog.dismiss();
            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.tv_login:
                // The button registers first; login is attempted only from the registration
                // callback.
                doRegist();
                break;
        }
    }

    private void doRegist() {
        progressDialog = LoadingDialog.createLoadingDialog(this, "");
        progressDialog.show();

        HashMap<String, String> mHeaders = new HashMap<String, String>();
        String url = "https://ssl2.gateway.example/uat_api_gateway/memberapi/api/new/register";
        RandomKeyBean randomKeyBean = HeadersUtils.putRandomKey(url, mHeaders);
        String pwdDES3 = password;
        try {
            pwdDES3 = DES3Utils.encode(password, randomKeyBean.getMingText());
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, String> mParams = new HashMap<String, String>();
        // The same encoded value fills password and surePassword, since this flow collects the
        // password once.
        mParams.put("password", pwdDES3);
        mParams.put("surePassword", pwdDES3);
        // memberName is the raw field text.
        mParams.put("memberName", et_name.getEditableText().toString());
        mParams.put("loginName", phoneNum);
        mParams.put("riskInfo", RiskInfoUtils.getRiskInfoJson(ToLoginActivity4.this));
        HeadersUtils.builderHeaderForJsonIsStringByRandom(mHeaders, url, mParams, randomKeyBean);
        HttpRequestPresenter.getInstance().post(url, mHeaders, mParams, true, new ICallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.loa_d("REGISTER",result);
                // The dialog is dismissed before parsing, so it is already closed if doLogin opens
                // its own.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    if (jsonobject.getInt("code") == 200) {
                        doLogin();

                        return;
                    } else {
                        // "msg" wins when present, then "message", then an empty string. For
                        // example, {"code":500,"message":"taken"} shows "taken"; with both keys
                        // present, "msg" is shown.
                        String message = jsonobject.has("message") ? jsonobject.getString("message") : "";
                        String msg = jsonobject.has("msg") ? jsonobject.getString("msg") : message;
                        ToastUtil.show(ToLoginActivity4.this, msg);
                    }
                } catch (JSONException e) {
                    // A body that is not JSON or lacks "code" ends here with only a stack trace;
                    // the dialog was already dismissed above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error) {
                AbToastUtil.showToast(ToLoginActivity4.this, "数据请求失败，请检查网络");
                progressDialog.dismiss();
            }
        });
    }


    /**
     * The IResultView callbacks are empty; both requests report through their own ICallback
     * instead.
     */
    @Override
    public void showResultView(String result, String interfaceID) {

    }

    @Override
    public void showProgressView(String info, int progress) {

    }

    @Override
    public void showLoadView(String msg) {

    }

    @Override
    public void showErrorView(String interfaceID, String errorMsg) {

    }

    /**
     * Builds a JSON string with "mac" and "device_id"; it is used only in a log line after login.
     * device_id takes the first non-empty value from three sources in order: the telephony device
     * id (read only with READ_PHONE_STATE), then the MAC, then Settings.Secure.ANDROID_ID. Any
     * exception makes the method return null.
     */
    public static String getDeviceInfo(Context context) {
        try{
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);

            String device_id = null;
            if(checkPermission(context, "android.permission.READ_PHONE_STATE")) {
                device_id = tm.getDeviceId();
            }

            String mac = null;
            FileReader fstream = null;
            try {
                // The MAC is the first line of the wlan0 address file. If that file is missing,
                // the eth0 file is tried; if it is missing too, the exception reaches the outer
                // catch and null is returned.
                fstream = new FileReader("/sys/class/net/wlan0/address");
            } catch (FileNotFoundException e) {
                fstream = new FileReader("/sys/class/net/eth0/address");
            }

            BufferedReader in = null;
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

            // Null and empty both count as missing at each fallback, so an empty MAC line still
            // falls through to ANDROID_ID.
            if( TextUtils.isEmpty(device_id) ){
                device_id = mac;
            }

            if( TextUtils.isEmpty(device_id) ){
                device_id = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", device_id);

            return json.toString();
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * On API 23 and up it calls Context.checkSelfPermission by reflection, and any reflective
     * failure counts as not granted. Below 23 it asks PackageManager about this app's own package
     * name.
     */
    public static boolean checkPermission(Context context, String permission){
        boolean result = false;
        if(Build.VERSION.SDK_INT >= 23) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int rest = (Integer) method.invoke(context, permission);
                if(rest == PackageManager.PERMISSION_GRANTED){
                    result = true;
                }else{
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
}
