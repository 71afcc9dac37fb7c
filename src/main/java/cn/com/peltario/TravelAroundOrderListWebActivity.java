/*
 * Hosts the signed travel order list page in a WebView and lets page script call back into native
 * screens. The page URL is TRAVEL_AROUND_ORDER_LIST plus a query string of sign, memberId and
 * datetime built by getLocalStrSign. The page is reloaded with a fresh signature on three paths:
 * creation, a LoginEvent reporting islogin, and an OK result from the pay screen. Script reaches
 * the activity through the backJSAction object to sign data, step back, close, start payment or
 * start login. Back handling is shared by the title button, the hardware key and script calls, all
 * acting on the same WebView history.
 */
package cn.com.peltario;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.baseactivity.my.event.LoginEvent;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.network.constant.LyBusContant;
import cn.com.peltario.network.constant.MyGlContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelAroundOrderListWebActivity extends AbActivity implements View.OnClickListener {

    private WebView web_view;
    private String h5url;
    private String name;
    private ProgressBar progress;
    /**
     * Request code for PayContentActivity, matched in onActivityResult to reload the order list;
     * login uses the literal 3.
     */
    private final int PAY_DETAILS=1;

    private ImageButton bt_title_left, bt_title_right;
    private TextView tv_title_name;
    private RelativeLayout rl_title;
    /**
     * URL the page was on when script asked for login; it is captured on the UI thread in toLogin
     * and reloaded when the login screen returns OK.
     */
    private String toLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_around_order_list);
        initView();
        initViews();
        initData();
        setListeners();
        // Registered here and unregistered in onDestroy, so LoginEvent posts reach
        // onEventMainThread only while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * EventBus delivers this on the main thread, which WebView calls require. A login with islogin
     * true reloads the list, signed with the memberId and token stored by that login; false leaves
     * the page as it is.
     */
    public void onEventMainThread(LoginEvent e) {

        if (e.bundle.getBoolean("islogin")) {
            web_view.loadUrl(MyGlContant.TRAVEL_AROUND_ORDER_LIST+getLocalStrSign());
        }

    }

    @Override
    public void initViews() {
        web_view= (WebView) findViewById(R.id.web_view);
        progress= (ProgressBar) findViewById(R.id.progress);
    }

    @Override
    public void initData() {
        h5url=getIntent().getStringExtra("h5url");
        name=getIntent().getStringExtra("name");

        // On API 20 and above images load with the page; on 19 and below they are held back until
        // onPageFinished turns them on, so text shows first.
        if (Build.VERSION.SDK_INT > 19) {
            web_view.getSettings().setLoadsImagesAutomatically(true);
            WebView.setWebContentsDebuggingEnabled(true);
        } else {
            web_view.getSettings().setLoadsImagesAutomatically(false);
        }
        web_view.getSettings().setJavaScriptEnabled(true);

        web_view.loadUrl(MyGlContant.TRAVEL_AROUND_ORDER_LIST+getLocalStrSign());

        web_view.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // The bar follows the 0–100 progress and hides once it reaches 100.
                progress.setProgress(newProgress);
                if (newProgress >= 100) {
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tv_title_name.setText(title);
            }
        });
        web_view.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that NetWork.openOtherSiteOutside handles (it returns true) are consumed;
                // any other URL is loaded into this WebView explicitly.
                if (NetWork.openOtherSiteOutside(view.getContext(), url)) {
                    return true;
                }
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                if (!web_view.getSettings().getLoadsImagesAutomatically()) {
                    web_view.getSettings().setLoadsImagesAutomatically(true);
                }
                LogUtils.loa_d("tag", "onPageFinished: "+url);
                // Clearing history once a page containing H5_TUI finishes makes canGoBack false
                // there, so the title button and back key close the activity instead of returning
                // to earlier pages.
                if (url.contains(LyBusContant.H5_TUI)) {
                    web_view.clearHistory();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtils.loa_d("webview","请求错误");
            }
        });

        // Exposes every @JavascriptInterface method to page script as window.backJSAction; these
        // calls arrive on a WebView background thread, not the UI thread.
        web_view.addJavascriptInterface(this, "backJSAction");
    }

    @JavascriptInterface
    public void test(String s) {

        AbToastUtil.showToast(this, s);
    }

    @JavascriptInterface
    public void backPage() {
        LogUtils.loa_d("tag", "backPage: ----------");
        // goBack must run on the UI thread, so it is posted there from the script thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                web_view.goBack();
            }
        });
    }

    @JavascriptInterface
    public String getSign() {
        // The 14-digit timestamp runs from year to second in the device's default time zone; the
        // same value is signed and returned as datetime, so the two agree.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String format = simpleDateFormat.format(System.currentTimeMillis());
        // The signature is MD5String.SignUser over the stored memberId, token and timestamp.
        String sign = MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"), AbSharedUtil.getString(TheApp.instance, "token"), format);
        int memberId = AbSharedUtil.getInt(this, "memberId");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sign", sign);
            jsonObject.put("memberId", memberId);
            jsonObject.put("datetime", format);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returns a JSON object such as {"sign":"…","memberId":42,"datetime":"…"}.
        return jsonObject.toString();
    }

    @JavascriptInterface
    public String getStrSign() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String format = simpleDateFormat.format(System.currentTimeMillis());
        String sign = MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"), AbSharedUtil.getString(TheApp.instance, "token"), format);
        int memberId = AbSharedUtil.getInt(this, "memberId");
        // Same values as getSign, but as a query string starting with ? that is ready to append to
        // a base URL.
        return "?sign=" + sign + "&memberId=" + memberId + "&datetime=" + format;
    }

    // 跳转支付平台收银台
    @JavascriptInterface
    public void callPayList(String str) {
        // The payment data from script is forwarded unchanged as the json extra with callType
        // gg_type; the result comes back under PAY_DETAILS.
        LogUtils.loa_d("tag", "callPayList: " + str);

        Intent intent = new Intent(this, PayContentActivity.class);
        intent.putExtra("json", str);
        intent.putExtra("callType", "gg_type");
        startActivityForResult(intent, PAY_DETAILS);
    }

    /**
     * 获取md5
     */
    @JavascriptInterface
    public String strToMD5(String str) {

        // Hashes the input with a fixed suffix appended, then hashes that result again, so script
        // receives MD5 of MD5.
        String signature = MD5String.toMd5Sign(str + "YOUR_SIGN_SALT");

        return MD5String.toMd5Sign(signature);
    }

    /**
     * Native copy of getStrSign, built on each call so the timestamp is current when the list
     * loads.
     */
    private String getLocalStrSign() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String format = simpleDateFormat.format(System.currentTimeMillis());
        String sign = MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"), AbSharedUtil.getString(TheApp.instance, "token"), format);
        int memberId = AbSharedUtil.getInt(this, "memberId");
        return "?sign=" + sign + "&memberId=" + memberId + "&datetime=" + format;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.bt_title_left:

                String url=web_view.getUrl();
                // With history, the activity sets RESULT_OK and finishes if the URL contains
                // toOrderList; the WebView steps back in either case. Without history it sets
                // RESULT_OK and finishes.
                if (web_view.canGoBack()) {
                    if (url.contains("toOrderList")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    setResult(RESULT_OK);
                    web_view.goBack();

                } else {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results act: a completed payment reloads the signed list, and a completed login
        // (request 3) reloads the page saved by toLogin.
        if (resultCode == RESULT_OK) {
            if (requestCode == PAY_DETAILS) {
                web_view.loadUrl(MyGlContant.TRAVEL_AROUND_ORDER_LIST+getLocalStrSign());
            } else if (requestCode == 3) {
                web_view.loadUrl(toLogin);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {//设置按键是返回按钮
            // While history exists the back key steps back and returning true consumes it;
            // otherwise the default handling closes the activity.
            if (web_view.canGoBack()) {
                web_view.goBack();
                String url = web_view.getUrl();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void toFinish() {

        finish();
    }

    @JavascriptInterface
    public void toLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // getUrl is read on the UI thread. Because the runnable is posted, toLogin may be
                // set after the login screen starts, but before its result returns.
                toLogin =web_view.getUrl();
            }
        });
        Intent intent = new Intent(this, ToLoginActivity.class);
        startActivityForResult(intent, 3);
    }

    @Override
    public void setListeners() {
    }

    private void initView() {
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        bt_title_right = (ImageButton) findViewById(R.id.bt_title_right);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);

        bt_title_left.setOnClickListener(this);
        bt_title_right.setOnClickListener(this);
    }

    //系统页面生命周期
    @Override
    public void onResume()
    {
        super.onResume();
        // onPageStart here and onPageEnd in onPause pair by the class's simple name for Umeng page
        // statistics.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);//统计时长
    }
    /**
     * umeng页面统计
     */
    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());//与start成对
        MobclickAgent.onPause(this);
    }
}
