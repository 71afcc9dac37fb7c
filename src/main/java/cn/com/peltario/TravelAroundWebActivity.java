/*
 * Hosts the travel landing page in a WebView, keeps navigation within its own hosts, and lets page
 * script reach native login, payment, sharing and user data. URLs on the TRAVEL_AROUND or H5_TUI
 * host stay in the WebView, and other links go to the system through ACTION_VIEW. A loadFailed
 * flag is reset in onPageStarted and set by main-frame errors; onPageFinished combines it with a
 * connectivity check to show or hide the error view, which the refresh and reload controls clear.
 * A completed payment hands over to TravelAroundOrderListWebActivity and closes this screen.
 */
package cn.com.peltario;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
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
import cn.com.peltario.commutils.NetWorkUtils;
import cn.com.peltario.network.constant.LyBusContant;
import cn.com.peltario.network.constant.MyGlContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.AbUtilStr;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TravelAroundWebActivity extends AbActivity implements View.OnClickListener {

    private WebView web_view;
    private String h5url;
    private String name;
    private ProgressBar progress;
    private String loginUrl;
    /**
     * Request codes matched in onActivityResult; login uses the literal 3.
     */
    private final int PAY_DETAILS = 1;
    private final int ORDER_LIST = 2;

    private ImageButton bt_title_left, bt_title_right,bt_title_reload;
    private TextView tv_title_name;
    private RelativeLayout rl_title;
    private RelativeLayout error_view;
    TextView tv_refresh;
    /**
     * True once a main-frame request of the current page fails. It is reset at each page start, so
     * one failed page does not keep the error view up on the next.
     */
    private boolean loadFailed;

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
        tv_refresh= (TextView) findViewById(R.id.tv_refresh);
        progress = (ProgressBar) findViewById(R.id.progress);
        bt_title_reload=(ImageButton)findViewById(R.id.bt_title_reload);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        bt_title_right = (ImageButton) findViewById(R.id.bt_title_right);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        error_view = (RelativeLayout) findViewById(R.id.error_view);
        bt_title_right.setOnClickListener(this);
        web_view = (WebView) findViewById(R.id.web_view);

        web_view.setVisibility(View.VISIBLE);
        bt_title_reload.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        h5url = getIntent().getStringExtra("h5url");
        name = getIntent().getStringExtra("name");

        // Images load with the page on API 20 and above; on 19 and below they wait until
        // onPageFinished turns them on.
        if (Build.VERSION.SDK_INT > 19) {
            web_view.getSettings().setLoadsImagesAutomatically(true);

        } else {
            web_view.getSettings().setLoadsImagesAutomatically(false);
        }

        web_view.getSettings().setDomStorageEnabled(true);
        // App cache is capped at 8 × 1024 × 1024 = 8,388,608 bytes under the app's cache
        // directory; DOM storage lets the page keep localStorage data between loads.
        web_view.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        web_view.getSettings().setAppCachePath(appCachePath);
        web_view.getSettings().setAllowFileAccess(true);
        web_view.getSettings().setAppCacheEnabled(true);
        web_view.getSettings().setJavaScriptEnabled(true);

        web_view.loadUrl(MyGlContant.TRAVEL_AROUND);

        web_view.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.loa_d("tag","onPageFinished: "+view.getUrl());
            }
        });
        web_view.setWebChromeClient(new WebChromeClient() {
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
                LogUtils.loa_d("tag","onReceivedTitle: "+view.getUrl());
                // The share button shows only on route detail pages, whose URL contains
                // user/tour/getRouteInfo?routeId; every other title change hides it.
                if (web_view.getUrl().contains("user/tour/getRouteInfo?routeId")) {
                    LogUtils.loa_d("tag","onReceivedTitle:---- "+web_view.getUrl());
                    bt_title_right.setVisibility(View.VISIBLE);
                } else {
                    bt_title_right.setVisibility(View.GONE);
                }
            }

        });

        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Hosts are compared without regard to case. A URL with no host, such as tel:123,
                // fails the check and goes to ACTION_VIEW, where the dialer can take it. If no app
                // matches, the exception is printed and the link is dropped.
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                // The order list shown here opens its refund page (H5_TUI) on the gateway's host.
                if (host != null && (host.equalsIgnoreCase(Uri.parse(MyGlContant.TRAVEL_AROUND).getHost())
                        || host.equalsIgnoreCase(Uri.parse(LyBusContant.H5_TUI).getHost()))) {
                    web_view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Returning true for every URL means the WebView never follows a link on its own;
                // in-scope links load only through the loadUrl above.
                return true;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Reset here because onPageStarted runs before any error or onPageFinished of the
                // same load.
                loadFailed = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                if (!web_view.getSettings().getLoadsImagesAutomatically()) {
                    web_view.getSettings().setLoadsImagesAutomatically(true);
                }
                // The error view hides only when the device is online and no main-frame error was
                // recorded since this page started; otherwise it shows.
                if (NetWorkUtils.isNetworkConnected(TravelAroundWebActivity.this) && !loadFailed) {
                    error_view.setVisibility(View.GONE);
                } else {
                    error_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of images, scripts or other subresources are ignored; only a failed
                // main document marks the load as failed.
                if (request.isForMainFrame()) {
                    loadFailed = true;
                    error_view.setVisibility(View.VISIBLE);
                }
            }
        });


        String sign = getSign();
        String strSign = getStrSign();

        // Exposes the @JavascriptInterface methods to page script as window.backJSAction.
        web_view.addJavascriptInterface(this, "backJSAction");
        // The initial error view state comes from connectivity alone; onPageFinished later also
        // accounts for load errors.
        if (NetWorkUtils.isNetworkConnected(this)) {
            error_view.setVisibility(View.GONE);
        } else {
            error_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        bt_title_reload.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refresh:
                // While offline, refresh is refused with a toast. Otherwise the error view hides
                // and the page reloads, which runs onPageStarted and resets loadFailed.
                if (!NetWorkUtils.isNetworkConnected(this)) {
                    AbToastUtil.showToast(this, "网络不给力！");
                    return;
                }
                error_view.setVisibility(View.GONE);
                web_view.setVisibility(View.VISIBLE);
                web_view.reload();
                break;
            case R.id.bt_title_left:
                // On the order list page the title button closes the activity instead of stepping
                // back. Elsewhere it steps back while history exists and closes once none is left.
                if (web_view.canGoBack()) {
                    if (web_view.getUrl().contains(MyGlContant.TRAVEL_AROUND_ORDER_LIST)) {
                        finish();
                    } else
                        web_view.goBack();
                } else {
                    finish();
                }

                break;
            case R.id.bt_title_reload:
                // Same offline check and reload as the error view's refresh text.
                if (!NetWorkUtils.isNetworkConnected(this)) {
                    AbToastUtil.showToast(this, "网络不给力！");
                    return;
                }
                error_view.setVisibility(View.GONE);
                web_view.setVisibility(View.VISIBLE);
                web_view.reload();
                break;
            case R.id.bt_title_right:

                // evaluateJavascript exists only from API 19, so below that the share button does
                // nothing.
                if (Build.VERSION.SDK_INT >= 19) {

                    // Reads the text of the page's #title element and uses it as both share title
                    // and description.
                    web_view.evaluateJavascript("document.getElementById('title').innerText", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            String title = "";
                            try {
                                // The callback gets a JSON-encoded value, so a string arrives
                                // quoted: "\"Lake tour\"" decodes to Lake tour. A missing #title
                                // yields null, which decodes to JSONObject.NULL and leaves title
                                // empty.
                                Object value = new JSONTokener(s).nextValue();
                                if (value instanceof String) {
                                    title = (String) value;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            UMWeb web = new UMWeb(web_view.getUrl());
                            web.setTitle(title);
                            web.setDescription(title);
                            // Opens the share panel limited to three WeChat targets; outcomes are
                            // reported through umShareListener.
                            new ShareAction(TravelAroundWebActivity.this).withMedia(web)
                                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                                    .setCallback(umShareListener).open();
                        }
                    });
                }

                break;

            default:
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {//设置按键是返回按钮
            if (web_view.canGoBack()) {
                // The back key follows the title button rule: close on the order list page,
                // otherwise step back, and return true to consume the key. Without history the
                // default handling applies.
                if (web_view.getUrl().contains(MyGlContant.TRAVEL_AROUND_ORDER_LIST)) {
                    finish();
                } else
                    web_view.goBack();

                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void backPage() {
        // JS 回调不在主线程，WebView 须在主线程操作
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                web_view.goBack();
            }
        });
    }

    @JavascriptInterface
    public void toFinish() {
        // Lets page script close the activity.
        finish();
    }

    // 跳转支付平台收银台
    @JavascriptInterface
    public void callPayList(String str) {
        // Payment data from script is forwarded unchanged as the json extra with callType gg_type;
        // an OK result opens the order list.
        LogUtils.loa_d("tag", "callPayList: " + str);

        Intent intent = new Intent(this, PayContentActivity.class);
        intent.putExtra("json", str);
        intent.putExtra("callType", "gg_type");
        startActivityForResult(intent, PAY_DETAILS);
    }

    @JavascriptInterface
    public String getUserInfo() {
        // Name and phone come from the stored memberName and loginName, each passed through
        // AbUtilStr.setString, and are returned as {"userName":…,"phone":…}.
        String memberName = AbUtilStr.setString(AbSharedUtil.getString(this, "memberName"));
        String loginName = AbUtilStr.setString(AbSharedUtil.getString(this, "loginName"));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", memberName);
            jsonObject.put("phone", loginName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @JavascriptInterface
    public String getSign() {
        // The 14-digit timestamp runs from year to second in the default time zone; the same value
        // is signed and returned as datetime, so they agree.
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
        return jsonObject.toString();
    }

    /**
     * 获取md5
     */
    @JavascriptInterface
    public String strToMD5(String str) {
        // Hashes the input with a fixed suffix appended, then hashes that result again.
        String signature = MD5String.toMd5Sign(str + "YOUR_SIGN_SALT");

        return MD5String.toMd5Sign(signature);
    }

    @JavascriptInterface
    public String getStrSign() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String format = simpleDateFormat.format(System.currentTimeMillis());
        String sign = MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"), AbSharedUtil.getString(TheApp.instance, "token"), format);
        int memberId = AbSharedUtil.getInt(this, "memberId");
        // Returns the same values as getSign as a query string of the form
        // ?sign=…&memberId=…&datetime=….
        return "?sign=" + sign + "&memberId=" + memberId + "&datetime=" + format;
    }

    @JavascriptInterface
    public void test(String s) {

        AbToastUtil.showToast(this, s);
    }

    @JavascriptInterface
    public void toLogin() {

        Intent intent = new Intent(this, ToLoginActivity.class);
        // Request code 3: an OK result reloads the page, which can then read the new login state
        // through isLogin or getSign.
        startActivityForResult(intent, 3);
    }

    @JavascriptInterface
    public boolean isLogin() {

        // Reports the stored islogin flag; the default is false when nothing was stored.
        boolean islogin = AbSharedUtil.getBoolean(this, "islogin", false);

        return islogin ? true : false;
    }

    /**
     * 是否未登录
     */
    private boolean noLogin() {
        boolean islogin = AbSharedUtil.getBoolean(this, "islogin", false);

        int memberId = AbSharedUtil.getInt(this, "memberId");
        // Counts as logged out if the flag is false or memberId is 0; for example, islogin true
        // with memberId 0 still returns true.
        if (!islogin || memberId == 0) {
            return true;
        } else {
            return false;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results, such as a cancelled payment or login, leave the page unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == PAY_DETAILS) {
                // 跳转到订单列表
                Intent intent = new Intent(TravelAroundWebActivity.this, TravelAroundOrderListWebActivity.class);

                startActivity(intent);
                // Finishing right after starting the order list puts that screen in place of this
                // one, so backing out of it does not return here.
                finish();

            } else if (requestCode == ORDER_LIST) {

                finish();
            }else if (requestCode == 3) {
                // Reloading after login lets the page pick up the new stored credentials.
                web_view.reload();
            }
        }
    }

    /**
     * Builds the same signed query string as getStrSign, for native use.
     */
    private String getLocalStrSign() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String format = simpleDateFormat.format(System.currentTimeMillis());
        String sign = MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"), AbSharedUtil.getString(TheApp.instance, "token"), format);
        int memberId = AbSharedUtil.getInt(this, "memberId");
        return "?sign=" + sign + "&memberId=" + memberId + "&datetime=" + format;
    }

    /**
     * 分享回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        // Each share outcome is reported as a short toast naming the platform; onStart does
        // nothing.
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(TravelAroundWebActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(TravelAroundWebActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            Toast.makeText(TravelAroundWebActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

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
