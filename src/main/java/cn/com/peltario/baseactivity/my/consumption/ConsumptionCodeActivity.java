/*
 * Shows a payment QR code for the signed-in member and tracks the order behind it until it is
 * paid. On start the activity loads the member's accounts, then the cards usable for code payment,
 * and then asks the server whether a debit card is bound and a payment password is set; it
 * requests a code only when both hold. The chosen card's fields go into a PayerInfo, which is
 * encrypted and sent to get a code number, and that number is drawn as a bitmap. Two countdown
 * timers then run side by side: one polls the order status every few seconds and opens a payment
 * screen, the other asks for a new code when the validity period ends. Bus events, activity
 * results and buttons re-enter this chain at different steps.
 */
package cn.com.peltario.baseactivity.my.consumption;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.AuthenticationActivity;
import cn.com.peltario.baseactivity.my.CardWebViewActivity;
import cn.com.peltario.baseactivity.my.SetPayPswActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.baseactivity.my.bean.CardApplyBean;
import cn.com.peltario.baseactivity.my.bean.CardListBean;
import cn.com.peltario.baseactivity.my.bean.SetPayPswResultBean;
import cn.com.peltario.baseactivity.my.bean.SmallAccoutCard;
import cn.com.peltario.baseactivity.my.consumption.bean.PayerInfo;
import cn.com.peltario.baseactivity.my.consumption.event.PaySuccessEvent;
import cn.com.peltario.baseactivity.my.event.FindEvent;
import cn.com.peltario.bean.SmallAccount;
import cn.com.peltario.commutils.BaseUtils;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.commutils.RandomKeyBean;
import cn.com.peltario.commutils.ThreeDES;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.bus.LtSubscribe;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.network.constant.ConsumptionCodeContant;
import cn.com.peltario.network.lt_constant.NetConfig;
import cn.com.peltario.popup.CustomPopWindow;
import cn.com.peltario.util.LogUtils;
import cn.com.peltario.util.RiskInfoUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every clickable view, including the popup's details entry, is routed to the single onClick
 * below. The IResultView callbacks are the hooks through which BaseController reports back.
 */
public class ConsumptionCodeActivity extends AbActivity implements View.OnClickListener, IResultView {
    public static final String TAG = "ConsumptionCode";

    private TextView tv_title_name;
    private RelativeLayout rl_not_work;
    private RelativeLayout ll_pay_pwd;

    private BaseController mBaseController;
    private ImageButton bt_title_left;
    private RelativeLayout rl_pay_type;
    private LinearLayout ll_code_zf;
    private LinearLayout ll_bind_card;  //绑定界面
    private TextView bnt_ljsx;   //立即刷新按钮
    private CardListBean cardListBean;//用户绑定的银联卡列表
    /**
     * Built from the selected card by getPayType or by the card picker result. It stays null until
     * a card is known, and getCode shows the not-working panel while it is null.
     */
    private PayerInfo payerInfo;
    /**
     * Poll timer of 2 s. When it finishes it schedules a status query 1 s later, so a pending
     * order is checked about every 3 s.
     */
    private TimeCount timeCount;
    /**
     * Code number from the last successful getCode reply. getProcessStatus and the payment screens
     * use it to refer to the order.
     */
    private String qrNo;
    private CustomPopWindow popWindow;
    private String userId;
    private TextView tv_open;
    private ImageView small_avoid_img;
    private TextView tv_bind;
    private TextView tv_card_name; //选择消费卡名称
    /**
     * JSON form of payerInfo from the last getCode call. While it is null the refresh button
     * reloads the card list instead of requesting a code directly.
     */
    private String payInfo;
    private String txtAmt;             //支付金额
    private OkRequestParams params;
    private RelativeLayout rl_code;
    private ImageView iv_code;
    private ImageView ic_yinlian;
    private LinearLayout ll_code_sx;
    private TextView tv_tip;
    /**
     * Validity countdown for the code on screen. generate replaces it on every new code, so only
     * one runs at a time.
     */
    private TimeGetCode timeGetCode;
    private TextView tv_time_rush;
    /**
     * Locks the refresh button for 5 s after a tap, so the user cannot fire code requests back to
     * back.
     */
    private TimeRefresh tv_refresh;     //立即刷新计时器
    /**
     * Same 5 s lock for the "refresh now" text link.
     */
    private TimeRefreshClick tv_bnt_click;
    /**
     * Loading dialog opened by getPayType. It is dismissed in getPayType's callbacks, in
     * getQrCodeProcess's reply and in showErrorView.
     */
    private Dialog mloading;
    private String isBindDebitCard;       //用户是否已经绑定借账卡 0：未绑定
    private String hasPayPwd;             //用户是否已经设置支付密码   0：未设置
    private CardListBean.ListEntity payTypeBean;       //绑定的银联卡默认是第一张
    /**
     * Base64 of the 3DES-encrypted payInfo, sent as the payerInfo form field.
     */
    private String threePwd;
    private long currentTime;
    /**
     * Last status value read from the status poll. Only 0, 1 and TFM_CODE lead to any action.
     */
    private int codeStatus;
    private long toTime;
    private int wTime;
    public static final int RETRIEVE_THE_QR_CODE = 1;
    /**
     * Status value meaning the order already finished, so the success screen opens directly
     * instead of the payment screen.
     */
    private final int TFM_CODE = 4;
    /**
     * Handler holding the activity only weakly. It is used to post the delayed polling and refresh
     * runnables, and onDestroy clears everything queued on it.
     */
    private MyHandler handler = new MyHandler(this);
    private int isOpenAvoid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_code);
        // Two buses are registered. LTBus delivers the @LtSubscribe methods and EventBus the
        // onEventMainThread methods, and onDestroy unregisters both.
        LTBus.getDefault().register(this);
        EventBus.getDefault().register(this);
        initViews();
        // initData starts the network chain, so the views must already be found by initViews
        // before any reply can touch them.
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("出行网钱包");
        ic_yinlian = (ImageView) findViewById(R.id.ic_yinlian);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_time_rush = (TextView) findViewById(R.id.tv_time_rush);
        ll_bind_card = (LinearLayout) findViewById(R.id.ll_bind_card);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        rl_code = (RelativeLayout) findViewById(R.id.rl_code);
        ll_pay_pwd = (RelativeLayout) findViewById(R.id.ll_pay_pwd);
        rl_pay_type = (RelativeLayout) findViewById(R.id.rl_pay_type);
        rl_not_work = (RelativeLayout) findViewById(R.id.rl_not_work);
        // The payment-type row starts invisible and is not shown anywhere in this activity.
        rl_pay_type.setVisibility(View.INVISIBLE);
        iv_code = (ImageView) findViewById(R.id.iv_code);
        ll_code_zf = (LinearLayout) findViewById(R.id.ll_code_zf);
        ll_code_sx = (LinearLayout) findViewById(R.id.ll_code_sx);
        bnt_ljsx = (TextView) findViewById(R.id.bnt_ljsx);
        tv_open = (TextView) findViewById(R.id.tv_open);
        tv_bind = (TextView) findViewById(R.id.tv_bind);
        tv_bind.setText("开通出行网钱包");
        tv_card_name = (TextView) findViewById(R.id.tv_card_name);
    }


    /**
     * Sent when the user comes back from binding a card. It re-checks the bind and password state,
     * which leads to a new code once both are in place.
     */
    public void onEventMainThread(FindEvent event) {
        if (event.msg.equals("back_bind")) {
            getQrCodeProcess();
        }
    }

    /**
     * Closes this screen once a payment screen reports the payment finished, so the user does not
     * return to a spent code.
     */
    public void onEventMainThread(PaySuccessEvent event) {
        if (event.msg.equals("pay_finish")) {
            finish();
        }
    }

    @Override
    public void initData() {
        // The member id is stored as an int in shared preferences and sent as a string in every
        // request.
        userId = String.valueOf(AbSharedUtil.getInt(this,"memberId"));
        params = new OkRequestParams();
        mBaseController = new BaseController(this);
        // The timers are only built here; each starts later, when a code is generated or a button
        // is tapped.
        timeCount = new TimeCount(2000, 1000);
        tv_refresh = new TimeRefresh(5000, 1000);
        tv_bnt_click = new TimeRefreshClick(5000, 1000);
        // The first step of the load chain: accounts, then the card list, then the bind and
        // password check, then the code request.
        requestAccountList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 二维码状态机
     */
    private void getQrCodeProcess() {
        // Decides which panel to show from two server flags. "0" for isBindDebitCard shows the
        // bind panel first. Otherwise "0" for hasPayPwd shows the password panel. Only when
        // neither flag is "0" is a code requested.
        HashMap<String, String> values = new HashMap<>();
        values.put("userId", userId);
        HashMap<String, String> headerValue = HeadersUtils.builderHeader(ConsumptionCodeContant.QRCODE_PROCESS, values);
        HttpRequestPresenter.getInstance().post(ConsumptionCodeContant.QRCODE_PROCESS, headerValue, values, new ICallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.loa_d("tag", "QRCODE_PROCESS: " + result);
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    String message = object.getString("message");
                    // Closes the dialog opened by getPayType, whatever code the server returned.
                    if (mloading != null) {
                        mloading.dismiss();
                    }
                    if (code == 200) {
                        // hasPayPwd is kept because the "open" button later picks its title from
                        // it.
                        hasPayPwd = object.getJSONObject("data").getString("hasPayPwd");
                        isBindDebitCard = object.getJSONObject("data").getString("isBindDebitCard");
                        if ("0".equals(isBindDebitCard)) {
                            showBindCard();
                        } else {
                            if ("0".equals(hasPayPwd)) {
                                showHasPayPwd();
                            } else {
                                ToastUtil.show(ConsumptionCodeActivity.this, "二维码生成中...");
                                getCode();
                            }
                        }
                    } else {
                        ToastUtil.show(ConsumptionCodeActivity.this, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A transport failure leaves the screen as it was.
            @Override
            public void onFailure(int errorCode, Throwable t) {

            }
        });
    }

    /**
     * 账户列表
     */
    private void requestAccountList() {
        // Loads the member's accounts with no form fields. The reply decides isHaveCard, which the
        // bind button and the login result use to choose between card binding and identity
        // authentication.
        HashMap<String, String> header = HeadersUtils.builderHeader(NetConfig.TwoThreeAccout.ACCOUNT_LIST, null);
        HttpRequestPresenter.getInstance().post(NetConfig.TwoThreeAccout.ACCOUNT_LIST, header, (HashMap<String, String>) null, new ICallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.loa_d("ACCOUNT_LIST", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    if (code == 200) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        int length = data.length();
                        Gson gson = new Gson();
                        List<SmallAccount> list = new ArrayList<>();
                        // Each array item is re-parsed into a SmallAccount. Only the list's size
                        // is used afterwards.
                        for (int i = 0; i < length; i++) {
                            JSONObject itemObj = data.getJSONObject(i);
                            list.add(gson.fromJson(itemObj.toString(), SmallAccount.class));
                        }
                        if (list.size() > 0) {
                            LogUtils.loa_d("CONSUMCODE_CARDLIST", "请求扣款接口");
                            // getPayType runs asynchronously, so isHaveCard is already 1 by the
                            // time any of its replies arrive.
                            getPayType();
                            isHaveCard = 1;
                        } else {
                            LogUtils.loa_d("CONSUMCODE_CARDLIST", "显示界面");
                            showBindCard();
                            isHaveCard = 0;
                        }

                    } else {
                        isHaveCard = 0;
                        ToastUtil.show(ConsumptionCodeActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, Throwable t) {
                // On a 403 the same request is sent again, with no delay or limit.
                if (errorCode == 403) {
                    requestAccountList();
                }
            }
        });
    }


    private void showBottomPupwind() {
        // Bottom popup at full width. The 0f height is passed as is to CustomPopWindow's size. Its
        // details entry shares this activity's click listener.
        View inflate = LayoutInflater.from(this).inflate(R.layout.consumer_popupwindow_layout, null);
        popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(inflate)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .size(1f, 0f)
                .setBgDarkAlpha(0.7f)
                .setAnimationStyle(R.style.CustomPopWindow_Bottom_Style)
                .create()
                .showAtLocation(tv_title_name, Gravity.BOTTOM, 0, 0);
        inflate.findViewById(R.id.tv_details).setOnClickListener(this);
    }

    /**
     * 获取二维码（传入三密再次查询）
     */
    private void getCode() {
        // Without payer data there is nothing to encrypt, so the not-working panel is shown
        // instead of sending a request.
        if (payerInfo == null) {
            showNotWork();
            return;
        }
        String url = ConsumptionCodeContant.GETCODE;
        HashMap<String, String> headervalues = new HashMap<>();
        HashMap<String, String> values = new HashMap<>();
        // One random key serves two purposes: its plain text is the 3DES key for payerInfo, and
        // builderHeaderByRandomKey adds it to the headers, so the same bean must be used for both.
        RandomKeyBean randomKeyBeen = HeadersUtils.putRandomKey(url, headervalues);
        try {
            payInfo = JSON.toJSONString(payerInfo);
            LogUtils.loa_d("payerInfo", payerInfo.toString());
            // fastjson serializes payerInfo, the result is encrypted with 3DES in ECB mode, and
            // then Base64-encoded. If this throws, threePwd keeps its previous value.
            threePwd = BaseUtils.Base64EncodeData(new ThreeDES().encryptThreeDESECB(payInfo, randomKeyBeen.getMingText()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        values.put("userId", userId);
        values.put("payerInfo", threePwd);
        values.put("riskInfo", RiskInfoUtils.getRiskInfoJson(this));
        HeadersUtils.builderHeaderByRandomKey(headervalues, url, values, randomKeyBeen);
        HttpRequestPresenter.getInstance().post(url, headervalues, values, new ICallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.loa_d(TAG, "二维码信息:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    if (code == 200) {
                        // qrValidTime comes as a string of seconds. A non-numeric value throws
                        // NumberFormatException, which the JSONException catch does not handle.
                        int  qrValidTime = Integer.parseInt(jsonObject.getJSONObject("data").getString("qrValidTime"));
                        String qrNo = jsonObject.getJSONObject("data").getString("qrNo");
                        // Stored on the activity before drawing, because the status poll reads the
                        // field, not this local variable.
                        ConsumptionCodeActivity.this.qrNo = qrNo;
                        generate(qrNo, qrValidTime);
                    } else {
                        showNotWork();
                        ToastUtil.show(ConsumptionCodeActivity.this, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, Throwable t) {

            }
        });
    }


    /**
     * 订单支付状态
     */
    private void getProcessStatus() {
        // One status poll. Status 0 restarts the 2 s timer, which chains back here. Status 1 opens
        // the payment screen, and status 4 opens the success screen. Any other status, or a
        // non-200 reply, stops the polling.
        HashMap<String, String> values = new HashMap<>();
        values.put("qrNo", qrNo);
        values.put("userId", String.valueOf(userId));
        values.put("riskInfo", RiskInfoUtils.getRiskInfoJson(this));
        HashMap<String, String> headersValue = HeadersUtils.builderHeader(ConsumptionCodeContant.GETSTATUS, values);
        HttpRequestPresenter.getInstance().post(ConsumptionCodeContant.GETSTATUS, headersValue, values, new ICallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.loa_d("获取支付流程状态" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    String message = object.getString("message");
                    if (code == 200) {
                        codeStatus = object.getJSONObject("data").getInt("status");
                        if (codeStatus == 0) {
                            // This onTick has an empty body, so the call has no effect. The
                            // restart comes from start.
                            timeCount.onTick(2000);
                            timeCount.start();
                        } else if (codeStatus == 1) {
                            // Both timers stop before leaving, so no new code or poll fires while
                            // the payment screen is open.
                            if (timeCount != null) {
                                timeCount.cancel();
                            }
                            if (timeGetCode != null) {
                                timeGetCode.cancel();
                            }
                            txtAmt = object.getJSONObject("data").getString("txnAmt");
                            Intent intent = new Intent(ConsumptionCodeActivity.this, ConsumptionPayActivity.class);
                            intent.putExtra("txtAmt", txtAmt);
                            intent.putExtra("qrNo", qrNo);
                            // "bs_s" and "bs_m" tell the two target screens which path led to
                            // them.
                            intent.putExtra("scanType", "bs_s");
                            intent.putExtra("payTypeBean", payTypeBean);
                            startActivity(intent);
                        } else if (codeStatus == TFM_CODE) {
                            if (timeCount != null) {
                                timeCount.cancel();
                            }
                            if (timeGetCode != null) {
                                timeGetCode.cancel();
                            }
                            txtAmt = object.getJSONObject("data").getString("txnAmt");
                            Intent intent = new Intent(ConsumptionCodeActivity.this, ConsumptionPaySuccessActivity.class);
                            intent.putExtra("txtAmt", txtAmt);
                            intent.putExtra("qrNo", qrNo);
                            intent.putExtra("scanType", "bs_m");
                            intent.putExtra("payTypeBean", payTypeBean);
                            startActivity(intent);
                        }
                    } else {
                        // A non-200 reply ends polling and hides the code.
                        if (timeCount != null) {
                            timeCount.cancel();
                        }
                        showNotWork();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, Throwable t) {

            }
        });
    }

    @Override
    public void setListeners() {
        tv_time_rush.setOnClickListener(this);
        bt_title_left.setOnClickListener(this);
        bnt_ljsx.setOnClickListener(this);
        tv_open.setOnClickListener(this);
        tv_bind.setOnClickListener(this);
        ll_code_zf.setOnClickListener(this);
        findViewById(R.id.bt_title_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Manual refresh. A null payInfo means no code request has been made yet, so the whole
            // card lookup runs again. Otherwise a new code is requested with the current
            // payerInfo.
            case R.id.bnt_ljsx:
                tv_refresh.start();
                if (payInfo == null) {
                    getPayType();
                } else {
                    getCode();
                }
                break;
            case R.id.tv_time_rush:
                tv_bnt_click.start();
                getCode();
                break;
            case R.id.tv_bind:
                // For a WeChat login the mobile number must be bound first. With an account
                // present, card binding opens with request code 0; without one, identity
                // authentication opens.
                if (LoginUtils.isWechatLogin(this)) {
                    boolean islogin = LoginUtils.wXIsBindMobile(this);
                    if (!islogin) {
                        LoginUtils.showUpdatedialog(this, null, null);
                    } else {
                        if (isHaveUserInfo()) {
                            Intent intent = new Intent(this, CardWebViewActivity.class);
                            intent.putExtra("decs_type", "list");
                            intent.putExtra("isBoundCard", true);
                            intent.putExtra("smallAccoutCard", new SmallAccoutCard());
                            intent.putExtra("applyBean", new CardApplyBean());
                            startActivityForResult(intent, 0);
                        }else {
                            startActivity(new Intent(this,AuthenticationActivity.class));
                        }
                    }
                } else {
                    // For other logins the shared islogin flag decides. A user who is not logged
                    // in goes to login with request code 4, and onActivityResult resumes the same
                    // choice after login.
                    boolean isLogin = AbSharedUtil.getBoolean(this, "islogin", false);
                    if (isLogin) {
                        if (isHaveUserInfo()) {
                            Intent intent = new Intent(this, CardWebViewActivity.class);
                            intent.putExtra("decs_type", "list");
                            intent.putExtra("isBoundCard", true);
                            intent.putExtra("smallAccoutCard", new SmallAccoutCard());
                            intent.putExtra("applyBean", new CardApplyBean());
                            startActivityForResult(intent, 0);
                        } else {
                            startActivity(new Intent(this,AuthenticationActivity.class));
                        }
                    } else {
                        Intent intent = new Intent(this, ToLoginActivity.class);
                        startActivityForResult(intent, 4);
                    }
                }
                break;
            case R.id.ll_code_zf:
                // The card picker gets the list from getPayType and returns the chosen card with
                // request code 2.
                Intent intent = new Intent(this, PopSelectBlackActivity.class);
                intent.putExtra("cardListBean", cardListBean);
                startActivityForResult(intent, 2);
                break;
            case R.id.bt_title_right:
                showBottomPupwind();
                break;
            case R.id.tv_details:
                if (popWindow != null) {
                    popWindow.dissmiss();
                }
                startActivity(new Intent(ConsumptionCodeActivity.this, ConsumeRecordActivity.class));
                break;
            case R.id.tv_open:
                // hasPayPwd holds the value set by the last successful getQrCodeProcess reply. "0"
                // gives the set-password title, anything else the enable-payment title.
                String title = hasPayPwd.equals("0") ? "设置支付密码" : "开启支付";
                SetPayPswActivity.ComeInSetPayPsw(ConsumptionCodeActivity.this,
                        title, 1, true, null);
                break;
            case R.id.bt_title_left:
                finish();
                break;

        }
    }

    /**
     * 用户是否已有账户
     */
    private boolean isHaveUserInfo() {
        // isHaveCard is -1 until requestAccountList answers, and that also counts as having no
        // account.
        return isHaveCard == 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    LogUtils.loa_d("boundCardResutlt", "onActivityResult00000");
                    boundCardResutlt();
                    break;
                case 1:
                    break;
                case 2:
                    CardListBean.ListEntity tempCardEntity = (CardListBean.ListEntity) data.getSerializableExtra("itemCard");
                    payTypeBean = tempCardEntity;
                    // The label joins the issuer code, the card type and the account number in
                    // brackets.
                    tv_card_name.setText(String.valueOf(tempCardEntity.getIssInsCode() + tempCardEntity.getPayCardType() + "(" + tempCardEntity.getAccNo() + "）"));
                    // A new PayerInfo is built from the picked card with the same fields
                    // getPayType copies, and a code is requested for it at once.
                    payerInfo = new PayerInfo();
                    payerInfo.setDeviceid(payTypeBean.getDeviceID());
                    payerInfo.setDevicetype(payTypeBean.getDeviceType());
                    payerInfo.setSourceip(payTypeBean.getSourceIp());
                    payerInfo.setPhoneno(payTypeBean.getPhoneNo());
                    payerInfo.setToken(payTypeBean.getToken());
                    payerInfo.setTokentype(payTypeBean.getTokenType());
                    getCode();
                    break;
                case 3:
                    // Hides the bind panel and restarts the load from the card list.
                    ll_bind_card.setVisibility(View.GONE);
                    getPayType();
                    break;
                case 4:
                    // Back from login. If the flag is now set, the same account check as the bind
                    // button is applied.
                    boolean islogin = AbSharedUtil.getBoolean(this, "islogin", false);
                    if (islogin) {
                        if (isHaveUserInfo()) {
                            Intent intent1 = new Intent(this, CardWebViewActivity.class);
                            intent1.putExtra("decs_type", "list");
                            intent1.putExtra("isBoundCard", true);
                            intent1.putExtra("smallAccoutCard", new SmallAccoutCard());
                            intent1.putExtra("applyBean", new CardApplyBean());
                            startActivityForResult(intent1, 0);
                        }else {
                            startActivity(new Intent(this,AuthenticationActivity.class));
                        }

                    }
                    break;


            }
        }

    }

    @Override
    public void showResultView(String flag, String params) {
        // Handles the flag from BaseController. Only the CONSUME flag has an effect here.
        if (flag.equals(ConsumptionCodeContant.CONSUME)) {
            LogUtils.loa_d("tag", "CONSUME: " + params);
            ToastUtil.show(this, "模拟扫描支付码");
        }
        if (flag.equals(ConsumptionCodeContant.GETSTATUS)) {

        }
    }

    @Override
    public void showErrorView(String params, String errcode) {
        // Assumes getPayType has already created mloading.
        mloading.dismiss();
        showNotWork();
    }

    @Override
    public void showLoadView(String s) {

    }

    @Override
    public void showProgressView(String s, int i) {

    }

    /**
     * Written only by requestAccountList's reply.
     */
    private int isHaveCard = -1; //是否已有账户 -1:未初始化 0:无 1:有

    /**
     * Fetches the cards usable for code payment. The first card becomes the default payer and its
     * data fills payerInfo. Whether or not the list is empty, the chain continues to
     * getQrCodeProcess; with an empty list payerInfo keeps its previous value.
     */
    private void getPayType() {
        mloading = LoadingDialog.createLoadingDialog(this, "支付码准备中...");
        mloading.show();
        HashMap<String, String> values = new HashMap<>();
        values.put("memberID", AbSharedUtil.getInt(this,"memberId") + "");
        String url = "https://gateway.example/uat_api_gateway/memberapi/unionpay/consumCodeCardPayList";
        HashMap<String, String> headers = HeadersUtils.builderHeaderForJsonIsString(url, values);
        // The extra true argument is passed through to HttpRequestPresenter, alongside headers
        // built by the JSON-string header builder.
        HttpRequestPresenter.getInstance().post(url, headers, values, true, new ICallback() {
            @Override
            public void onSuccess(String result) {
                mloading.dismiss();
                LogUtils.loa_d("CONSUMCODE_CARDLIST", "获取扣款列表:" + result);
                cardListBean = AbJsonUtil.fromJson(result, CardListBean.class);
                if (cardListBean.isSuccess()) {
                    if (cardListBean.getList() != null && cardListBean.getList().size() > 0) {
                        payTypeBean = cardListBean.getList().get(0);
                        // The union logo goes on the left and an arrow on the right, each sized to
                        // its own minimum width and intrinsic height, because setCompoundDrawables
                        // needs explicit bounds.
                        Drawable dw = getResources().getDrawable(R.drawable.union_logo);
                        dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getIntrinsicHeight());
                        Drawable dwRight = getResources().getDrawable(R.drawable.back_t);
                        dwRight.setBounds(0, 0, dwRight.getMinimumWidth(), dwRight.getIntrinsicHeight());
                        tv_card_name.setCompoundDrawables(dw, null, dwRight, null);
                        tv_card_name.setPadding(5, 0, 5, 0);
                        tv_card_name.setText(String.valueOf(payTypeBean.getIssInsCode() + payTypeBean.getPayCardType() + "(" + payTypeBean.getAccNo() + ")"));
                        payerInfo = new PayerInfo();
                        payerInfo.setDeviceid(payTypeBean.getDeviceID());
                        payerInfo.setDevicetype(payTypeBean.getDeviceType());
                        payerInfo.setSourceip(payTypeBean.getSourceIp());
                        payerInfo.setPhoneno(payTypeBean.getPhoneNo());
                        payerInfo.setToken(payTypeBean.getToken());
                        payerInfo.setTokentype(payTypeBean.getTokenType());
                        getQrCodeProcess();
                    } else {
                        getQrCodeProcess();
                    }
                } else {
                    // A failed list reply only shows its message; the dialog was already dismissed
                    // above.
                    ToastUtil.show(ConsumptionCodeActivity.this, cardListBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errorCode, Throwable t) {
                mloading.dismiss();
                showNotWork();
            }
        });
    }

    /**
     * Posts the current qrNo with a fixed txnAmt of 3 to the CONSUME endpoint and shows a toast
     * with the result.
     */
    private void consume() {
        HashMap<String, String> values = new HashMap<>();
        values.put("qrNo", qrNo);
        values.put("txnAmt", String.valueOf(3));
        HashMap<String, String> headerValue = HeadersUtils.builderHeader(ConsumptionCodeContant.CONSUME, values);
        HttpRequestPresenter.getInstance().post(ConsumptionCodeContant.CONSUME, headerValue, values, new ICallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.loa_d("模拟扫描支付码:" + result);
                ToastUtil.show(ConsumptionCodeActivity.this, "模拟扫描支付码");
            }

            @Override
            public void onFailure(int errorCode, Throwable t) {

            }
        });
    }


    private static class MyHandler extends Handler {
        private WeakReference<Activity> activity;

        public MyHandler(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns at once if the activity has been collected. No message type does anything.
            if (activity.get() == null) {
                return;
            }
            switch (msg.what) {
                case RETRIEVE_THE_QR_CODE:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posted by TimeCount's finish. Each run is one status poll.
     */
    private Runnable updateQRRunnable = new Runnable() {
        @Override
        public void run() {
            getProcessStatus();
        }
    };

    /**
     * Posted 2 s after a code expires. It stops polling for the old code before asking for a new
     * one.
     */
    private Runnable updateGetCode = new Runnable() {
        @Override
        public void run() {
            if (timeCount != null) {
                timeCount.cancel();
            }
            getCode();
        }
    };


    /**
     * 二维码生成
     *
     * @param qrCode
     */
    private void generate(String qrCode, int qrValidTime) {
        // 1000 × 1000 pixels. When encoding fails the bitmap is null, and the old image and timers
        // stay as they were.
        Bitmap bitmap = generateBitmap(qrCode, 1000, 1000);
        if (bitmap != null) {
            iv_code.setImageBitmap(bitmap);
            showCode();
            if (timeGetCode != null) {
                timeGetCode.cancel();
                timeGetCode = null;
            }
            // Seconds to milliseconds with 1 s ticks. For example, a qrValidTime of 60 gives 60000
            // ms, and the tip counts down from about 60 s to 0.
            timeGetCode = new TimeGetCode(qrValidTime * 1000, 1000);
            timeGetCode.start();
            // Polling starts together with the validity countdown for every new code.
            timeCount.start();
        }
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // The 1 s delay plus the 2 s timer gives about 3 s between status queries.
            handler.postDelayed(updateQRRunnable, 1000);
        }
    }

    class TimeGetCode extends CountDownTimer {

        public TimeGetCode(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // tv_tip is unclickable while the code is valid and clickable again once it expires.
            tv_tip.setClickable(false);
            // Integer division drops the fraction, so 4500 ms remaining shows as 4 s.
            tv_tip.setText(String.valueOf("二维码有效期还剩" + millisUntilFinished / 1000 + "s"));
        }

        @Override
        public void onFinish() {
            tv_tip.setClickable(true);
            // The new code is requested 2 s after expiry, through updateGetCode.
            handler.postDelayed(updateGetCode, 2000);
        }
    }


    private Bitmap generateBitmap(String content, int widthPix, int heightPix) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> qrParam = new HashMap<>();
        // UTF-8 is set as the character set hint for the encoder.
        qrParam.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, qrParam);
            // One int per pixel in row-major order: pixel (x, y) is at y × width + x, so (3, 2) in
            // a 1000-wide image is index 2003.
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (encode.get(x, y)) {
                        // Set modules are written as 0x00000000. RGB_565 has no alpha channel, so
                        // they come out black, and unset modules are white.
                        pixels[y * widthPix + x] = 0x00000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }
            Bitmap qrCode = Bitmap.createBitmap(pixels, 0, widthPix, widthPix, heightPix, Bitmap.Config.RGB_565);
            return qrCode;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    class TimeRefresh extends CountDownTimer {

        public TimeRefresh(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is disabled and shows the seconds left. The tick value is cut to whole
            // seconds.
            bnt_ljsx.setEnabled(false);
            bnt_ljsx.setClickable(false);
            bnt_ljsx.setText("刷新(" + millisUntilFinished / 1000 + "秒" + ")");
        }

        @Override
        public void onFinish() {
            bnt_ljsx.setEnabled(true);
            bnt_ljsx.setClickable(true);
            bnt_ljsx.setText("刷新");
        }
    }

    class TimeRefreshClick extends CountDownTimer {

        public TimeRefreshClick(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The link is made unclickable and greyed out, and gets its own colour back when the
            // lock ends.
            tv_time_rush.setClickable(false);
            tv_time_rush.setText(String.valueOf("立即刷新(" + millisUntilFinished / 1000 + "s" + ")"));
            tv_time_rush.setTextColor(getResources().getColor(R.color.background_9D9D9D));
        }

        @Override
        public void onFinish() {
            tv_time_rush.setClickable(true);
            tv_time_rush.setText("立即刷新");
            tv_time_rush.setTextColor(getResources().getColor(R.color.status_bar_5b));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every timer is cancelled, and the handler queue is cleared so that no delayed poll or
        // code request runs after the screen is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        if (timeGetCode != null) {
            timeGetCode.cancel();
        }
        if (tv_refresh != null) {
            tv_refresh.cancel();
        }
        if (tv_bnt_click != null) {
            tv_bnt_click.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        mBaseController = null;
        EventBus.getDefault().unregister(this);
        LTBus.getDefault().unregister(this);
    }

    /**
     * Shows the code, the card row and the refresh row, and hides the not-working panel.
     * showNotWork does the exact opposite.
     */
    public void showCode() {
        rl_not_work.setVisibility(View.GONE);
        iv_code.setVisibility(View.VISIBLE);
        ic_yinlian.setVisibility(View.VISIBLE);
        ll_code_zf.setVisibility(View.VISIBLE);
        ll_code_sx.setVisibility(View.VISIBLE);
        rl_code.setVisibility(View.VISIBLE);
    }

    public void showNotWork() {
        ic_yinlian.setVisibility(View.GONE);
        iv_code.setVisibility(View.GONE);
        ll_code_zf.setVisibility(View.GONE);
        ll_code_sx.setVisibility(View.GONE);
        rl_code.setVisibility(View.GONE);
        rl_not_work.setVisibility(View.VISIBLE);
    }


    /**
     * EventBus接受消息
     */
    @LtSubscribe("SetPayPswResultBean")
    public void setPaymentCodeResult(SetPayPswResultBean setPayPswResultBean) {
        // After a password is set successfully the bind and password check runs again, which now
        // leads on to a code request.
        if (setPayPswResultBean.isSucceed()) {
            ToastUtil.show(this, "密码设置成功!");
            getQrCodeProcess();
        }
    }

    /**
     * The first element of the list is read as the password string, so the list and that string
     * must be non-empty. The result is true as soon as any neighbouring pair of digits differs by
     * something other than -1, 0 or 1, and false otherwise.
     */
    private boolean checkPwd(ArrayList pwd) {
        int i = 0;
        boolean single = false;
        boolean isAdjacent = false;
        String pwdStr = pwd.get(i).toString();
        char pwd_char = pwdStr.charAt(0);
        List<Boolean> checkSigle = new ArrayList<>();
        // Records for each later character whether it differs from the first one, and sets single
        // if any does.
        for (int j = 1; j < pwdStr.length(); j++) {
            char item = pwdStr.charAt(j);
            if (pwd_char == item) {
                checkSigle.add(false);
            } else {
                checkSigle.add(true);
            }
        }
        for (int k = 0; k < checkSigle.size(); k++) {
            if (checkSigle.get(k)) {
                single = true;
            }
        }
        //循环多次，获取相邻位数的差值
        //例如： 123456 345678 456789
        //例如： 232323 454545
        List<String> different = new ArrayList<>();
        // The inner loop covers ever shorter prefixes on each outer pass, so pairs repeat, but
        // every pair is checked at least once.
        for (int a = 0; a < pwdStr.length() - 1; a++) {
            for (int m = 0; m < pwdStr.length() - 1 - a; m++) {
                char num1 = pwdStr.charAt(m);
                char num2 = pwdStr.charAt(m + 1);
                different.add(String.valueOf(num2 - num1));
            }
        }
        for (int b = 0; b < different.size(); b++) {
            // "123456" gives only 1s and returns false, as does "232323" with 1 and -1. "135790"
            // has a difference of 2 and returns true.
            if (different.get(b).equals("1") || different.get(b).equals("-1") || different.get(b).equals("0")) {
                isAdjacent = false;
            } else {
                return true;
            }
        }
        return isAdjacent;
    }


    private void showPayListType() {
        ll_code_zf.setVisibility(View.VISIBLE);

    }

    /**
     * Shown when there are no accounts or no bound debit card. onActivityResult and
     * boundCardResutlt hide it again.
     */
    private void showBindCard() {
        ll_bind_card.setVisibility(View.VISIBLE);
    }

    //没有设置支付密码
    public void showHasPayPwd() {
        ll_pay_pwd.setVisibility(View.VISIBLE);
    }

    /**
     * Reached through LTBus or from the request-0 result. It hides the bind panel and reloads
     * accounts, which restarts the whole load chain.
     */
    @LtSubscribe("boundCardResutlt")
    public void boundCardResutlt() {
        LogUtils.loa_d("boundCardResutlt","刷新列表");
        ll_bind_card.setVisibility(View.GONE);
        requestAccountList();
    }

    @Override
    protected boolean isPreventScreenShot() {
        // Returns true to AbActivity's hook for this screen.
        return true;
    }
}
