/*
 * Shows the signed-in member's consumption records as a web page loaded into a WebView, using the
 * memberId stored in shared preferences. initData configures the WebView: JavaScript, DOM storage
 * and database on, no cache. It also wires a progress bar and takes the page's title for the
 * header. The title bar offers back, which finishes the activity, and reload, which reloads the
 * current page.
 */
package cn.com.peltario.baseactivity.my;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.AbSharedUtil;

/**
 * 消费明细
 */
public class YlWebViewActivity extends AbActivity implements View.OnClickListener {


    private ImageButton bt_title_left;
    private TextView tv_title_name;
    private ImageButton bt_title_right, bt_title_reload;
    private WebView web_view;
    private ProgressBar progress;

    private boolean isFrishInto = false;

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
        bt_title_left = ((ImageButton) findViewById(R.id.bt_title_left));
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        bt_title_right = (ImageButton) findViewById(R.id.bt_title_right);
        bt_title_reload = (ImageButton) findViewById(R.id.bt_title_reload);
        web_view = (WebView) findViewById(R.id.web_view);
        progress = (ProgressBar) findViewById(R.id.progress);
        // This initial title is replaced by the page's own title once onReceivedTitle fires.
        tv_title_name.setText("消费明细");
        bt_title_reload.setVisibility(View.VISIBLE);

    }

    @Override
    public void initData() {
        WebSettings settings = web_view.getSettings();

        // Together with wide viewport, this scales the page to fit the screen width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        settings.setDatabaseEnabled(true);

        settings.setDomStorageEnabled(true);

        settings.setJavaScriptEnabled(true);

        // Lets page scripts request new windows, and turns on multi-window support.
        web_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web_view.getSettings().setSupportMultipleWindows(true);
        // Both callbacks only log the URL; navigation itself is left to the default behaviour.
        web_view.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.loa_d("WebViewURL", url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("lingtao", "onPageStarted: " + url);
            }
        });
        // Set before loadUrl, so the records are fetched from the network instead of a cached
        // copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        web_view.loadUrl("https://member.example/mobile/pages/ylpaidcodeconsumerrecords.html?memberId=" + AbSharedUtil.getInt(this, "memberId"));

        web_view.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                progress.setProgress(newProgress);
                // At 100 the page is shown and the bar hidden; any lower value shows the bar
                // again, for example during a reload.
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
                tv_title_name.setText(title);
            }
        });
        // Exposes this activity to page scripts under the name "backJSAction".
        web_view.addJavascriptInterface(this, "backJSAction");
    }


    @Override
    public void setListeners() {

        bt_title_left.setOnClickListener(this);
        bt_title_reload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.bt_title_reload:
                // Reloads the page currently shown, which may differ from the first URL after
                // navigation.
                web_view.reload();

                break;
        }
    }


}
