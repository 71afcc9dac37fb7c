/*
 * Shows a web page in an embedded WebView, choosing what to load from the launching intent's
 * "input_type" extra, and wraps it with a title bar, a progress bar, an error overlay, reload
 * controls and a share button. onCreate runs initViews, initData and setListeners in that order,
 * because initData and setListeners use the view fields that initViews fills. WebView callbacks
 * keep the title, the share button's visibility and the error overlay in step with the page being
 * shown. The loadFailed and isRefreshed flags carry state from one callback to the next. The title
 * bar buttons reload the page, go back through its history or open a share panel for the current
 * URL.
 */
package cn.com.peltario;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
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

import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.commutils.NetWorkUtils;
import cn.com.peltario.network.constant.DongTaiContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.AbToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class NewMessageWebView extends AbActivity implements View.OnClickListener {

    WebView web_view;
    TextView title_name;
    private ProgressBar progress;
    private String inputType;
    private RelativeLayout error_view;
    /**
     * Set when a main-frame request fails and cleared when the next page starts loading, so
     * onPageFinished can tell a failed load from a good one even while the network is up.
     */
    private boolean loadFailed;
    TextView tv_refresh;
    /**
     * Guards the single extra reload done for "splant_url" pages; once it is set to true, nothing
     * in this class sets it back.
     */
    private boolean isRefreshed = false;
    ImageButton bt_title_reload;
    ImageButton bt_title_left, bt_title_right;
    /**
     * Title of the last finished page, used as the title of the shared link.
     */
    String titleName;
    /**
     * Share payload, built again on each share tap from the URL shown at that moment.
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
        bt_title_reload = (ImageButton) findViewById(R.id.bt_title_reload);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        bt_title_right = (ImageButton) findViewById(R.id.bt_title_right);
        title_name = (TextView) findViewById(R.id.tv_title_name);
        web_view = (WebView) findViewById(R.id.web_view);
        progress = (ProgressBar) findViewById(R.id.progress);
        // Makes the reload button visible; its handler in onClick does the same network check and
        // reload as the refresh text in the error overlay.
        bt_title_reload.setVisibility(View.VISIBLE);

    }

    @Override
    public void initData() {
        inputType = getIntent().getStringExtra("input_type");
        WebSettings webSettings = web_view.getSettings();
        // Together with the wide viewport setting below, pages laid out wider than the screen open
        // zoomed out to show their full width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);//缩放到屏幕的大小
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        web_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web_view.getSettings().setSupportMultipleWindows(true);
        web_view.setWebViewClient(new WebViewClient());
        // Each load fetches from the network rather than the HTTP cache, so a reopened page shows
        // current content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // input_type selects the source: two fixed addresses from DongTaiContant, or a full URL
        // passed in the "orgUrl" or "servicesUrl" extra; any other value leaves the WebView
        // without a page.
        if (inputType.equals("zxhd")) {
            web_view.loadUrl(DongTaiContant.NEW_MESSAGE);
        } else if (inputType.equals("cxtt")) {
            web_view.loadUrl(DongTaiContant.CXTT);
        } else if (inputType.equals("cxtt_dantiao")) {
            String orgUrl = getIntent().getStringExtra("orgUrl");
            web_view.loadUrl(orgUrl);
        }else if(inputType.equals("splant_url")){
            String servicesUrl = getIntent().getStringExtra("servicesUrl");
            web_view.loadUrl(servicesUrl);
        }

        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.loa_d("tag", "onPageFinished: "+url);
                title_name.setText(view.getTitle());
                titleName = view.getTitle();
                if (url.contains("contents")) {
                    bt_title_right.setVisibility(View.VISIBLE);
                } else {
                    bt_title_right.setVisibility(View.INVISIBLE);
                }
                boolean networkConnect = NetWorkUtils.isNetworkConnected(NewMessageWebView.this);
                if (!networkConnect) {
                    error_view.setVisibility(View.VISIBLE);
                } else {
                    error_view.setVisibility(View.GONE);
                }
            }

            /*页面加载出错后回调*/
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                error_view.setVisibility(View.VISIBLE);

            }
        });



        // Progress drives the bar: below 100 the bar shows, and at 100 it hides and the WebView is
        // made visible.
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                if (newProgress >= 100) {
                    web_view.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setVisibility(View.VISIBLE);
                }
                // Pages opened as "splant_url" are reloaded once after their first full load.
                // isRefreshed is set before reload is called, so when the reload itself reaches
                // 100 this branch is skipped: the first 100 triggers one reload, and the next 100
                // does nothing.
                if (newProgress >= 100 && !isRefreshed) {
                    isRefreshed = true;
                    if (inputType.equals("splant_url")) {
                        web_view.reload();
                    }

                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Sets the title as soon as the page reports one, before onPageFinished sets it
                // again.
                title_name.setText(view.getTitle());
            }
        });

        // Tracks each load from start to finish, so the error overlay reflects both connectivity
        // and main-frame errors.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clears the failure flag for the new load, so an error on the previous page does
                // not keep the overlay up.
                loadFailed = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                title_name.setText(view.getTitle());
                titleName = view.getTitle();
                // The share button is offered only on pages whose URL contains "contents"; on
                // other pages it is hidden but keeps its space in the layout.
                bt_title_right.setVisibility(url.contains("contents") ? View.VISIBLE : View.INVISIBLE);
                boolean networkConnect = NetWorkUtils.isNetworkConnected(NewMessageWebView.this);
                // Shows the overlay if the device is offline or if the main frame failed earlier
                // in this load, and hides it otherwise. For example, a reload that succeeds after
                // a failed load clears the overlay here.
                if (!networkConnect || loadFailed) {
                    error_view.setVisibility(View.VISIBLE);
                } else {
                    error_view.setVisibility(View.GONE);
                }
            }

            /*页面加载出错后回调*/
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors in images, scripts or other sub-resources are ignored, so one missing
                // asset does not cover a page that otherwise loaded.
                if (request.isForMainFrame()) {
                    loadFailed = true;
                    error_view.setVisibility(View.VISIBLE);
                }
            }
        });
        // Sets the overlay from connectivity at once, before any page callback runs, so a screen
        // opened offline shows the error right away.
        boolean networkConnect = NetWorkUtils.isNetworkConnected(this);
        if (!networkConnect) {
            error_view.setVisibility(View.VISIBLE);
        } else {
            error_view.setVisibility(View.GONE);
        }
    }


    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        bt_title_right.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);
        bt_title_reload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                // Back walks the WebView history first and closes the screen only when there is no
                // earlier page.
                if (web_view.canGoBack()) {
                    web_view.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.bt_title_right:

                // Shares the URL loaded now, with the title saved at the last onPageFinished and a
                // fixed drawable as thumbnail. The panel offers the three WEIXIN targets, and
                // umShareListener reports the outcome.
                web = new UMWeb(web_view.getUrl());
                UMImage thumb = new UMImage(this, R.drawable.luach);
                web.setTitle(titleName);//标题
                web.setThumb(thumb);  //缩略图
                new ShareAction(this).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
                        , SHARE_MEDIA.WEIXIN_FAVORITE).setCallback(umShareListener).open();
                break;
            case R.id.bt_title_reload:
                // When offline, a tap only shows a toast and leaves the overlay as it is. When
                // online, it hides the overlay, shows the WebView and reloads the current page,
                // which runs the client callbacks again.
                boolean networkConnect = NetWorkUtils.isNetworkConnected(this);
                if (!networkConnect) {
                    AbToastUtil.showToast(NewMessageWebView.this, "网络不给力！");
                } else {
                    error_view.setVisibility(View.GONE);
                    web_view.setVisibility(View.VISIBLE);
                    web_view.reload();
                }
                break;
            case R.id.tv_refresh:
                // Same behaviour as the reload button above.
                boolean networkConnected = NetWorkUtils.isNetworkConnected(this);
                if (!networkConnected) {
                    AbToastUtil.showToast(NewMessageWebView.this, "网络不给力！");
                } else {
                    error_view.setVisibility(View.GONE);
                    web_view.setVisibility(View.VISIBLE);
                    web_view.reload();
                }
                break;
        }
    }
    /**
     * Shows a short toast that names the platform on success, failure and cancel; the start of a
     * share shows nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(NewMessageWebView.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(NewMessageWebView.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(NewMessageWebView.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here is matched by onPageEnd in onPause under the same simple class name.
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
