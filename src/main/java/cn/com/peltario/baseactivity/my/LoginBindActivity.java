/*
 * Binds a mobile number to the member whose id is held in shared preferences: the user types a
 * number, asks for an SMS code, then submits the number and the code. onCreate wires the views,
 * reads the "openId" extra and builds the controller, and onClick sends each tap to the code
 * request, the bind request, or leaving. A successful bind stores the returned token, jwtoken,
 * login name, member id and name in shared preferences. It then posts the encoded token to a
 * second service, whose reply comes back through showResultView. Leaving either finishes at once
 * or first calls the next-time-bind endpoint, depending on LoginUtils.isFristTimeLogin.
 */
package cn.com.peltario.baseactivity.my;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.bean.BindMobileBean;
import cn.com.peltario.baseactivity.my.bean.RootData;
import cn.com.peltario.commutils.DES3Utils;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.custom.CountTimer;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.network.constant.CusTomBusUpContant;
import cn.com.peltario.util.LogUtils;

import com.google.gson.Gson;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbAppUtil;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginBindActivity extends AbActivity implements View.OnClickListener, IResultView {


    private EditText ed_phone_num;
    private EditText ed_pwd;
    private TextView tv_bind;
    private TextView tv_cancle;
    private TextView tv_code;
    private Dialog dialog;
    private CountTimer countTimer;
    private OkRequestParams params;
    private BaseController mController;
    private String opendId;
    /**
     * Created anew on each code request; kept in a field so onDestroy can cancel the latest one.
     */
    private TimeRefresh timeRefresh;
    private ImageButton bt_title_left;
    private TextView titleName;
    private LinearLayout ll_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_bind);
        initViews();
        initData();
        setListeners();

    }

    
    /**
     * Must run before initData, because the CountTimer built there takes tv_code and would get
     * null otherwise.
     */
    public void initViews() {

        ed_phone_num = (EditText) findViewById(R.id.ed_phone_num);
        ed_pwd = (EditText) findViewById(R.id.ed_pwd);
        tv_bind = (TextView) findViewById(R.id.tv_bind);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_code = (TextView) findViewById(R.id.tv_code);
        bt_title_left=(ImageButton)findViewById(R.id.bt_title_left);
        ll_left=(LinearLayout)findViewById(R.id.ll_left);
        titleName=(TextView)findViewById(R.id.tv_title_name);
        titleName.setText("绑定账号");

    }

    
    public void initData() {
        opendId=getIntent().getStringExtra("openId");
        params = new OkRequestParams();
        mController = new BaseController(this);

        countTimer = new CountTimer(tv_code);

    }

    
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        ll_left.setOnClickListener(this);
        tv_bind.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                // When LoginUtils.isFristTimeLogin is false, the activity waits for the
                // next-time-bind reply before finishing. Otherwise it finishes at once with -1,
                // which is Activity.RESULT_OK. The title button, ll_left and tv_cancle all take
                // this same path.
                if(!LoginUtils.isFristTimeLogin(LoginBindActivity.this)) {
                    requestNextTimeBind();
                }else {

                    setResult(-1);
                    finish();
                }
                break;
            case R.id.ll_left:
                if(!LoginUtils.isFristTimeLogin(LoginBindActivity.this)) {
                    requestNextTimeBind();
                }else {

                    setResult(-1);
                    finish();
                }
                break;
            case R.id.tv_cancle:
                if(!LoginUtils.isFristTimeLogin(LoginBindActivity.this)) {
                    requestNextTimeBind();
                }else {

                    setResult(-1);
                    finish();
                }

                break;
            case R.id.tv_bind:
                // Both fields are checked only for emptiness; format and length of the number and
                // code are left to the server.
                if (StringUtils.isEmpty(ed_phone_num.getText())) {
                    AbToastUtil.showToast(LoginBindActivity.this, "手机号不能为空");
                    return;
                }

                if (StringUtils.isEmpty(ed_pwd.getText())) {
                    AbToastUtil.showToast(LoginBindActivity.this, "验证码不能为空");
                    return;
                }

                // The dialog stays up until requestBoundPhone's callback dismisses it, on success
                // or on failure.
                dialog = LoadingDialog.createLoadingDialog(LoginBindActivity.this, "正在绑定手机号...");
                dialog.show();

                requestBoundPhone();
                break;

            case R.id.tv_code:

                if (StringUtils.isEmpty(ed_phone_num.getText())) {
                    AbToastUtil.showToast(LoginBindActivity.this, "手机号不能为空");
                    return;
                }
                // The countdown starts before the SMS request is sent, so the button locks for 60
                // seconds (60000 ms, ticking each 1000 ms) whether or not the send succeeds.
                timeRefresh = new TimeRefresh(60000, 1000);
                timeRefresh.start();
                getCode();

                break;
        }
    }


    /**
     * Posts only the member id, with code-check headers built over the same map. Any reply that
     * parses as JSON finishes the activity with -1, whatever its code. If the reply is not JSON,
     * or the request fails, the activity stays open.
     */
    private void requestNextTimeBind(){
        String url="https://gateway.example/uat_api_gateway/memberapi/api/new/nextTimeBind";
        HashMap<String, String> signRqmap = new HashMap<>();

        // The member id is read as an int and turned into a string by concatenation.
        signRqmap.put("memberId",""+AbSharedUtil.getInt(LoginBindActivity.this, "memberId"));
        HashMap<String,String> headers= HeadersUtils.builderHeadersForCodeCheck(url, signRqmap);
        HttpRequestPresenter.getInstance().post(url, headers, signRqmap, true, new ICallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject ob=new JSONObject(data);
                    if (ob.getInt("code")==200){
                        setResult(-1);
                        finish();
                    }else {
                        setResult(-1);
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error) {

            }
        });


    }

    /**
     * ed_pwd holds the SMS code here, sent as "code" beside mobileNo and memberId. The headers are
     * signed over that same map.
     */
    private void requestBoundPhone() {

        HashMap<String, String> signRqmap = new HashMap<>();

        signRqmap.put("mobileNo", ed_phone_num.getText().toString());
        signRqmap.put("memberId",""+AbSharedUtil.getInt(LoginBindActivity.this, "memberId"));
        signRqmap.put("code", ed_pwd.getText().toString());
        String boundMobile="https://gateway.example/uat_api_gateway/memberapi/api/new/bindMobile";
        HashMap<String, String> headers = HeadersUtils.builderHeadersForCodeCheck(boundMobile, signRqmap);
        HttpRequestPresenter.getInstance().post(boundMobile, headers, signRqmap, true, new ICallback() {
            @Override
            public void onSuccess(String data) {
                dialog.dismiss();
                BindMobileBean bindMobileBean = AbJsonUtil.fromJson(data, BindMobileBean.class);
                // Code 200 means the number is bound, and 512 means it is already registered. Any
                // other code shows the server's message.
                if (bindMobileBean.getCode() == 200) {
                    AbSharedUtil.putString(LoginBindActivity.this, "token", bindMobileBean.getData().getToken());
                    AbSharedUtil.putString(LoginBindActivity.this, "jwtoken", bindMobileBean.getData().getJwtoken());
                    AbSharedUtil.putString(LoginBindActivity.this, "loginName", bindMobileBean.getData().getLoginName());
                    // Stored as 1 only when the server returns exactly 1; any other value is
                    // stored as 0.
                    AbSharedUtil.putInt(LoginBindActivity.this, "isBoundMobile", bindMobileBean.getData().getIsBoundMobile() == 1 ? 1 : 0);
                    // Overwrites the stored member id with the server's value, so later requests
                    // use the bound account.
                    AbSharedUtil.putInt(LoginBindActivity.this, "memberId", bindMobileBean.getData().getMemberId());
                    AbSharedUtil.putString(LoginBindActivity.this, "memberName", bindMobileBean.getData().getMemberName());
                    AbToastUtil.showToast(LoginBindActivity.this, "绑定成功!");
                    // postCusLogin runs before finish. Its reply still arrives through
                    // showResultView via mController.
                    postCusLogin(bindMobileBean.getData().getMemberId(), bindMobileBean.getData().getToken());
                    LoginBindActivity.this.setResult(-1);
                    finish();
                } else if(bindMobileBean.getCode()==512){
                    AbToastUtil.showToast(LoginBindActivity.this, "绑定失败，此号码已经注册!");
                }else{
                    AbToastUtil.showToast(LoginBindActivity.this, bindMobileBean.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error) {
                dialog.dismiss();
            }
        });
    }



    /**
     * Posts an SMS-send request of type "7" for the trimmed number. Along with the sign, the
     * version and platform are each sent only as a double MD5, never in plain form.
     */
    private void getCode() {
        HashMap<String, String> signRqmap = new HashMap<>();

        // 签名：手机号加盐后两次 MD5
        String md5 = ed_phone_num.getText().toString().trim() + "SIGN_SALT_PLACEHOLDER";
        // versionCode becomes a decimal string, so 12 becomes "12", and is then hashed twice like
        // the sign.
        String version = AbAppUtil.getPackageInfo(this).versionCode + "";
        String sign = MD5String.toMd5Sign(MD5String.toMd5Sign(md5));
        String md5Value = MD5String.toMd5Sign(MD5String.toMd5Sign(version));

        String platform = "android";
        String md5Pl = MD5String.toMd5Sign(MD5String.toMd5Sign(platform));

        signRqmap.put("mobileNo", ed_phone_num.getText().toString().trim());
        signRqmap.put("type", "7");
        signRqmap.put("sign", sign);
        signRqmap.put("version", md5Value);
        signRqmap.put("platform", md5Pl);

        String url = "https://gateway.example/uat_api_gateway/memberapi/common/sms/send";

        // Uses builderHeaderForBankCardList, unlike the code-check headers of the two member
        // requests above.
        HashMap<String, String> headerParam = HeadersUtils.builderHeaderForBankCardList(url, signRqmap);
        HttpRequestPresenter.getInstance().post(url, headerParam, signRqmap, true, new ICallback() {
            @Override
            public void onSuccess(String data) {
                // isSuccess false shows the server's msg. A network failure shows a fixed message
                // instead.
                RootData rootData = new Gson().fromJson(data, RootData.class);
                if (!rootData.isSuccess()) {
                    AbToastUtil.showToast(LoginBindActivity.this, rootData.getMsg());

                } else {
                    AbToastUtil.showToast(LoginBindActivity.this, "下发成功，请注意查收!");
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error) {
                ToastUtil.show(LoginBindActivity.this, "请求失败，请检查网络");
            }
        });
    }

    /**
     * Locks tv_code while counting down and shows the seconds left, then restores the label and
     * unlocks it on finish.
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
            // Integer division truncates: at 59400 ms the label reads "59s后获取验证码".
            tv_code.setText(String.valueOf(millisUntilFinished / 1000 + "s" + "后获取验证码"));
        }

        @Override
        public void onFinish() {
            tv_code.setEnabled(true);
            tv_code.setClickable(true);
            tv_code.setText("获取验证码");
        }
    }


    /**
     * Acts only on tags containing SAVELOGININFO and stores the reply's boolean "success" as
     * isCusToLogin. A reply without "success" throws a JSONException, which is caught, so nothing
     * is stored.
     */
    @Override
    public void showResultView(String tag, String result) {
        if (tag.contains(CusTomBusUpContant.SAVELOGININFO)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                boolean isCusToLogin = jsonObject.getBoolean("success");
                AbSharedUtil.putBoolean(this, "isCusToLogin", isCusToLogin);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showLoadView(String tag) {

    }

    @Override
    public void showErrorView(String tag, String errorMsg) {

    }

    @Override
    public void showProgressView(String tag, int progress) {

    }

    /**
     * Returns the current local time as a 14-digit string, year down to seconds, and logs it.
     */
    private String genTimeStamp() {
        // 当前时间，格式 yyyyMMddHHmmss
        SimpleDateFormat CHINESE_SHORT_DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
        String nowTime = CHINESE_SHORT_DATE_FORMAT.format(System.currentTimeMillis());
        LogUtils.loa_d("tag", "genTimeStamp: " + nowTime);
        return nowTime;
    }

    /**
     * If DES3Utils.encode2 throws, the token is sent as an empty string. params is replaced with a
     * fresh object so no earlier values carry over. The reply comes back through showResultView
     * with the SAVELOGININFO tag.
     */
    private void postCusLogin(int memberId, String token) {
        String cusTomToken = "";
        try {
            cusTomToken = DES3Utils.encode2(token);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        params = new OkRequestParams();
        params.put("memberId", memberId);
        params.put("token", cusTomToken);
        mController.doPostRequest(NetWork.getCusBusUp(CusTomBusUpContant.SAVELOGININFO), params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timeRefresh is null when no code was requested. Cancelling stops pending ticks from
        // touching tv_code after destroy.
        if (timeRefresh != null) {
            timeRefresh.cancel();
        }
    }
}
