/*
 * Shows a web page inside the app and lets that page talk back to it. The page URL is built from
 * the intent extras as h5url plus "?id=" plus the order id. The activity registers itself with the
 * page as the JavaScript object "backJSAction". Through it the page can ask for login state, user
 * info and a signed timestamp, and can start the payment or login screens, whose OK results reload
 * the page or redirect it to the order list. The title bar mirrors the page title. The right
 * button reads the page's element with id "title" and opens a WeChat share panel for a UMWeb card
 * of the same URL.
 */
package cn.com.peltario;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.network.constant.MyGlContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.AbSharedUtil;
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
 * 通用网页Activity，页面标题可分享到微信
 */
public class TongYongWebViewActivity extends AbActivity implements View.OnClickListener {

    private WebView web_view;
    private ProgressBar progress;
    private ImageButton bt_title_left;
    private TextView tv_title_name;
    private RelativeLayout rl_title;
    /**
     * Base page address from the "h5url" extra; the "?id=" query is appended to it both for
     * loading and for the share card.
     */
    private String h5url;
    /**
     * Latest title reported by the WebView; used as the fallback share title when the page has no
     * readable "title" element.
     */
    private String titleName;
    private ImageButton bt_title_right;
    private boolean isNes;
    private String summary;
    /**
     * Order id from the "id" extra, or -1 when absent, so a missing extra still loads "...?id=-1".
     */
    private int orderId;
    /**
     * Request code for the payment screen; the login screen uses the literal 2, and
     * onActivityResult tells the two apart by these values.
     */
    private final int PAY_DETAILS = 1;
    private int id;
    private String name;
    /**
     * Share card created in initData, so the share button only works after initData has run; the
     * title-polling code and setShareContent both update this same object.
     */
    private UMWeb web;
    private boolean ycfx;
    private boolean iszby;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_around);
        // Order matters: initViews reads the extras and finds the views that initData configures
        // and loads, and setListeners attaches to buttons found by initViews.
        initViews();
        initData();
        setListeners();

    }

    @Override
    public void initViews() {
        web_view = (WebView) findViewById(R.id.web_view);
        progress = (ProgressBar) findViewById(R.id.progress);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        bt_title_right = (ImageButton) findViewById(R.id.bt_title_right);

        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        h5url = getIntent().getStringExtra("h5url");
        summary = getIntent().getStringExtra("summary");
        orderId = getIntent().getIntExtra("id",-1);
    }

    private int page = 0;

    @Override
    public void initData() {

        WebSettings webSettings = web_view.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // 允许JS自动打开窗口
        web_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持多窗口
        web_view.getSettings().setSupportMultipleWindows(true);
        // Each in-page navigation is handed to NetWork.openOtherSiteOutside. Returning true stops
        // the WebView from loading the URL itself; returning false lets it load in place.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return NetWork.openOtherSiteOutside(view.getContext(), url);
            }
        });
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //加载需要显示的网页
        web_view.loadUrl( h5url +"?id=" + orderId);

        web = new UMWeb(h5url + "?id=" + orderId);
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // The page is revealed and the bar hidden only when progress reaches 100; any
                // lower value shows the bar again.
                if (newProgress >= 100) {
                    web_view.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleName = title;
                tv_title_name.setText(titleName);
                // The share button stays hidden until the first title arrives, so sharing cannot
                // start before a fallback title exists.
                bt_title_right.setVisibility(View.VISIBLE);
                bt_title_right.setImageResource(R.drawable.ic_shares);
            }
        });
        // Exposes the @JavascriptInterface methods of this activity to page scripts as
        // window.backJSAction. The WebView calls these methods on its own background thread, not
        // the UI thread.
        web_view.addJavascriptInterface(this, "backJSAction");

    }

    //去支付
    @JavascriptInterface
    public void callPayList(String json) {
        // Hands the page's raw JSON to PayContentActivity. An OK result from it makes
        // onActivityResult load the travel order list.
        LogUtils.loa_d("tag", "callPayList: " + json);
        Intent intent = new Intent(this, PayContentActivity.class);
        intent.putExtra("json", json);
        intent.putExtra("callType", "my_type");
        startActivityForResult(intent, PAY_DETAILS);


    }

    //是否已登录
    @JavascriptInterface
    public boolean isLogin() {
        // Reads the stored login flag and returns false when it was never written.
        return AbSharedUtil.getBoolean(this, "islogin", false);
    }

    //去登录
    @JavascriptInterface
    public void toLogin() {
        // An OK result from the login screen reloads the page, letting it query isLogin and
        // getUserInfo again.
        Intent intent = new Intent(this, ToLoginActivity.class);
        startActivityForResult(intent, 2);
    }

    //获取用户信息
    @JavascriptInterface
    public String getUserInfo() {
        String memberName = AbUtilStr.setString(AbSharedUtil.getString(this, "memberName"));
        String loginName = AbUtilStr.setString(AbSharedUtil.getString(this, "loginName"));

        // Returns a JSON string with "userName" and "phone" keys. Putting String values under
        // fixed keys does not throw in practice, so the catch only logs.
        JSONObject object = new JSONObject();
        try {
            object.put("userName", memberName);
            object.put("phone", loginName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    //获取签名
    @JavascriptInterface
    public String getSign() {
        // Timestamp as a 14-digit local time string. The same value is signed and returned as
        // "datetime", so the receiver can recompute the signature from memberId, token and
        // datetime.
        String format = new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis());
        String sign = MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"), AbSharedUtil.getString(TheApp.instance, "token"), format);

        int memberId = AbSharedUtil.getInt(this, "memberId");
        JSONObject object = new JSONObject();
        try {
            object.put("sign", sign);
            object.put("memberId", memberId);
            object.put("datetime", format);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 设置监听
     */
    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        bt_title_right.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers anything; a cancelled pay or login screen leaves the page as it
        // is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PAY_DETAILS:
                    web_view.loadUrl(MyGlContant.TRAVEL_ORDER_LIST);
                    break;
                case 2:
                    web_view.reload();
                    break;
            }
        }


    }

    /**
     * Retry budget for reading the page title, shared by the handler and the share button. It is
     * decremented on each retry and never reset, so together they allow at most 100 retries, about
     * 30 seconds at 300 ms apart.
     */
    int count = 100;
    private boolean isReady = false;

    /**
     * Message 1 polls the page's "title" element until it has text; message 2 applies the WebView
     * title directly.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // evaluateJavascript exists only from API 19, so below that message 1 does
                    // nothing.
                    if (Build.VERSION.SDK_INT >= 19) {
                        web_view.evaluateJavascript("document.getElementById('title').innerText", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                try {
                                    // The script result arrives JSON-encoded: a string comes
                                    // wrapped in quotes, and a missing element yields the text
                                    // null. Stripping quotes leaves the bare text. Any result
                                    // still containing "null", including a title that merely
                                    // contains that word, counts as not ready.
                                    s = s.replace("\"", "");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (!s.contains("null") && !s.equals("")) {
                                    web.setTitle(s);
                                    web.setDescription(s);
                                    tv_title_name.setText(s);
                                    web_view.setVisibility(View.VISIBLE);
                                    isReady = true;
                                } else {
                                    LogUtils.loa_d("tag", "onReceiveValue: " + s);
                                    // Once the budget is used up, the WebView title becomes the
                                    // share title, which stops the loop.
                                    if (count == 0) {
                                        isReady = true;
                                        tv_title_name.setText(titleName);
                                        web_view.setVisibility(View.VISIBLE);
                                        web.setTitle(titleName);
                                        web.setDescription(titleName);
                                    } else {
                                        Message message = new Message();
                                        message.what = 1;
                                        // Each retry schedules itself 300 ms later and spends one
                                        // unit of count.
                                        mHandler.sendMessageDelayed(message, 300);
                                        count--;
                                    }
                                }
                            }
                        });
                    }

                    break;
                case 2:
                    tv_title_name.setText(titleName);
                    web_view.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };


    @Override
    public void onBackPressed() {
        if (web_view.canGoBack()) {
            // On the order list page, back closes the screen instead of stepping through the
            // history that led there.
            if (web_view.getUrl().contains("TicketAPI/APP/travel/order_list.html")) {
                web_view.destroy();
                finish();
            } else {
                web_view.goBack();
            }
        } else {
            web_view.destroy();
            finish();
        }
    }

    /** The share card's title, description and thumbnail. */
    private void setShareContent(String title) {
        web.setTitle(title);
        web.setDescription(title);
        // The thumbnail comes from an app drawable; if building it fails the error is only logged
        // and the card is shared without one.
        try {
            UMImage image = new UMImage(TongYongWebViewActivity.this, R.drawable.luach);
            web.setThumb(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_title_left:
                // Same rules as onBackPressed, so the title-bar back button and the system back
                // key behave alike.
                if (web_view.canGoBack()) {
                    if (web_view.getUrl().contains("TicketAPI/APP/travel/order_list.html")) {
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
                LogUtils.loa_d("tag", "onClick: h5url" + h5url);
                // Reads the page's title text at click time, using the same quote stripping and
                // "null" test as the handler.
                web_view.evaluateJavascript("document.getElementById('title').innerText", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        try {
                            s = s.replace("\"", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!s.contains("null") && !s.equals("")) {

                            tv_title_name.setText(s);
                            web_view.setVisibility(View.VISIBLE);
                            setShareContent(s);
                        } else {
                            LogUtils.loa_d("tag", "onReceiveValue: " + s);
                            if (count == 0) {
                                tv_title_name.setText(titleName);
                                web_view.setVisibility(View.VISIBLE);
                                setShareContent(titleName);

                            } else {
                                // The card gets the fallback title right away because the panel
                                // opens below without waiting. A later handler retry that finds
                                // the title rewrites the same card object.
                                setShareContent(titleName);
                                Message message = new Message();
                                message.what = 1;
                                mHandler.sendMessageDelayed(message, 300);
                                count--;
                            }
                        }
                        // Opens the panel once per click with WeChat chat, moments and favourites
                        // as the only targets; the outcome is reported through umShareListener.
                        new ShareAction(TongYongWebViewActivity.this).withMedia(web)
                                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                                .setCallback(umShareListener).open();

                    }
                });
                break;

        }
    }

    /**
     * Shows a toast for success, failure and cancel; the start of a share shows nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(TongYongWebViewActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(TongYongWebViewActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(TongYongWebViewActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Page-level analytics tracking, paired with the page end in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
