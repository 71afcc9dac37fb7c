/*
 * Shows a payment code screen. It asks a server for the account's pay status and a QR code
 * address, shows that address in a WebView, and lets the user turn payment on with a pay password
 * or off from a bottom menu. getCode is the hub: initData calls it once, and the 20 s TimeCount
 * expiry and both refresh controls call it again, so while the screen is open the code is reloaded
 * in a loop. Each successful reply is stored in mBalanceStatus, mStutas and mHasPlayStutas, which
 * the open button and the password popup read later to choose their branch.
 */
package cn.com.peltario.baseactivity.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.bean.FreePlayStutasBean;
import cn.com.peltario.baseactivity.my.bean.OpenOrCloseFreePlayBean;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.RandomKeyBean;
import cn.com.peltario.commutils.ScreenListener;
import cn.com.peltario.custom.LoadingGifUtils;
import cn.com.peltario.custom.PswInputView;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.lt_libs.PswDecodeUtil;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class WalletActivity extends AbActivity implements View.OnClickListener, IResultView {
    private ImageView iv_gif;
    private TextView tv_load_decs;
    private ImageView mIv_stutas;
    private TextView tv_content;
    private Button btn_open;
    private LinearLayout ll_stutas;
    private ImageButton bt_title_left;
    private ImageButton bt_title_right;
    private TextView tv_title_name;
    private TextView tv_title_right;
    private boolean isOpen = true;
    private PopupWindow mPopWindow;
    private String selectPress = "";
    private LoadingGifUtils loadingGifUtils;
    private ImageView rl_wait;
    /**
     * Posted 5 s after a tap on tv_time_rush, so that control stays disabled for 5 s between
     * refreshes.
     */
    Runnable onclickRunnable = new Runnable() {
        public void run() {
            tv_time_rush.setEnabled(true);
        }
    };
    private LinearLayout mLl_qr_code;
    private ImageView mIv_qr_code;
    private RelativeLayout iv_wait;
    private Handler mHandler = new Handler();
    private WebView wv_qr_code;
    private BaseController controller;
    private Dialog mDialog;
    private PopupWindow mPlayPopWindow;
    private PswInputView mPsw_input;
    private TextView tv_play_title;
    /**
     * Raw status strings from the last 200 reply. mStutas is also overwritten locally: "3" on low
     * balance, "1" after opening and "0" after closing, so it does not always match the server.
     */
    private String mBalanceStatus;
    private String mStutas;
    private String mHasPlayStutas;
    private TextView tv_time_rush;
    private TextView tv_tip;
    private TextView bnt_ljsx;
    private LinearLayout ll_code_sx;
    private TextView pup_tv_title_name;
    private TimeCount timeCount;
    private TimeRefresh refreshTime;
    /**
     * Zero until a reply first brings a QR address. 1 means a code is on screen and later replies
     * only reload it. 2 means the server answered 203, and the next 200 reply must restore the
     * code area first.
     */
    private int updateQR;
    ScreenListener screenListener;
    /**
     * Runs 2 s after TimeCount finishes. It restores the WebView and fetches a fresh code, and
     * that code's 200 reply starts TimeCount again, which closes the reload loop.
     */
    private Runnable updateQRRunnable = new Runnable() {
        @Override
        public void run() {
            iv_wait.setVisibility(View.GONE);
            wv_qr_code.setVisibility(View.VISIBLE);
            getCode();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // initViews must run before initData, because initData hands iv_gif to LoadingGifUtils and
        // its getCode touches views. setListeners needs the screenListener built in initViews.
        initViews();
        initData();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initViews() {
        iv_gif = findViewById(R.id.iv_gif);
        tv_load_decs = findViewById(R.id.tv_load_decs);
        bnt_ljsx = findViewById(R.id.bnt_ljsx);
        rl_wait = findViewById(R.id.rl_wait);
        ll_code_sx = findViewById(R.id.ll_code_sx);
        bt_title_left = findViewById(R.id.bt_title_left);
        bt_title_right = findViewById(R.id.bt_title_right);
        tv_title_name = findViewById(R.id.tv_title_name);
        tv_title_name.setText("通付码");
        mIv_stutas = findViewById(R.id.iv_stutas);
        iv_wait = findViewById(R.id.iv_wait);
        tv_content = findViewById(R.id.tv_content);
        btn_open = findViewById(R.id.btn_open);
        tv_tip = findViewById(R.id.tv_tip);
        tv_time_rush = findViewById(R.id.tv_time_rush);
        mLl_qr_code = findViewById(R.id.ll_qr_code);
        ll_stutas = findViewById(R.id.ll_stutas);
        wv_qr_code = findViewById(R.id.wv_qr_code);
        // Zoom, a wide viewport, single-column layout and overview mode make the loaded page scale
        // to the WebView's width.
        wv_qr_code.getSettings().setSupportZoom(true);
        wv_qr_code.getSettings().setUseWideViewPort(true);
        wv_qr_code.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv_qr_code.getSettings().setLoadWithOverviewMode(true);
        // Only built here; setListeners registers its callbacks.
        screenListener = new ScreenListener(this);


    }

    /**
     * Sets icon, message and button text for a state: 0 prompts the user to enable payment, 1 is
     * the safety notice shown once it is on, and 2 asks for a top-up. Other values leave the views
     * unchanged. The action a btn_open tap takes depends on mStutas, not on this state.
     */
    private void setState(int state) {
        if (state == 0) {
            mIv_stutas.setImageResource(R.drawable.icon_hint);
            tv_content.setText("你未开启付款功能,开启后,向商家出示付款码即可完成快速支付.");
            btn_open.setText("立即开启");
        } else if (state == 1) {
            mIv_stutas.setImageResource(R.drawable.icon_save);
            tv_content.setText("该功能仅用于向商户付款,请不要将付款码发送给别人,以保障资金安全.");
            btn_open.setText("知道了");
        } else if (state == 2) {
            mIv_stutas.setImageResource(R.drawable.icon_hint);
            tv_content.setText("会员账号余额不足,请在会员中心进行充值.");
            btn_open.setText("立即充值");
        }
    }

    @Override
    public void initData() {
        // 20000 ms with 1000 ms ticks gives the 20 s QR lifetime counted down in tv_tip. 5000 ms
        // is the lock on the refresh button.
        timeCount = new TimeCount(20000, 1000);
        refreshTime = new TimeRefresh(5000, 1000);
        loadingGifUtils = new LoadingGifUtils(this, iv_gif);
        mDialog = LoadingDialog.createLoadingDialog(this, "加载中...");
        // Default panel until the first reply picks the real state.
        setState(1);

        controller = new BaseController(this);
        // This first call runs with updateQR at 0, so its 200 reply goes to the first-load branch.
        getCode();
    }


    private void getCode() {
        // The success path hides the GIF itself, and the failure path hides it through
        // showErrorView.
        loadingGifUtils.showGif();
        String url = "https://ssl2.travelhub.example/uat_api_gateway/ewallet/v2/epp/get";
        HashMap<String, String> headersDatas = HeadersUtils.builderHeaderForBankCardList(url, null);
        HttpRequestPresenter.getInstance().post(url, headersDatas, null, true, new ICallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.loa_d("tag", "showResultView: " + result);
                loadingGifUtils.hideGif();
                FreePlayStutasBean freePlayStutasBean = AbJsonUtil.fromJson(result, FreePlayStutasBean.class);
                // A reply that fails to parse leaves the screen as it is, with only the GIF
                // hidden.
                if (freePlayStutasBean != null) {
                    if (freePlayStutasBean.getCode() == 200) {
                        // Each 200 reply starts the 20 s countdown, whatever the branch. The
                        // low-balance branch below cancels it again.
                        timeCount.start();
                        mBalanceStatus = freePlayStutasBean.getData().getBalance_status();
                        mStutas = freePlayStutasBean.getData().getStatus();
                        mHasPlayStutas = freePlayStutasBean.getData().getHasPayPwd();
                        if (updateQR == 1) {
                            if (!TextUtils.isEmpty(freePlayStutasBean.getData().getQrcode())) {
                                String u = freePlayStutasBean.getData().getQrcode();
                                wv_qr_code.setVisibility(View.VISIBLE);
                                wv_qr_code.loadUrl(u);
                            }
                        } else if (updateQR == 2) {
                            updateQR = 1;
                            if (!TextUtils.isEmpty(freePlayStutasBean.getData().getQrcode())) {
                                ll_code_sx.setVisibility(View.VISIBLE);
                                rl_wait.setImageResource(R.drawable.ic_sx);
                                bnt_ljsx.setVisibility(View.GONE);
                                String u = freePlayStutasBean.getData().getQrcode();
                                wv_qr_code.setVisibility(View.VISIBLE);
                                wv_qr_code.loadUrl(u);
                            }
                        } else {
                            ll_stutas.setVisibility(View.VISIBLE);
                            if (mBalanceStatus.equals("0")) {
                                timeCount.cancel();
                                setState(2);
                                mStutas = "3";
                            } else {
                                if (!TextUtils.isEmpty(freePlayStutasBean.getData().getQrcode())) {
                                    String u = freePlayStutasBean.getData().getQrcode();
                                    wv_qr_code.loadUrl(u);
                                    updateQR = 1;
                                }
                                // "1" shows the enabled notice and every other value the enable
                                // prompt. In onClick, though, only "0" and "2" open the password
                                // popup.
                                if (mStutas.equals("0") || mStutas.equals("2")) {
                                    setState(0);
                                } else if (mStutas.equals("1")) {
                                    setState(1);
                                } else {
                                    setState(0);
                                }

                            }
                        }


                    } else if (freePlayStutasBean.getCode() == 203) {
                        // 203 marks the code unavailable. It hides the status panel and QR, shows
                        // the unavailable image with the refresh button, and stops the countdown,
                        // so the next request comes only from a refresh control.
                        updateQR = 2;
                        mLl_qr_code.setVisibility(View.VISIBLE);
                        ll_stutas.setVisibility(View.GONE);
                        ll_code_sx.setVisibility(View.GONE);
                        iv_wait.setVisibility(View.VISIBLE);
                        bnt_ljsx.setVisibility(View.VISIBLE);
                        rl_wait.setImageResource(R.drawable.ic_tfm_no_work);
                        wv_qr_code.setVisibility(View.GONE);
                        timeCount.cancel();
                    } else {
                        // Any other code shows the enable prompt and the server's message.
                        setState(0);
                        AbToastUtil.showToast(WalletActivity.this, freePlayStutasBean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int code, Throwable msg) {
                // Network failure uses the shared error layout and leaves updateQR unchanged.
                showErrorView("", String.valueOf(msg));
            }
        });
    }

    @Override
    public void setListeners() {
        // The screen-state callbacks only log.
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                LogUtils.loa_d("tag", "onScreenOn: ");
            }

            @Override
            public void onScreenOff() {
                LogUtils.loa_d("tag", "onScreenOff: ");
            }

            @Override
            public void onUserPresent() {
                LogUtils.loa_d("tag", "onUserPresent: ");
            }
        });
        bt_title_left.setOnClickListener(this);
        bt_title_right.setOnClickListener(this);
        btn_open.setOnClickListener(this);
        tv_time_rush.setOnClickListener(this);
        bnt_ljsx.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // IDs come from the main layout and from both popups, so one listener serves all three
        // views.
        switch (v.getId()) {
            case R.id.bt_title_left:// 左边导航
                // The password popup reuses bt_title_left's id for its own back button, so this
                // case covers both. With the popup showing it hides the keyboard and closes the
                // popup; otherwise it finishes the screen.
                if (mPlayPopWindow != null && mPlayPopWindow.isShowing()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(mPsw_input.getWindowToken(), 0);
                    }
                    mPlayPopWindow.dismiss();
                } else {
                    WalletActivity.this.finish();
                }
                break;
            case R.id.bt_title_right: // 右边的更多
                showBottomPupwind();
                break;
            // rl_pupopwin, tv_instructions, tv_details and tv_stop exist only in the bottom menu,
            // so mPopWindow has been created whenever these cases run.
            case R.id.rl_pupopwin:
                mPopWindow.dismiss();
                break;
            case R.id.tv_instructions:
                startActivity(new Intent(WalletActivity.this, InstructionsActivity.class)); // 说明
                mPopWindow.dismiss();
                break;
            case R.id.btn_open: {
                selectPress = btn_open.getText().toString();
                // Before the first 200 reply both statuses are empty and the tap does nothing.
                if (TextUtils.isEmpty(mBalanceStatus) || TextUtils.isEmpty(mStutas)) {
                    return;
                }
                // "0" or "2" means payment is off. The countdown stops and the password popup
                // collects the pay password.
                if (mStutas.equals("0") || mStutas.equals("2")) {
                    ll_code_sx.setVisibility(View.GONE);
                    timeCount.cancel();
                    showInputPlayPasswordPup();
                } else if (mStutas.equals("1")) {
                    timeCount.onTick(20000);
                    timeCount.start();
                    ll_stutas.setVisibility(View.GONE);
                    ll_code_sx.setVisibility(View.VISIBLE);
                    mLl_qr_code.setVisibility(View.VISIBLE);
                } else if (mStutas.equals("3")) {

                    Intent intent = new Intent(WalletActivity.this, CommWeChatActivity.class);
                    intent.putExtra("comm_type", false);
                    startActivity(intent);
                    finish();
                }

            }
            break;
            case R.id.tv_details: { //交易明细

                // Transaction details need the stored login flag; without it the login screen
                // opens instead.
                if (AbSharedUtil.getBoolean(WalletActivity.this, "islogin", false)) {
                    Intent intent = new Intent(WalletActivity.this, RechargeRecordActivity.class);
                    intent.putExtra("h5url", "http://tmp.api.member.travel-gateway.example/mobile/person_center/jump?page=paidcodeconsumerrecords.html");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(WalletActivity.this, ToLoginActivity.class));
                }
            }
            break;
            case R.id.tv_stop: {
                // The close request's callbacks dismiss the bottom menu, whatever the outcome.
                timeCount.cancel();
                ll_code_sx.setVisibility(View.GONE);
                closeFreePlay();
            }
            break;
            case R.id.tv_time_rush: { //刷新
                // Disabled here and re-enabled by onclickRunnable 5 s later. onTick(20000) resets
                // the shown seconds to 20 before the reload.
                tv_time_rush.setEnabled(false);
                mHandler.postDelayed(onclickRunnable, 5000);
                timeCount.onTick(20000);
                getCode();
            }
            break;
            case R.id.bnt_ljsx: { //刷新
                // Shows the QR area right away. refreshTime makes the button unclickable for 5 s,
                // with its label counting the seconds.
                mLl_qr_code.setVisibility(View.VISIBLE);
                wv_qr_code.setVisibility(View.VISIBLE);
                iv_wait.setVisibility(View.GONE);
                refreshTime.onTick(5000); // 设置按钮防刷新
                refreshTime.start();  // 设置按钮防刷新
                getCode();
            }
            break;
            default:
                break;
        }
    }

    // 开启付款
    private void openFreePlay(ArrayList<String> list) {


        // Sends the pay password to turn payment on. list holds one entry (an existing password)
        // or two (new password and confirmation), filled by the popup's input callback.
        String url = "https://ssl2.travelhub.example/uat_api_gateway/ewallet/v2/epp/open";
        HashMap<String, String> headersDatas = new HashMap<>();

        HashMap<String, String> bodyDatas = new HashMap<>();
        // One putRandomKey call gives the key that encrypts both password fields (getMingText).
        // The same bean goes to the header builder below, so the encryption and the headers of a
        // request share one random key.
        RandomKeyBean randomKeyBean = HeadersUtils.putRandomKey(url, headersDatas);

        String pwd = null;
        String confirmPwd = null;
        try {
            pwd = PswDecodeUtil.encryption(list.get(0), randomKeyBean.getMingText());
            bodyDatas.put("pwd", pwd);

            if (list.get(1) != null) {
                confirmPwd = PswDecodeUtil.encryption(list.get(1), randomKeyBean.getMingText());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // isOpen starts true and nothing in this class changes it. When only one entry was given,
        // confirmPwd is sent equal to pwd.
        if (isOpen && TextUtils.isEmpty(confirmPwd)) {
            bodyDatas.put("confirmPwd", pwd);
        } else {
            bodyDatas.put("confirmPwd", confirmPwd);
        }
        // Sends hasPayPwd from the last status reply, the same value that made the popup collect
        // one entry or two.
        bodyDatas.put("type", mHasPlayStutas);
        HeadersUtils.builderHeaderForBankCardListByRandomKey(headersDatas, url, bodyDatas, randomKeyBean);

        HttpRequestPresenter.getInstance().post(url, headersDatas, bodyDatas, true, new ICallback() {
            @Override
            public void onSuccess(String result) {
                OpenOrCloseFreePlayBean openFreePlayBean = AbJsonUtil.fromJson(result, OpenOrCloseFreePlayBean.class);
                if (openFreePlayBean != null) {
                    // On success the state becomes "1", so the next btn_open tap shows the QR. The
                    // keyboard is hidden, any returned data is loaded as the QR address, and the
                    // password popup closes.
                    if (openFreePlayBean.getCode() == 200) {
                        setState(1);
                        mStutas = "1";
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(mPsw_input.getWindowToken(), 0);
                        }
                        if (!TextUtils.isEmpty(openFreePlayBean.getData())) {
                            wv_qr_code.loadUrl(openFreePlayBean.getData());
                        }
                        mPlayPopWindow.dismiss(); //移除支付弹框
                    } else {
                        // On a server rejection, as on network failure below, the input and list
                        // are cleared so the next entry starts a fresh sequence, and the title
                        // goes back to the password prompt.
                        mPsw_input.clearResult(); // 支付密码清
                        list.clear();
                        tv_play_title.setText("请输入支付密码,以验证身份");
                        AbToastUtil.showToast(WalletActivity.this, openFreePlayBean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int code, Throwable msg) {
                mPsw_input.clearResult(); // 支付密码清
                list.clear();
                tv_play_title.setText("请输入支付密码,以验证身份");
                AbToastUtil.showToast(WalletActivity.this, "网络不给力！");
            }
        });

    }

    // 关闭免密支付
    private void closeFreePlay() {
        // This empty map is sent as the request body, and builderHeader's result is sent as the
        // headers.
        HashMap<String, String> headersDatas = new HashMap<>();
        String url = "https://ssl2.travel-gateway.example/uat_api_gateway/ewallet/v2/epp/close";
        HashMap<String, String> headers = HeadersUtils.builderHeader(url, headersDatas);
        HttpRequestPresenter.getInstance().post(url, headers, headersDatas, true, new ICallback() {
            @Override
            public void onSuccess(String result) {
                OpenOrCloseFreePlayBean closeFreeBean = AbJsonUtil.fromJson(result, OpenOrCloseFreePlayBean.class);
                if (closeFreeBean != null) {
                    // On success the QR area is hidden and the status panel shows the enable
                    // prompt. mStutas becomes "0", so the next btn_open tap opens the password
                    // popup.
                    if (closeFreeBean.getCode() == 200) {
                        mLl_qr_code.setVisibility(View.GONE);
                        ll_stutas.setVisibility(View.VISIBLE);
                        setState(0);
                        mStutas = "0";
                        mPopWindow.dismiss();

                    } else {
                        mPopWindow.dismiss();
                        AbToastUtil.showToast(WalletActivity.this, closeFreeBean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int code, Throwable msg) {
                mPopWindow.dismiss();
                AbToastUtil.showToast(WalletActivity.this, "网络不给力！");
            }
        });

    }


    private void showBottomPupwind() {
        // Each call inflates a new full-screen focusable menu and replaces the previous mPopWindow
        // reference. The forget-password entry is hidden here.
        View contentView = LayoutInflater.from(this).inflate(R.layout.wallet_popupwindow_layout, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setContentView(contentView);
        contentView.findViewById(R.id.tv_details).setOnClickListener(this);
        contentView.findViewById(R.id.tv_instructions).setOnClickListener(this);
        contentView.findViewById(R.id.tv_stop).setOnClickListener(this);
        contentView.findViewById(R.id.rl_pupopwin).setOnClickListener(this);
        contentView.findViewById(R.id.tv_forget).setVisibility(View.GONE);
        View rootview = getWindow().getDecorView();
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        mPopWindow.setOutsideTouchable(false);
    }

    @Override
    public void showLoadView(String msg) {

    }

    @Override
    public void showProgressView(String progress, int max) {

    }

    @Override
    public void showResultView(String type, String result) {

    }

    @Override
    public void showErrorView(String type, String msg) {
        // Same layout as a 203 reply: QR and status panel hidden, unavailable image and refresh
        // button shown. Unlike that branch, it does not touch updateQR or the countdown.
        loadingGifUtils.hideGif();
        AbToastUtil.showToast(WalletActivity.this, "网络不给力！");
        ll_stutas.setVisibility(View.GONE);
        wv_qr_code.setVisibility(View.GONE);
        ll_code_sx.setVisibility(View.GONE);
        iv_wait.setVisibility(View.VISIBLE);
        mLl_qr_code.setVisibility(View.VISIBLE);
        rl_wait.setVisibility(View.VISIBLE);
        rl_wait.setImageResource(R.drawable.ic_tfm_no_work);
        bnt_ljsx.setVisibility(View.VISIBLE);
    }

    // 支付密码
    private void showInputPlayPasswordPup() {
        // Builds a new full-screen password popup on every opening. list is created once and
        // cleared on each opening, so entries from an earlier attempt do not carry over.
        View contentView = LayoutInflater.from(this).inflate(R.layout.wallet_playpassword_layout, null);
        mPlayPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPlayPopWindow.setContentView(contentView);
        contentView.findViewById(R.id.bt_title_left).setOnClickListener(this);
        tv_play_title = contentView.findViewById(R.id.tv_play_title);
        pup_tv_title_name = contentView.findViewById(R.id.tv_title_name);
        mPsw_input = contentView.findViewById(R.id.psw_input);
        if (list == null) {
            list = new ArrayList<String>();
        } else {
            list.clear();
        }

        mPsw_input.setInputCallBack(new PswInputView.InputCallBack() {
            @Override
            public void onInputFinish(String result) {
                // When hasPayPwd is "0", two entries are needed: the first switches the title to
                // the confirm prompt, and the second sends both. The input clears after each
                // entry. When it is "1", one entry is sent at once. Any other value ignores the
                // entry. For example, entering a password twice gives a list of size 2, then
                // openFreePlay.
                if (mHasPlayStutas.equals("0")) { // 创建密码
                    list.add(result);
                    mPsw_input.clearResult();
                    if (list.size() == 1) {
                        tv_play_title.setText("请输入确认密码,请确保两次密码输入一致");
                    } else if (list.size() == 2) {
                        openFreePlay(list);
                    }
                } else if (mHasPlayStutas.equals("1")) { // 输入密码
                    list.add(result);
                    openFreePlay(list);
                }
            }
        });

        pup_tv_title_name.setText("开启付款");

        View rootview = getWindow().getDecorView();
        // FILL with MATCH_PARENT sizes makes the popup cover the whole window.
        mPlayPopWindow.showAtLocation(rootview, Gravity.FILL, 0, 0);
        mPlayPopWindow.setOutsideTouchable(false);


    }

    /**
     * Shared between the popup's input callback and openFreePlay. Both callbacks clear it after a
     * failed open.
     */
    ArrayList list;

    @Override
    protected void onDestroy() {
        // Hides the GIF, removes a pending 2 s reload and cancels the 20 s countdown, so none of
        // them fires on the finished screen.
        super.onDestroy();
        if (loadingGifUtils != null) {
            loadingGifUtils.hideGif();
        }
        if (updateQRRunnable != null) {
            mHandler.removeCallbacks(updateQRRunnable);
        }

        if (timeCount != null) {
            timeCount.cancel();
        }

    }

    /**
     * Drives the QR lifetime. Each tick writes the whole seconds left, using integer division:
     * 19400 ms gives 19, shown as "19S". onFinish hides the QR, shows the wait image and posts
     * updateQRRunnable 2000 ms later.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            iv_wait.setVisibility(View.VISIBLE);
            wv_qr_code.setVisibility(View.GONE);
            mHandler.postDelayed(updateQRRunnable, 1000 * 2);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            LogUtils.loa_d("tag", "onTick: " + millisUntilFinished);
            tv_tip.setClickable(false);
            tv_tip.setText("二维码有效期还剩" + millisUntilFinished / 1000 + "S");
        }
    }

    /**
     * Locks the refresh button. Each tick makes it unclickable and shows the seconds left, for
     * example 4300 ms gives 4. onFinish restores the plain label, the colour and clickability.
     */
    class TimeRefresh extends CountDownTimer {
        public TimeRefresh(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            bnt_ljsx.setClickable(true);
            bnt_ljsx.setText("刷新");
            bnt_ljsx.setTextColor(getResources().getColor(R.color.status_bar_5b));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            LogUtils.loa_d("tag", "onTick: " + millisUntilFinished);
            bnt_ljsx.setClickable(false);
            bnt_ljsx.setText("刷新(" + millisUntilFinished / 1000 + "秒)");
            bnt_ljsx.setTextColor(getResources().getColor(R.color.text_main_color));
        }
    }

}
