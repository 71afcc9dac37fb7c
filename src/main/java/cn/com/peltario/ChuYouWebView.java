/*
 * Hosts a web page whose address arrives in the "h5url" intent extra, and binds the page to native
 * title-bar buttons, login state, signing and sharing. The page drives the UI through the
 * "backJSAction" bridge, mainly pageInfo, which picks the title-bar mode and the right-hand
 * button. WebView callbacks manage the progress bar and the error overlay, with loadFailed
 * carrying the result of each main-frame load. The share button reads the page's 'title' element
 * and retries through mHandler until it is ready, then opens the share panel with the UMWeb built
 * in pageInfo.
 */
package cn.com.peltario;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.commutils.NetWorkUtils;
import cn.com.peltario.custom.NoScrollWebView;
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

public class ChuYouWebView extends AbActivity implements View.OnClickListener {

    /**
     * Message code for the share-title retry loop; onClick posts the literal 1, which is the same
     * value, so both retries land in this case.
     */
    private final int PAY_DETAILS = 1;
    private NoScrollWebView web_view;
    private ProgressBar progress;
    private String h5url;
    private ImageButton bt_title_left;
    private String titleName;
    private TextView tv_title_name;
    private ImageButton bt_title_right;
    private RelativeLayout error_view;
    /**
     * Set by a main-frame error and cleared at each page start, so onPageFinished can tell whether
     * the load that just ended failed.
     */
    private boolean loadFailed;
    private TextView tv_refresh;
    private ImageButton bt_title_reload;
    private ImageView bt_reload;
    private RelativeLayout rl_title_bar;
    /**
     * True when the page reports itself as the home page; then the native title bar stays hidden.
     */
    private boolean index;
    private boolean iszby;
    private String newUrl;
    /**
     * True when the page says it can be shared; only then is the web share object built.
     */
    private boolean shareUrl;
    private String name;
    private int id;
    private String summary;
    private View iv_view;
    private View view;
    /**
     * Share payload for the current page, created in pageInfo; its title and description are
     * filled in just before the share panel opens.
     */
    private UMWeb web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The three steps run in order: views must exist before initData configures them and
        // before setListeners attaches click handlers.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_chu_you);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        iv_view = findViewById(R.id.iv_view);
        error_view = (RelativeLayout) findViewById(R.id.error_view);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        web_view = (NoScrollWebView) findViewById(R.id.web_view);
        progress = (ProgressBar) findViewById(R.id.progress);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        bt_title_right = (ImageButton) findViewById(R.id.bt_title_right);
        bt_title_reload = (ImageButton) findViewById(R.id.bt_title_reload);
        bt_reload = (ImageView) findViewById(R.id.bt_reload);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);

        // The title bar starts hidden; pageInfo shows it once the page reports that it is not the
        // home page.
        bt_title_reload.setVisibility(View.VISIBLE);
        rl_title_bar.setVisibility(View.GONE);
        iv_view.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        h5url = getIntent().getStringExtra("h5url");
        // Settings give wide-viewport layout, DOM and database storage, JavaScript, and
        // script-opened windows, which the page and its bridge calls rely on.
        web_view.setScrollContainer(false);
        WebSettings webSettings = web_view.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        web_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web_view.getSettings().setSupportMultipleWindows(true);
        // This plain client is replaced further down by the one that routes links and tracks
        // errors.
        web_view.setWebViewClient(new WebViewClient());

        //允许H5缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Prefers cached content when any is stored, even if stale, and goes to the network only
        // otherwise.
        page = 1;
        web_view.loadUrl(h5url);

        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The page stays invisible until progress reaches 100, so a half-rendered page is
                // never shown; for example, 60 keeps the bar visible and the WebView invisible.
                progress.setProgress(newProgress);
                if (newProgress >= 100) {
                    progress.setVisibility(View.GONE);
                    web_view.setVisibility(View.VISIBLE);
                } else {
                    progress.setVisibility(View.VISIBLE);
                    web_view.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtils.loa_d("tag", "onReceivedTitle: " + view.getUrl());
                // A non-null title is kept in titleName, which the share flow falls back on when
                // the page has no 'title' element.
                if (title != null) {
                    titleName = title;
                    tv_title_name.setText(title);

                }
            }

        });

        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself; the decision and
                // any outside handling are left to NetWork.openOtherSiteOutside.
                return NetWork.openOtherSiteOutside(view.getContext(), url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clears the flag from any earlier failure so a successful reload can hide the
                // error overlay.
                loadFailed = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.loa_d("tag", "onPageFinished: " + url);
                // The floating reload button keeps the ic_web_reload1 icon only on the CY_INDEX
                // and CY_PAY pages; on any other page it is hidden.
                if (view.getUrl().equals(MyGlContant.CY_INDEX) || view.getUrl().equals(MyGlContant.CY_PAY)) {
                    bt_reload.setImageResource(R.drawable.ic_web_reload1);
                } else {
                    bt_reload.setVisibility(View.GONE);
                }
                if (view.getUrl().equals(MyGlContant.CY_SEARCH)) {
                    bt_title_right.setVisibility(View.VISIBLE);
                    bt_title_right.setImageResource(R.drawable.ic_sous);

                }

                // The overlay stays hidden only if the device is online and no main-frame error
                // arrived during this load.
                if (NetWorkUtils.isNetworkConnected(ChuYouWebView.this) && !loadFailed) {
                    error_view.setVisibility(View.GONE);
                } else {
                    error_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Only errors for the main document count as a failed load; failing images or
                    // scripts are logged and the page is still shown.
                    if (request.isForMainFrame()) {
                        LogUtils.loa_d("tag", "onReceivedError: ");
                        loadFailed = true;
                        error_view.setVisibility(View.VISIBLE);
                    }
                }

                LogUtils.loa_d("tag", "onPageFinished:  页面加载error");

            }
        });

        // Exposes every @JavascriptInterface method of this activity to page scripts under the
        // name backJSAction; those calls arrive off the UI thread, which is why they post view
        // changes through runOnUiThread.
        web_view.addJavascriptInterface(this, "backJSAction");
        if (NetWorkUtils.isNetworkConnected(this)) {
            error_view.setVisibility(View.GONE);
        } else {
            error_view.setVisibility(View.VISIBLE);
        }

    }

    /**
     * h5页面获取url和是否是首页
     *
     * @param s
     */
    @JavascriptInterface
    public void pageInfo(String s) {
        LogUtils.loa_d("tag", "pageInfo: " + s);
        // Expects JSON with newUrl, index and shareUrl, e.g.
        // {"newUrl":"…","index":false,"shareUrl":true}, which shows the share icon, builds the
        // share object, shows the title bar and calls searchType(). A missing key throws and is
        // caught, leaving any fields read before it updated but the UI unchanged.
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                final String pageUrl = jsonObject.getString("newUrl");
                newUrl = pageUrl;
                index = jsonObject.getBoolean("index");
                shareUrl = jsonObject.getBoolean("shareUrl");
                // Share mode takes precedence over the search icon; otherwise the right button
                // shows search on CY_SEARCH and is hidden on any other page.
                if (shareUrl) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bt_reload.setVisibility(View.GONE);

                            bt_title_right.setVisibility(View.VISIBLE);
                            bt_title_right.setImageResource(R.drawable.ic_shares);
                            //封装web对象
                            web = new UMWeb(pageUrl);
                        }
                    });

                } else if (newUrl.equals(MyGlContant.CY_SEARCH)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bt_title_right.setVisibility(View.VISIBLE);
                            bt_title_right.setImageResource(R.drawable.ic_sous);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bt_title_right.setVisibility(View.GONE);
                        }
                    });
                }
                // Home pages hide the title bar and show the floating reload button; other pages
                // do the reverse and also call the page's searchType() function.
                if (index) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iv_view.setVisibility(View.GONE);
                            rl_title_bar.setVisibility(View.GONE);
                            bt_reload.setVisibility(View.VISIBLE);
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iv_view.setVisibility(View.VISIBLE);
                            rl_title_bar.setVisibility(View.VISIBLE);
                            bt_reload.setVisibility(View.GONE);
                            web_view.loadUrl("javascript:searchType()");
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取h5页面title
     *
     * @param title
     */
    @JavascriptInterface
    public void setPageTitle(final String title) {
        LogUtils.loa_d("tag", "setPageTitle: " + title);
        // Posted to the UI thread because bridge calls arrive on a background thread and the
        // TextView may only be changed from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleName=title;
                tv_title_name.setText(title);
            }
        });
    }

    /**
     * h5页面跳向可以打开的结算界面
     *
     * @param string
     */
    @JavascriptInterface
    public void callPayList(String string) {
        LogUtils.loa_d("tag", "callPayList: " + string);
        // Forwards the page's JSON string unchanged to PayContentActivity as the "json" extra.
        Intent intent = new Intent(this, PayContentActivity.class);
        intent.putExtra("json", string);
        startActivity(intent);
    }

    /**
     * h5页面判断是否登录
     *
     * @return
     */
    @JavascriptInterface
    public boolean isLogin() {
        // Reads the "islogin" preference and reports false when it has never been stored.
        return AbSharedUtil.getBoolean(ChuYouWebView.this, "islogin", false);
    }

    /**
     * h5页面判断提示跳转登录页面
     */
    @JavascriptInterface
    public void toLogin() {
        Intent intent = new Intent(ChuYouWebView.this, ToLoginActivity.class);
        // Opens the login screen with request code 2.
        startActivityForResult(intent, 2);
    }

    @JavascriptInterface
    public String getUserInfo() {
        // Preference "memberName" becomes userName and "loginName" becomes phone in the returned
        // JSON; both pass through AbUtilStr.setString first.
        String nickName = AbSharedUtil.getString(ChuYouWebView.this, "memberName");
        String headImg = AbSharedUtil.getString(ChuYouWebView.this, "loginName");
        String newNickName = AbUtilStr.setString(nickName);
        String newHeadImg = AbUtilStr.setString(headImg);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", newNickName);
            jsonObject.put("phone", newHeadImg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 获取签名
     *
     * @return
     */
    @JavascriptInterface
    public String getSign() {
        //首先获取时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // The timestamp has 14 digits (year, month, day, hour, minute, second in local time) and
        // is returned next to the signature so the page can send both together.
        long time = System.currentTimeMillis();
        String dateTime = sdf.format(time);
        //然后获取用户id,token
        int memberId = AbSharedUtil.getInt(TheApp.instance, "memberId");
        String token = AbSharedUtil.getString(TheApp.instance, "token");
        //调用签名类
        String sign = MD5String.SignUser(memberId, token, dateTime);
        int memberId1 = AbSharedUtil.getInt(ChuYouWebView.this, "memberId");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sign", sign);
            jsonObject.put("memberId", memberId1);
            jsonObject.put("datetime", dateTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 跟h5页面进行加密
     *
     * @param s
     * @return
     */
    @JavascriptInterface
    public String strToMD5(String s) {
        String salt = "MD5_SALT_PLACEHOLDER";
        // Hashes twice: the input with the salt appended is hashed, then that hex result is hashed
        // again, so the page receives md5(md5(s + salt)).
        String md5Sign = MD5String.toMd5Sign(s + salt);
        return MD5String.toMd5Sign(md5Sign);
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        bt_title_right.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);
        bt_title_reload.setOnClickListener(this);
        bt_reload.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left://webView关闭界面
                LogUtils.loa_d("tag", "onClick: " + web_view.getUrl());
                // Back first walks the WebView history; only when there is none is the WebView
                // destroyed and the activity finished.
                if (web_view.canGoBack()) {
                    bt_title_left.setVisibility(View.VISIBLE);
                    web_view.goBack();
                } else {
                    web_view.destroy();
                    finish();
                }
                break;
            case R.id.bt_title_right://h5页面分享和搜索
                //分享
                if (web_view.getUrl().equals(MyGlContant.CY_SEARCH)) {
                    web_view.loadUrl(MyGlContant.CY_ISSEARCH);
                } else {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // The result arrives JSON-encoded, so a string comes back wrapped in
                            // quotes and a missing element comes back as null; the quotes are
                            // stripped before testing.
                            web_view.evaluateJavascript("document.getElementById('title').innerText", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    try {
                                        value = value.replace("\"", "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // With no title yet and retries left, this schedules another
                                    // read 300 ms later and returns without sharing; after count
                                    // reaches zero the WebView title is used instead.
                                    if (value.contains("null") || value.equals("")) {
                                        if (count == 0) {
                                            isReady = true;
                                            tv_title_name.setText(titleName);
                                            web_view.setVisibility(View.VISIBLE);
                                            web.setTitle(titleName);
                                            web.setDescription(titleName);
                                            try {
                                                UMImage image = new UMImage(ChuYouWebView.this, R.drawable.luach);//资源文件
                                                web.setThumb(image);  //缩略图
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Message message = new Message();
                                            message.what = 1;
                                            mHandler.sendMessageDelayed(message, 300);
                                            // count starts at 100 and is decremented on each
                                            // retry, giving about 30 seconds of retries; nothing
                                            // here resets it, so later clicks use whatever budget
                                            // remains.
                                            count--;
                                            return;
                                        }
                                    } else {
                                        tv_title_name.setText(value);
                                        web_view.setVisibility(View.VISIBLE);
                                        web.setTitle(value);
                                        web.setDescription(value);
                                        try {
                                            UMImage image = new UMImage(ChuYouWebView.this, R.drawable.luach);//资源文件
                                            web.setThumb(image);  //缩略图
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Opens the share panel limited to the three WEIXIN targets;
                                    // umShareListener reports how it ended.
                                    new ShareAction(ChuYouWebView.this)
                                            .withMedia(web)
                                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                                            .setCallback(umShareListener)
                                            .open();

                                }
                            });

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                break;

            case R.id.tv_refresh://重新刷新
                // Both refresh controls reload only when the device is online; offline they show a
                // toast and keep the error overlay.
                if (NetWorkUtils.isNetworkConnected(this)) {
                    error_view.setVisibility(View.GONE);
                    web_view.setVisibility(View.VISIBLE);
                    web_view.reload();
                } else {
                    AbToastUtil.showToast(this, "网络不给力！");
                    return;
                }
                break;
            case R.id.bt_title_reload://重新刷新
                if (NetWorkUtils.isNetworkConnected(this)) {
                    error_view.setVisibility(View.GONE);
                    web_view.setVisibility(View.VISIBLE);
                    web_view.reload();
                } else {
                    AbToastUtil.showToast(this, "网络不给力！");
                    return;
                }
                break;
            case R.id.bt_reload:
                // The floating reload button reloads without the network check.
                web_view.reload();
                break;

        }
    }

    private boolean isReady = true;
    private int page = 0;
    /**
     * Repeats the title read started by the share button; each failed read posts itself again
     * until a title appears or count runs out, and then opens the share panel.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PAY_DETAILS:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        web_view.evaluateJavascript("document.getElementById('title').innerText", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                try {
                                    value = value.replace("\"", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Same fallback rule as in onClick: an empty or null title is
                                // retried while count is above zero, and titleName is used once it
                                // reaches zero.
                                if (value.contains("null") || value.equals("")) {
                                    if (count == 0) {
                                        isReady = true;
                                        web_view.setVisibility(View.VISIBLE);
                                        web.setTitle(titleName);
                                        web.setDescription(titleName);
                                    } else {
                                        Message message = new Message();
                                        message.what = PAY_DETAILS;
                                        mHandler.sendMessageDelayed(message, 300);
                                        count--;
                                        return;
                                    }

                                } else {
                                    isReady = true;
                                    web_view.setVisibility(View.VISIBLE);
                                    web.setTitle(value);
                                    web.setDescription(value);
                                }

                                new ShareAction(ChuYouWebView.this)
                                        .withMedia(web)
                                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                                        .setCallback(umShareListener)
                                        .open();

                            }
                        });

                    }
                    break;
                // Only makes the WebView visible again.
                case 2:
                    web_view.setVisibility(View.VISIBLE);
            }
        }
    };
    int count = 100;
    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }


    /**
     * Shows a toast naming the platform when sharing succeeds, fails or is cancelled; the start of
     * sharing gets no feedback.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(ChuYouWebView.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ChuYouWebView.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ChuYouWebView.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

}
