/*
 * Shows the account security screen, with rows for changing the password, third-party account
 * binding and password-free payment. onCreate registers with LTBus, wires the views and starts a
 * two-step query. getQrCodeProcess reads freePwdStatus, and only when it is not 0 does
 * requestAvoidPayInfo fetch isExemptPwdPay. The two callbacks fill the shared fields hasPayPwd and
 * isExemptPwdPay. setAvoidUI renders those fields, and the open_small click reads them to decide
 * where to go. A successful SetPayPswResultBean event runs the query again, and onDestroy undoes
 * the bus registration.
 */
package cn.com.peltario.baseactivity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.bean.SetPayPswResultBean;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.bus.LtSubscribe;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.network.constant.YlContant;
import cn.com.peltario.network.lt_constant.NetConfig;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityCenterActivity extends AbActivity implements View.OnClickListener {

    private RelativeLayout changePasswordLayout;

    private TextView avoidInfoText;

    private TextView tv_title_name;

    /**
     * Title handed to SetPayPswActivity, chosen anew on each open_small tap from hasPayPwd.
     */
    String titlePayName = "";
    private RelativeLayout rl_bind_wechat;
    private TextView tv_wechat_bind;
    private ImageView iv_wechat_bind;
    private TextView tip_change_psw_and_binding;
    private Dialog mloading;
    /**
     * Copy of the stored "isBindWeChat" flag; only the value 1 counts as bound, and any other
     * value shows the unbound text and icon.
     */
    private int isWecahtBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_center);
        // Registering before the first request lets the @LtSubscribe methods receive events while
        // this screen lives; it is paired with the unregister in onDestroy.
        LTBus.getDefault().register(this);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        findViewById(R.id.bt_title_left).setOnClickListener(this);
        rl_bind_wechat = (RelativeLayout) findViewById(R.id.rl_bind_wechat);
        rl_bind_wechat.setOnClickListener(this);
        changePasswordLayout = (RelativeLayout) findViewById(R.id.change_password);
        findViewById(R.id.open_small).setOnClickListener(this);
        avoidInfoText = (TextView) findViewById(R.id.avoid_info);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("安全中心");
        tv_wechat_bind = (TextView) findViewById(R.id.tv_wechat_bind);
        tip_change_psw_and_binding = (TextView) findViewById(R.id.tip_change_psw_and_binding);
        iv_wechat_bind = (ImageView) findViewById(R.id.iv_wechat_bind);
        // Accounts logged in through WeChat get the bind row, the change-password row and their
        // tip hidden, so those click handlers cannot fire for them.
        if (LoginUtils.isWechatLogin(this)) {
            rl_bind_wechat.setVisibility(View.GONE);
            changePasswordLayout.setVisibility(View.GONE);
            tip_change_psw_and_binding.setVisibility(View.GONE);
        } else {
            rl_bind_wechat.setVisibility(View.VISIBLE);
            changePasswordLayout.setVisibility(View.VISIBLE);
            tip_change_psw_and_binding.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        mloading = LoadingDialog.createLoadingDialog(this, "");
        isWecahtBind = AbSharedUtil.getInt(this, "isBindWeChat");
        if (isWecahtBind == 1) {
            tv_wechat_bind.setText("第三方账号已绑定");
            iv_wechat_bind.setImageResource(R.drawable.ic_cus_xwx);
        } else {
            tv_wechat_bind.setText("第三方账号未绑定");
            iv_wechat_bind.setImageResource(R.drawable.ic_weibangding);
        }
        // Starts the query chain that moves isExemptPwdPay off its initial -1.
        getQrCodeProcess();
    }

    @Override
    public void setListeners() {
        changePasswordLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.change_password:
                // Request code 1 has no case in onActivityResult, so returning from this screen
                // does not refresh anything here.
                Intent intent = new Intent(this, ChangeNickNameActivity.class);
                intent.putExtra("type", "pwd");
                startActivityForResult(intent, 1);
                break;
            case R.id.open_small:
                // isExemptPwdPay stays -1 until one of the two requests succeeds, so a tap before
                // that only shows a toast.
                if (isExemptPwdPay < 0) {
                    ToastUtil.show(this, "数据请求中");
                    return;
                }
                // Whenever isExemptPwdPay is 2, hasPayPwd has already been set by
                // getQrCodeProcess. For example, freePwdStatus 0 gives hasPayPwd "0" and the title
                // "设置支付密码". A server value of 2 after freePwdStatus 1 gives "开启支付".
                if (isExemptPwdPay == 2) {
                    if (hasPayPwd.equals("0")) {
                        titlePayName = "设置支付密码";
                    } else {
                        titlePayName = "开启支付";
                    }
                    SetPayPswActivity.ComeInSetPayPsw(this, titlePayName, 1, false, null);
                } else {
                    // Any other known state, such as 0 or 1, is passed along unchanged to the
                    // password-free screen.
                    Intent intent2 = new Intent(this, AvoidInputPayActivity.class);
                    intent2.putExtra("isExemptPwdPay", isExemptPwdPay);
                    startActivity(intent2);
                }
                break;
            case R.id.rl_bind_wechat:
                Intent intent1 = new Intent(this, BindManagerActivity.class);
                startActivityForResult(intent1, 5);
                break;
        }
    }

    /**
     * -1 means not yet known, 0 means off, 2 means no pay password is set, and any other value is
     * shown as on.
     */
    private int isExemptPwdPay = -1;

    @LtSubscribe("SetPayPswResultBean")
    public void setPaymentCodeResult(SetPayPswResultBean setPayPswResultBean) {
        if (setPayPswResultBean.isSucceed()) {
            ToastUtil.show(this, "密码设置成功!");//密码设置回调
            // Re-runs both steps. setAvoidUI on the next line redraws the current value right
            // away, and the callbacks update it once the responses arrive.
            getQrCodeProcess();//查询是否密码
            setAvoidUI();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return refreshes anything. For request code 5, the binding state is
        // re-read from shared preferences rather than taken from the returned Intent.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 5:
                isWecahtBind = AbSharedUtil.getInt(this, "isBindWeChat");
                if (isWecahtBind == 1) {
                    tv_wechat_bind.setText("第三方账号已绑定");
                    iv_wechat_bind.setImageResource(R.drawable.ic_cus_xwx);
                } else {
                    tv_wechat_bind.setText("第三方账号未绑定");
                    iv_wechat_bind.setImageResource(R.drawable.ic_weibangding);
                }
                break;
        }
    }

    public void requestAvoidPayInfo() {
        //免密支付信息
        HashMap paramMap = new HashMap();
        // The int memberId is sent as a string; if the key is absent, whatever default
        // AbSharedUtil.getInt returns is sent.
        paramMap.put("userId", "" + AbSharedUtil.getInt(this, "memberId"));

        HashMap<String, String> headerMap = HeadersUtils.builderHeader(NetConfig.RidingCodeMember.QUERY_AVOID_INFO, paramMap);
        HttpRequestPresenter.getInstance().post(NetConfig.RidingCodeMember.QUERY_AVOID_INFO, headerMap, paramMap, new ICallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.loa_d("QUERY_AVOID_INFO", result);
                try {
                    JSONObject jsObj = new JSONObject(result);
                    int code = jsObj.getInt("code");
                    String message = jsObj.getString("message");
                    // Only code 200 is checked here, whereas getQrCodeProcess also requires the
                    // message "SUCCESS".
                    if (code == 200) {
                        JSONObject data = jsObj.getJSONObject("data");
                        isExemptPwdPay = data.getInt("isExemptPwdPay");
                        setAvoidUI();
                    } else {
                        ToastUtil.show(SecurityCenterActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int checkCode, Throwable throwable) {
                // isExemptPwdPay is left untouched, so if it was still -1, taps on open_small keep
                // showing the waiting toast.
                ToastUtil.show(SecurityCenterActivity.this, "数据请求超时，请检查网络");
            }
        });
    }


    private void setAvoidUI() {
        // Maps the state to the label, for example 0 to "未开启", 2 to "未设置支付密码", and 1 or any other
        // value to "已开启".
        if (isExemptPwdPay == -1) {
            avoidInfoText.setText("");
        } else if (isExemptPwdPay == 0) {
            avoidInfoText.setText("未开启");
        } else if (isExemptPwdPay == 2) {
            avoidInfoText.setText("未设置支付密码");
        } else {
            avoidInfoText.setText("已开启");
        }
    }

    /**
     * String form of freePwdStatus, such as "0" or "1"; it stays null until the first successful
     * QRCODEINFO response.
     */
    private String hasPayPwd;

    /**
     * Runs once from initData and again whenever the "getQrCodeProcess" bus event or a successful
     * password-setting result arrives.
     */
    @LtSubscribe("getQrCodeProcess")
    private void getQrCodeProcess() {//第一步
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", "" + AbSharedUtil.getInt(this, "memberId"));
        String url = YlContant.QRCODEINFO;
        HashMap<String, String> headerMap = HeadersUtils.builderHeader(url, paramMap);
        HttpRequestPresenter.getInstance().post(url, headerMap, paramMap, new ICallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.loa_d("QRCODEINFO", result);
                try {
                    JSONObject jsObj = new JSONObject(result);
                    int code = jsObj.getInt("code");
                    String message = jsObj.getString("message");
                    // Both code 200 and the exact message "SUCCESS" are needed; anything else
                    // shows the server message as a toast.
                    if (code == 200 && message.equals("SUCCESS")) {
                        JSONObject data = jsObj.getJSONObject("data");
                        hasPayPwd = data.getInt("freePwdStatus") + "";
                        // A status of 0 settles the state locally as 2, so the second request is
                        // skipped; any other status falls through to requestAvoidPayInfo, which
                        // then decides isExemptPwdPay.
                        if ("0".equals(hasPayPwd)) {
                            isExemptPwdPay = 2;
                            setAvoidUI();
                        } else {
                            requestAvoidPayInfo();//免密支付信息
                        }
                    } else {
                        ToastUtil.show(SecurityCenterActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int checkCode, Throwable throwable) {
                ToastUtil.show(SecurityCenterActivity.this, "网络错误！");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops bus delivery to this instance once it is destroyed.
        LTBus.getDefault().unregister(this);
    }

    @Override
    protected boolean isPreventScreenShot() {
        return true;
    }
}
