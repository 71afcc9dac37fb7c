/*
 * Hosts a web page chosen by Intent extras in a WebView, lets it be shared through the Umeng share
 * library, and lets page script drive native screens through a JavaScript bridge. initViews reads
 * the extras and decides whether the share button shows. initData picks the URL to load and the
 * URL to share, attaches the progress, title and navigation clients, and registers this activity
 * under the name "backJSAction". Page script can check login, open the login or payment screen,
 * and read user info or a signed timestamp; onActivityResult reloads the page or opens the order
 * list when those screens return OK. The share button reads the page's #title element into the
 * share card and opens the panel at once, with mHandler retrying every 300 ms while that element
 * is empty.
 */
package cn.com.peltario.baseactivity.lybus;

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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现  ，目的地杂志
 */
public class WebViewActivity extends AbActivity implements View.OnClickListener {
    private WebView web_view;
    private ProgressBar progress;
    private ImageButton bt_title_left;
    private ImageButton bt_title_right;
    private RelativeLayout error_view;
    private TextView tv_refresh;
    /**
     * True selects the h5url path, where that URL is both loaded and shared.
     */
    private boolean iszby;
    private String h5url;
    private TextView tv_title_name;
    private String img;
    private boolean isNes;
    private String name;
    private String summary;
    /**
     * Fallback page URL; it also decides whether summary or idUrl is loaded.
     */
    private String jt_url;
    /**
     * True hides the share button.
     */
    private boolean ycfx;

    /**
     * Request code for the payment screen; the login screen uses 2.
     */
    private final int PAY_DETAILS = 1;
    /**
     * Set to 1 when iszby and 2 otherwise; it is only used to pick the share URL.
     */
    private int page = 0;
    /**
     * Share card created in initData with a URL; its title, description and thumbnail are filled
     * in later from the page title.
     */
    UMWeb web;
    /**
     * Retry budget for reading the title: 300 tries 300 ms apart, about 90 s at most. It is shared
     * by mHandler and the share button and never reset, so once it is spent every later share uses
     * titleName at once.
     */
    int count = 300;
    private boolean isReady = false;
    private ImageButton bt_title_reload;
    private RelativeLayout rl_title;
    /**
     * The "id" extra, which is loaded directly as a URL.
     */
    private String idUrl;

    /**
     * Created on the main thread with the no-argument constructor, so its messages run there. what
     * 1 reads the page's #title element again; what 2 shows titleName.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    tv_title_name.setText(titleName);
                    web_view.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // evaluateJavascript needs API 19, and below that nothing runs. The result
                        // arrives JSON-encoded, with its surrounding quotes, which the replace
                        // below strips.
                        web_view.evaluateJavascript("document.getElementById(\'title\').innerText", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                try {
                                    value = value.replace("\"", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A missing element yields the text null and an empty one yields
                                // an empty string; both count as no title.
                                if (!value.contains("null") && !value.equals("")) {
                                    web.setTitle(value);
                                    web.setDescription(value);
                                    tv_title_name.setText(value);
                                    web_view.setVisibility(View.VISIBLE);
                                    isReady = true;
                                } else {
                                    LogUtils.loa_d("tagshowResultView", value);
                                    // Budget spent: fall back to the last page title and show the
                                    // page.
                                    if (count == 0) {
                                        isReady = true;
                                        tv_title_name.setText(titleName);
                                        web_view.setVisibility(View.VISIBLE);
                                        web.setTitle(titleName);
                                        web.setDescription(titleName);
                                    } else {
                                        // 300 毫秒后再次读取网页标题
                                        Message message = new Message();
                                        message.what = 1;
                                        // Each retry decrements count, so at most 300 are queued
                                        // in a row.
                                        mHandler.sendMessageDelayed(message, 300);
                                        count--;
                                    }
                                }
                            }
                        });
                    }

                    break;
            }
        }
    };
    /**
     * Starts as the "name" extra and is replaced by every title the WebView reports; it is used
     * whenever #title gives nothing.
     */
    private String titleName;

    /**
     * Reports share success, failure or cancel as a toast naming the platform; the start event
     * needs no action.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(WebViewActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(WebViewActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(WebViewActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_around);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        error_view = findViewById(R.id.error_view);
        tv_refresh = findViewById(R.id.tv_refresh);
        web_view = findViewById(R.id.web_view);
        progress = findViewById(R.id.progress);
        bt_title_left = findViewById(R.id.bt_title_left);
        tv_title_name = findViewById(R.id.tv_title_name);
        bt_title_right = findViewById(R.id.bt_title_right);
        bt_title_reload = findViewById(R.id.bt_title_reload);
        rl_title = findViewById(R.id.rl_title);
        // The reload button is always shown on this screen.
        bt_title_reload.setVisibility(View.VISIBLE);
        h5url = getIntent().getStringExtra("h5url");
        LogUtils.loa_d("tag", "h5url:---- " + h5url);

        name = getIntent().getStringExtra("name");
        summary = getIntent().getStringExtra("summary");
        jt_url = getIntent().getStringExtra("jt_url");
        idUrl = getIntent().getStringExtra("id");
        LogUtils.loa_d("tag", "summary:---- " + summary);
        iszby = getIntent().getBooleanExtra("iszby", false);
        isNes = getIntent().getBooleanExtra("isNews", false);
        ycfx = getIntent().getBooleanExtra("ycfx", false);
        // Share is hidden only when ycfx is true; otherwise the button shows the share icon.
        if (ycfx) {
            bt_title_right.setVisibility(View.GONE);
        } else {
            bt_title_right.setVisibility(View.VISIBLE);
            bt_title_right.setImageResource(R.drawable.ic_shares);
        }
        // Until the page reports its own title, the name extra serves as the fallback.
        titleName = name;
    }

    @Override
    public void initData() {
        WebSettings webSettings = web_view.getSettings();
        // Wide viewport with overview mode fits the page to the screen width; DOM storage and
        // database support pages that use web storage.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        web_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web_view.getSettings().setSupportMultipleWindows(false);
        // This client is replaced by the one set further down in the same method.
        web_view.setWebViewClient(new WebViewClient());
        // Every load and reload fetches from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置 缓存模式
        if (iszby) {
            page = 1;
            LogUtils.loa_d("tag", "iszby---h5: " + h5url);
            img = getIntent().getStringExtra("img");
            web_view.loadUrl(h5url);
        } else {
            page = 2;
            LogUtils.loa_d("tag", "iszby---summary: " + summary);
            // For example, summary "s" with jt_url "j" loads "s"; summary "s" with an empty jt_url
            // loads idUrl; an empty or null summary loads jt_url.
            if (summary != null && !summary.equals("")) {
                if (jt_url != null && !jt_url.equals("")) {
                    web_view.loadUrl(summary);
                } else {
                    web_view.loadUrl(idUrl);
                }

            } else {
                web_view.loadUrl(jt_url);
            }
        }

        // The share URL depends on summary alone, so with summary set and jt_url empty the page
        // loaded is idUrl while summary is shared.
        if (page == 1) {
            web = new UMWeb(h5url);
        } else {
            if (summary != null && !summary.equals("")) {
                web = new UMWeb(summary);
            } else {
                web = new UMWeb(jt_url);
            }
        }

        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                if (newProgress >= 100) {
                    progress.setVisibility(View.GONE);
                    // The page is also shown when loading completes, so it appears even if no
                    // title read succeeds.
                    web_view.setVisibility(View.VISIBLE);
                } else {
                    progress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtils.loa_d("tag", "onReceivedTitle: " + view.getTitle());
                // Keeps titleName current as the fallback for the share and handler paths.
                titleName = view.getTitle();
                tv_title_name.setText(view.getTitle());
            }
        });

        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // NetWork.openOtherSiteOutside decides: true stops this WebView from loading the
                // URL, false lets it load here.
                return NetWork.openOtherSiteOutside(view.getContext(), url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        //把当前界面注册给网页调用，接口名称为 backJSAction
        web_view.addJavascriptInterface(this, "backJSAction");
        // This only toggles the error overlay; the load above has already started either way.
        if (NetWorkUtils.isNetworkConnected(this)) {
            error_view.setVisibility(View.GONE);
        } else {
            error_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提供给HTML界面，跳转到支付界面的调用接口。
     */
    @JavascriptInterface
    public void callPayList(String json) {
        // Like every bridge method, this runs on a WebView thread, not the main thread, when page
        // script calls backJSAction.callPayList(json).
        LogUtils.loa_d("tag", "callPayList: " + json);
        // The JSON is passed on unchanged; an OK result comes back under PAY_DETAILS and opens the
        // order list.
        Intent intent = new Intent(WebViewActivity.this, PayContentActivity.class);
        intent.putExtra("json", json);
        intent.putExtra("callType", "my_type");
        startActivityForResult(intent, PAY_DETAILS);
    }

    /**
     * 判断用户是否已经登录
     */
    @JavascriptInterface
    public boolean isLogin() {
        // Reads the stored "islogin" flag, which is false when it was never set.
        return AbSharedUtil.getBoolean(WebViewActivity.this, "islogin", false);
    }

    /**
     * 跳转到登录界面
     */
    @JavascriptInterface
    public void toLogin() {
        Intent intent = new Intent(WebViewActivity.this, ToLoginActivity.class);
        // Request code 2: an OK result reloads the page so its script runs again.
        startActivityForResult(intent, 2);
    }

    /**
     * 将用户名和手机号给到调用者
     */
    @JavascriptInterface
    public String getUserInfo() {
        String userName = AbUtilStr.setString(AbSharedUtil.getString(WebViewActivity.this, "memberName"));
        // The phone value is taken from the "loginName" key.
        String phone = AbUtilStr.setString(AbSharedUtil.getString(WebViewActivity.this, "loginName"));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", userName);
            jsonObject.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returns a string such as {"userName":"…","phone":"…"} for the page to parse.
        return jsonObject.toString();
    }

    /**
     * 生成签名 返回sign，memberid
     */
    @JavascriptInterface
    public String getSign() {
        //生成签名
        long mismissTime = System.currentTimeMillis();
        // A 14-digit timestamp from year down to second, in the device's time zone; the same
        // string is returned as datetime so the page can send it with the sign.
        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyyMMddHHmmss");
        String mTime = sdfTime.format(mismissTime);
        // MD5String.SignUser combines the stored memberId, the token and the timestamp; memberId
        // is read again below for the reply.
        String mSign = MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"), AbSharedUtil.getString(TheApp.instance, "token"), mTime);

        int memberId = AbSharedUtil.getInt(WebViewActivity.this, "memberId");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sign", mSign);
            jsonObject.put("memberId", memberId);
            jsonObject.put("datetime", mTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }


    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        bt_title_right.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);
        bt_title_reload.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the page as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PAY_DETAILS:
                    //支付完成，打开订单列表
                    web_view.loadUrl(MyGlContant.TRAVEL_ORDER_LIST);
                    break;
                case 2:
                    // Login returned OK, so the current page is loaded again.
                    web_view.reload();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With history, the order-list page closes the screen outright instead of stepping back to
        // the pages before it; any other page goes back one step.
        if (web_view.canGoBack()) {
            String url = web_view.getUrl();
            //当前在订单列表页时直接关闭界面
            if (url.contains("TicketAPI/APP/travel/order_list.html")) {
                web_view.destroy();
                finish();
            } else {
                web_view.goBack();
            }
        } else {
            // No history left: release the WebView and close.
            web_view.destroy();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_reload:
                // Reloads the current page without the network check that tv_refresh uses.
                web_view.reload();
                break;
            case R.id.bt_title_left:
                // Same handling as onBackPressed.
                if (web_view.canGoBack()) {
                    String url = web_view.getUrl();
                    //当前在订单列表页时直接关闭界面
                    if (url.contains("TicketAPI/APP/travel/order_list.html")) {
                        web_view.destroy();
                        finish();
                    } else {
                        web_view.goBack();
                    }
                } else {
                    web_view.destroy();
                    finish();
                }
                break;
            case R.id.bt_title_right:

                LogUtils.loa_d("tag", "onClick: h5url" + this.h5url);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // Reads #title at tap time; the share panel below opens at the end of this
                        // callback whichever branch runs.
                        web_view.evaluateJavascript("document.getElementById('title').innerText", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                try {
                                    value = value.replace("\"", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Title found: it labels both the share card and the header, with
                                // the app drawable as the thumbnail.
                                if (!value.contains("null") && !value.equals("")) {
                                    tv_title_name.setText(value);
                                    web_view.setVisibility(View.VISIBLE);
                                    web.setTitle(value);
                                    web.setDescription(value);
                                    try {
                                        UMImage image = new UMImage(WebViewActivity.this, R.drawable.luach);//资源文件
                                        web.setThumb(image); // 缩略图，图标
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    LogUtils.loa_d("tag", "onReceiveValue: " + value);
                                    // Budget spent: share using titleName.
                                    if (count == 0) {
                                        isReady = true;
                                        tv_title_name.setText(titleName);
                                        web_view.setVisibility(View.VISIBLE);
                                        web.setTitle(titleName);
                                        web.setDescription(titleName);
                                        try {
                                            UMImage image = new UMImage(WebViewActivity.this, R.drawable.luach);//资源文件
                                            web.setThumb(image); // 缩略图，图标
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // The panel opens right after this, so the card gets
                                        // titleName now; the queued handler retries overwrite the
                                        // title and description later if #title fills in.
                                        web.setTitle(titleName);
                                        web.setDescription(titleName);
                                        try {
                                            web.setThumb(new UMImage(WebViewActivity.this, R.drawable.luach));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Message message = new Message();
                                        message.what = 1;
                                        mHandler.sendMessageDelayed(message, 300);
                                        count--;
                                    }
                                }
                                // Offers only the three listed targets and reports the outcome
                                // through umShareListener.
                                new ShareAction(WebViewActivity.this)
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
                break;
            case R.id.tv_refresh:
                // Offline: keep the error view and only show a toast.
                if (!NetWorkUtils.isNetworkConnected(this)) {
                    AbToastUtil.showToast(this, "网络不给力！");
                    return;
                }
                // Online: hide the error overlay, show the page and reload it.
                error_view.setVisibility(View.GONE);
                web_view.setVisibility(View.VISIBLE);
                web_view.reload();
                break;
        }


    }

    @Override
    protected void onDestroy() {
        // Drops any queued title retries so none of them runs against the WebView after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
