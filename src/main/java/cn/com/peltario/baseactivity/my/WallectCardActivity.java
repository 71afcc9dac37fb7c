/*
 * Shows a payment QR code for rides and keeps it fresh. Each onResume asks the server for the
 * account's code-payment status and its ordered payment methods. The status, kept in state,
 * isBandCard and mHasPlayStutas, decides what happens next: fetch a code, offer to bind a bank
 * card, or show an enable prompt. A fetched code is drawn as an 800x800 QR bitmap with a logo and
 * runs a 20-second countdown. When the countdown ends, a runnable posted 2 seconds later fetches
 * the next code, so the loop repeats until stopPay cuts it. Results from the password keyboard
 * screen arrive through an LTBus subscription.
 */
package cn.com.peltario.baseactivity.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.bean.CardInfo;
import cn.com.peltario.baseactivity.my.bean.CardListBean;
import cn.com.peltario.baseactivity.my.bean.CodeDataBean;
import cn.com.peltario.baseactivity.my.bean.WallrctPayPswResultBean;
import cn.com.peltario.baseactivity.my.consumption.ConsumptionCodeActivity;
import cn.com.peltario.baseactivity.my.event.FindEvent;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.custom.LoadingGifUtils;
import cn.com.peltario.custom.ScreenShotListenManager;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.bus.LtSubscribe;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.network.constant.YlContant;
import cn.com.peltario.util.LogUtils;
import cn.com.peltario.util.RiskInfoUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WallectCardActivity extends AbActivity implements View.OnClickListener, IResultView {
    /**
     * Request code for ToLoginActivity; a RESULT_OK reply opens WalletActivity in
     * onActivityResult.
     */
    private final int LOGIN_CODE = 8;
    ImageButton bt_title_left;
    OkRequestParams params;
    TextView tv_title_name, tv_freePwdStatus, tv_freePwdContent,
            tv_tip, tv_card_name, tv_open, tv_rf, tv_time_rush, tv_set_pwd, tv_link;
    ImageButton bt_title_right;
    private PopupWindow mPopWindow;
    TextView pup_tv_title_name, tv_change, bnt_ljsx;
    ImageView iv_code, iv_recode;
    BaseController controller;
    RelativeLayout rl_xfm, rl_tfm, rl_sys, rl_card_cz, rl_pay_type, rl_not_work,
            rl_jie_tu;
    LinearLayout ll_code_sx, ll_code_zf, ll_pay_pwd;
    /**
     * Validity countdown for the shown code: 20 s with 1 s ticks. generate starts it; stopPay and
     * hideCode cancel it; its onFinish schedules the next fetch.
     */
    private TimeCount timeCount;
    /**
     * Lockout for the bnt_ljsx refresh button.
     */
    TimeRefresh timeRefresh;
    /**
     * Lockout for the tv_time_rush refresh link.
     */
    RefreshNowTimer refreshNowTimer;
    /**
     * Posts updateQRRunnable. stopPay and onDestroy remove it by the same reference, so that
     * reference has to stay this one instance.
     */
    private Handler mHandler = new Handler();
    /**
     * Fetches a new code. TimeCount.onFinish posts it, which closes the refresh loop: getCodeInfo
     * leads to generate, which restarts the countdown.
     */
    private Runnable updateQRRunnable = new Runnable() {
        @Override
        public void run() {
            getCodeInfo();
        }
    };
    /**
     * Read once in initData; the login checks in onClick read the stored flag again.
     */
    private boolean isLogin = false;
    private boolean wallect_bag = false;
    private AlertDialog authUserDialog;
    private int mMemberId;
    private Dialog dialog = null;
    /**
     * The last successful payment-method response, handed to WithdrawaingListActivity. It is null
     * until getPayType succeeds.
     */
    private CardListBean cardListBean;
    /**
     * Request code used from the bind dialog's tv_comm button; onActivityResult has no case for 2.
     */
    private int to_comm = 2;
    /**
     * Request code for WithdrawaingListActivity; a RESULT_OK reply hits case 1 in onActivityResult
     * and reloads the payment methods.
     */
    private int to_card_num = 1;
    /**
     * -1 before any status is known, then 0 (not enabled), 1 (enabled) or 2 (closed). Only
     * setState writes it. The tv_open branch and the popup's stop option both depend on it.
     */
    private int state = -1;//开通状态
    RelativeLayout iv_wait;
    private LoadingGifUtils loadingGifUtils;
    private ImageView iv_gif;
    private TextView tv_load_decs;
    private boolean isColseFreeDensity = false;
    /**
     * 自由支付开通状态
     */
    private int mHasPlayStutas;
    /**
     * "1" means a bank card is bound, "0" means none. showCardInfo sets it, so it stays null until
     * getCardInfo succeeds.
     */
    private String isBandCard;
    /**
     * Title handed to the keyboard screen; each branch that opens that screen sets it first.
     */
    String titlePayName = "";
    private ScreenShotListenManager screenShotListenManager;
    private boolean isFristOpen = false;

    /**
     * The LTBus registration lets setPaymentCodeResult receive keyboard results. Views must be
     * bound before initData writes the title and before setListeners attaches handlers. Both buses
     * are unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet2);
        LTBus.getDefault().register(this);
        initViews();
        initData();
        setListeners();
        EventBus.getDefault().register(this);
    }

    /**
     * Binds every view field. The tv_link text is built from HTML so that the top-up phrase shows
     * underlined in red.
     */
    public void initViews() {
        bnt_ljsx = (TextView) findViewById(R.id.bnt_ljsx);
        rl_jie_tu = (RelativeLayout) findViewById(R.id.rl_jie_tu);
        iv_gif = (ImageView) findViewById(R.id.iv_gif);
        tv_load_decs = (TextView) findViewById(R.id.tv_load_decs);
        ll_pay_pwd = (LinearLayout) findViewById(R.id.ll_pay_pwd);
        bt_title_left = findViewById(R.id.bt_title_left);
        bt_title_right = findViewById(R.id.bt_title_right);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_freePwdStatus = (TextView) findViewById(R.id.tv_freePwdStatus);
        tv_freePwdContent = (TextView) findViewById(R.id.tv_freePwdContent);
        tv_change = findViewById(R.id.tv_change);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_time_rush = (TextView) findViewById(R.id.tv_time_rush);
        tv_rf = (TextView) findViewById(R.id.tv_rf);
        tv_link = (TextView) findViewById(R.id.tv_link);
        tv_card_name = (TextView) findViewById(R.id.tv_card_name);
        tv_open = (TextView) findViewById(R.id.tv_open);
        iv_code = (ImageView) findViewById(R.id.iv_code);
        iv_recode = (ImageView) findViewById(R.id.iv_recode);
        iv_wait = (RelativeLayout) findViewById(R.id.iv_wait);
        rl_xfm = (RelativeLayout) findViewById(R.id.rl_xfm);
        rl_tfm = (RelativeLayout) findViewById(R.id.rl_tfm);
        rl_sys = (RelativeLayout) findViewById(R.id.rl_sys);
        rl_card_cz = (RelativeLayout) findViewById(R.id.rl_card_cz);
        rl_pay_type = findViewById(R.id.rl_pay_type);
        rl_not_work = findViewById(R.id.rl_not_work);
        ll_code_sx = findViewById(R.id.ll_code_sx);
        ll_code_zf = findViewById(R.id.ll_code_zf);
        tv_link.setText(
                Html.fromHtml(
                        "请及时<u><font color='#ff0000'>充值余额</font></u>或银行卡完成支付"
                )
        );
    }

    /**
     * greenrobot EventBus delivers to this method on the main thread because of its name. A
     * "back_bind" message closes the screen; any other message is ignored.
     */
    public void onEventMainThread(FindEvent event) {
        if (event.msg.equals("back_bind")) {
            finish();
        }
    }

    /**
     * Timers are built here but not started. loadingGifUtils has to exist before onResume calls
     * showLoading. Both branches set the same title; the "wallect_bag" extra only decides whether
     * the payment-method row is visible.
     */
    public void initData() {
        timeCount = new TimeCount(20 * 1000, 1000);
        timeRefresh = new TimeRefresh(5 * 1000, 1000);//构造CountDownTimer对象
        refreshNowTimer = new RefreshNowTimer(5 * 1000, 1000);
        loadingGifUtils = new LoadingGifUtils(this, iv_gif);//加载动画
        isLogin = AbSharedUtil.getBoolean(this, "islogin", false);
        wallect_bag = getIntent().getBooleanExtra("wallect_bag", false);
        controller = new BaseController(this);
        mMemberId = AbSharedUtil.getInt(this, "memberId");
        if (wallect_bag) {
            tv_title_name.setText("乘车码");
            rl_pay_type.setVisibility(View.VISIBLE);
        } else {
            tv_title_name.setText("乘车码");
            rl_pay_type.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears the old code before reloading so no expired code stays on screen. The two requests
     * run side by side, and whichever finishes first hides the shared loading indicator.
     */
    @Override
    protected void onResume() {
        super.onResume();
        iv_code.setImageResource(0);
        iv_code.setVisibility(View.GONE);
        getCardInfo();
        getPayType();
    }

    /**
     * Loads the user's payment methods in order and shows the first one in tv_card_name. The
     * result is also kept in cardListBean for the method picker.
     */
    private void getPayType() {
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("memberID", "" + (AbSharedUtil.getInt(this, "memberId")));
        String url = "https://ssl2.transit.example/uat_api_gateway/memberapi/unionpay/paySortList";
        HashMap<String, String> mHeaderMap = HeadersUtils.builderHeaderForBankCardList(url, params);
        HttpRequestPresenter.getInstance().post(url, mHeaderMap, params, true, new ICallback() {
            @Override
            public void onSuccess(String body) {
                LogUtils.loa_d("GETCARDLIST", "showResultView: " + body);
                hideLoading();
                // A body that fails to parse gives null and a generic error toast.
                cardListBean = AbJsonUtil.fromJson(body, CardListBean.class);
                if (cardListBean == null) {
                    AbToastUtil.showToast(WallectCardActivity.this, "系统内部错误");
                    return;
                }
                if (cardListBean.isSuccess()) {
                    // An empty or missing list leaves the current label unchanged.
                    if (null != cardListBean.getList() && cardListBean.getList().size() > 0) {
                        showCardType(cardListBean);
                    }
                } else {
                    AbToastUtil.showToast(WallectCardActivity.this, cardListBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errCode, Throwable t) {
                hideLoading();
                AbToastUtil.showToast(WallectCardActivity.this, "网络错误！");
            }
        });
    }

    /**
     * Loads the code-payment status. On code 200 the data goes to showCardInfo, which picks the
     * next step; any other code shows the server message.
     */
    private void getCardInfo() {//开通状态
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", "" + (AbSharedUtil.getInt(this, "memberId")));
        String url = YlContant.QRCODEINFO;
        HashMap<String, String> mHeaderMap = HeadersUtils.builderHeader(url, params);
        HttpRequestPresenter.getInstance().post(url, mHeaderMap, params, new ICallback() {
            @Override
            public void onSuccess(String body) {
                hideLoading();
                LogUtils.loa_d("QRCODEINFO", "showResultView:二维码信息 " + body);
                CardInfo cardInfo = AbJsonUtil.fromJson(body, CardInfo.class);
                if (cardInfo != null) {
                    if (cardInfo.getCode() == 200) {
                        showCardInfo(cardInfo);
                    } else {
                        hideLoading();
                        ToastUtil.show(WallectCardActivity.this, cardInfo.getMessage());
                    }
                } else {
                    hideLoading();
                    AbToastUtil.showToast(WallectCardActivity.this, "系统内部错误");
                }
            }

            @Override
            public void onFailure(int errCode, Throwable t) {
                hideLoading();
                // On network failure, shows the retry overlay and the waiting panel with a refresh
                // icon instead of a code.
                rl_not_work.setVisibility(View.VISIBLE);
                iv_wait.setVisibility(View.VISIBLE);
                iv_recode.setImageResource(R.drawable.ic_sx_new);
                ToastUtil.show(WallectCardActivity.this, "网络错误！");
            }
        });
    }

    /**
     * Every clickable view goes through onClick. The screenshot listener only reveals the
     * rl_jie_tu overlay, and tapping that overlay hides it again. Listening starts here and stops
     * in onDestroy.
     */
    public void setListeners() {
        rl_not_work.setOnClickListener(this);
        bnt_ljsx.setOnClickListener(this);
        rl_jie_tu.setOnClickListener(this);
        tv_change.setOnClickListener(this);
        bt_title_left.setOnClickListener(this);
        bt_title_right.setOnClickListener(this);
        tv_time_rush.setOnClickListener(this);
        tv_rf.setOnClickListener(this);
        tv_link.setOnClickListener(this);
        tv_open.setOnClickListener(this);
        ll_code_zf.setOnClickListener(this);
        rl_tfm.setOnClickListener(this);
        rl_xfm.setOnClickListener(this);
        rl_sys.setOnClickListener(this);
        screenShotListenManager = ScreenShotListenManager.newInstance(this);
        screenShotListenManager.setListener(
                new ScreenShotListenManager.OnScreenShotListener() {
                    public void onShot(String imagePath) {
                        rl_jie_tu.setVisibility(View.VISIBLE);
                    }
                }
        );
        screenShotListenManager.startListen();
    }

    /**
     * The ids tv_forget, tv_stop, tv_details, tv_instructions and rl_pupopwin belong to the popup
     * from showBottomPupwind, which registers this same listener on them.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // Starts the 5 s lockout on this button, then reloads both the status and the payment
            // methods.
            case R.id.bnt_ljsx:
                timeRefresh.start();
                getCardInfo();
                getPayType();
                break;
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.bt_title_right:
                showBottomPupwind();
                break;
            case R.id.tv_change:
                // Each path that opens another screen calls stopPay first, so the delayed fetch
                // and the countdown do not run while this screen is hidden.
                stopPay();
                startActivityForResult(
                        new Intent(WallectCardActivity.this, WithdrawaingListActivity.class)
                                .putExtra("card_list", cardListBean),
                        to_card_num
                );
                break;
            // A WeChat login without a bound mobile number gets the bind prompt instead of the
            // forgot-password screen.
            case R.id.tv_forget:
                mPopWindow.dismiss();
                if (LoginUtils.isWechatLogin(this)) {
                    if (LoginUtils.wXIsBindMobile(this)) {
                        stopPay();
                        startActivity(new Intent(WallectCardActivity.this, ForgetPayActivity.class));
                    } else {
                        openAuthUserInfoView();
                    }
                } else {
                    stopPay();
                    startActivity(new Intent(WallectCardActivity.this, ForgetPayActivity.class));
                }
                break;
            // Opens the keyboard with status 1. The outcome comes back through
            // setPaymentCodeResult and does not depend on this screen's result.
            case R.id.tv_stop:
                stopPay();
                mHasPlayStutas = 1;
                titlePayName = "暂停乘车码使用";
                titlePayName = "开启密码";
                WallectPayKeyboardActivity.ComeInPayKeyboard(this, titlePayName, mHasPlayStutas);
                break;
            case R.id.tv_rf:
                getCardInfo();
                break;
            case R.id.tv_details:
                stopPay();
                startActivity(new Intent(WallectCardActivity.this, YlWebViewActivity.class));
                break;
            case R.id.tv_instructions:
                stopPay();
                startActivity(new Intent(WallectCardActivity.this, CommWebViewActivity.class).putExtra("url_link", "http://tmp.wechat.transit.example/unionPayCode/pages/instructions.html"));
                mPopWindow.dismiss();
                break;
            case R.id.rl_pupopwin:
                mPopWindow.dismiss();
                break;
            case R.id.tv_link:
                stopPay();
                startActivity(new Intent(WallectCardActivity.this, CommWeChatActivity.class).putExtra("comm_type", false));
                break;
            case R.id.tv_open:
                stopPay();
                iv_code.setImageResource(0);
                // Example: with state 1 and isBandCard "0", the user gets the bind dialog and the
                // code area is hidden; with "1", a code is fetched.
                if (state == 1) {//1: 已经开启支付
                    if (isBandCard.equals("0")) {
                        hideLoading();
                        tv_load_decs.setVisibility(View.GONE);
                        showBindDialog();
                        iv_wait.setVisibility(View.VISIBLE);
                        ll_code_sx.setVisibility(View.GONE);
                        ll_code_zf.setVisibility(View.INVISIBLE);
                    } else {
                        getCodeInfo();
                    }
                } else if (state == 2) {
                    mHasPlayStutas = 2;
                    titlePayName = "开启密码";
                    WallectPayKeyboardActivity.ComeInPayKeyboard(this, titlePayName, mHasPlayStutas);
                } else {//第一次开通支付
                    if (mHasPlayStutas == 0) {
                        titlePayName = "设置支付密码";
                    } else {
                        titlePayName = "开启密码";
                    }
                    WallectPayKeyboardActivity.ComeInPayKeyboard(this, titlePayName, mHasPlayStutas);
                }
                break;
            case R.id.ll_code_zf:
                stopPay();
                startActivityForResult(new Intent(WallectCardActivity.this, WithdrawaingListActivity.class).putExtra("card_list", cardListBean), to_card_num);
                break;
            // Clears the current code, then calls onTick(20 * 1000) directly so the tip reads
            // "20s" at once (20000 / 1000 = 20) before the new code arrives and generate restarts
            // the countdown.
            case R.id.tv_time_rush:
                iv_code.setImageResource(0);
                iv_code.setVisibility(View.GONE);
                if (timeCount == null) {
                    iv_wait.setVisibility(View.VISIBLE);
                    iv_code.setVisibility(View.GONE);
                } else {
                    timeCount.cancel();
                    timeCount.onTick(20 * 1000);
                }
                // refreshNowTimer locks this link for 5 s.
                refreshNowTimer.start();
                getCodeInfo();
                break;
            case R.id.rl_xfm:
                stopPay();
                startActivity(new Intent(WallectCardActivity.this, ConsumptionCodeActivity.class));
                break;
            // A WeChat login without a mobile number gets the update dialog; other logins must be
            // logged in to open the wallet.
            case R.id.rl_tfm:
                stopPay();
                if (LoginUtils.isWechatLogin(this)) {
                    if (LoginUtils.wXIsBindMobile(this)) {
                        startActivity(new Intent(WallectCardActivity.this, WalletActivity2.class));
                    } else {//需要跳转至绑定界面
                        LoginUtils.showUpdatedialog(this, null, null);
                    }
                } else {
                    // This branch reads the login flag fresh, as rl_sys does.
                    if (AbSharedUtil.getBoolean(this, "islogin", false)) {
                        //钱包
                        Intent it = new Intent(WallectCardActivity.this, WalletActivity2.class).putExtra("wallect_bag", true);
                        startActivity(it);
                    } else {
                        startActivityForResult(new Intent(WallectCardActivity.this, ToLoginActivity.class), LOGIN_CODE);
                    }
                }
                break;
            // Scanning requires login. After a successful login, onActivityResult opens
            // WalletActivity, not the scanner.
            case R.id.rl_sys:
                stopPay();
                if (AbSharedUtil.getBoolean(this, "islogin", false)) {
                    ScanCodeActivity.startActivity(this, 0);
                } else {//去登录
                    startActivityForResult(new Intent(WallectCardActivity.this, ToLoginActivity.class), LOGIN_CODE);
                }
                break;
            case R.id.rl_jie_tu:
                rl_jie_tu.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A binding prompt that a tap outside cannot dismiss. dispatchPopup wires the buttons before
     * create; their listeners read authUserDialog only when clicked, and by then it is assigned.
     */
    private void openAuthUserInfoView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View popView = LayoutInflater.from(this).inflate(R.layout.popup_reset_user_info, null);
        builder.setView(popView);
        dispatchPopup(popView);
        authUserDialog = builder.create();
        authUserDialog.setCanceledOnTouchOutside(false);
        authUserDialog.show();
    }

    /**
     * Fills the prompt texts. Cancel only closes the dialog; the bind button opens
     * LoginBindActivity and then closes it.
     */
    private void dispatchPopup(View popView) {
        TextView title = (TextView) popView.findViewById(R.id.title);
        title.setText("是否进行绑定?");
        TextView body = (TextView) popView.findViewById(R.id.center_text);
        body.setText("您微信登陆尚未绑定手机号码");
        TextView cancel = (TextView) popView.findViewById(R.id.cancel);
        cancel.setText("取消");
        cancel.setTextColor(Color.parseColor("#FF000000"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authUserDialog.dismiss();
            }
        });
        final TextView next = (TextView) popView.findViewById(R.id.next);
        next.setText("绑定");
        next.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WallectCardActivity.this, LoginBindActivity.class));
                authUserDialog.dismiss();
            }
        });
    }

    private void closeFreePlay() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", "" + mMemberId);
    }

    /**
     * Builds a new full-screen focusable popup on every call and points its items at onClick. When
     * state is 0 (payment not enabled), the stop item and its divider are hidden after showing,
     * and this still takes effect because the views are part of the shown content.
     */
    private void showBottomPupwind() {
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.wallet_popupwindow_layout, null);
        mPopWindow = new PopupWindow(contentView,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setContentView(contentView);
        View tv_details = contentView.findViewById(R.id.tv_details);
        tv_details.setOnClickListener(this);
        View tv_instructions = contentView.findViewById(R.id.tv_instructions);
        View tv_stop = contentView.findViewById(R.id.tv_stop);
        tv_instructions.setOnClickListener(this);
        tv_stop.setOnClickListener(this);
        View rl_pupopwin = contentView.findViewById(R.id.rl_pupopwin);
        rl_pupopwin.setOnClickListener(this);
        View tv_forget = contentView.findViewById(R.id.tv_forget);
        tv_forget.setOnClickListener(this);
        View rootview = getWindow().getDecorView();
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        mPopWindow.setOutsideTouchable(false);
        if (state == 0) {
            contentView.findViewById(R.id.v_stop).setVisibility(View.GONE);
            contentView.findViewById(R.id.tv_stop).setVisibility(View.GONE);
        }
    }

    /**
     * Halts the refresh loop whenever the screen goes to the background; onResume starts the flow
     * again through getCardInfo.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopPay();
    }

    /**
     * Stops only the code refresh loop. The two 5 s button lockouts keep running.
     */
    private void stopPay() {
        if (updateQRRunnable != null) {
            mHandler.removeCallbacks(updateQRRunnable);
        }
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    /**
     * Repeats stopPay's cleanup, then detaches both buses and the screenshot listener so no
     * callback reaches this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateQRRunnable != null) {
            mHandler.removeCallbacks(updateQRRunnable);
        }
        if (timeCount != null) {
            timeCount.cancel();
        }
        EventBus.getDefault().unregister(this);
        screenShotListenManager.stopListen();
        LTBus.getDefault().unregister(this);
    }

    private void showBindDialog() {
        // Returns early while a dialog is already showing, so repeated calls from showCardInfo,
        // getCodeInfo and tv_open do not stack dialogs.
        if (dialog == null || (dialog != null && !dialog.isShowing())) {
        } else {
            return;
        }
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        dialog = new Dialog(this, R.style.MyDialog);
        View contentView = getLayoutInflater().inflate
                (R.layout.popup_card, null);
        // The content is sized to the full display width and height.
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(1 * width, 1 * height));
        dialog.show();
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });//弹窗中的关闭图标
        // With a bound mobile number, opens CommWeChatActivity for a result; without one, shows
        // the update dialog.
        contentView.findViewById(R.id.tv_comm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.wXIsBindMobile(WallectCardActivity.this)) {
                    startActivityForResult(new Intent(WallectCardActivity.this, CommWeChatActivity.class).putExtra("comm_type", false), to_comm);
                } else {
                    LoginUtils.showUpdatedialog(WallectCardActivity.this, null, null);
                }
            }
        });
        contentView.findViewById(R.id.tv_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WallectCardActivity.this, CardWebViewActivity.class));
            }
        });
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Acts only on RESULT_OK. Request 8 (LOGIN_CODE) opens WalletActivity, 1 (to_card_num) reloads
     * the payment methods, and 5 reloads the status.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case LOGIN_CODE:
                    startActivity(new Intent(WallectCardActivity.this, WalletActivity.class));
                    break;
                case 1:
                    getPayType();
                    break;
                case 5:
                    getCardInfo();
                    break;
            }
        }
    }

    @Override
    public void showLoadView(String isShow) {

    }

    @Override
    public void showProgressView(String isShow, int progress) {

    }

    /**
     * IResultView callback; it only hides the retry overlay.
     */
    @Override
    public void showResultView(String cmd, String result) {
        rl_not_work.setVisibility(View.GONE);
    }

    private void hideLoading() {
        loadingGifUtils.hideGif();
        tv_load_decs.setVisibility(View.GONE);
    }

    /**
     * Used when GETCODE answers 201 with any message other than the unbound-card one: it shows the
     * rl_card_cz panel and hides the payment-method link.
     */
    private void showCardComm() {
        hideLoading();
        rl_card_cz.setVisibility(View.VISIBLE);
        ll_code_zf.setVisibility(View.GONE);
    }

    /**
     * Only the first list entry is shown. Type 2 gets the balance icon and issuer text; any other
     * type gets the bank logo and issuer, card type and account, for example issuer "X", type "Y",
     * account "1234" giving "XY(1234)". setCompoundDrawables needs bounds, so each drawable gets
     * them first.
     */
    private void showCardType(CardListBean cardListBean) {
        if (cardListBean.getList().get(0).getType() == 2) {//余额
            //左侧添加一个默认的图标
            Drawable nav_up = getResources().getDrawable(R.drawable.ic_yue);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getIntrinsicHeight());
            Drawable back_t = getResources().getDrawable(R.drawable.back_t);
            back_t.setBounds(0, 0, back_t.getMinimumWidth(), back_t.getIntrinsicHeight());
            tv_card_name.setCompoundDrawables(nav_up,
                    null, back_t, null);
            tv_card_name.setPadding(5, 0, 5, 0);
            tv_card_name.setText(cardListBean.getList().get(0).getIssInsCode());
        } else {//银行卡
            //左侧添加一个默认的图标
            Drawable nav_up = getResources().getDrawable(R.drawable.union_logo);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getIntrinsicHeight());
            Drawable back_t = getResources().getDrawable(R.drawable.back_t);
            back_t.setBounds(0, 0, back_t.getMinimumWidth(), back_t.getIntrinsicHeight());
            tv_card_name.setCompoundDrawables(nav_up,
                    null, back_t, null);
            tv_card_name.setPadding(5, 0, 5, 0);
            tv_card_name.setText(cardListBean.getList().get(0).getIssInsCode() + cardListBean.getList().get(0).getPayCardType()
                    + "(" + cardListBean.getList().get(0).getAccNo() + ")"
            );
        }
    }

    /**
     * Renders the server's code string, shows the code area, and cancels before restarting the
     * countdown so it always begins again from 20 s.
     */
    private void generate(CodeDataBean dataBean) {
        Bitmap bitmap = generateBitmap(dataBean.getData().getQrcodeData(), 800, 800);
        Bitmap qrBitmap = addLogo(bitmap, BitmapFactory.decodeResource(getResources(), R.drawable.ic_code_logo));
        iv_code.setImageBitmap(qrBitmap);
        ll_code_sx.setVisibility(View.VISIBLE);
        ll_code_zf.setVisibility(View.VISIBLE);
        iv_code.setVisibility(View.VISIBLE);
        timeCount.cancel();
        timeCount.start();
    }

    /**
     * Status 1 checks the bound-card flag and either fetches a code or offers binding, without
     * calling setState. Status 0 shows the enable prompt. Status 2 is recorded in mHasPlayStutas
     * and shows the closed state. Any other status changes nothing.
     */
    private void showCardInfo(CardInfo cardInfo) {
        isBandCard = cardInfo.getData().getIsBindBank();//1:绑定银行卡；0：未绑定
        if (cardInfo.getData().getFreePwdStatus() == 1) {//1: 已经开启
            if (cardInfo.getData().getIsBindBank().equals("1")) {//1:绑定
                getCodeInfo();
            } else {
                showBindDialog();
            }
        } else if (cardInfo.getData().getFreePwdStatus() == 0) {//0: 未开启
            setState(0);
        } else if (cardInfo.getData().getFreePwdStatus() == 2) {
            mHasPlayStutas = cardInfo.getData().getFreePwdStatus();
            setState(mHasPlayStutas);
        }
    }

    /**
     * Always reveals the prompt panel. Status 1 shows the same texts whatever the previous state.
     * Status 2 also hides the code and cancels the countdown. Any other value only reveals the
     * panel.
     */
    private void setState(int status) {
        ll_pay_pwd.setVisibility(View.VISIBLE);//显示提示框
        if (status == 0) {
            //去开启
            tv_freePwdStatus.setText("您未开启付款功能");
            tv_freePwdContent.setText("开启后向终端设备出示乘车码即可完成快速支付。");
            tv_open.setText("立即开启");
            state = 0;
        } else if (status == 1) {
            if (state == 0) {
                tv_freePwdStatus.setText("乘车码安全支付已开启");
                tv_freePwdContent.setText("该功能仅用于向终端设备付款，请不要将乘车码发送给别人，以保障资金安全。");
                tv_open.setText("我知道了");
            } else {
                tv_freePwdStatus.setText("乘车码安全支付已开启");
                tv_freePwdContent.setText("该功能仅用于向终端设备付款，请不要将乘车码发送给别人，以保障资金安全。");
                tv_open.setText("我知道了");
            }
            state = 1;
        } else if (status == 2) {
            hideCode();
            state = 2;
            titlePayName = "开启付款";
            tv_freePwdStatus.setText("乘车码安全支付已关闭");
            tv_freePwdContent.setText("您未开启乘车码功能，开启后向终端设备出示乘车码即可完成快速支付。");
            tv_open.setText("立即开启");
        }
    }

    /**
     * LTBus delivers this by the "WallrctPayPswResultBean" key. Code 1 means payment was paused
     * (state 2); any other code means it was enabled (state 1, mHasPlayStutas 1). A failed result
     * changes nothing.
     */
    @LtSubscribe(value = "WallrctPayPswResultBean")
    public void setPaymentCodeResult(WallrctPayPswResultBean resultBean) {//暂停和开启两种不同的状态
        if (resultBean.isSucceed()) {
            if (mPopWindow != null) {
                mPopWindow.dismiss();
            }
            if (resultBean.getCode() == 1) {
                rl_not_work.setVisibility(View.GONE);
                setState(2);
            } else {
                rl_not_work.setVisibility(View.GONE);
                mHasPlayStutas = 1;
                setState(1);
            }
        }
    }

    /**
     * Shared with hideLoading by both requests, so the indicator reflects the last call made, not
     * a count of pending requests.
     */
    private void showLoading() {
        loadingGifUtils.showGif();//显示图片
        tv_load_decs.setVisibility(View.VISIBLE);//加载中。。。
    }

    /**
     * Reads the first list element, which must be non-empty. It returns true as soon as two
     * adjacent characters differ by more than one code point, and false otherwise. Examples:
     * "135790" gives true (difference 2); "123456", "111111" and "121212" give false. The outer
     * loop rescans shorter prefixes, so the same pairs are compared several times.
     */
    private boolean checkPwd(ArrayList<String> password) {
        String pwd = password.get(0).toString();
        char first = pwd.charAt(0);
        List<Boolean> booleans = new ArrayList<>();
        for (int i = 1; i < pwd.length(); i++) {
            if (first == pwd.charAt(i)) {
                booleans.add(false);
            } else {
                booleans.add(true);
            }
        }
        boolean booleanResult = false;
        for (int i = 0; i < booleans.size(); i++) {
            if (booleans.get(i)) {
                booleanResult = true;
            }
        }
        List<String> results = new ArrayList<>();
        for (int j = 0; j < pwd.length() - 1; j++) {
            for (int i = 0; i < pwd.length() - 1 - j; i++) {
                char c1 = pwd.charAt(i);
                char c2 = pwd.charAt(i + 1);
                results.add(String.valueOf(((int) c2) - ((int) c1)));
            }
        }
        for (int i = 0; i < results.size(); i++) {
            if (!results.get(i).equals("1") && !results.get(i).equals("-1") && !results.get(i).equals("0")) {
                return true;
            }
            booleanResult = false;
        }
        return booleanResult;
    }

    /**
     * Requests a new code with the user id and risk-info JSON. Before sending, it clears the image
     * and hides the waiting and prompt panels. Code 200 draws the code; 201 with the unbound-card
     * message or 202 opens the bind dialog; any other 201 shows the top-up panel.
     */
    private void getCodeInfo() {
        showLoading();
        iv_code.setImageResource(0);
        iv_wait.setVisibility(View.GONE);
        ll_pay_pwd.setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", "" + (AbSharedUtil.getInt(this, "memberId")));
        params.put("riskInfo", RiskInfoUtils.getRiskInfoJson(this));
        String url = YlContant.GETCODE;
        HashMap<String, String> mHeaderMap = HeadersUtils.builderHeader(url, params);
        HttpRequestPresenter.getInstance().post(url, mHeaderMap, params, new ICallback() {
            @Override
            public void onSuccess(String body) {
                LogUtils.loa_d("GETCODE", "showResultView:获取二维码");
                CodeDataBean dataBean = AbJsonUtil.fromJson(body, CodeDataBean.class);
                if (dataBean == null) {
                    hideLoading();
                    AbToastUtil.showToast(WallectCardActivity.this, "系统内部错误");
                    return;
                }
                if (dataBean.getCode() == 200) {
                    hideLoading();
                    generate(dataBean);
                } else if (dataBean.getCode() == 201) {
                    if (dataBean.getMessage().equals("未绑定银行卡")) {
                        hideLoading();
                        showBindDialog();
                    } else {
                        showCardComm();
                    }
                } else if (dataBean.getCode() == 202) {
                    hideLoading();
                    showBindDialog();
                }
            }

            @Override
            public void onFailure(int errCode, Throwable t) {
                hideLoading();
                rl_not_work.setVisibility(View.VISIBLE);
                iv_wait.setVisibility(View.VISIBLE);
                iv_recode.setImageResource(R.drawable.ic_sx_new);
                AbToastUtil.showToast(WallectCardActivity.this, "网络错误！");
            }
        });
    }

    /**
     * IResultView callback; shows the retry overlay and a network-error toast.
     */
    @Override
    public void showErrorView(String cmd, String result) {
        hideLoading();
        rl_not_work.setVisibility(View.VISIBLE);
        AbToastUtil.showToast(this, "网络错误！");
    }

    /**
     * Encodes the content with a UTF-8 hint and fills pixels row by row: index = row * width +
     * column, so row 2, column 5 at width 800 is 1605. Set modules get 0, which is black in
     * RGB_565, and the rest get white. Returns null if encoding fails.
     */
    private Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (bitMatrix.get(j, i)) {
                        pixels[i * width + j] = 0;
                    } else {
                        pixels[i * width + j] = Color.WHITE;
                    }
                }
            }
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the code onto an ARGB_8888 canvas and overlays the logo, halving its scale until it
     * fits a fifth of each side. Example: for an 800 px code the limit is 160, so a 300 px logo
     * stops at factor 2 (150 px). Scaling about the center keeps the centered draw position
     * centered; save and restore confine the scale to the logo.
     */
    private Bitmap addLogo(Bitmap src, Bitmap logo) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        canvas.save();
        // 缩小 logo 直到不超过二维码的五分之一
        float scaleFactor = 1.0f;
        while (logoWidth / scaleFactor > srcWidth / 5 || logoHeight / scaleFactor > srcHeight / 5) {
            scaleFactor *= 2;
        }
        canvas.scale(1.0f / scaleFactor, 1.0f / scaleFactor, srcWidth / 2, srcHeight / 2);
        canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
        canvas.restore();
        return bitmap;
    }

    public void showLLPayPwd() {
        ll_pay_pwd.setVisibility(View.VISIBLE);
    }

    public void hideLLPayPwd() {
        ll_pay_pwd.setVisibility(View.GONE);
    }

    public void showCardCzIsFinish() {
        rl_card_cz.setVisibility(View.VISIBLE);
    }

    public void hideCardCzIsFinish() {
        rl_card_cz.setVisibility(View.GONE);
    }

    /**
     * Reveals the code image together with the refresh and payment-method rows around it.
     */
    public void showCode() {
        ll_code_sx.setVisibility(View.VISIBLE);
        iv_code.setVisibility(View.VISIBLE);
        ll_code_zf.setVisibility(View.VISIBLE);
    }

    /**
     * Cancels the countdown first so its onFinish cannot post a fetch while the code is hidden;
     * the rows become INVISIBLE so the layout keeps its space.
     */
    public void hideCode() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        ll_code_sx.setVisibility(View.INVISIBLE);
        iv_code.setVisibility(View.GONE);
        ll_code_zf.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the placeholder used while no code is shown.
     */
    public void showWait() {
        iv_wait.setVisibility(View.VISIBLE);
    }

    public void hideWait() {
        iv_wait.setVisibility(View.GONE);
    }

    /**
     * Ticks update the validity tip in whole seconds, for example 19999 ms shows 19s. On finish,
     * the code is cleared, the waiting panel is shown, and the next fetch is posted 2 s later.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_tip.setClickable(false);
            tv_tip.setText("二维码有效期还剩" + millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            iv_code.setImageResource(0);
            iv_code.setVisibility(View.GONE);
            iv_wait.setVisibility(View.VISIBLE);
            tv_rf.setVisibility(View.GONE);
            mHandler.postDelayed(updateQRRunnable, 2 * 1000);
        }
    }

    /**
     * Keeps bnt_ljsx disabled for 5 s while counting down in its label, then restores the plain
     * label.
     */
    class TimeRefresh extends CountDownTimer {
        public TimeRefresh(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.loa_d("tag", "onTick: " + millisUntilFinished);
            bnt_ljsx.setEnabled(false);
            bnt_ljsx.setClickable(false);
            bnt_ljsx.setText("刷新(" + millisUntilFinished / 1000 + "秒)");
        }

        @Override
        public void onFinish() {
            bnt_ljsx.setEnabled(true);
            bnt_ljsx.setClickable(true);
            bnt_ljsx.setText("刷新");
        }
    }

    /**
     * Greys out tv_time_rush and makes it unclickable for 5 s with a countdown, then restores its
     * text, color and clickability.
     */
    class RefreshNowTimer extends CountDownTimer {
        public RefreshNowTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.loa_d("tag", "onTick: " + millisUntilFinished);
            tv_time_rush.setClickable(false);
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

    /**
     * Returns true to the base activity's screenshot hook for this screen.
     */
    @Override
    protected boolean isPreventScreenShot() {
        return true;
    }
}
