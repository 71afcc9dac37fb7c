/*
 * Collects a six-digit payment password on a custom keyboard and sends it to set a payment
 * password, or to close or open password-free payment. The mode comes from the launch extra
 * openType (0, 1 or 2), read in initViews. In mode 0 the code view's completion callback runs a
 * two-entry confirm flow, and modes 1 and 2 take a single entry. Entries are stored in
 * PswVerifyUtils, which openFreePlay reads to build an encrypted, random-key-signed request. A
 * successful result is posted on LTBus as a WallrctPayPswResultBean, and the screen then finishes.
 * PswVerifyUtils is reset on failures and in onDestroy, because its entry state lives outside the
 * activity.
 */
package cn.com.peltario.baseactivity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.bean.OpenOrCloseFreePlayBean;
import cn.com.peltario.baseactivity.my.bean.WallrctPayPswResultBean;
import cn.com.peltario.commutils.RandomKeyBean;
import cn.com.peltario.lt_libs.PswDecodeUtil;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.network.constant.YlContant;
import cn.com.peltario.util.LogUtils;
import cn.com.peltario.util.PswVerifyUtils;

import com.smartown.codeView.CodeView;
import com.smartown.codeView.KeyboardView;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.ToastUtil;

import java.util.HashMap;

public class WallectPayKeyboardActivity extends AbActivity implements View.OnClickListener {

    private CodeView codeView;
    private TextView tv_play_title;
    private TextView pup_tv_title_name;
    private String titlePayName;
    /**
     * Filled in initData from the shared-preferences int "memberId" and sent as userId in every
     * request.
     */
    private String memberId;
    private ImageButton bt_title_left;
    private TextView tv_set_pwd;


    //打开的类型
    private int mOpenType=-1;

    /**
     * @param titleName    输入密码界面的标题
     * @param mSetPswState mSetPswState为0为设置支付密码，为1为输入密码关闭免密支付，
     *                     为2为输入密码开启免密支付
     */
    public static void ComeInPayKeyboard(Context context, String titleName, int mSetPswState) {
        Intent intent = new Intent(context, WallectPayKeyboardActivity.class);
        // The extra key is spelled "titileName" and must match the key read in initViews.
        intent.putExtra("titileName", titleName);
        intent.putExtra("openType", mSetPswState);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallect_pay_keyboard);

        // initData runs before initViews, so memberId is ready before any input. initViews may
        // finish the screen early, but onCreate still goes on to setListeners.
        initData();
        initViews();
        setListeners();

    }

    @Override
    public void initViews() {
        Intent mIntent = getIntent();
        titlePayName = mIntent.getStringExtra("titileName");

        // When no extra is given, the value is -1. Such a screen shows the verify texts, but
        // onComplete sends nothing for it.
        mOpenType =mIntent.getIntExtra("openType", -1);

        KeyboardView keyboardView = (KeyboardView) findViewById(R.id.password_input);
        codeView = (CodeView) findViewById(R.id.password_view);
        pup_tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        // The back button is looked up before the empty-title early return, so setListeners still
        // has a view to attach to after finish() is called.
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        if (TextUtils.isEmpty(titlePayName)) {
            ToastUtil.show(this, "标题不能为空");
            finish();
            return;
        }

        // The branch below immediately overwrites this text, and onComplete sets it back from
        // titlePayName after each full entry.
        pup_tv_title_name.setText(titlePayName);
        tv_play_title = (TextView) findViewById(R.id.tv_play_title);
        tv_set_pwd = (TextView) findViewById(R.id.tv_set_pwd);

        codeView.setShowType(2);

        if (mOpenType == 0) {
            pup_tv_title_name.setText("设置支付密码");
            tv_play_title.setText("请输入您的支付密码");

        }else {//其他情况都是已经设置过密码，则验证支付秘密即可，并改变title内容
            pup_tv_title_name.setText("开启密码");
            tv_play_title.setText("请输入支付密码以验证身份");
        }


        // Six digits are expected, and keyboardView writes into this codeView.
        codeView.setLength(6);
        keyboardView.setCodeView(codeView);
        codeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the code view shows the keyboard again after it has been dismissed.
                keyboardView.show();
            }
        });
        codeView.setListener(new CodeView.Listener() {
            @Override
            public void onValueChanged(String string) {


            }

            @Override
            public void onComplete(String string) {

                // Mode 0 takes two entries. The first full entry is stored as psw1, the reenter
                // flag is set and the field is cleared. The second entry is compared with psw1.
                // For example, 135792 then 135792 calls openFreePlay, while 135792 then 246801
                // toasts, resets and treats the next entry as a first one again.
                if (mOpenType==0) {//设置支付密码
                    titlePayName="设置支付密码";
                    tv_play_title.setText("请输入您的支付密码");
                    // The simplicity check runs on both entries, before the first/second decision.
                    if (PswVerifyUtils.isSimplePassword(string)) {
                        codeView.clearValue();
                        ToastUtil.show(WallectPayKeyboardActivity.this,"请勿输入过于简单密码！");
                        return;
                    }
                    if (!PswVerifyUtils.getReenterPassword()) {//第一次获取密码
                        PswVerifyUtils.setPsw1(string); //初始化密码一

                        PswVerifyUtils.setIsReenterPassword(true);

                        tv_play_title.setText("请输入确认密码,请确保两次密码输入一致");
                        tv_set_pwd.setVisibility(View.VISIBLE);
                        codeView.clearValue();
                    } else {

                        if (PswVerifyUtils.inputsIsCongenial(string)) {//第二次输入密码且判断两次密码是否相同
                            PswVerifyUtils.setPsw2(string);//初始化密码二
                            openFreePlay();
                        } else {
                            ToastUtil.show(WallectPayKeyboardActivity.this, "两次密码输入不一致!");
                            PswVerifyUtils.reset();
                            codeView.clearValue();
                        }
                    }
                } else {
                    //验证支付密码
                    if (mOpenType==1) {
                        // Modes 1 and 2 take one entry, store it as psw1 and send it at once.
                        tv_play_title.setText("已确认您的支付密码");
                        PswVerifyUtils.setPsw1(string);
                        openFreePlay();
                    } else if (mOpenType==2) {
                        tv_play_title.setText("验证支付密码");
                        PswVerifyUtils.setPsw1(string);
                        openFreePlay();
                    }

                }
                // For modes 1 and 2 this restores the launch title in place of the "开启密码" text set
                // in initViews. For mode 0, titlePayName was just set to "设置支付密码".
                pup_tv_title_name.setText(titlePayName);

            }
        });

    }

    /**
     * 打开和关闭免密支付
     */
    private void openFreePlay() {
        // Mode 1 posts to CLOSEFREEPAY here. Modes 0 and 2 post to OPENFREEPAY through
        // requestOpenFreepay.
        if (mOpenType==1) {
            String url = YlContant.CLOSEFREEPAY;
            HashMap<String, String> headMap = new HashMap<String, String>();
            HashMap<String, String> bodyMap = new HashMap<String, String>();
            //获取随机密钥
            RandomKeyBean randomKeyBean = HeadersUtils.putRandomKey(url, headMap);
            bodyMap.put("userId", memberId);
            bodyMap.put("payPassword", PswDecodeUtil.encryption(PswVerifyUtils.getPsw1(), randomKeyBean.getMingText()));
            HeadersUtils.builderHeaderByRandomKey(headMap, url, bodyMap, randomKeyBean);
            HttpRequestPresenter.getInstance().post(url, headMap, bodyMap,
                    new ICallback() {
                        @Override
                        public void onSuccess(String result) {
                            // The reset runs before parsing whatever the outcome, so a retry
                            // starts with a new entry.
                            PswVerifyUtils.reset();
                            LogUtils.loa_d("CLOSEFREEPAY", result);
                            OpenOrCloseFreePlayBean openOrCloseFreePlayBean =
                                    AbJsonUtil.fromJson(result, OpenOrCloseFreePlayBean.class);
                            // On status 200 the result bean is posted with code 1 under the key
                            // "WallrctPayPswResultBean". requestOpenFreepay posts code 2, so
                            // listeners can tell a close from an open.
                            if (openOrCloseFreePlayBean.getCode() == 200) {
                                WallrctPayPswResultBean bean = new WallrctPayPswResultBean();
                                bean.setSucceed(true);
                                bean.setCode(1);
                                LTBus.getDefault().post("WallrctPayPswResultBean", bean);
                                WallectPayKeyboardActivity.this.finish();
                            } else {
                                codeView.clearValue();
                                AbToastUtil.showToast(WallectPayKeyboardActivity.this,openOrCloseFreePlayBean.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, Throwable t) {
                            PswVerifyUtils.reset();
                            codeView.clearValue();
                            AbToastUtil.showToast(WallectPayKeyboardActivity.this,"网络错误！");
                        }
                    });

        }

        else if (mOpenType==0) {
            String url = YlContant.OPENFREEPAY;
            HashMap<String, String> headMap = new HashMap<String, String>();
            HashMap<String, String> bodyMap = new HashMap<String, String>();
            //获取随机密钥
            RandomKeyBean randomKeyBean = HeadersUtils.putRandomKey(url, headMap);
            bodyMap.put("userId", memberId);
            bodyMap.put("payPassword", PswDecodeUtil.encryption(PswVerifyUtils.getPsw1(), randomKeyBean.getMingText()));
            // psw2 is the confirmed second entry from the mode 0 flow.
            bodyMap.put("confirmPayPassword", PswDecodeUtil.encryption(PswVerifyUtils.getPsw2(), randomKeyBean.getMingText()));
            HeadersUtils.builderHeaderByRandomKey(headMap, url, bodyMap, randomKeyBean);
            requestOpenFreepay(headMap, bodyMap);

        } else if (mOpenType==2) {
            String url = YlContant.OPENFREEPAY;
            HashMap<String, String> headMap = new HashMap<String, String>();
            HashMap<String, String> bodyMap = new HashMap<String, String>();
            //获取随机密钥
            RandomKeyBean randomKeyBean = HeadersUtils.putRandomKey(url, headMap);
            bodyMap.put("userId", memberId);
            bodyMap.put("payPassword",
                    PswDecodeUtil.encryption(PswVerifyUtils.getPsw1(), randomKeyBean.getMingText()));
            // Mode 2 has only one entry, so psw1 fills both password fields.
            bodyMap.put("confirmPayPassword",
                    PswDecodeUtil.encryption(PswVerifyUtils.getPsw1(), randomKeyBean.getMingText()));
            HeadersUtils.builderHeaderByRandomKey(headMap, url, bodyMap, randomKeyBean);
            requestOpenFreepay(headMap, bodyMap);
        }

    }

    /**
     * The URL is fixed to OPENFREEPAY, which both callers also used when building the headers.
     */
    private void requestOpenFreepay(HashMap<String, String> headMap,HashMap<String, String> bodyMap) {
        HttpRequestPresenter.getInstance().post(YlContant.OPENFREEPAY, headMap, bodyMap,
                new ICallback() {
                    @Override
                    public void onSuccess(String result) {

                        LogUtils.loa_d("tag", "showResultView: " + result);
                        // Only mode 0 resets on success here. For mode 2, psw1 is cleared by
                        // onDestroy after finish.
                        if (mOpenType==0) {
                            PswVerifyUtils.reset();
                        }
                        OpenOrCloseFreePlayBean openOrCloseFreePlayBean =
                                AbJsonUtil.fromJson(result, OpenOrCloseFreePlayBean.class);
                        if (openOrCloseFreePlayBean.getCode() == 200) {
                            WallrctPayPswResultBean bean = new WallrctPayPswResultBean();
                            bean.setSucceed(true);
                            bean.setCode(2);
                            LTBus.getDefault().post("WallrctPayPswResultBean", bean);
                            WallectPayKeyboardActivity.this.finish();
                        } else {
                            // A non-200 status resets the entries for every mode and clears the
                            // field for re-entry.
                            PswVerifyUtils.reset();
                            codeView.clearValue();
                            ToastUtil.show(WallectPayKeyboardActivity.this, openOrCloseFreePlayBean.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, Throwable t) {
                        // On network failure only mode 0 resets. In mode 2 the next entry simply
                        // overwrites psw1 through setPsw1.
                        if (mOpenType==0) {
                            PswVerifyUtils.reset();
                        }
                        codeView.clearValue();

                        AbToastUtil.showToast(WallectPayKeyboardActivity.this,"网络错误！");
                    }
                });

    }

    @Override
    public void initData() {
        //得到用户信息数据

        memberId = String.valueOf(AbSharedUtil.getInt(WallectPayKeyboardActivity.this, "memberId"));


    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                WallectPayKeyboardActivity.this.finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The entries held in PswVerifyUtils are cleared when the screen closes, so a later launch
        // starts from the first entry.
        PswVerifyUtils.reset();
    }

    @Override
    protected boolean isPreventScreenShot() {
        // Returns true to the AbActivity hook of this name, for this password-entry screen.
        return true;
    }
}
