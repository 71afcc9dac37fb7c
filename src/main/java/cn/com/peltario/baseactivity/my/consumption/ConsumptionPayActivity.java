/*
 * Runs a payment screen for a scanned code: server checks, card and coupon lookup, pay-password
 * and SMS code checks, order submission and polling for the result. The scanType intent extra
 * picks one of the paths "zs_s", "zs_q", "zs_m" or "bs_s", and most callbacks switch on it to
 * choose the next request. Network calls chain through ICallback success handlers. LTBus events
 * ("pay_finish", "showPayKeyBoardResult", "SetPayPswResultBean") resume the flow when other
 * screens finish their part. Amounts are kept in txtAmt as a whole-cent string and divided by 100
 * only for display. After submission, a CountDownTimer and a Handler take turns polling the order
 * until it reports completion.
 */
package cn.com.peltario.baseactivity.my.consumption;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.CardWebViewActivity;
import cn.com.peltario.baseactivity.my.SetPayPswActivity;
import cn.com.peltario.baseactivity.my.bean.CardApplyBean;
import cn.com.peltario.baseactivity.my.bean.CardListBean;
import cn.com.peltario.baseactivity.my.bean.SetPayPswResultBean;
import cn.com.peltario.baseactivity.my.bean.SmallAccoutCard;
import cn.com.peltario.baseactivity.my.consumption.bean.CodeInfoBean;
import cn.com.peltario.baseactivity.my.consumption.bean.CouponInfo;
import cn.com.peltario.baseactivity.my.consumption.bean.CouponInfoBean;
import cn.com.peltario.baseactivity.my.consumption.bean.MainOrderInfoBean;
import cn.com.peltario.baseactivity.my.consumption.bean.PaySuccessBean;
import cn.com.peltario.baseactivity.my.consumption.bean.PayerInfo;
import cn.com.peltario.commutils.BaseUtils;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.RandomKeyBean;
import cn.com.peltario.commutils.ThreeDES;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.bus.LtSubscribe;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.network.constant.ConsumptionCodeContant;
import cn.com.peltario.popup.CustomPopWindow;
import cn.com.peltario.util.LogUtils;
import cn.com.peltario.util.RiskInfoUtils;

import com.alibaba.fastjson.JSON;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * The whole flow state lives in fields shared by the callbacks. For "zs_q" the order of steps is:
 * pay button, getQrCodeProcess, getPayType, getMarketing, showBottomPayCuff, getAmt, then either
 * OrderPay or the password screen, SMS check, mScannerPostService and OrderPay. "zs_s" skips
 * coupons and getAmt but always asks for the password and SMS code before mScannerPostService and
 * OrderPay. "zs_m" runs getPayType, mScannerPostService, showBottomPayCuff, then OrderPay. "bs_s"
 * runs the password screen, the SMS check, then postService.
 */
public class ConsumptionPayActivity extends AbActivity implements OnClickListener, IResultView {
    private ImageButton bt_title_left;
    private TextView tv_pay, tv_money, tv_black;
    /**
     * txtAmt holds the transaction amount in cents as text, e.g. "1234" for 12.34. codeNumber
     * mirrors the SMS code field. payInfo keeps the last payer JSON before encryption.
     */
    private String txtAmt, codeNumber, txnNo, payInfo,scanType;
    /**
     * mloading is recreated by several steps and dismissed by later callbacks, so it always refers
     * to the most recently created progress dialog.
     */
    private Dialog mloading,mDialog;

    /**
     * Payer details copied from the paying card. Built in getPayType, updated when another card is
     * picked, then serialized and encrypted by OrderPay and getMarketing.
     */
    private PayerInfo payerInfo;
    private String qrNo,userId;
    /**
     * Timer that starts one polling round after an order is accepted. It is cancelled on
     * completion and in onDestroy.
     */
    private MainOrderInfo mainOrderInfo;
    /**
     * Runs the delayed getMainOrderInfo poll. It is cleared in onDestroy so no query fires after
     * the screen closes.
     */
    private Handler mHandler = new Handler();
    /**
     * Server flag set by getQrCodeProcess; "0" routes to the set-password dialog instead of the
     * card lookup.
     */
    private String hasPayPwd;
    /**
     * Code data passed in for the zs_ paths. It supplies txnNo, payee info and the status sent to
     * the scanner endpoint.
     */
    private CodeInfoBean codeInfoBean11;
    /**
     * Card list from getPayType. aCardPay below is the card used for payment: the first of this
     * list until the user picks another.
     */
    private CardListBean cardListBean;
    private CardListBean.ListEntity aCardPay;
    private CouponInfoBean couponInfo;
    private TextView sendAgainTv;
    private EditText codeInputEt;
    private TextView complete;
    /**
     * Coupon of the current order, set by getMarketing. Null means no discount: the discount row
     * is hidden and OrderPay sends neither origTxnAmt nor couponInfo.
     */
    private CouponInfo info;
    PopupWindow mPlayPopWindow;
    private DecimalFormat decimalFormat;
    private CardListBean.ListEntity payTypeBean;
    /**
     * False from the moment an SMS code is requested until its 60-second countdown ends. While
     * false, the pay actions reopen the code popup instead of requesting a new code.
     */
    private boolean canSendCodeAgain = true;
    /**
     * Message id of the countdown ticks handled by MyHandler.
     */
    private static final int COUNT_DOWM_CODE = 0;
    /**
     * Countdown handler. Its count survives between sends and is reset only when a countdown
     * reaches zero.
     */
    private MyHandler handler = new MyHandler(this);
    private boolean isColseFreeDensity = false;
    /**
     * Title handed to SetPayPswActivity by the set-password dialog.
     */
    String titlePayName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_pay);
        // Registers the @LtSubscribe handlers below; onDestroy unregisters them.
        LTBus.getDefault().register(this);
        initViews();
        // Runs after initViews because it writes the amount into tv_money, which initViews looks
        // up.
        initData();
        setListeners();
    }


    //支付结果
    @LtSubscribe("pay_finish")
    public void payResult() {
        // Closes this screen and posts a second event so listeners of "return_pay_finish" can
        // react too.
        finish();
        LTBus.getDefault().post("return_pay_finish");
    }

    @LtSubscribe("SetPayPswResultBean")
    public void setPaymentCodeResult(SetPayPswResultBean setPayPswResultBean) {
        // Once a pay password exists, the server check runs again so the flow can go on to the
        // card and payer lookup.
        if (setPayPswResultBean.isSucceed()) {
            ToastUtil.show(this, "密码设置成功!");
            getQrCodeProcess();

        }

    }

    @Override
    public void showLoadView(String accessType) {

    }

    @Override
    public void showProgressView(String content, int progress) {

    }

    @Override
    public void showResultView(String accessType, String object) {
    }

    @Override
    public void showErrorView(String accessType, String object) {

    }


    @LtSubscribe("showPayKeyBoardResult")
    public void showPayKeyBoardResult() {
        // Reached when the password screen reports success. Both branches do the same thing:
        // request a new SMS code when none is pending, otherwise reopen the code popup, because a
        // code sent during the running countdown is still awaited.
        switch (scanType) {
            case "bs_s":
                ToastUtil.show(ConsumptionPayActivity.this,"密码验证成功");
                if (canSendCodeAgain) {
                    // Cleared before the request so a second event cannot send a second code.
                    // sendCodeForPay sets it back to true when the server refuses the send.
                    canSendCodeAgain = false;
                    // dialog is the same field the set-password and bind-card prompts use, so this
                    // loading dialog also blocks those prompts while it shows.
                    dialog = LoadingDialog.createLoadingDialog(this, "");
                    if (dialog != null) {
                        dialog.show();
                    }
                    sendCodeForPay();
                } else {
                    openAuthVerify();
                }
                break;
            case "zs_q"://交易金额
            case "zs_s"://交易金额
                ToastUtil.show(ConsumptionPayActivity.this,"密码验证成功");
                // Same handling as bs_s; only the step after the SMS check differs, and
                // checkNewAuthCode chooses it.
                if (canSendCodeAgain) {
                    canSendCodeAgain = false;
                    dialog = LoadingDialog.createLoadingDialog(this, "");
                    if (dialog != null) {
                        dialog.show();
                    }
                    sendCodeForPay();
                } else {
                    openAuthVerify();
                }
                break;
        }

    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_title_name)).setText("付款");
        bt_title_left = findViewById(R.id.bt_title_left);
        tv_pay = findViewById(R.id.tv_pay);
        tv_money = findViewById(R.id.tv_money);
    }

    private Dialog dialog = null;

    @Override
    public void initData() {

        // scanType must be present: a switch on a null String throws NullPointerException, here
        // and in every later switch.
        scanType = getIntent().getStringExtra("scanType");
        mDialog = LoadingDialog.createLoadingDialog(ConsumptionPayActivity.this, "支付密码校验中...");
        // One-second timer with a one-second interval, so each start ends in a single onFinish
        // about 1000 ms later.
        mainOrderInfo = new MainOrderInfo(1000L, 1000L);
        // userId is the stored int memberId turned into text; every request of this screen sends
        // this value.
        userId = String.valueOf(AbSharedUtil.getInt(this, "memberId"));
        switch (scanType) {
            case "zs_s":
                codeInfoBean11 = (CodeInfoBean) getIntent().getSerializableExtra("CodeInfoBean");
                // zs_s: the amount arrives in cents, so 1234 is shown as "12.34".
                txnNo = codeInfoBean11.getData().getTxnNo();
                txtAmt = codeInfoBean11.getData().getTxnAmt() + "";
                double price = Double.parseDouble(txtAmt);
                // The pattern "######0.00" keeps at least one integer digit and exactly two
                // decimals, so 5 cents shows as "0.05".
                DecimalFormat df = new DecimalFormat("######0.00");
                String result = df.format(price / 100);
                tv_money.setText(result);
                break;
            case "zs_q"://交易金额
                codeInfoBean11 = (CodeInfoBean) getIntent().getSerializableExtra("CodeInfoBean");
                // zs_q: this extra carries the amount in yuan as text, unlike the cent values of
                // the other paths.
                String amt = getIntent().getStringExtra("txtAmt");
                LogUtils.loa_d("CodeInfoBean", amt);
                double price1 = Double.parseDouble(amt);
                // Rounding is needed because doubles are inexact. For example, 0.29 * 100 is
                // 28.999999999999996; a plain cast would give 28, while Math.round gives 29.
                int remainder = (int) Math.round(price1 * 100);
                txtAmt = remainder + "";
                txnNo = codeInfoBean11.getData().getTxnNo();
                DecimalFormat df1 = new DecimalFormat("######0.00");
                // The value is already in yuan, so it is formatted without dividing by 100.
                String result1 = df1.format(price1);
                tv_money.setText(result1);
                break;
            case "zs_m": //主扫
                codeInfoBean11 = (CodeInfoBean) getIntent().getSerializableExtra("CodeInfoBean");
                // zs_m: the amount is in cents, handled as in zs_s.
                txtAmt = codeInfoBean11.getData().getTxnAmt();
                txnNo = codeInfoBean11.getData().getTxnNo();
                double price2 = Double.parseDouble(txtAmt);
                DecimalFormat df2 = new DecimalFormat("######0.00");
                String result2 = df2.format(price2 / 100);
                tv_money.setText(result2);
                break;
            case "bs_s":
                payTypeBean = (CardListBean.ListEntity) getIntent().getSerializableExtra("payTypeBean");
                txtAmt = getIntent().getStringExtra("txtAmt");
                qrNo = getIntent().getStringExtra("qrNo");
                // bs_s may arrive without an amount; then tv_money is left unchanged.
                if (!StringUtils.isEmpty(txtAmt)) {
                    double price3 = Double.parseDouble(txtAmt);
                    DecimalFormat df3 = new DecimalFormat("######0.00");
                    String result3 = df3.format(price3 / 100);
                    tv_money.setText(String.valueOf(result3));
                }
                break;
        }
    }



    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // send_again is the resend label inside the code popup; disposePwView points its click at
        // this listener.
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.tv_pay:
                switch (scanType) {
                    case "zs_m"://主扫获取支付方式名称
                    case "zs_q": //扫枪扫预下单
                    case "zs_s"://扫枪扫主扫
                        // With a code still pending from the countdown, the popup reopens at once
                        // instead of rerunning the server checks.
                        if (canSendCodeAgain) {
                            getQrCodeProcess();
                        } else {
                            openAuthVerify();
                        }
                        break;
                    case "bs_s":
                        // bs_s asks for the pay password first; its success comes back as the
                        // "showPayKeyBoardResult" event.
                        startActivity(new Intent(ConsumptionPayActivity.this, ShowPayKeyBoardActivity.class));
                        break;
                }

                break;
            case R.id.send_again:
                // Resend is allowed only after the countdown. No loading dialog is shown here
                // because the popup is already on screen.
                if (canSendCodeAgain) {
                    canSendCodeAgain = false;
                    sendCodeForPay();
                }
                break;
        }
    }

    private void getQrCodeProcess() {
        // Stays visible until the response arrives; both callbacks dismiss it.
        mloading = LoadingDialog.createLoadingDialog(this, "数据获取中...");
        mloading.show();
        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("riskInfo", RiskInfoUtils.getRiskInfoJson(this));
        // The headers are built from the URL and the params, so every param must be in place
        // before this call.
        headers = HeadersUtils.builderHeader(ConsumptionCodeContant.QRCODE_PROCESS, params);
        HttpRequestPresenter.getInstance().post(ConsumptionCodeContant.QRCODE_PROCESS, headers, params, new ICallback() {
            @Override
            public void onSuccess(String responseInfo) {
                LogUtils.loa_d("QRCODE_PROCESS", responseInfo);
                mloading.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    final int code = jsonObject.getInt("code");
                    String des = jsonObject.getString("message");
                    if (code == 200) {
                        hasPayPwd = jsonObject.getJSONObject("data").getString("hasPayPwd");
                        String isBindDebitCard = jsonObject.getJSONObject("data").getString("isBindDebitCard");
                        // Card binding is checked before the password. Without a debit card only
                        // the bind dialog opens, and hasPayPwd is not acted on.
                        if ("0".equals(isBindDebitCard)) {
                            showBindCard();
                        } else {
                            // A password is already set, so the flow moves on to the card lookup.
                            if("0".equals(hasPayPwd)){
                                showHasPayPwd();
                            }else{
                                getPayType();
                            }
                        }
                    } else {
                        // A non-200 code shows the server's message and stops the flow here.
                        AbToastUtil.showToast(ConsumptionPayActivity.this,
                                des);
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged; the loading dialog was already
                    // dismissed above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, Throwable error) {
                if (mloading != null) {
                    mloading.dismiss();
                }
                ToastUtil.show(ConsumptionPayActivity.this,"数据请求失败，请检查网络");


            }

        });
    }

    //查询支付方式
    private void getPayType() {
        String url = "https://api.example/uat_api_gateway/memberapi/unionpay/paySortList";
        HashMap<String, String> param = new HashMap<>();
        param.put("memberID", AbSharedUtil.getInt(this, "memberId") + "");
        param.put("riskInfo", RiskInfoUtils.getRiskInfoJson(this));
        HashMap<String, String> headers = HeadersUtils.builderHeaderForBankCardList(url, param);
        HttpRequestPresenter.getInstance().post(url, headers, param, true, new ICallback() {
            @Override
            public void onSuccess(String s) {
                // The response is mapped onto CardListBean; the first card of its list becomes the
                // paying card.
                cardListBean = AbJsonUtil.fromJson(s, CardListBean.class);
                aCardPay = cardListBean.getList().get(0);
                // PayerInfo fields are copied one by one from the card. onActivityResult repeats
                // the same copy when the user switches cards.
                payerInfo = new PayerInfo();
                payerInfo.setDeviceid(aCardPay.getDeviceID());
                payerInfo.setDevicetype(aCardPay.getDeviceType());
                payerInfo.setSourceip(aCardPay.getSourceIp());
                payerInfo.setPhoneno(aCardPay.getPhoneNo());
                payerInfo.setToken(aCardPay.getToken());
                payerInfo.setTokentype(aCardPay.getTokenType());
                // bs_s has no case here: on that path the pay button opens the password screen
                // instead of the server checks.
                switch (scanType) {
                    case "zs_m"://主扫获取支付方式名称
                        mScannerPostService();
                        break;
                    case "zs_q": //扫枪扫预下单
                        getMarketing(codeInfoBean11);
                        break;
                    case "zs_s"://扫枪扫主扫
                        showBottomPayCuff();
                        break;
                }
            }

            @Override
            public void onFailure(int i, Throwable throwable) {

            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LTBus.getDefault().unregister(this);
        // Drops pending countdown ticks so MyHandler does not update sendAgainTv after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        // Stops both halves of the poll loop: the timer here and any posted runnable below.
        if (mainOrderInfo != null) {
            mainOrderInfo.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Asks the server, for zs_q, how this amount must be confirmed.
     */
    private void getAmt() {
        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("txnNo", txnNo);
        params.put("userId", userId);
        // txtAmt is the cent value computed in initData, e.g. "1234".
        params.put("txnAmt", txtAmt);
        params.put("riskInfo", RiskInfoUtils.getRiskInfoJson(this));
        headers = HeadersUtils.builderHeader(ConsumptionCodeContant.PAY_AMT, params);
        HttpRequestPresenter.getInstance().post(ConsumptionCodeContant.PAY_AMT, headers, params, new ICallback() {
            @Override
            public void onSuccess(String responseInfo) {
                LogUtils.loa_d("PAY_AMT", responseInfo);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    final int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // Status 2 needs the pay password first; status 4 may pay at once. Other
                        // statuses do nothing and leave mloading on screen.
                        int status = jsonObject.getJSONObject("processData").getInt("status");
                        switch (status) {
                            case 2:
                                //验证密码
                                if (mloading != null) {
                                    mloading.dismiss();
                                }
                                // After the password, the flow resumes in showPayKeyBoardResult
                                // with the SMS check.
                                startActivity(new Intent(ConsumptionPayActivity.this, ShowPayKeyBoardActivity.class));
                                break;
                            case 4:
                                //可支付
                                OrderPay();
                                break;
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int code, Throwable error) {


            }

        });
    }

    private void sendCodeForPay() {
        //发送短信验证码
        String url = "https://api.example/uat_api_gateway/memberapi/common/sms/newSendSms";
        HashMap<String, String> param = new HashMap<>();
        param.put("memberId", AbSharedUtil.getInt(this, "memberId") + "");
        // Type "12" must match checkNewAuthCode, which checks the code with the same type and
        // mobile number.
        param.put("type", "12");
        param.put("mobileNo", AbSharedUtil.getString(this, "loginName"));
        param.put("riskInfo", RiskInfoUtils.getRiskInfoJson(this));

        HashMap<String, String> headers = HeadersUtils.builderHeadersForCodeCheck(url, param);
        HttpRequestPresenter.getInstance().post(url, headers, param, true, new ICallback() {
            @Override
            public void onSuccess(String s) {
                // Dismisses the loading dialog whichever way the response turns out.
                if(dialog!=null){
                    dialog.dismiss();
                }
                LogUtils.loa_d("sendCodeForPay", "发送验证码:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    final int code = jsonObject.getInt("code");
                    final String msg = jsonObject.getString("message");
                    if (code == 200) {
                        //弹出对话框
                        if (sendAgainTv == null || !sendAgainTv.isShown()) {
                            openAuthVerify();
                        }
                        // Starts the countdown; sendAgainTv is already set because the popup was
                        // opened first.
                        handler.sendEmptyMessage(COUNT_DOWM_CODE);
                    } else {
                        // The server refused the send, so another attempt is allowed at once.
                        canSendCodeAgain = true;
                        ToastUtil.show(ConsumptionPayActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Throwable throwable) {
                if(dialog!=null){
                    dialog.dismiss();
                }
            }

        });
    }

    private void openAuthVerify() {
        // A fresh popup is inflated each time, and disposePwView repoints sendAgainTv and
        // codeInputEt at the views of the newest popup.
        final View view = LayoutInflater.from(this).inflate(R.layout.popup_small_riding_code, null);
        CustomPopWindow pw = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .size(0.85f, 0f)
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setAnimationStyle(R.style.CustomPopWindowStyle)
                .setOnDissmissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .create()
                .showAtLocation(bt_title_left, Gravity.CENTER, 0, 0);
        // Wires the new popup's views to this screen.
        disposePwView(pw, view);
    }

    /**
     * 短信随机码验证
     *
     * @param pw   验证码弹窗
     */
    private void disposePwView(final CustomPopWindow pw, View view) {
        sendAgainTv = view.findViewById(R.id.send_again);
        complete = view.findViewById(R.id.complete);
        TextView LoginNameTv = view.findViewById(R.id.code_number);
        codeInputEt = view.findViewById(R.id.code_input_et);
        codeInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // codeNumber changes on every edit and is read when confirm is pressed.
                codeNumber = str;
                // Confirm is enabled only at exactly six characters; "12345" or "1234567" keep it
                // disabled.
                if (!TextUtils.isEmpty(str) && str.length() == 6) {
                    complete.setEnabled(true);
                    complete.setBackgroundResource(R.drawable.layout_radius_green02);
                } else {
                    complete.setBackgroundResource(R.drawable.login_bg_btn_00);
                    complete.setEnabled(false);
                }
            }
        });
        LoginNameTv.setText(AbSharedUtil.getString(ConsumptionPayActivity.this, "loginName"));
        // Resend taps go to the activity's onClick, case R.id.send_again.
        sendAgainTv.setOnClickListener(this);
        view.findViewById(R.id.img_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pw != null) {
                    // Closes the popup through the library's dismiss callback; the countdown keeps
                    // running.
                    pw.onDismiss();
                }
            }
        });
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a check is in flight. Both callbacks of checkNewAuthCode
                // clear the flag.
                if (isVerifyAuthCodeing) {
                    return;
                }
                isVerifyAuthCodeing = true;
                dialog = LoadingDialog.createLoadingDialog(ConsumptionPayActivity.this, "");
                dialog.show();
                checkNewAuthCode(codeNumber, pw);
            }
        });
    }

    /**
     * True while a code check request is running; guards the confirm button against double taps.
     */
    private boolean isVerifyAuthCodeing = false;

    /**
     * 验证短信验证码
     *
     * @param code     输入的短信码
     * @param popWindow
     */
    private void checkNewAuthCode(String code, final CustomPopWindow popWindow) {
        HashMap<String, String> params = new HashMap<>();
        String url = "https://api.example/uat_api_gateway/memberapi/common/sms/checkCode";
        params.put("mobileNo", AbSharedUtil.getString(ConsumptionPayActivity.this, "loginName"));
        params.put("code", code);
        params.put("type", "12");
        params.put("riskInfo", RiskInfoUtils.getRiskInfoJson(ConsumptionPayActivity.this));
        final HashMap<String, String> headers = HeadersUtils.builderHeadersForCodeCheck(url, params);
        HttpRequestPresenter.getInstance().post(url, headers, params, true, new ICallback() {
            @Override
            public void onSuccess(String responseInfo) {
                isVerifyAuthCodeing = false;
                if(dialog!=null){
                    dialog.dismiss();
                }
                LogUtils.loa_d("sendCodeForPay", "验证验证码:" + responseInfo);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    // This endpoint answers with "msg" and "success" instead of the "code" and
                    // "message" of the others. A missing key throws JSONException, which is only
                    // logged.
                    final String msg = jsonObject.getString("msg");
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        if (popWindow != null) {
                            popWindow.dissmiss();
                        }
                        // bs_s reports the scan result. zs_q and zs_s notify the scanner endpoint
                        // and then submit the order. zs_m has no case, so a passed check does
                        // nothing more for it.
                        switch (scanType) {
                            case "bs_s"://被扫
                                postService();
                                break;
                            case "zs_q"://扫枪扫预下单
                            case "zs_s"://扫枪扫主扫
                                LogUtils.loa_d("sendCodeForPay", "主扫验证通过");
                                mloading = LoadingDialog.createLoadingDialog(ConsumptionPayActivity.this, "请稍等...");
                                mloading.show();
                                mScannerPostService();
                                break;
                        }

                    } else {
                        ToastUtil.show(ConsumptionPayActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int code, Throwable error) {
                if(dialog!=null){
                    dialog.dismiss();
                }
                isVerifyAuthCodeing = false;
                ToastUtil.show(ConsumptionPayActivity.this,"数据请求失败，请检查网络");
            }

        });
    }

    /**
     * 倒数计时
     */
    public static class MyHandler extends Handler {

        /**
         * Holds the activity only through a WeakReference, so a pending delayed tick does not keep
         * a closed screen in memory.
         */
        private WeakReference<Activity> activity;
        private int count = 60;

        public MyHandler(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ConsumptionPayActivity aty = (ConsumptionPayActivity) activity.get();
            // The activity has been collected; the tick is dropped.
            if (aty == null) return;
            if (msg.what == COUNT_DOWM_CODE) {
                // count starts at 60. The first tick shows 59, then one tick per second down to 0,
                // and the next tick resets count to 60 and allows sending again: about 60 seconds
                // in all.
                if (count <= 0) {
                    count = 60;
                    aty.canSendCodeAgain = true;
                    aty.sendAgainTv.setText("发送验证码");
                    aty.sendAgainTv.setTextColor(Color.parseColor("#333333"));
                } else {
                    count--;
                    aty.sendAgainTv.setText(count + "s后重新发送");
                    aty.sendAgainTv.setTextColor(Color.parseColor("#676767"));
                    // Each tick schedules the next, so one sendEmptyMessage starts the whole
                    // countdown.
                    sendEmptyMessageDelayed(COUNT_DOWM_CODE, 1000);
                }
            }
        }
    }

    /**
     * Notifies the server with status "3" for the bs_s code identified by qrNo.
     */
    private void postService() {
        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("qrNo", qrNo);
        params.put("userId", String.valueOf(userId));
        params.put("status", "3");
        params.put("riskInfo", RiskInfoUtils.getRiskInfoJson(this));
        headers = HeadersUtils.builderHeader(ConsumptionCodeContant.NOTIFY_SERVICE, params);
        HttpRequestPresenter.getInstance().post(ConsumptionCodeContant.NOTIFY_SERVICE, headers, params, new ICallback() {
            @Override
            public void onSuccess(String responseInfo) {
                LogUtils.loa_d("NOTIFY_SERVICE", responseInfo);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    final int code = jsonObject.getInt("code");
                    final String des = jsonObject.getString("message");
                    if (code == 200) {
                        // zs_m has an empty case. Only bs_s moves on, to
                        // ConsumptionStatusActivity, which gets qrNo, userId, scanType and
                        // payTypeBean.
                        switch (scanType) {
                            case "zs_m":
                                //主扫
                                break;
                            case "bs_s":
                                //被扫支付获取支付结果
                                startActivity(new Intent(ConsumptionPayActivity.this, ConsumptionStatusActivity.class)
                                        .putExtra("qrNo", qrNo)
                                        .putExtra("userId", userId)
                                        .putExtra("scanType", scanType)
                                        .putExtra("payTypeBean", payTypeBean)
                                );
                                break;
                        }
                    } else {
                        // A non-200 code only shows the server's message.
                        ToastUtil.show(ConsumptionPayActivity.this,
                                des);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, Throwable error) {


            }

        });
    }

    private void mScannerPostService() {
        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, String> params = new HashMap<>();
        // Sends the txnNo and the status that came with the code data, as a string.
        params.put("txnNo", codeInfoBean11.getData().getTxnNo());
        params.put("status", String.valueOf(codeInfoBean11.getProcessData().getStatus()));
        params.put("riskInfo", RiskInfoUtils.getRiskInfoJson(this));
        headers = HeadersUtils.builderHeader(ConsumptionCodeContant.MAIN_SCANNER, params);
        HttpRequestPresenter.getInstance().post(ConsumptionCodeContant.MAIN_SCANNER, headers, params, new ICallback() {
            @Override
            public void onSuccess(String responseInfo) {
                LogUtils.loa_d("MAIN_SCANNER", responseInfo);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    final int code = jsonObject.getInt("code");
                    String des = jsonObject.getString("message");
                    if (code == 200) {
                        // zs_m still has to pick a card, so the popup opens. zs_s and zs_q have
                        // already passed the password and SMS checks and submit the order.
                        switch (scanType) {
                            case "zs_m"://主扫
                                showBottomPayCuff();
                                break;
                            case "zs_s"://扫枪扫主扫
                                OrderPay();
                                break;
                            case "zs_q"://扫枪扫预下单
                                OrderPay();
                                break;
                        }
                    } else {
                        // A non-200 code shows the server's message and stops the flow.
                        AbToastUtil.showToast(ConsumptionPayActivity.this,
                                des);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, Throwable error) {


            }

        });
    }

    private void OrderPay() {
        String url = ConsumptionCodeContant.PAY;
        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, String> params = new HashMap<>();
        String encrypPinBlock = null;
        // This RandomKeyBean, made for these headers, supplies the 3DES key text. It is passed
        // again to builderHeaderByRandomKey, so both calls must use the same instance.
        RandomKeyBean mRandomKeyBean = HeadersUtils.putRandomKey(url, headers);
        //加密付款人信息
        try {
            ThreeDES des = new ThreeDES();
            // The payer JSON is 3DES-ECB encrypted with the key text and then Base64 encoded. If
            // any step throws, the payerInfo param is sent as null.
            payInfo = JSON.toJSONString(payerInfo);
            String encrypt = des.encryptThreeDESECB(payInfo, mRandomKeyBean.getMingText());
            encrypPinBlock = BaseUtils.Base64EncodeData(encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("txnNo", txnNo);
        params.put("userId", userId);
        params.put("txnAmt", txtAmt);
        params.put("payerInfo", encrypPinBlock);
        // Original amount and coupon data are added only when getMarketing found a coupon.
        if (info != null) {
            //支付原始金额 券信息
            params.put("origTxnAmt", info.getOrigTxnAmt());
            params.put("couponInfo", info.getCouponInfo());
        }
        params.put("riskInfo", RiskInfoUtils.getRiskInfoJson(this));
        HeadersUtils.builderHeaderByRandomKey(headers, url, params, mRandomKeyBean);
        HttpRequestPresenter.getInstance().post(url, headers, params, new ICallback() {
            @Override
            public void onSuccess(String responseInfo) {
                LogUtils.loa_d("CodeContant.PAY", responseInfo);
                PaySuccessBean paySuccessBean = AbJsonUtil.fromJson(responseInfo, PaySuccessBean.class);
                // Code 200 starts the poll loop for the zs_ paths; mloading stays shown until
                // getMainOrderInfo sees status 6.
                if (paySuccessBean.getCode() == 200) {
                    switch (scanType) {
                        case "zs_m"://主扫
                            mainOrderInfo.start();
                            break;
                        case "zs_s":
                            mainOrderInfo.start();
                            break;
                        case "zs_q"://扫枪扫预下单
                            mainOrderInfo.start();
                            break;
                    }
                } else if (paySuccessBean.getCode() == 64 || paySuccessBean.getCode() == 12) {
                    if (mloading != null) {
                        mloading.dismiss();
                    }
                    ToastUtil.show(ConsumptionPayActivity.this, paySuccessBean.getMessage());
                    LTBus.getDefault().post("return_pay_finish");
                    finish();
                }
            }

            @Override
            public void onFailure(int code, Throwable error) {


            }

        });
    }

    private void getMainOrderInfo() {
        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, String> params = new HashMap<>();
        // Queries by the txnNo of the code data, not the txnNo field.
        params.put("txnNo", codeInfoBean11.getData().getTxnNo());
        params.put("userId", userId);
        params.put("riskInfo", RiskInfoUtils.getRiskInfoJson(this));
        headers = HeadersUtils.builderHeader(ConsumptionCodeContant.MAIN_ORDER_INFO, params);
        HttpRequestPresenter.getInstance().post(ConsumptionCodeContant.MAIN_ORDER_INFO, headers, params, new ICallback() {
            @Override
            public void onSuccess(String responseInfo) {
                LogUtils.loa_d("MAIN_ORDER_INFO", responseInfo);
                MainOrderInfoBean mainOrderInfoBean = AbJsonUtil.fromJson(responseInfo, MainOrderInfoBean.class);
                if (mainOrderInfoBean.getCode() == 200) {
                    // Status 5 means still processing, so another round starts. Status 6 means
                    // paid. Other statuses end the polling with no message.
                    switch (mainOrderInfoBean.getProcessData().getStatus()) {
                        case 5://等待支付完成 倒数计时 持续获取主订单信息
                            mainOrderInfo.onTick(1000);
                            mainOrderInfo.start();
                            break;
                        case 6://支付完成
                            if (mloading != null) {
                                mloading.dismiss();
                            }
                            // Stops the timer so no further query follows the completed payment.
                            if (mainOrderInfo != null) {
                                mainOrderInfo.cancel();
                            }
                            // The success screen gets the order result, scanType and the paying
                            // card.
                            Intent intent = new Intent(ConsumptionPayActivity.this, ConsumptionPaySuccessActivity.class);
                            intent.putExtra("MainOrderInfoBean", mainOrderInfoBean);
                            intent.putExtra("scanType", scanType);
                            intent.putExtra("aCardPay", aCardPay);
                            startActivity(intent);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(int code, Throwable error) {


            }

        });
    }

    /**
     * Each start waits one second, then onFinish posts the next query one more second later, so
     * rounds are about two seconds apart plus request time.
     */
    class MainOrderInfo extends CountDownTimer {
        public MainOrderInfo(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Refers to the Runnable field of the same name below, not to the method.
            mHandler.postDelayed(getMainOrderInfo, 1000);
        }
    }

    /**
     * Wraps the query method so it can be posted to mHandler.
     */
    private Runnable getMainOrderInfo = new Runnable() {
        @Override
        public void run() {
            getMainOrderInfo();
        }
    };

    private void getMarketing(CodeInfoBean aCodeInfoBean) {
        //加密付款人信息
        String url = ConsumptionCodeContant.MARKETING_INFO;
        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, String> params = new HashMap<>();
        String encrypPinBlock = null;
        RandomKeyBean mRandomKeyBean = HeadersUtils.putRandomKey(url, headers);
        try {
            ThreeDES des = new ThreeDES();
            payInfo = JSON.toJSONString(payerInfo);
            String encrypt = des.encryptThreeDESECB(payInfo, mRandomKeyBean.getMingText());
            encrypPinBlock = BaseUtils.Base64EncodeData(encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Builds params from the code data passed in and from the encrypted payer block.
        params.put("txnNo", aCodeInfoBean.getData().getTxnNo());
        params.put("userId", userId);
        params.put("payerInfo", encrypPinBlock);
        params.put("payeeInfo", aCodeInfoBean.getData().getPayeeInfo());
        // txnAmt is rebuilt from the screen's tv_money text: "12.34" gives 1234. showBottomPayCuff
        // has its own local tv_money, so this always reads the top-of-screen value set in
        // initData.
        params.put("txnAmt", (int) Math.round(Double.parseDouble(tv_money.getText().toString()) * 100) + "");
        HeadersUtils.builderHeaderByRandomKey(headers, url, params, mRandomKeyBean);
        HttpRequestPresenter.getInstance().post(url, headers, params, new ICallback() {
            @Override
            public void onSuccess(String responseInfo) {
                // Dismissed before parsing, so every outcome below leaves no progress dialog.
                mloading.dismiss();
                LogUtils.loa_d("MARKETING_INFO" + responseInfo);
                couponInfo = AbJsonUtil.fromJson(responseInfo, CouponInfoBean.class);
                if (couponInfo.getCode() == 200) {
                    // The couponInfo text is decoded by BaseUtils.decode into a JSON array, and
                    // only its first element is read.
                    String couponInfoDecode = BaseUtils.decode(couponInfo.getData().getCouponInfo());
                    try {
                        info = new CouponInfo();
                        JSONArray jsonArray = new JSONArray(couponInfoDecode);
                        String type = jsonArray.getJSONObject(0).getString("type");
                        String spnsrId = jsonArray.getJSONObject(0).getString("spnsrId");
                        String offstAmt = jsonArray.getJSONObject(0).getString("offstAmt");
                        String id = jsonArray.getJSONObject(0).getString("id");
                        String desc = jsonArray.getJSONObject(0).getString("desc");
                        info.setDesc(desc);
                        info.setId(id);
                        info.setOffstAmt(offstAmt);
                        info.setSpnsrId(spnsrId);
                        info.setType(type);

                        // The popup opens only after info is filled, so it shows the discount row.
                        showBottomPayCuff();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (couponInfo.getCode() == 85) {
                    //无优惠
                    showBottomPayCuff();
                }
            }

            @Override
            public void onFailure(int code, Throwable error) {


            }

        });
    }

    //设置支付密码
    private void showHasPayPwd() {
        // Shares the dialog field with the loading dialogs, so a visible loading dialog or an
        // already open prompt blocks a second prompt.
        if (dialog != null) {
            if (dialog.isShowing()) {
                return;
            }
        }
        //屏幕管理器
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕宽和高
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        dialog = new Dialog(this, R.style.MyDialog);
        View popView = getLayoutInflater().inflate(R.layout.pop_set_passwrod, null);
        // Content is sized to the full screen width and height.
        dialog.setContentView(popView, new ViewGroup.LayoutParams((int) (width * 1), (int) (height * 1)));
        dialog.show();
        TextView tv_title = popView.findViewById(R.id.pop_title);
        TextView tv_content = popView.findViewById(R.id.pop_content);
        TextView tv_cancle = popView.findViewById(R.id.tv_cancle);
        TextView tv_ok = popView.findViewById(R.id.tv_ok);
        tv_title.setText("请设置支付密码");
        tv_content.setText("改交易属于大额交易，需先设置密码");
        ImageView iv_icon = popView.findViewById(R.id.iv_icon);
        iv_icon.setImageResource(R.drawable.ic_set_pas);
        tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //进入设置密码页面
                if (hasPayPwd.equals("0")) {
                    titlePayName = "设置支付密码";
                } else {
                    titlePayName = "开启支付";
                }
                // The success path resumes in setPaymentCodeResult when a SetPayPswResultBean
                // event arrives.
                SetPayPswActivity.ComeInSetPayPsw(ConsumptionPayActivity.this, titlePayName, 1,false,null);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
    }

    //绑定银行卡
    private void showBindCard() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                return;
            }
        }
        //屏幕管理器
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕宽和高
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        dialog = new Dialog(this, R.style.MyDialog);
        // Reuses the set-password layout with bind-card texts and icon.
        View popView = getLayoutInflater().inflate(R.layout.pop_set_passwrod, null);
        dialog.setContentView(popView, new ViewGroup.LayoutParams((int) (width * 1), (int) (height * 1)));
        dialog.show();

        TextView tv_title = popView.findViewById(R.id.pop_title);
        TextView tv_content = popView.findViewById(R.id.pop_content);
        TextView tv_cancle = popView.findViewById(R.id.tv_cancle);
        TextView tv_ok = popView.findViewById(R.id.tv_ok);
        tv_title.setText("请绑定银行卡");
        tv_content.setText("该操作需要先绑定银行卡后进行操作");
        ImageView iv_icon = popView.findViewById(R.id.iv_icon);
        iv_icon.setImageResource(R.drawable.ic_bangka_itcs);
        tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //绑定银行卡
                Intent intent = new Intent(ConsumptionPayActivity.this, CardWebViewActivity.class);
                intent.putExtra("isBoundCard", true);
                intent.putExtra("smallAccoutCard", new SmallAccoutCard());
                intent.putExtra("applyBean", new CardApplyBean());
                intent.putExtra("decs_type", "ConsumptionPayActivity");
                // Request code 3: when binding returns RESULT_OK, onActivityResult dismisses this
                // dialog and reruns getQrCodeProcess.
                startActivityForResult(intent, 3);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 支付 选择银行卡弹框
     */
    private void showBottomPayCuff() {
        View wView = LayoutInflater.from(ConsumptionPayActivity.this).inflate(R.layout.pop_select_pay, null);
        final PopupWindow bottomPopWindow = new PopupWindow(wView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        bottomPopWindow.setContentView(wView);
        // These locals shadow the activity's tv_money and tv_pay; only the popup's views change
        // below.
        final TextView tv_money = wView.findViewById(R.id.tv_pay_for);
        final TextView tv_pay = wView.findViewById(R.id.tv_pay_to);
        final TextView tv_yh_money = wView.findViewById(R.id.tv_yh_money);
        wView.findViewById(R.id.payWindowsImage).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomPopWindow.dismiss();
            }
        });
        RelativeLayout discounts_layout = wView.findViewById(R.id.discounts_layout);
        // tv_black is kept as a field so onActivityResult can relabel it after a card pick.
        tv_black = wView.findViewById(R.id.tv_black);
        decimalFormat = new DecimalFormat("######0.00");
        tv_pay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // zs_s opens the password screen first, zs_m submits at once, and zs_q closes the
                // popup and asks getAmt whether a password is needed.
                switch (scanType) {
                    case "zs_s":
                        startActivity(new Intent(ConsumptionPayActivity.this, ShowPayKeyBoardActivity.class));
                        break;
                    case "zs_m":
                        OrderPay();
                        break;
                    case "zs_q":
                        mloading = LoadingDialog.createLoadingDialog(ConsumptionPayActivity.this, "请稍等...");
                        mloading.show();
                        if (bottomPopWindow != null) {
                            bottomPopWindow.dismiss();
                        }
                        getAmt();
                        break;
                }
            }
        });
        if (info != null) {
            discounts_layout.setVisibility(View.VISIBLE);
            // "DD01" shows a label with the full amount. Other types subtract offstAmt: txtAmt
            // "1000" with offstAmt "200" shows 8.00 to pay and -¥2.00 off.
            if (info.getType().equals("DD01")) {
                //随机立减
                tv_yh_money.setText("随机立减");
                double price1 = Double.parseDouble(txtAmt) / 100;
                String result1 = decimalFormat.format(price1);
                tv_money.setText(result1);
            } else {
                //满减
                double price2 = Double.parseDouble(info.getOffstAmt());
                double price3 = price2 / 100;//优惠金额
                String result2 = decimalFormat.format(price3);
                double price4 = Double.parseDouble(txtAmt) / 100 - price3;//实际支付
                String result3 = decimalFormat.format(price4);
                tv_money.setText(result3);
                tv_yh_money.setText(String.valueOf("-" + "\u00A5" + result2));
            }
        } else {
            //无优惠
            discounts_layout.setVisibility(View.GONE);
            double price5 = Double.parseDouble(txtAmt);
            String result5 = decimalFormat.format(price5 / 100);
            tv_money.setText(result5);
        }

        // The label joins issuer code, card type and account number of the first card in the list.
        if (cardListBean != null && cardListBean.getList() != null) {
            tv_black.setText(String.valueOf(cardListBean.getList().get(0).getIssInsCode() +
                    cardListBean.getList().get(0).getPayCardType() +
                    "(" + cardListBean.getList().get(0).getAccNo() + "）"));
        }
        tv_black.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入银行卡列表
                Intent intent = new Intent(ConsumptionPayActivity.this, PopSelectBlackActivity.class);
                intent.putExtra("cardListBean", cardListBean);
                // Request code 2: the picked card comes back as the "itemCard" extra in
                // onActivityResult.
                startActivityForResult(intent, 2);
            }
        });
        View rootView = getWindow().getDecorView();
        // Outside taps do not close the popup; only the close image or the pay action does.
        bottomPopWindow.setOutsideTouchable(false);
        bottomPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled card pick or binding leaves everything as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2://返回新卡刷新页面
                    // Label, aCardPay and payerInfo are updated together so the next OrderPay
                    // encrypts the new card's details. payerInfo exists here because the popup
                    // holding tv_black opens only after getPayType.
                    CardListBean.ListEntity bean = (CardListBean.ListEntity) data.getSerializableExtra("itemCard");
                    LogUtils.loa_d("selectCard", bean.getAccNo());
                    tv_black.setText(String.valueOf(bean.getIssInsCode() +
                            bean.getPayCardType() +
                            "(" + bean.getAccNo() + "）"));
                    aCardPay = bean;
                    payerInfo.setDeviceid(bean.getDeviceID());
                    payerInfo.setDevicetype(aCardPay.getDeviceType());
                    payerInfo.setSourceip(aCardPay.getSourceIp());
                    payerInfo.setPhoneno(aCardPay.getPhoneNo());
                    payerInfo.setToken(aCardPay.getToken());
                    payerInfo.setTokentype(aCardPay.getTokenType());
                    //更换卡片
                    break;
                case 3://绑卡返回后重新获取支付信息
                    // dialog still holds the bind-card prompt opened by showBindCard.
                    dialog.dismiss();
                    getQrCodeProcess();
                    break;
            }
        }
    }

    /**
     * Returns true when some adjacent characters differ by more than one, and false when the
     * string is made only of repeated, ascending or descending steps. For example "123456" and
     * "112233" give false, while "135790" gives true. A single character gives false; an empty
     * string throws at charAt(0).
     */
    private boolean checkPwd(ArrayList textList) {
        String pwd = textList.get(0).toString();
        boolean isSamePwd = false;
        char temp = pwd.charAt(0);
        List<Boolean> result = new ArrayList<>();
        // result marks each character that differs from the first one.
        for (int i = 1; i < pwd.length(); i++) {
            char temp1 = pwd.charAt(i);
            if (temp == temp1) {
                //密码相同
                result.add(false);
            } else {
                result.add(true);
            }
        }
        //判断密码是否为相同的 任意一个 不为true即为true
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i)) {
                isSamePwd = true;
            }
        }
        List<String> strings = new ArrayList<>();
        // j runs over the adjacent pairs, so strings holds pwd[j+1] - pwd[j] values, the whole set
        // repeated once for each i.
        for (int i = 0; i < pwd.length() - 1; i++) {
            for (int j = 0; j < pwd.length() - 1 - i; j++) {
                char temp11 = pwd.charAt(j);
                char temp22 = pwd.charAt(j + 1);
                String res = String.valueOf(temp22 - temp11);
                strings.add(res);
            }
        }
        //存在非顺序、非相同的相邻位则返回true
        for (int i = 0; i < strings.size(); i++) {
            // One step other than -1, 0 or 1 settles the answer as true.
            if (!strings.get(i).equals("1") && !strings.get(i).equals("-1") && !strings.get(i).equals("0")) {
                return true;
            }
            // Reached only for allowed steps, so finishing this loop with a non-empty list returns
            // false even when the first loop set isSamePwd.
            isSamePwd = false;
        }
        return isSamePwd;
    }

    @Override
    protected boolean isPreventScreenShot() {
        return true;
    }

}
