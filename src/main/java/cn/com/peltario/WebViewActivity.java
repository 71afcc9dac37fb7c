/*
 * Displays one web page in a WebView, with a progress bar, the page's title in the header, and an
 * error view when there is no network connection. Callers start it through startWebViewActivity,
 * which passes the address as the "url" extra; without that extra the activity closes at once.
 * onCreate first runs initViews, which checks connectivity to choose between the page area and the
 * error view, then initData, which configures the WebView and loads the address. The two client
 * objects update the progress bar and title while a page loads, and clicked links stay inside this
 * WebView.
 */
package cn.com.peltario;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.commutils.NetWorkUtils;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.ToastUtil;

/**
 * 网页url
 */
public class WebViewActivity extends AbActivity implements View.OnClickListener {

    /**
     * 开启一个webViewActivity
     *
     * @param context
     * @param url     网页url
     */
    public static final void startWebViewActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    private WebView webView;
    private String mUrl;
    private RelativeLayout errorViewLayout;
    private ProgressBar progressbar;
    private TextView tvTitleName;
    private LinearLayout normalLayout;
    private ImageButton bt_title_reload;
    private WebViewClient webViewClient = new WebViewClient() {

        // The progress bar is hidden when a page finishes and shown again when the next one
        // starts.
        public void onPageFinished(WebView view, String url) {
            progressbar.setVisibility(View.GONE);
        }

        ;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each clicked link is loaded in this same WebView, and returning true stops the
            // system from handing it to another app.
            view.loadUrl(url);
            return true;
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtils.loa_d("webviewTitle", title);
            // The header text follows the title that the page itself reports.
            tvTitleName.setText(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 and is passed straight to the bar.
            progressbar.setProgress(newProgress);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        findViewById(R.id.bt_title_left).setOnClickListener(this);
        tvTitleName = (TextView) findViewById(R.id.tv_title_name);
        bt_title_reload = (ImageButton) findViewById(R.id.bt_title_reload);
        bt_title_reload.setVisibility(View.VISIBLE);
        normalLayout = (LinearLayout) findViewById(R.id.normalLayout);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        webView = (WebView) findViewById(R.id.webview);
        errorViewLayout = (RelativeLayout) findViewById(R.id.error_view);
        findViewById(R.id.tv_refresh).setOnClickListener(this);
        // Connectivity is checked only once here. setWebView still loads the page when offline;
        // only the visible layout differs.
        setNetworkUI(NetWorkUtils.isNetworkConnected(this));
    }

    private void setNetworkUI(boolean hasConnected) {
        if (hasConnected) {
            normalLayout.setVisibility(View.VISIBLE);
            errorViewLayout.setVisibility(View.GONE);
        } else {
            normalLayout.setVisibility(View.GONE);
            errorViewLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        mUrl = getIntent().getStringExtra("url");
        // A missing or empty "url" extra closes the activity with a toast and skips setWebView.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            ToastUtil.show(WebViewActivity.this, "进入WebViewActivity需要传入url");
            return;
        }
        setWebView();
    }

    @Override
    public void setListeners() {

    }

    private void setWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript is on and caching is off, so every load and reload fetches from the network.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(mUrl);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history. Only when there is no earlier page does
        // the default handling close the activity.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {//重写onKeyDown，当按下返回键时，实现网页后退
            webView.goBack();//返回上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.bt_title_reload:
                webView.reload();
                break;
            case R.id.tv_refresh:
                // The retry button checks connectivity again and reloads only when a connection is
                // found; otherwise the error view stays.
                boolean hasConnected = NetWorkUtils.isNetworkConnected(this);
                setNetworkUI(hasConnected);
                if (hasConnected) {
                    webView.reload();
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is nulled after destroy, so nothing may touch webView once onDestroy has run.
        webView.destroy();
        webView = null;
    }

}
