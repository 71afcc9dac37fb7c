/*
 * Shows a competition web page in a WebView and lets that page call back into the app. The
 * activity builds the start URL in initData: either the order URL passed in the Intent with a
 * fresh signed query string, or a fixed home page. Two WebView clients keep the toolbar title,
 * progress bar, error view and share button in step with the page. Page script reaches the public
 * JavascriptInterface methods under the name backJSAction. Those methods hand out sign data, start
 * payment or login screens and navigate back, and onActivityResult reloads the page when those
 * screens return RESULT_OK.
 */
package cn.com.peltario.baseactivity.myguilin;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.peltario.PayContentActivity;
import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.commutils.NetWorkUtils;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.network.constant.MyGlContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.AbUtilStr;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赛式
 */
public class SaiShiWebView extends AbActivity implements View.OnClickListener {
    /**
     * The views below are looked up once in initViews, so every later method depends on onCreate
     * having run initViews first.
     */
    private WebView web_view;
    private ImageButton bt_title_reload, bt_title_left, bt_title_right;
    private RelativeLayout error_view;
    private TextView tv_title_name, tv_refresh;
    private ProgressBar progress;
    /**
     * Base URL of the order page, read from the Intent. It is only loaded when isOrder is true,
     * and then gets the signed query string appended.
     */
    private String orderList;
    private boolean isOrder;
    /**
     * Share payload built in initData in both branches, so it is never null once onCreate has
     * finished. The title polling and share button paths write its title and description before
     * openShare sends it.
     */
    private UMWeb web;
    /**
     * Request code for the payment screen; onActivityResult matches on it.
     */
    private final int PAY_DETAILS = 1;
    private boolean isReady = false;

    /**
     * Runs on the main thread, so the delayed retries posted from the share callback can touch
     * views directly.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Polls the page's element with id 'title' until it has text, then shares the page
                // under that text; each retry is posted 300 ms later.
                case 1:

                    // The call is guarded because evaluateJavascript exists only from KITKAT on.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        web_view.evaluateJavascript("document.getElementById('title').innerText",
                                new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        try {
                                            // evaluateJavascript hands back a JSON-encoded value,
                                            // so a string arrives wrapped in quotes and a missing
                                            // element arrives as null; stripping the quotes leaves
                                            // plain text or the word null.
                                            value = value.replace("\"", "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (value.contains("null") || value.equals("")) {
                                            LogUtils.loa_d("tag", "onReceiveValue: " + value);
                                            // count is the retry budget, shared with the share
                                            // button callback. From 100 at 300 ms per try, polling
                                            // gives up after roughly 30 seconds and falls back to
                                            // the title taken from the WebView.
                                            if (count == 0) {
                                                isReady = true;
                                                tv_title_name.setText(titleName);
                                                web_view.setVisibility(View.VISIBLE);
                                                web.setTitle(titleName);
                                                web.setDescription(titleName);
                                                openShare();
                                            } else {
                                                Message message = new Message();
                                                message.what = 1;
                                                mHandler.sendMessageDelayed(message, 300);
                                                count--;
                                            }

                                        } else {
                                            web.setTitle(value);
                                            web.setDescription(value);
                                            tv_title_name.setText(value);
                                            web_view.setVisibility(View.VISIBLE);
                                            isReady = true;
                                            openShare();
                                        }
                                    }
                                });
                    }
                    break;
                case 2:
                    // Shows the stored page title without reading the DOM.
                    tv_title_name.setText(titleName);
                    web_view.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Last page title that was not an ASCII letters-and-digits code. It is set by onPageFinished
     * and onReceivedTitle and used when the DOM title never appears.
     */
    String titleName;
    int count = 100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must come before initData, because initData configures web_view and error_view
        // and its clients use the title and error views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_around);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        error_view = (RelativeLayout) findViewById(R.id.error_view);
        bt_title_reload = (ImageButton) findViewById(R.id.bt_title_reload);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        bt_title_right = (ImageButton) findViewById(R.id.bt_title_right);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        web_view = (WebView) findViewById(R.id.web_view);
        progress = (ProgressBar) findViewById(R.id.progress);
        // The title starts blank until the page reports one.
        tv_title_name.setText("");
        bt_title_reload.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        orderList = getIntent().getStringExtra("orderList");
        isOrder = getIntent().getBooleanExtra("isOrder", false);
        // DOM storage, database and JavaScript are enabled because the page relies on script and
        // on calling the injected backJSAction methods.
        WebSettings mWebSettings = web_view.getSettings();
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setJavaScriptEnabled(true);
        web_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web_view.getSettings().setSupportMultipleWindows(true);
        // This client is never installed itself. The client installed below forwards
        // onPageFinished and onReceivedError to it and adds share button handling on top.
        final WebViewClient baseClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.loa_d("tag", "onPageFinished: " + view.getTitle());
                // A title made only of ASCII letters and digits is hidden rather than shown. For
                // example, a title like "ab12" hides the title view, while a Chinese title is
                // displayed and saved as titleName.
                if (isLetterDigit(view.getTitle())) {
                    tv_title_name.setVisibility(View.INVISIBLE);
                } else {
                    tv_title_name.setText(view.getTitle());
                    titleName = view.getTitle();

                }
                // The error view follows the current connectivity after every page load, so a page
                // that finishes offline still shows the error view.
                boolean connected = NetWorkUtils.isNetworkConnected(SaiShiWebView.this);
                if (connected) {
                    error_view.setVisibility(View.GONE);
                } else {
                    error_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only failures of the main document show the error view; a failed image or script
                // does not cover the page.
                if (request.isForMainFrame()) {
                    error_view.setVisibility(View.VISIBLE);
                }
            }
        };

        // Each load goes to the network instead of the cache, so order and sign-dependent pages
        // are never served stale.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (isOrder) {
            // The sign combines the stored member id, the token and a 14-digit yyyyMMddHHmmss
            // timestamp. The URL becomes orderList followed by ?sign=..&memberId=..&datetime=..,
            // and the same signed URL is what gets shared.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String date = sdf.format(System.currentTimeMillis());
            String sign = MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"),
                    AbSharedUtil.getString(TheApp.instance, "token"), date);
            int memberId = AbSharedUtil.getInt(this, "memberId");
            String strSign = "?sign=" + sign + "&memberId=" + memberId + "&datetime=" + date;
            LogUtils.loa_d("tag", "initData: " + orderList);
            web_view.loadUrl(orderList + strSign);
            web = new UMWeb(orderList + strSign);
        } else {
            web_view.loadUrl(MyGlContant.SAI_SHI_HOME);
            web = new UMWeb(MyGlContant.SAI_SHI_HOME);
            LogUtils.loa_d("tag", "SAI_SHI_HOME: " + orderList + MyGlContant.SAI_SHI_HOME);
        }
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 0 to 99 keeps the bar visible; at 100 the bar hides and the WebView is
                // shown.
                super.onProgressChanged(view, newProgress);
                progress.setProgress(newProgress);
                if (newProgress >= 100) {
                    progress.setVisibility(View.GONE);
                    web_view.setVisibility(View.VISIBLE);
                } else {
                    progress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtils.loa_d("tag", "onReceivedTitle: " + title + "---" + web_view.getUrl() + "----" + view.getTitle());
                if (isLetterDigit(view.getTitle())) {
                    tv_title_name.setVisibility(View.INVISIBLE);
                } else {
                    tv_title_name.setText(view.getTitle());
                    titleName = view.getTitle();
                }
                // Title handling matches baseClient.onPageFinished, so the header updates as soon
                // as the title arrives and again when the page finishes.
                super.onReceivedTitle(view, title);
            }
        });
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself; the decision about
                // which sites open elsewhere is left to NetWork.openOtherSiteOutside.
                return NetWork.openOtherSiteOutside(view.getContext(), url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                baseClient.onPageFinished(view, url);
                // The share button is shown only on the two competition registration detail pages
                // and is hidden again on any other page.
                if (view.getUrl().contains("WXAPI/APP/competition/CompetitionRegistrationJoinDetail.html?Id")
                        || view.getUrl().contains("WXAPI/APP/competition/CompetitionRegistrationDetail.html?Id")) {
                    bt_title_right.setVisibility(View.VISIBLE);
                    bt_title_right.setImageResource(R.drawable.ic_shares);
                } else {
                    bt_title_right.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                baseClient.onReceivedError(view, request, error);
            }
        });
        // Page script calls the @JavascriptInterface methods of this activity as backJSAction.
        // They run on a WebView background thread, not the main thread.
        web_view.addJavascriptInterface(this, "backJSAction");
        // Sets the error view before the first page finishes, so starting offline shows it at
        // once.
        boolean connected = NetWorkUtils.isNetworkConnected(this);
        if (connected) {
            error_view.setVisibility(View.GONE);
        } else {
            error_view.setVisibility(View.VISIBLE);
        }
    }

    @JavascriptInterface
    public String getUserInfo() {
        String memberName = AbUtilStr.setString(AbSharedUtil.getString(this, "memberName"));
        String loginName = AbUtilStr.setString(AbSharedUtil.getString(this, "loginName"));
        JSONObject obj = new JSONObject();
        try {
            obj.put("userName", memberName);
            obj.put("phone", loginName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        bt_title_right.setOnClickListener(this);
        bt_title_reload.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);
    }

    @JavascriptInterface
    public String getStrSign() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sdf.format(System.currentTimeMillis());
        String sign = MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"),
                AbSharedUtil.getString(TheApp.instance, "token"), date);
        int memberId = AbSharedUtil.getInt(this, "memberId");
        String strSign = "?sign=" + sign + "&memberId=" + memberId + "&datetime=" + date;
        return strSign;
    }

    @JavascriptInterface
    public String getSign() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sdf.format(System.currentTimeMillis());
        String sign = MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"),
                AbSharedUtil.getString(TheApp.instance, "token"), date);
        int memberId = AbSharedUtil.getInt(this, "memberId");
        JSONObject obj = new JSONObject();
        try {
            obj.put("sign", sign);
            obj.put("memberId", memberId);
            obj.put("datetime", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @JavascriptInterface
    public void toFinish() {
        this.finish();
    }

    @JavascriptInterface
    public void callPayList(String json) {
        LogUtils.loa_d("tag", "callPayList: " + json);
        Intent intent = new Intent(this, PayContentActivity.class);
        intent.putExtra("json", json);
        intent.putExtra("callType", "ss_type");
        startActivityForResult(intent, PAY_DETAILS);
    }


    @JavascriptInterface
    public void backPage() {
        LogUtils.loa_d("tag", "backPage: ----------");
        // WebView methods must run on the main thread, and this method is called from the
        // JavaScript bridge thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                web_view.goBack();
            }
        });
    }

    @JavascriptInterface
    public boolean isLogin() {
        // Reads the stored "islogin" flag and returns false when it was never saved.
        boolean isLogin = AbSharedUtil.getBoolean(this, "islogin", false);
        if (isLogin) {
            return true;
        }
        return false;
    }

    private String toLogin;

    @JavascriptInterface
    public void toLogin() {
        Intent intent = new Intent(this, ToLoginActivity.class);
        // Request code 3 is matched in onActivityResult, which reloads the page after a login
        // returns RESULT_OK.
        startActivityForResult(intent, 3);
    }

    /**
     * Same signed query string as getStrSign, for native use after payment.
     */
    private String getLocalStrSign() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sdf.format(System.currentTimeMillis());
        String sign = MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"),
                AbSharedUtil.getString(TheApp.instance, "token"), date);
        int memberId = AbSharedUtil.getInt(this, "memberId");
        String strSign = "?sign=" + sign + "&memberId=" + memberId + "&datetime=" + date;
        return strSign;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, and request codes other than 1 and 3, leave the page as it
        // is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PAY_DETAILS:
                    // After payment the WebView moves to the order page with a fresh sign, since
                    // the timestamp has to be current.
                    web_view.loadUrl(MyGlContant.SAI_SHI_ORDER + getLocalStrSign());
                    break;
                case 3:
                    web_view.reload();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                // Back button order: on the retire list page it closes the activity; with history
                // it goes back unless the URL contains toOrderList, in which case it closes; with
                // no history it also closes.
                String url = web_view.getUrl();
                LogUtils.loa_d("tag", "onClick: " + url);
                if (web_view.getUrl().contains("WXAPI/APP/competition/retireList.html")) {
                    this.finish();
                    break;
                }
                if (web_view.canGoBack()) {
                    if (url.contains("toOrderList")) {
                        web_view.destroy();
                        this.finish();
                        break;
                    }
                    web_view.goBack();// 返回上一页面
                } else {
                    web_view.destroy();
                    this.finish();
                }
                break;
            case R.id.bt_title_reload:
                // Reload only when connected, otherwise a toast is shown and the error view stays
                // visible; the title bar reload button and the error view's refresh text behave
                // the same.
                boolean connected = NetWorkUtils.isNetworkConnected(this);
                if (connected) {
                    error_view.setVisibility(View.GONE);
                    web_view.setVisibility(View.VISIBLE);
                    web_view.reload();
                } else {
                    AbToastUtil.showToast(this, "网络不给力！");
                }
                break;
            case R.id.tv_refresh:
                boolean isNetwork = NetWorkUtils.isNetworkConnected(this);
                if (isNetwork) {
                    error_view.setVisibility(View.GONE);
                    web_view.setVisibility(View.VISIBLE);
                    web_view.reload();
                } else {
                    AbToastUtil.showToast(this, "网络不给力！");
                }
                break;
            case R.id.bt_title_right: //分享
                // Same title polling as handler case 1. Sharing happens here only if the first
                // read succeeds or the budget is already spent; otherwise a retry is posted and
                // the handler shares once a title appears.
                web_view.evaluateJavascript("document.getElementById('title').innerText",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                try {
                                    value = value.replace("\"", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (value.contains("null") || value.equals("")) {
                                    LogUtils.loa_d("tag", "onReceiveValue: " + value);
                                    if (count == 0) {
                                        tv_title_name.setText(titleName);
                                        web_view.setVisibility(View.VISIBLE);
                                        web.setTitle(titleName);
                                        web.setDescription(titleName);
                                    } else {
                                        Message message = new Message();
                                        message.what = 1;
                                        mHandler.sendMessageDelayed(message, 300);
                                        count--;
                                        // Returning here keeps openShare from running twice,
                                        // because the posted retry opens the share panel itself.
                                        return;
                                    }
                                } else {
                                    tv_title_name.setText(value);
                                    web_view.setVisibility(View.VISIBLE);
                                    web.setTitle(value);
                                    web.setDescription(value);
                                }
                                openShare();
                            }
                        });

                break;
        }
    }

    /**
     * A failing thumbnail is only logged, so the share still opens without an image. The panel
     * offers only the three WEIXIN targets, and umShareListener reports the outcome.
     */
    private void openShare() {
        try {
            UMImage image = new UMImage(SaiShiWebView.this, R.drawable.luach);
            web.setThumb(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ShareAction(SaiShiWebView.this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .setCallback(umShareListener).open();
    }

    /**
     * True only when the string has at least one digit and at least one letter, and every
     * character is an ASCII letter or digit. For example "a1" gives true, "abc" gives false
     * because there is no digit, and "a1-" gives false because the regex fails.
     */
    public boolean isLetterDigit(String str) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        for (int i = 0; i < str.length(); i++) {   //循环遍历字符串
            if (Character.isDigit(str.charAt(i))) {     //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            }
            if (Character.isLetter(str.charAt(i))) {   //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        String regex = "^[a-zA-Z0-9]+$";
        // Character.isLetter also accepts non-ASCII letters, so the regex is what limits the match
        // to ASCII.
        boolean isRight = isDigit && isLetter && str.matches(regex);
        return isRight;
    }


    //友盟分享监听
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The platform enum name is put in front of each toast message.
            Toast.makeText(SaiShiWebView.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(SaiShiWebView.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(SaiShiWebView.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The page start and end calls pair on the same simple class name, so the time between
        // onResume and onPause is counted for this screen.
        MobclickAgent.onPageStart(getClass().getSimpleName());             //统计页面
        MobclickAgent.onResume(this);        //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
