/*
 * Shows a tour route card page in a WebView with a loading progress bar, taking the route id as a
 * String extra and appending it to the route-detail URL. initData loads the page and attaches the
 * progress and navigation clients, and links then stay inside the same WebView. The title back
 * button and the hardware back key both step back through the WebView history, and close the
 * activity only when no history is left.
 */
package cn.com.peltario.baseactivity.lybus;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.network.constant.LyBusContant;

/**
 * 旅行社 -- 线路详情 --  旅行路线卡片
 */
public class TouristRouteDetailWebActivity extends AbActivity implements View.OnClickListener {
    private ImageButton bt_title_left;

    private TextView tv_title_name;

    /**
     * Found here but given no listener or content.
     */
    private Button bt_title_right;

    private String id ;

    private ProgressBar progress;

    private WebView web_view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourist_route_detail_web);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        bt_title_left = findViewById(R.id.bt_title_left);
        tv_title_name = findViewById(R.id.tv_title_name);
        tv_title_name.setText("");
        bt_title_right = findViewById(R.id.bt_title_right);
        web_view = findViewById(R.id.web_view);
        progress = findViewById(R.id.progress);
    }

    @Override
    public void initData() {
        // Read as a String, so the caller must put the extra as a String for getStringExtra to
        // find it.
        id = getIntent().getStringExtra("id");

        //4.4及以下先不自动加载图片，页面加载完成后再加载
        if (Build.VERSION.SDK_INT > 19) {
            web_view.getSettings().setLoadsImagesAutomatically(true);
        } else {
            web_view.getSettings().setLoadsImagesAutomatically(false);
        }
        web_view.getSettings().setJavaScriptEnabled(true);
        // The URL is the detail prefix plus the id text; for example, "12" appends "12".
        web_view.loadUrl(LyBusContant.TOURIST_ROUTE_DETAIL + id);
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // The bar hides at 100 and appears again when a new load starts below that.
                if (newProgress >= 100) {
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setVisibility(View.VISIBLE);
                }
            }
        });
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading here keeps links inside this WebView, so the back
                // handling can walk the history.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns images back on after the first page on API 19 and below; it does nothing
                // when they are already on.
                if (!web_view.getSettings().getLoadsImagesAutomatically()) {
                    web_view.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
    }

    @Override
    public void setListeners() {
       // Only the back button gets a click listener.
       bt_title_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                // Same history-first rule as onKeyDown.
                if (web_view.canGoBack()) {
                    web_view.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The key is consumed only while the WebView has history; otherwise the default handling
        // closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web_view.canGoBack()) {
            web_view.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
