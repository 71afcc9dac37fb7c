/*
 * Shows an H5 page whose address comes in the h5url extra, with the member's id, an MD5 signature,
 * the role and the source appended when a member is stored. The WebView runs JavaScript with DOM
 * storage, database and geolocation enabled. It asks before dialing tel links or granting
 * location, mirrors the page title into the header and shows loading progress. Page scripts call
 * setForwardUrl on the H5Helper object either to close the activity or to load another address,
 * which goes through the handler to the main thread. The back key steps back through web history
 * before leaving the page.
 */
package cn.com.peltario.baseactivity.car;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.custom.MyDialog;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.AbSharedUtil;
import com.umeng.analytics.MobclickAgent;

/**
 *
 *<p>
 *注意点: H5充值记录
 */
public class RechargeRecordActivity extends AbActivity implements View.OnClickListener {
    private String h5url;
    private ImageButton bt_title_left, bt_title_right;
    private TextView tv_title_name;
    /** 加载进度条 */
    private ProgressBar bar;

    private MyDialog dialog;

    private WebView wv;
    private AnimationSet animationSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_recharge_record);
        initViews();
        initData();
        setListeners();

        // Created after initData. setForwardUrl runs on a WebView thread, so its loads are posted
        // here to run on the main thread, where WebView calls belong.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == LOAD_URL) {
                    String url = (String) msg.obj;
                    wv.loadUrl(url);
                }
            }
        };
    }


    @JavascriptInterface
    @Override
    public void initViews() {
        h5url = getIntent().getStringExtra("h5url");

        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        bt_title_right = (ImageButton) findViewById(R.id.bt_title_right);

        tv_title_name.setText("");

        bar = (ProgressBar) findViewById(R.id.myProgressBar);
        wv = (WebView) findViewById(R.id.wv);

        String token = AbSharedUtil.getString(this, "token");
        int memberId = AbSharedUtil.getInt(this, "memberId");
        String sginString = MD5String.SignUser(memberId, token);
        // isDriver when the stored flag is true, otherwise isUser.
        String role = !AbSharedUtil.getBoolean(RechargeRecordActivity.this, "isDriver", false) ? "isUser" : "isDriver";
        // The separator depends on the existing query: page becomes page?memberId=7&sign=...,
        // while page?a=1 becomes page?a=1&memberId=7&sign=...; each ends with
        // &type=role&fromType=app.
        String param = (h5url.contains("?") ? "&" : "?") + "memberId=" + memberId + "&sign=" + sginString + "&type=" + role + "&fromType=app";
        // A memberId of 0 or a null signature leaves the address without the parameters.
        if (memberId != 0 && sginString != null) {
            h5url = h5url + param;
        }

        animationSet = new AnimationSet(true);
        // Slides from one of its own heights below up to its place over 300 ms, speeding up as it
        // goes.
        translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(300);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        animationSet.addAnimation(translateAnimation);

    }

    private TranslateAnimation translateAnimation;

    @Override
    public void initData() {
        //启用JavaScript
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);

        String dbName = "database";
        // The geolocation database lives in a private app directory named database.
        String dbPath = getApplicationContext().getDir(dbName, Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dbPath);
        webSettings.setDomStorageEnabled(true);

        // Scripts in the page reach JSInterface as window.H5Helper; only methods annotated with
        // JavascriptInterface can be called.
        wv.addJavascriptInterface(new JSInterface(), "H5Helper");

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                if (url != null && url.contains("tel://")) {
                    dialog = new MyDialog(RechargeRecordActivity.this) {
                        @Override
                        public void confirm() {
                            Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse(url.replace("//", "").trim()));
                            startActivity(in);
                        }
                    };
                    dialog.setDialog("\u63d0\u793a", "\u786e\u5b9a\u62e8\u6253\u7535\u8bdd\u5417");
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error, a script replaces the page body with a fixed not-found text.
                view.loadUrl("javascript:document.body.innerHTML=\"" + "Page NO FOUND\uff01" + "\"");
            }
        });
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The header follows the page title and is cleared when the title is null.
                if (title != null) {
                    tv_title_name.setText(title);
                } else {
                    tv_title_name.setText("");
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //当进度条加载完毕就隐藏
                if (newProgress == 100) {
                    // At 100 the bar hides; any lower value shows it again if hidden and sets its
                    // progress, so each new page load brings it back.
                    bar.setVisibility(View.GONE);
                } else {
                    // 如果隐藏，则显示进度条
                    if (View.GONE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    // 设置进度
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // Location is granted only through the dialog's confirm, with retain false, so the
                // grant is not remembered for the origin.
                dialog = new MyDialog(RechargeRecordActivity.this) {
                    @Override
                    public void confirm() {
                        callback.invoke(origin, true, false);
                    }
                };
                dialog.setDialog("\u63d0\u793a", "\u5141\u8bb8 " + origin + " \u83b7\u53d6\u60a8\u7684\u4f4d\u7f6e\u5417");
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

        });

        //加载需要显示的网页
        if (h5url != null) {
            // 只记录地址部分，不记录带签名的参数
            LogUtils.loa_d("url==========", h5url.split("\\?")[0]);
            wv.loadUrl(h5url);
        }

    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_title_left:
                // RESULT_OK is returned to the caller only from the title-left button; the back
                // key path sets no result.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the WebView's history first and leaves the activity only once no
        // earlier page is left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {  // 表示按返回键 时的操作
            wv.goBack();   // 后退
            return true;    // 已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName()); //相应的手机电子设备用户每一次访问指定页面(Activity或者Fragment)
        MobclickAgent.onResume(this); //用户每一次访问该应用程序的时候
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * Set in onCreate; JSInterface sends LOAD_URL messages through it.
     */
    private Handler handler;
    /** 加载H5地址 */
    private static final int LOAD_URL = 1;

    /**
     * Bridge called by page scripts. setForwardUrl ignores null and none. A value containing app:
     * closes the activity; otherwise, a value containing web: has that prefix removed and is
     * loaded, so web:page loads page. app: is checked first.
     */
    class JSInterface {

        @JavascriptInterface
        public void setForwardUrl(String url) {

            if (url != null && !url.equals("none")) {
                if (url.contains("app:")) {
                    url.replace("app:", "").trim();
                    //销毁当前页面
                    finish();

                } else if (url.contains("web:")) {
                    String newUrl = url.replace("web:", "").trim();
                    Message message = Message.obtain();
                    message.what = LOAD_URL;
                    message.obj = newUrl;
                    handler.sendMessage(message);
                }
            }
        }
    }
}
