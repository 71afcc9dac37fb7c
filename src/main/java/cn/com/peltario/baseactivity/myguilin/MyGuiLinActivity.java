/*
 * Shows an H5 page in a WebView and lets the user share it through the title bar's right button.
 * onCreate must call initViews first, because it reads the launching Intent's extras (h5url
 * first). initData then uses them: it configures the WebView, registers this activity as the
 * JavaScript object "backJSAction" and loads h5url. When a load reaches 100%, mHandler polls the
 * page's element with id "title" until text appears or count runs out. The result fills the title
 * bar and the share payload `web`, and sets isReady, which gates sharing. Page script can open the
 * payment and login screens, and their RESULT_OK results reload the WebView in onActivityResult.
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

public class MyGuiLinActivity extends AbActivity implements View.OnClickListener {


    private ImageButton bt_title_left;
    private ImageButton bt_title_right;
    private TextView tv_title_name;
    private ProgressBar progress;
    private WebView web_view;
    /**
     * Page address from the "h5url" extra; it is also the fixed link of the share payload, so
     * sharing always points here even after the user navigates elsewhere.
     */
    private String h5url;
    private RelativeLayout rl_title;
    private String titleName;
    private boolean iszby;
    private String summary;
    private String name;
    /**
     * Request code for the payment screen; login uses the literal 2, so the two must stay
     * different for onActivityResult to tell them apart.
     */
    private final int PAY_DETAILS = 1;
    private int page = 0;

    /**
     * Overlay shown instead of the page when there is no network or the main frame failed to load.
     */
    RelativeLayout error_view;
    private TextView tv_refresh;
    private ImageButton bt_title_reload;
    /**
     * Polling attempts left; reset to 100 on each completed load and decremented per empty read,
     * and reaching 0 makes the poll fall back to titleName.
     */
    int count = 100; //轮询标识
    /**
     * Becomes true once the title poll found text or gave up; until then the share button only
     * shows a toast.
     */
    private boolean isReady = false; //是否已加载完
    /**
     * Share payload: the link is set in initData, while title, description and thumbnail are
     * filled in by the title poll and the share button.
     */
    UMWeb web;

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

        error_view = (RelativeLayout) findViewById(R.id.error_view);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        web_view = (WebView) findViewById(R.id.web_view);
        progress = (ProgressBar) findViewById(R.id.progress);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        bt_title_reload = (ImageButton) findViewById(R.id.bt_title_reload);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        bt_title_right = (ImageButton) findViewById(R.id.bt_title_right);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        // Extras are read here because initData uses h5url to build the share payload and load the
        // page.
        h5url = getIntent().getStringExtra("h5url");
        LogUtils.loa_d("tag","h5url:---- "+h5url);
        name = getIntent().getStringExtra("name");

        summary = getIntent().getStringExtra("summary");
        LogUtils.loa_d("tag","summary:---- "+summary);
        iszby = getIntent().getBooleanExtra("iszby", false);
        bt_title_reload.setVisibility(View.VISIBLE);

    }

    @Override
    public void initData() {
        WebSettings settings = web_view.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setJavaScriptEnabled(true);
        web_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web_view.getSettings().setSupportMultipleWindows(true);

        web_view.setWebViewClient(new WebViewClient());

        // Built from the starting address only, so later navigation does not change the shared
        // link.
        web = new UMWeb(h5url);

        // Always fetch from the network, so reloads after login or payment show fresh server
        // state.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        page = 1;

        LogUtils.loa_d("tag","iszby---h5: "+h5url);
        web_view.loadUrl(h5url);

        web_view.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // Removing pending what=1 messages first keeps a second 100% callback (for example
                // after reload) from running two polls at once; the poll starts 200 ms later with
                // a fresh budget of 100 retries.
                if (newProgress >= 100) {
                    progress.setVisibility(View.GONE);//加载完网页进度条消失
                    web_view.setVisibility(View.VISIBLE);
                    // 页面加载完后开始轮询页面标题
                    mHandler.removeMessages(1);
                    count = 100;
                    Message message = new Message();
                    message.what = 1;
                    mHandler.sendMessageDelayed(message,200);
                } else {
                    progress.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    web_view.setVisibility(View.INVISIBLE);//开始加载网页时不让网页显示
                }
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                tv_title_name.setText(title);
                titleName = title;
                if (web_view.getUrl().contains("TicketAPI/APP/travel/details.html")) {

                    bt_title_right.setVisibility(View.VISIBLE);
                }else {
                    bt_title_right.setVisibility(View.INVISIBLE);
                }
            }
        });

        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // NetWork.openOtherSiteOutside decides per URL; returning true tells the WebView
                // not to load that URL itself.
                return NetWork.openOtherSiteOutside(view.getContext(), url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures show the overlay, so a failed image or script does not
                // cover a page that did load.
                if (request.isForMainFrame()) {
                    error_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (NetWorkUtils.isNetworkConnected(MyGuiLinActivity.this)) {
                    error_view.setVisibility(View.GONE);
                } else {
                    error_view.setVisibility(View.VISIBLE);
                }
            }
        });

        // Exposes every @JavascriptInterface method of this activity to page script as
        // backJSAction; those calls arrive on a WebView background thread, not the UI thread.
        web_view.addJavascriptInterface(this, "backJSAction");

        // Initial overlay state, decided before any page callback has fired.
        if (NetWorkUtils.isNetworkConnected(this)) {
            error_view.setVisibility(View.GONE);
        }else {
            error_view.setVisibility(View.VISIBLE);
        }


    }

    @JavascriptInterface
    public void callPayList(String json) {
        LogUtils.loa_d("tag", "callPayList: " + json);
        Intent intent = new Intent(this, PayContentActivity.class);
        intent.putExtra("json", json);
        intent.putExtra("callType", "my_type");
        startActivityForResult(intent, PAY_DETAILS);

    }

    @JavascriptInterface
    public boolean isLogin() {
        if (AbSharedUtil.getBoolean(this, "islogin", false)) {
            return true;
        } else {
            return false;
        }
    }

    @JavascriptInterface
    public void toLogin() {
        Intent intent = new Intent(this, ToLoginActivity.class);
        startActivityForResult(intent, 2);
    }

    //获取用户信息
    @JavascriptInterface
    public String getUserInfo() {
        String userName = AbUtilStr.setString(AbSharedUtil.getString(this, "memberName"));
        String phone = AbUtilStr.setString(AbSharedUtil.getString(this, "loginName"));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", userName);
            jsonObject.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    //h5获取用户签名
    @JavascriptInterface
    public String getSign() {

        String datetime = new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis());
        String sign = MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"), AbSharedUtil.getString(TheApp.instance, "token"), datetime);
        int memberId = AbSharedUtil.getInt(this, "memberId");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sign", sign);
            jsonObject.put("memberId", memberId);
            jsonObject.put("datetime", datetime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    @JavascriptInterface
    public String strToMD5(String str) {
        String sign = str + "MD5_SALT_PLACEHOLDER";
        sign = MD5String.toMd5Sign(sign);
        sign = MD5String.toMd5Sign(sign);
        return sign;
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
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PAY_DETAILS:
                    //直接刷新更多订单
                    web_view.loadUrl(MyGlContant.TRAVEL_ORDER_LIST);
                    break;
                case 2:
                    web_view.reload();
                    break;

                default:
                    break;
            }
        }

    }


    @Override
    public void onBackPressed() {
        if (web_view.canGoBack()) {
            if (web_view.getUrl().contains("TicketAPI/APP/travel/order_list.html")) {
                mHandler.removeCallbacksAndMessages(null);
                web_view.destroy();
                this.finish();
            } else {
                web_view.goBack();
            }
        } else {
            mHandler.removeCallbacksAndMessages(null);
            web_view.destroy();
            this.finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same back logic as onBackPressed, applied to the title bar's left button.
            case R.id.bt_title_left:
                LogUtils.loa_d("tag", "onClick: " + web_view.getUrl());
                if (web_view.canGoBack()) {
                    if (web_view.getUrl().contains("TicketAPI/APP/travel/order_list.html")) {
                        mHandler.removeCallbacksAndMessages(null);
                        web_view.destroy();
                        this.finish();
                    } else {
                        web_view.goBack();
                    }
                } else {
                    mHandler.removeCallbacksAndMessages(null);
                    web_view.destroy();
                    this.finish();
                }

                break;

            // Sharing is refused with a toast until isReady. Otherwise the title element is read
            // again: text found becomes the share title; an empty read with count at 0 falls back
            // to titleName. An empty read with retries left queues another poll, decrements count
            // and returns without sharing.
            case R.id.bt_title_right:
                try {
                    if (isReady){
                        // evaluateJavascript needs API 19 (KITKAT), so below that this button has
                        // no effect.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            web_view.evaluateJavascript("document.getElementById('title').innerText", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    String title;
                                    try {
                                        // evaluateJavascript hands back a JSON-encoded value. For
                                        // example, innerText Tour A arrives as "Tour A" with
                                        // quotes and becomes Tour A, while a missing element
                                        // arrives as null.
                                        title = s.replace("\"","");
                                    }catch (Exception e){
                                        e.printStackTrace();
                                        title = s;
                                    }

                                    // Any title containing the text null, not only the
                                    // missing-element result, is treated as empty here.
                                    if (title.contains("null") || title.equals("")) {
                                        LogUtils.loa_d("tag", "onReceiveValue: " + title);
                                        if (count == 0) {
                                            isReady = true;
                                            tv_title_name.setText(titleName);
                                            web_view.setVisibility(View.VISIBLE);
                                            web.setTitle(titleName);
                                            web.setDescription(titleName);
                                            try {
                                                // The thumbnail is a fixed app drawable; if creating
                                                // it throws, the error is logged and the share
                                                // proceeds without a thumbnail.
                                                UMImage image = new UMImage(MyGuiLinActivity.this, R.drawable.luach);
                                                web.setThumb(image);
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }

                                        }else {
                                            Message message = new Message();
                                            message.what = 1;
                                            mHandler.sendMessageDelayed(message,300);
                                            count--;
                                            AbToastUtil.showToast(MyGuiLinActivity.this, "页面正在加载请稍后分享");
                                            return;
                                        }

                                    } else {
                                        tv_title_name.setText(title);
                                        web_view.setVisibility(View.VISIBLE);
                                        web.setTitle(title);
                                        web.setDescription(title);
                                        try {
                                            UMImage image = new UMImage(MyGuiLinActivity.this, R.drawable.luach);
                                            web.setThumb(image);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                    // Opens the share panel limited to the three WEIXIN targets,
                                    // with umShareListener reporting the outcome.
                                    new ShareAction(MyGuiLinActivity.this)
                                            .withMedia(web)
                                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                                            .setCallback(umShareListener)
                                            .open();
                                }
                            });
                        }
                    }else {
                        AbToastUtil.showToast(this, "页面正在加载请稍后分享");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.tv_refresh:
                // Offline, the overlay stays and a toast is shown; online, the overlay is hidden
                // before reloading.
                if (!NetWorkUtils.isNetworkConnected(this)) {
                    AbToastUtil.showToast(MyGuiLinActivity.this, "网络不给力！");
                    return;
                }
                error_view.setVisibility(View.GONE);
                web_view.setVisibility(View.VISIBLE);
                web_view.reload();
                break;

            case R.id.bt_title_reload:
                if (!NetWorkUtils.isNetworkConnected(this)) {
                    AbToastUtil.showToast(MyGuiLinActivity.this, "网络不给力！");
                    return;
                }
                error_view.setVisibility(View.GONE);
                web_view.setVisibility(View.VISIBLE);
                web_view.reload();
                break;

            default:
                break;
        }
    }

    // 轮询页面中 id 为 title 的元素，取到后作为标题和分享内容
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        web_view.evaluateJavascript("document.getElementById('title').innerText", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                String title;
                                try {
                                    title = s.replace("\"","");
                                }catch (Exception e){
                                    e.printStackTrace();
                                    title = s;
                                }

                                // Empty reads retry every 300 ms. With count reset to 100, the
                                // first read happens 200 ms after load and the fallback is reached
                                // after 100 more tries, about 30.2 s in all.
                                if(title.contains("null")||title.equals("")){
                                    LogUtils.loa_d("tag", "onReceiveValue: " + title);
                                    // Fallback: the document title saved in onReceivedTitle
                                    // becomes the visible and shared title, and sharing is
                                    // unlocked.
                                    if (count == 0){
                                        tv_title_name.setText(titleName);
                                        web_view.setVisibility(View.VISIBLE);
                                        isReady = true;
                                        web.setTitle(titleName);
                                        web.setDescription(titleName);
                                    }else {
                                        Message message = new Message();
                                        message.what = 1;
                                        mHandler.sendMessageDelayed(message,300);
                                        count--;
                                    }

                                }else {
                                    // Text found: it becomes the visible and shared title and
                                    // unlocks sharing; no further poll is queued.
                                    tv_title_name.setText(title);
                                    isReady = true;
                                    web_view.setVisibility(View.VISIBLE);
                                    web.setTitle(title);
                                    web.setDescription(title);
                                }
                            }
                        });
                    }
                    break;
                case 2:
                    // Restores the document title and shows the page.
                    tv_title_name.setText(titleName);
                    web_view.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Reports the share outcome with a short toast naming the platform; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(MyGuiLinActivity.this,platform + " 分享成功啦",Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MyGuiLinActivity.this,platform + " 分享失败啦",Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MyGuiLinActivity.this,platform + " 分享取消了",Toast.LENGTH_SHORT).show();
        }
    };
    //分享End



    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking uses the simple class name, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
