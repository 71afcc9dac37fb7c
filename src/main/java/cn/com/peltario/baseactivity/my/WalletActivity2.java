/*
 * Runs the payment-code screen: getCode posts to a wallet endpoint, reads the member's status,
 * balance flag and password flag, then shows either an explanation panel with one action button or
 * the returned QR page in a WebView. Three CountDownTimers drive the visible clocks: a 20-second
 * QR validity countdown that, on expiry, shows an expired image and refetches after 2 seconds, and
 * two 5-second cooldowns on the refresh buttons. Button taps, the bottom menu and a bus callback
 * from the pay-password screen all end by calling getCode again or by changing mStutas. The
 * activity registers with LTBus in onCreate and unregisters in onDestroy, and a screenshot
 * listener reveals a warning overlay.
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
import cn.com.peltario.baseactivity.my.bean.CommonPayKeyBoardBean;
import cn.com.peltario.baseactivity.my.bean.FreePlayStutasBean;
import cn.com.peltario.baseactivity.my.bean.OpenOrCloseFreePlayBean;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.ScreenListener;
import cn.com.peltario.custom.LoadingGifUtils;
import cn.com.peltario.custom.PswInputView;
import cn.com.peltario.custom.ScreenShotListenManager;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.bus.LtSubscribe;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class WalletActivity2 extends AbActivity implements View.OnClickListener, IResultView {

    private ImageButton bt_title_left;
    /**
     * Status string from the server ("0" or "2" not enabled or closed, "1" enabled); this class
     * also sets "3" itself when the balance flag is "0", so the main button opens recharge. It
     * stays null until the first successful fetch, and the title-right menu is ignored until then.
     */
    private String mStutas = null;
    private boolean isOpen = true;
    private PopupWindow mPopWindow;
    private PopupWindow mPlayPopWindow;
    private Dialog mDialog;
    /**
     * Server balance flag; "0" means insufficient funds and takes precedence over status "1" in
     * getCode.
     */
    private String mBalanceStatus;
    private String mHasPlayStutas;
    private ImageButton bt_title_right;
    private TextView tv_title_name;
    private ImageView mIv_stutas;
    private RelativeLayout iv_wait;
    private TextView tv_content;
    private Button btn_open;
    private TextView tv_tip;
    private TextView tv_time_rush;
    private WebView wv_qr_code;
    private RelativeLayout rl_qr_code;
    private LinearLayout ll_code_sx;
    private BaseController controller;
    private int mMemberId;
    private String selectPress = "";
    private String encodePwd1;
    private String encodePwd;
    private TextView pup_tv_title_name;
    private TextView tv_i_know;
    private ScreenShotListenManager screenShotListenManager;
    private PswInputView mPsw_input;
    private LoadingGifUtils loadingGifUtils;
    private ImageView iv_gif;
    private TextView tv_load_decs;
    LinearLayout ll_stutas;
    private TimeCount timeCount;
    ScreenListener screenListener;
    private Handler mHandler = new Handler();
    private TimeRefresh refreshTime;
    private TextView bnt_ljsx;
    private ImageView rl_wait;
    private RefreshNowTimer refreshNowTimer;
    /**
     * Starts at 0 and becomes 1 once a QR URL has been loaded; no code here resets it, so later
     * fetches take the direct-display branch in getCode.
     */
    private int updateQR;
    /**
     * Posted by TimeCount.onFinish with a 2-second delay so an expired code is refetched
     * automatically; removed on manual refresh and in onDestroy so a pending fetch cannot fire
     * after those.
     */
    private Runnable updateQRRunnable = new Runnable() {
        @Override
        public void run() {
            getCode();
        }
    };

    ArrayList list;
    RelativeLayout rl_jie_tu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must exist before initData builds LoadingGifUtils on iv_gif and
        // getCode touches the views, and the bus registration must precede any pay-password result
        // being posted back.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        LTBus.getDefault().register(this);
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
        rl_jie_tu = findViewById(R.id.rl_jie_tu);
        iv_gif = (ImageView) findViewById(R.id.iv_gif);
        tv_load_decs = (TextView) findViewById(R.id.tv_load_decs);
        tv_i_know = (TextView) findViewById(R.id.tv_i_know);
        bnt_ljsx = (TextView) findViewById(R.id.bnt_ljsx);
        rl_wait = findViewById(R.id.rl_wait);
        ll_code_sx = findViewById(R.id.ll_code_sx);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        bt_title_right = (ImageButton) findViewById(R.id.bt_title_right);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("通付码");
        mIv_stutas = (ImageView) findViewById(R.id.iv_stutas);
        iv_wait = findViewById(R.id.iv_wait);
        tv_content = (TextView) findViewById(R.id.tv_content);
        btn_open = (Button) findViewById(R.id.btn_open);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_time_rush = (TextView) findViewById(R.id.tv_time_rush);
        rl_qr_code = findViewById(R.id.rl_qr_code);
        ll_stutas = findViewById(R.id.ll_stutas);
        wv_qr_code = (WebView) findViewById(R.id.wv_qr_code);
        // 设置WebView缩放与自适应屏幕
        wv_qr_code.getSettings().setSupportZoom(true);
        wv_qr_code.getSettings().setUseWideViewPort(true);
        wv_qr_code.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv_qr_code.getSettings().setLoadWithOverviewMode(true);
    }

    /**
     * 设置状态
     *
     * @param state
     */
    private void setState(int state) {
        // Maps a display state to icon, text and button label: 0 for not enabled or closed, 1 for
        // enabled with a safety notice, 2 for insufficient balance. Any other value leaves the
        // views unchanged.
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
        // QR validity clock of 20 seconds ticking every second; the two 5-second timers below are
        // cooldowns for the network-error refresh button and the expired-code refresh button.
        timeCount = new TimeCount(20 * 1000, 1000);
        refreshTime = new TimeRefresh(5 * 1000, 1000);
        refreshNowTimer = new RefreshNowTimer(5 * 1000, 1000);
        loadingGifUtils = new LoadingGifUtils(this, iv_gif);
        controller = new BaseController(this);
        getCode();
    }

    private void getCode() {
        // Shows the loading animation on every fetch; both callbacks hide it again, on failure
        // through showErrorView.
        loadingGifUtils.showGif();
        tv_load_decs.setVisibility(View.VISIBLE);
        // Stored in mMemberId only; the request sends no body parameters, just headers built for
        // the same URL.
        mMemberId = AbSharedUtil.getInt(WalletActivity2.this, "memberId");
        HashMap<String, String> headerForGetCommCode = HeadersUtils.builderHeaderForBankCardList("https://ssl2.travelhub.example/uat_api_gateway/ewallet/v2/epp/get", null);
        HttpRequestPresenter.getInstance().post("https://ssl2.travelhub.example/uat_api_gateway/ewallet/v2/epp/get", headerForGetCommCode, null, true, new ICallback() {
            @Override
            public void onFailure(int errorCode, Throwable errorResult) {
                showErrorView(null, null);
            }

            @Override
            public void onSuccess(String result) {
                loadingGifUtils.hideGif();
                tv_load_decs.setVisibility(View.GONE);
                FreePlayStutasBean freePlayStutasBean = AbJsonUtil.fromJson(result, FreePlayStutasBean.class);
                if (freePlayStutasBean != null) {
                    LogUtils.loa_d("tag", "showResultView: " + freePlayStutasBean.getCode());
                    if (freePlayStutasBean.getCode() == 200) {
                        mStutas = freePlayStutasBean.getData().getStatus();
                        mBalanceStatus = freePlayStutasBean.getData().getBalance_status();
                        mHasPlayStutas = freePlayStutasBean.getData().getHasPayPwd();
                        // Once a code has been shown, later fetches skip the status panel: restart
                        // the 20-second clock and reveal the code view. If the response has no QR
                        // URL, control falls through into the status checks below even though the
                        // code view is already visible.
                        if (updateQR == 1) {
                            timeCount.start();//重新开始
                            showCode();
                            if (!TextUtils.isEmpty(freePlayStutasBean.getData().getQrcode())) {
                                String qrcode = freePlayStutasBean.getData().getQrcode();
                                wv_qr_code.loadUrl(qrcode);
                                return;
                            }
                        } else {
                            // First display: show the explanation panel; the QR, if any, is loaded
                            // below into the still-hidden WebView and revealed when the user taps
                            // the button in state 1.
                            showState();
                        }
                        // Branch order decides precedence: a closed or not-enabled status wins
                        // over everything, then a zero balance, then enabled. For example status
                        // "1" with balance "0" ends in state 2 and mStutas "3", and no QR is
                        // loaded.
                        if (mStutas.equals("0") || mStutas.equals("2")) {//未开启通付或者已关闭
                            setState(0);
                            return;
                        } else if (mBalanceStatus.equals("0")) {
                            setState(2);
                            // Overwriting the server status makes the next btn_open tap go to the
                            // recharge branch in onClick.
                            mStutas = "3";//下次点击直接去充值
                            return;
                        } else if (mStutas.equals("1")) {//已开启通付
                            setState(1);
                        } else {
                            setState(0);
                        }
                        if (!TextUtils.isEmpty(freePlayStutasBean.getData().getQrcode())) {
                            String qrcode = freePlayStutasBean.getData().getQrcode();
                            wv_qr_code.loadUrl(qrcode);
                            updateQR = 1;
                            // Calling onTick by hand sets the tip text at once; 2000 / 1000 gives
                            // "2s" until the timer's first real tick replaces it with the
                            // countdown from 20.
                            timeCount.onTick(2000);
                            timeCount.start();//重新开始
                        }
                    } else if (freePlayStutasBean.getCode() == 203) {
                        // Code 203 shows the same no-network view as a transport failure, with the
                        // manual refresh button.
                        showNoWorkNet();
                    } else {
                        // Any other code resets the panel to state 0 and shows the server's
                        // message. If parsing returns null, nothing further is updated after the
                        // loading animation is hidden.
                        setState(0);
                        AbToastUtil.showToast(WalletActivity2.this, freePlayStutasBean.getMessage());
                        showState();
                    }
                }

            }
        });
    }

    @Override
    public void setListeners() {
        tv_i_know.setOnClickListener(this);
        bt_title_left.setOnClickListener(this);
        bt_title_right.setOnClickListener(this);
        btn_open.setOnClickListener(this);
        tv_time_rush.setOnClickListener(this);
        bnt_ljsx.setOnClickListener(this);
        // Screenshot detection only reveals the rl_jie_tu warning overlay; tv_i_know hides it
        // again.
        screenShotListenManager = ScreenShotListenManager.newInstance(this);
        screenShotListenManager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
            public void onShot(String imagePath) {
                //有截屏时，显示截屏提示信息
                rl_jie_tu.setVisibility(View.VISIBLE);
            }
        });
        screenShotListenManager.startListen();
    }

    @Override
    protected boolean isPreventScreenShot() {
        // Reports true to the AbActivity hook for this screen.
        return true;
    }

    @Override
    public void showProgressView(String url, int progress) {

    }

    @Override
    public void showErrorView(String request, String errmsg) {
        // mDialog exists only after closeFreePlay has run, hence the null check; it may already be
        // dismissed.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        loadingGifUtils.hideGif();
        tv_load_decs.setVisibility(View.GONE);
        AbToastUtil.showToast(this, "网络不给力！");
        // Cancels the validity timer and switches to the network-error view with a manual refresh
        // button.
        showNoWorkNet();
    }

    @Override
    public void showLoadView(String message) {

    }

    @Override
    public void showResultView(String callBackType, String result) {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left: {
                // Back first closes the password popup and its keyboard if that popup is showing;
                // otherwise it finishes the activity.
                if (mPlayPopWindow != null && mPlayPopWindow.isShowing()) {//密码弹出键盘就会调用此
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(mPsw_input.getWindowToken(), 0);
                    }
                    mPlayPopWindow.dismiss();
                } else {
                    finish();
                }
            }
            break;
            case R.id.bt_title_right: {
                // Before the first successful fetch the status is unknown, so the menu cannot
                // decide whether to offer the stop option.
                if (mStutas == null) {
                    return;
                }
                showBottomPupwind();
            }
            break;
            case R.id.btn_open: {//立即开启 or 知道了

                // Both flags must have arrived from the server before the button means anything;
                // until then taps do nothing.
                if (TextUtils.isEmpty(mBalanceStatus) || TextUtils.isEmpty(mStutas)) {
                    return;
                }
                // Hands the current status and password flag to the pay-password screen; its
                // outcome arrives as a CommonPayKeyBoardBean event handled below.
                if (mStutas.equals("0") || mStutas.equals("2")) {
                    //调支付密码页面 status     0|2 否 string 用于确认该密码是否已设置
                    CommonPayKeyBoardActivity.startCommonPayKeyBoard(this, mStutas, mHasPlayStutas);

                } else if (mStutas.equals("1")) {//知道了

                    showCode();

                } else if (mStutas.equals("3")) {
                    //公用充值界面
                    startActivity(new Intent(this, CommWeChatActivity.class).putExtra("comm_type", false));
                    // Leaves this screen after opening the shared recharge screen, so returning
                    // does not show the stale insufficient-balance panel.
                    finish();
                }
            }
            break;
            case R.id.rl_pupopwin: {
                mPopWindow.dismiss();
            }
            break;
            case R.id.tv_details: {//支付详情
                // Consumption records need a logged-in user; otherwise the login screen opens
                // instead.
                if (AbSharedUtil.getBoolean(this, "islogin", false)) {
                    Intent intent = new Intent(this, RechargeRecordActivity.class);
                    intent.putExtra("h5url", "http://member.example/mobile/person_center/jump?page=paidcodeconsumerrecords.html");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, ToLoginActivity.class));
                }

            }
            break;
            case R.id.tv_i_know: {
                rl_jie_tu.setVisibility(View.GONE);
            }
            break;
            case R.id.tv_instructions: {//使用说明
                startActivity(new Intent(this, InstructionsActivity.class));
                mPopWindow.dismiss();

            }
            break;
            case R.id.tv_stop: {
                // Marks the status closed before the request so the menu hides the stop option;
                // closeFreePlay sets it again on success or refetches on error.
                mStutas = "2";
                timeCount.cancel();
                //停用通付
                ll_code_sx.setVisibility(View.GONE);
                closeFreePlay();
            }
            break;
            case R.id.tv_time_rush: {//二维码失效了,立即刷新

                // Cancelling the clock and the pending runnable keeps the expiry path from
                // starting a second fetch alongside this one.
                timeCount.cancel();//停止定时器
                mHandler.removeCallbacks(updateQRRunnable);

                // Locks this button for 5 seconds so repeated taps cannot stack requests.
                refreshNowTimer.start();//点击了刷新

                //重新获取二维码
                getCode();
            }
            break;
            case R.id.bnt_ljsx: {//手动点击了刷新
                // Same 5-second lock for the network-error refresh button, then a new fetch.
                refreshTime.start();
                getCode();
            }
            break;
            default:
                break;


        }

    }

    /**
     * Sends the close request behind a modal loading dialog. On success it switches to the closed
     * panel locally without refetching; on any error reply or failure it dismisses the menu and
     * calls getCode so the screen reflects the server's real state.
     */
    private void closeFreePlay() {

        mDialog = LoadingDialog.createLoadingDialog(this, "关闭免密支付中...");
        mDialog.show();
        HashMap<String, String> stringStringMap = new HashMap<>();

        // The header builder receives the same empty parameter map that is posted as the body.
        HashMap<String, String> stringHashMap = HeadersUtils.builderHeader("https://gateway.example/uat_api_gateway/ewallet/v2/epp/close", stringStringMap);
        HttpRequestPresenter.getInstance().post("https://gateway.example/uat_api_gateway/ewallet/v2/epp/close", stringHashMap, stringStringMap, true, new ICallback() {
            @Override

            public void onFailure(int errorCode, Throwable errorResult) {
                mDialog.dismiss();
                mPopWindow.dismiss();
                getCode();
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.loa_d("close_commone_code", result);
                OpenOrCloseFreePlayBean OpenOrCloseFreePlayBean = AbJsonUtil.fromJson(result, OpenOrCloseFreePlayBean.class);
                if (OpenOrCloseFreePlayBean != null) {
                    mDialog.dismiss();
                    if (OpenOrCloseFreePlayBean.getCode() == 200) {

                        // Closed state: hide the code area, show the panel in state 0, so btn_open
                        // now launches the pay-password screen to reopen.
                        rl_qr_code.setVisibility(View.GONE);
                        ll_stutas.setVisibility(View.VISIBLE);
                        setState(0);
                        mStutas = "2";
                        mPopWindow.dismiss();

                    } else {
                        mPopWindow.dismiss();
                        AbToastUtil.showToast(WalletActivity2.this, OpenOrCloseFreePlayBean.getMessage());
                        getCode();
                    }
                }

            }
        });


    }

    private void showBottomPupwind() {
        // Builds a new full-screen (-1 is MATCH_PARENT for both sizes), focusable menu on every
        // call; mPopWindow always refers to the latest one, which the menu handlers in onClick
        // dismiss.
        View pupView = LayoutInflater.from(this).inflate(R.layout.wallet_popupwindow_layout, null);
        mPopWindow = new PopupWindow(pupView, -1, -1, true);
        mPopWindow.setContentView(pupView);
        pupView.findViewById(R.id.tv_details).setOnClickListener(this);
        pupView.findViewById(R.id.tv_instructions).setOnClickListener(this);
        pupView.findViewById(R.id.tv_stop).setOnClickListener(this);
        pupView.findViewById(R.id.rl_pupopwin).setOnClickListener(this);
        // The forgot-password entry of the shared layout is never offered on this screen.
        pupView.findViewById(R.id.tv_forget).setVisibility(View.GONE);
        // The stop option appears only while the code is not already closed.
        if (mStutas.equals("2")) {//隐藏支付功能
            pupView.findViewById(R.id.tv_stop).setVisibility(View.GONE);
        } else {
            pupView.findViewById(R.id.tv_stop).setVisibility(View.VISIBLE);
        }
        View container = getWindow().getDecorView();
        mPopWindow.showAtLocation(container, Gravity.BOTTOM, 0, 0);
        mPopWindow.setOutsideTouchable(false);
    }


    @LtSubscribe("CommonPayKeyBoardBean")
    public void CommonPayKeyBoardBean(CommonPayKeyBoardBean bean) {//设置免密支付回调
        LogUtils.loa_d("CommonPayKeyBoardBean", "回调");
        if (bean.isSucceed()) {
            LogUtils.loa_d("CommonPayKeyBoardBean", "成功");
            getCode();
        } else {
            LogUtils.loa_d("CommonPayKeyBoardBean", "失败");
            AbToastUtil.showToast(this, "开启免密支付失败!");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingGifUtils != null) {
            loadingGifUtils.hideGif();
        }
        // Removing the pending refetch and cancelling the validity timer stops callbacks from
        // touching views after the activity is gone.
        if (updateQRRunnable != null) {
            mHandler.removeCallbacks(updateQRRunnable);
        }
        if (timeCount != null) {
            timeCount.cancel();
        }
        screenShotListenManager.stopListen();
        LTBus.getDefault().unregister(this);
    }

    /**
     * Explanation panel view: status panel visible, QR area and refresh area hidden.
     */
    public void showState() {
        ll_stutas.setVisibility(View.VISIBLE);
        rl_qr_code.setVisibility(View.GONE);
        ll_code_sx.setVisibility(View.GONE);
    }

    /**
     * Code view: hides the panel and the waiting image, shows the WebView and the refresh area
     * with its countdown tip.
     */
    public void showCode() {
        ll_stutas.setVisibility(View.GONE);
        iv_wait.setVisibility(View.GONE);
        rl_qr_code.setVisibility(View.VISIBLE);
        wv_qr_code.setVisibility(View.VISIBLE);
        ll_code_sx.setVisibility(View.VISIBLE);
    }

    class RefreshNowTimer extends CountDownTimer {
        /**
         * Cooldown for tv_time_rush: grey, unclickable text with the seconds left, restored on
         * finish.
         */
        public RefreshNowTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.loa_d("tag", "onTick: " + millisUntilFinished);
            tv_time_rush.setClickable(false);
            // Integer division shows whole seconds, e.g. 4980 ms left displays "4s".
            tv_time_rush.setText("立即刷新(" + millisUntilFinished / 1000 + "s)");
            tv_time_rush.setTextColor(getResources().getColor(R.color.background_9D9D9D));

        }

        @Override
        public void onFinish() {
            tv_time_rush.setClickable(true);
            tv_time_rush.setText("立即刷新");
            tv_time_rush.setTextColor(getResources().getColor(R.color.status_bar_5b));
        }
    }

    class TimeRefresh extends CountDownTimer {


        /**
         * Cooldown for bnt_ljsx, the refresh button on the network-error view; same 5-second
         * pattern without the colour change.
         */
        public TimeRefresh(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.loa_d("tag", "onTick: " + millisUntilFinished);
            bnt_ljsx.setClickable(false);
            bnt_ljsx.setText("刷新(" + millisUntilFinished / 1000 + "秒)");

        }

        @Override
        public void onFinish() {
            bnt_ljsx.setClickable(true);
            bnt_ljsx.setText("刷新");
        }
    }


    class TimeCount extends CountDownTimer {


        /**
         * QR validity countdown; its finish both marks the code expired and schedules the
         * automatic refetch.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.loa_d("tag", "onTick: " + millisUntilFinished);
            tv_tip.setClickable(false);
            // For example 17400 ms left gives 17400 / 1000 = 17, so the tip reads 17 seconds
            // remaining.
            tv_tip.setText("二维码有效期还剩" + millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Swap the code for the expired image, then refetch 2 seconds later through
            // updateQRRunnable.
            showZanLi();//二维码已过期
            mHandler.postDelayed(updateQRRunnable, 2000);

        }
    }

    /**
     * Network-error view: stops the validity clock so it cannot later flip to the expired view,
     * shows the no-network image and the manual refresh button.
     */
    public void showNoWorkNet() {
        timeCount.cancel();//停止定时器
        ll_stutas.setVisibility(View.GONE);//说明的信息
        ll_code_sx.setVisibility(View.GONE);
        rl_qr_code.setVisibility(View.VISIBLE);//显示网络错误
        iv_wait.setVisibility(View.VISIBLE);
        wv_qr_code.setVisibility(View.GONE);
        rl_wait.setImageResource(R.drawable.ic_tfm_no_work);
        bnt_ljsx.setVisibility(View.VISIBLE);
    }

    /**
     * Expired view: keeps the refresh area visible but hides the manual refresh button, since the
     * automatic refetch is already pending.
     */
    public void showZanLi() {
        ll_stutas.setVisibility(View.GONE);//说明的信息
        ll_code_sx.setVisibility(View.VISIBLE);
        rl_qr_code.setVisibility(View.VISIBLE);
        iv_wait.setVisibility(View.VISIBLE);
        wv_qr_code.setVisibility(View.GONE);
        rl_wait.setImageResource(R.drawable.ic_sx);
        bnt_ljsx.setVisibility(View.GONE);
    }


    /**
     * 强制隐藏输入法键盘
     *
     * @param context
     * @param view
     */
    public void hideSystemKeyBoard(Context context, View view) {
        // Hides the soft keyboard owning the given view's window; the context must supply
        // INPUT_METHOD_SERVICE.
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


}
