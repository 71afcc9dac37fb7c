/*
 * Runs the screen where a user enters a six-digit payment password twice and then, depending on
 * the launch mode, enables password-free payment, sets a new payment password, or changes it with
 * a verification code. Input flows from the keypad into the code view, whose completion listener
 * checks strength and compares both entries through the first and second passwords held in
 * PswVerifyUtils, outside this activity. A matching pair is encrypted with a per-request random
 * key and posted. Success is broadcast on LTBus under "SetPayPswResultBean" before finishing.
 * Every exit path, including destruction, resets that shared password state.
 */
package cn.com.peltario.baseactivity.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.bean.OpenOrCloseFreePlayBean;
import cn.com.peltario.baseactivity.my.bean.SetPayPswResultBean;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.RandomKeyBean;
import cn.com.peltario.lt_libs.PswDecodeUtil;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.network.constant.YlContant;
import cn.com.peltario.network.lt_constant.NetConfig;
import cn.com.peltario.util.LogUtils;
import cn.com.peltario.util.PswVerifyUtils;
import cn.com.peltario.util.RiskInfoUtils;

import com.smartown.codeView.CodeView;
import com.smartown.codeView.KeyboardView;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives its mode, title, toggle visibility and verification code only through the extras
 * written by ComeInSetPayPsw, so both sides must use the same keys.
 */
public class SetPayPswActivity extends AbActivity implements OnClickListener {
    private Dialog progressDialog;
    private ImageButton bt_title_left;
    private TextView tv_play_title, titleName;
    private CodeView codeView;
    private String titlePayName;//标题名称
    /**
     * Stays -1 when no "openType" extra is present, which matches none of the switch cases, so a
     * confirmed password then triggers no request.
     */
    private int mOpenType = -1;//开启类型：0是免密，1是设置密码,2是修改密码
    private boolean isShowAvoidPayBtn = false;//是否显示免密按钮
    private ImageView small_avoid_img;
    private TextView tv_set_pwd;
    private TextView pup_tv_title_name;
    private String code;//验证码
    /**
     * Sent as the "isExemptPwdPay" parameter by setUpPwd, so only 0 and 1 are meaningful here.
     */
    private int isOpenAvoid = 0;//是否选中免密支付  0:默认未选中;1:选中
    /**
     * Set only by OpenAvoidPay to drop repeated submissions while that request is in flight; both
     * of its callbacks clear it.
     */
    private boolean isNetRequesting = false;

    /**
     * @param mContext
     * @param titleName        支付名称
     * @param openType         开启类型 0---免密,1---直接设置密码，2-------修改密码
     * @param isShowAvoidPayBtn 是否显示滑块设置免密支付
     * @param code 验证码
     */
    public static void ComeInSetPayPsw(Context mContext, String titleName, int openType, boolean isShowAvoidPayBtn,String code) {
        // The key "titileName" is spelled this way on purpose to match the lookup in initViews;
        // renaming one side alone makes the title empty and stops screen setup.
        Intent in = new Intent(mContext, SetPayPswActivity.class);
        in.putExtra("titileName", titleName);
        in.putExtra("openType", openType);
        in.putExtra("isShowAvoidPayBtn", isShowAvoidPayBtn);
        in.putExtra("code", code);
        mContext.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initViews runs, and initData creates the loading dialog that
        // setPwd later shows.
        setContentView(R.layout.activity_set_pay_psw);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        Intent in = getIntent();
        titlePayName = in.getStringExtra("titileName");
        code = in.getStringExtra("code");
        mOpenType = in.getIntExtra("openType", -1);
        isShowAvoidPayBtn = in.getBooleanExtra("isShowAvoidPayBtn", false);
        // On an empty title everything below is skipped, so the keypad, toggle and completion
        // listener are never wired and the screen only offers the back button.
        if (TextUtils.isEmpty(titlePayName)) {
            ToastUtil.show(SetPayPswActivity.this, "标题不能为空");
            return;
        }


        findViewById(R.id.bt_title_left).setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.tv_title_name);
        titleName.setText(titlePayName);
        final KeyboardView keyboardView = (KeyboardView) findViewById(R.id.password_input);
        codeView = (CodeView) findViewById(R.id.password_view);
        // Looks up the same tv_title_name view as titleName, so the later setText on it writes the
        // same title again.
        pup_tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_play_title = (TextView) findViewById(R.id.tv_play_title);
        tv_set_pwd = (TextView) findViewById(R.id.tv_set_pwd);

        //显示滑块设置免密支付
        RelativeLayout avoid_layout = (RelativeLayout) findViewById(R.id.avoid_layout);
        if (isShowAvoidPayBtn) {
            avoid_layout.setVisibility(View.VISIBLE);
        } else {
            avoid_layout.setVisibility(View.GONE);
        }

        // Only this exact title text switches the prompt to the rule about six digits without
        // sequences or repeats; other titles keep the layout's prompt.
        if (titlePayName.equals("设置支付密码")) {
            tv_play_title.setText("请输入6位数字密码，密码不能以连续以及相同数字组成");
        }

        small_avoid_img = (ImageView) findViewById(R.id.small_avoid_img);
        //默认未选中
        isOpenAvoid = 0;
        small_avoid_img.setSelected(false);

        small_avoid_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between 0 and 1 and keeps the image's selected state in step, so the
                // visual state always matches what setUpPwd will send.
                if (isOpenAvoid == 0) {
                    isOpenAvoid = 1;
                    small_avoid_img.setSelected(true);
                } else {
                    isOpenAvoid = 0;
                    small_avoid_img.setSelected(false);
                }
            }
        });

        codeView.setShowType(2);
        // Six matches the length of password the prompts ask for; the completion listener below
        // receives the full entry.
        codeView.setLength(6);

        // Links the keypad to the code view so key presses fill it; tapping the code view reopens
        // the keypad after it is hidden.
        keyboardView.setCodeView(codeView);
        codeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                keyboardView.show();
            }
        });

        codeView.setListener(new CodeView.Listener() {
            @Override
            public void onComplete(String s) {
                // A weak entry is rejected before any shared state changes, so the user stays on
                // the same step, first or confirming, and simply types again.
                boolean b = PswVerifyUtils.isSimplePassword(s);
                if (b) {
                    //清空值
                    codeView.clearValue();
                    ToastUtil.show(SetPayPswActivity.this, "请勿输入过于简单密码！");
                    return;
                }
                // The shared reenter flag decides the step: false means this is the first entry,
                // true means it must be compared with the stored first entry.
                boolean isContiue = PswVerifyUtils.getReenterPassword();
                if (!isContiue) {//还没有录入密码
                    // Example: entering "135792" first stores it as psw1, sets the flag, changes
                    // the prompt to ask for confirmation and empties the boxes for the second
                    // entry.
                    PswVerifyUtils.setPsw1(s);
                    PswVerifyUtils.setIsReenterPassword(true);
                    tv_play_title.setText("请输入确认密码,请确保两次密码输入一致");
                    codeView.clearValue();//只是清空所有值
                } else {//需要进行比较，看两次输入的是否一致
                    // On a mismatch, reset clears psw1 and the flag, so the next entry is treated
                    // as a brand-new first password rather than another confirmation.
                    boolean isCongenial = PswVerifyUtils.inputsIsCongenial(s);//比较密码
                    if (!isCongenial) {
                        ToastUtil.show(SetPayPswActivity.this, "两次密码输入不一致!");
                        tv_play_title.setText("请输入6位数字密码，密码不能以连续以及相同数字组成");
                        PswVerifyUtils.reset();//重置
                        codeView.clearValue();//清空所有值
                    } else {//走到这里说明是合适的密码
                        PswVerifyUtils.setPsw2(s);//也设置第二次输入的密码
                        switch (mOpenType) {
                            case 0://开启免密
                                // The confirmed second entry is used as the password for enabling
                                // password-free payment.
                                OpenAvoidPay(PswVerifyUtils.getPsw2());
                                break;
                            case 1://设置密码
                                // setUpPwd reads both passwords back from PswVerifyUtils rather
                                // than taking parameters, so psw2 must be stored just before this
                                // call.
                                setUpPwd();//网络请求
                                break;
                            case 2://修改密码
                                // Mode 2 needs the verification code passed in at launch; without
                                // it the request is not sent, and the shared passwords stay set
                                // until the activity is destroyed.
                                if (TextUtils.isEmpty(code)) {
                                    ToastUtil.show(SetPayPswActivity.this,"验证码异常");
                                    return;
                                }
                                setPwd(s, code);
                                break;
                        }

                    }
                }
            }

            @Override
            public void onValueChanged(String s) {

            }
        });

        pup_tv_title_name.setText(titlePayName);
    }


    @Override
    public void initData() {
        // The dialog is created once here and later shown and dismissed only by setPwd.
        progressDialog = LoadingDialog.createLoadingDialog(this, "");
    }

    @Override
    public void setListeners() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
        }
    }


    /**
     * 设置免密支付
     *
     * @param payPswText
     */
    private void OpenAvoidPay(String payPswText) {
        // A second confirmation that arrives while this request is pending is ignored rather than
        // queued.
        if (isNetRequesting) {
            return;
        }
        isNetRequesting = true;
        String url = NetConfig.RidingCodeMember.AVOID_OPEN;
        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, String> params = new HashMap<>();
        // Generates the per-request random key and puts its header entry first; the same bean must
        // then encrypt the password and build the remaining headers, or the parts of the request
        // would not share one key.
        RandomKeyBean randomKeyBean = HeadersUtils.putRandomKey(url, headers);
        params.put("userId", AbSharedUtil.getInt(SetPayPswActivity.this, "memberId") + "");
        try {
            // If encryption throws, the exception is only printed and the request continues
            // without a payPassword parameter.
            String payPassword = PswDecodeUtil.encryption(payPswText, randomKeyBean.getMingText());
            params.put("payPassword", payPassword); //加密的数据
        } catch (Exception e) {
            e.printStackTrace();
        }
        String riskInfo = RiskInfoUtils.getRiskInfoJson(SetPayPswActivity.this);
        params.put("riskInfo", riskInfo);
        // Runs after every parameter is in place because it takes the finished params map along
        // with the random key.
        HeadersUtils.builderHeaderByRandomKey(headers, url, params, randomKeyBean);
        HttpRequestPresenter.getInstance().post(url, headers, params, new ICallback() {
            @Override
            public void onSuccess(String result) {
                isNetRequesting = false;
                //用完置空
                PswVerifyUtils.reset();
                LogUtils.loa_d("AVOID_OPEN", result);
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    String message = object.getString("message");
                    // Success here needs both code 200 and the message "SUCCESS"; code 200 with
                    // any other message is treated as a failure and that message is shown.
                    if (code == 200 && message.equals("SUCCESS")) {
                        SetPayPswResultBean bean = new SetPayPswResultBean();
                        // Code 1 is set only on this path, which lets subscribers tell the
                        // password-free result apart from the set and change results, which leave
                        // it unset.
                        bean.setCode(1);
                        bean.setSucceed(true);
                        LTBus.getDefault().post("SetPayPswResultBean", bean);
                        finish();
                    } else {
                        //密码输入错误，清空所有值，需要重新进行输入
                        PswVerifyUtils.reset();
                        codeView.clearValue();
                        tv_play_title.setText("请输入6位数字密码，密码不能以连续以及相同数字组成");
                        ToastUtil.show(SetPayPswActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorType, Throwable e) {
                isNetRequesting = false;
                // Network failure resets the flow to a fresh first entry, mirroring the
                // rejected-response path.
                PswVerifyUtils.reset();
                codeView.clearValue();
                tv_play_title.setText("请输入6位数字密码，密码不能以连续以及相同数字组成");
                ToastUtil.show(SetPayPswActivity.this, "请求失败，请检查网络状态");
            }
        });
    }


    /**
     * 设置支付密码
     */
    private void setUpPwd() {
        String url = YlContant.OPENFREEPAY;
        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, String> params = new HashMap<>();
        RandomKeyBean randomKeyBean = HeadersUtils.putRandomKey(url, headers);
        // The member id is read as an int from shared preferences and sent as text.
        params.put("userId",
                String.valueOf(AbSharedUtil.getInt(SetPayPswActivity.this, "memberId")));
        // Carries the password-free toggle, so setting a password can enable password-free payment
        // in the same request.
        params.put("isExemptPwdPay", isOpenAvoid + "");
        String riskInfo = RiskInfoUtils.getRiskInfoJson(SetPayPswActivity.this);
        params.put("riskInfo", riskInfo);
        String key = null;
        String inputString = PswVerifyUtils.getPsw1();
        String psw2 = PswVerifyUtils.getPsw2();
        try {
            key = PswDecodeUtil.encryption(inputString, randomKeyBean.getMingText());
            params.put("payPassword", key);
            // The confirmation is added only when a second password was stored; otherwise the
            // request carries payPassword alone.
            if (psw2 != null) {
                psw2 = PswDecodeUtil.encryption(psw2, randomKeyBean.getMingText());
                params.put("confirmPayPassword", psw2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As in OpenAvoidPay, headers are completed only after the params map is final.
        HeadersUtils.builderHeaderByRandomKey(headers, url, params, randomKeyBean);
        HttpRequestPresenter.getInstance().post(url, headers, params,
                new ICallback() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.loa_d("tag", "showResultView: " + result);//输入完两次密码之后就将密码进行置空
                        PswVerifyUtils.reset();
                        try {
                            JSONObject object = new JSONObject(result);
                            int code = object.getInt("code");
                            String message = object.getString("message");
                            // Unlike OpenAvoidPay, success needs only code 200; the message is
                            // read but checked only for display on failure.
                            if (code == 200) {//密码设置成功了，就直接finish就好了
                                SetPayPswResultBean bean = new SetPayPswResultBean();
                                bean.setSucceed(true);
                                LTBus.getDefault().post("SetPayPswResultBean", bean);
                                finish();
                            } else {//密码输入错误，清空所有值，需要重新进行输入
                                ToastUtil.show(SetPayPswActivity.this, message);
                                PswVerifyUtils.reset();
                                codeView.clearValue();
                                tv_play_title.setText("请输入6位数字密码，密码不能以连续以及相同数字组成");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errorType, Throwable e) {
                        PswVerifyUtils.reset();
                        codeView.clearValue();
                        tv_play_title.setText("请输入6位数字密码，密码不能以连续以及相同数字组成");
                        ToastUtil.show(SetPayPswActivity.this,
                                "请求失败，请检查网络状态");
                    }
                });

    }


    /**
     * 修改支付密码
     */
    private void setPwd(final String psw2, final String code) {
        // The dialog is shown before the comparison, and each callback that fires dismisses it.
        progressDialog.show();

        // Compares the new entry with the stored first password once more; the request is built
        // only when they still match.
        if (PswVerifyUtils.inputsIsCongenial(psw2)) {//密码一致的情况下，进行网络请求
            String url = NetConfig.RidingCodeMember.CHANGE_PAY_PASSWORD;
            HashMap<String, String> headers = new HashMap<>();
            HashMap<String, String> params = new HashMap<>();
            RandomKeyBean randomKeyBean = HeadersUtils.putRandomKey(url, headers);
            params.put("userId", AbSharedUtil.getInt(SetPayPswActivity.this, "memberId") + "");
            String payPswString = "";
            payPswString = PswVerifyUtils.getPsw1();
            // Both the new password and its confirmation are encrypted with the same random key
            // that builderHeader2 later receives.
            payPswString = PswDecodeUtil.encryption(payPswString, randomKeyBean.getMingText());
            params.put("payPassword", payPswString);
            params.put("code", code);
            params.put("confirmPayPassword", PswDecodeUtil.encryption(PswVerifyUtils.getPsw2(), randomKeyBean.getMingText()));
            String riskInfo = RiskInfoUtils.getRiskInfoJson(SetPayPswActivity.this);
            params.put("riskInfo", riskInfo);
            // This request builds its headers with builderHeader2, unlike the other requests in
            // this class, which use builderHeaderByRandomKey.
            HeadersUtils.builderHeader2(headers, url, params, randomKeyBean);
            HttpRequestPresenter.getInstance().post(url, headers, params, new ICallback() {
                @Override
                public void onSuccess(String result) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    LogUtils.loa_d("tag", "showResultView: " + result);

                    // The response is parsed into a bean instead of a JSONObject, so there is no
                    // JSONException handling here and success is judged by the bean's code alone.
                    OpenOrCloseFreePlayBean bean = AbJsonUtil.fromJson(result, OpenOrCloseFreePlayBean.class);
                    // Reset before branching, so both outcomes leave no stored passwords behind.
                    PswVerifyUtils.reset();
                    //添加完成后，取消显示，并将密码置空
                    if (bean.getCode() == 200) {//密码修改成功
                        SetPayPswResultBean bean1 = new SetPayPswResultBean();
                        bean1.setSucceed(true);
                        LTBus.getDefault().post("SetPayPswResultBean", bean1);

                        finish();
                    } else {
                        PswVerifyUtils.reset();
                        codeView.clearValue();
                        tv_play_title.setText("请输入6位数字密码，密码不能以连续以及相同数字组成");
                        // Failure here shows the server message through AbToastUtil, while the
                        // other paths use ToastUtil.
                        AbToastUtil.showToast(SetPayPswActivity.this, bean.getMessage());
                    }

                }

                @Override
                public void onFailure(int errorType, Throwable e) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    PswVerifyUtils.reset();
                    codeView.clearValue();
                    tv_play_title.setText("请输入6位数字密码，密码不能以连续以及相同数字组成");
                    ToastUtil.show(SetPayPswActivity.this, "请求失败，请检查网络状态");
                }
            });
        }
    }


    /**
     * 设置密码
     *
     * @param psw1
     * @param psw2
     */
    private void setUpPayPassword(String psw1, String psw2) {
        // Posts to the same endpoint as setUpPwd but takes both passwords as arguments and sends
        // no password-free flag or riskInfo.
        String url = YlContant.OPENFREEPAY;
        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, String> params = new HashMap<>();
        RandomKeyBean randomKeyBean = HeadersUtils.putRandomKey(url, headers);
        params.put("userId", AbSharedUtil.getInt(SetPayPswActivity.this, "memberId") + "");
        params.put("payPassword", PswDecodeUtil.encryption(psw1, randomKeyBean.getMingText()));
        params.put("confirmPayPassword", PswDecodeUtil.encryption(psw2, randomKeyBean.getMingText()));
        HeadersUtils.builderHeaderByRandomKey(headers, url, params, randomKeyBean);
        HttpRequestPresenter.getInstance().post(url, headers, params, new ICallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.loa_d("OPENFREEPAY", result);
                PswVerifyUtils.reset();
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    String message = object.getString("message");
                    // Reports the outcome only with a toast; it neither posts on LTBus nor
                    // finishes or clears the code view.
                    if (code == 200 && message.equals("SUCCESS")) {
                        ToastUtil.show(SetPayPswActivity.this, "密码设置成功!");
                    } else {
                        ToastUtil.show(SetPayPswActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorType, Throwable e) {
                // On failure only the shared passwords are cleared, with no message and no change
                // to the screen.
                PswVerifyUtils.reset();
            }
        });
    }

    @Override
    protected boolean isPreventScreenShot() {
        // Returns true for the AbActivity hook named for screenshot prevention, opting this
        // password screen in.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The password state lives in PswVerifyUtils, not in this activity, so it is cleared here
        // to keep one visit's entries out of the next.
        PswVerifyUtils.reset(); //销毁的时候，进行密码清空
    }
}
