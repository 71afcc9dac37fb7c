/*
 * Shows a fixed instructions page in a WebView, with a progress bar and a title taken from the
 * page. onCreate runs initViews to bind the views, then initData to configure the WebView, load
 * the page and install its clients, then setListeners to wire the back button. The chrome client
 * moves the progress bar and copies the page title into the header. The view client keeps each
 * navigation inside this WebView and turns automatic image loading back on once a page finishes.
 */
package cn.com.peltario.baseactivity.my;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.util.LogUtils;

public class CommWebViewActivity extends AbActivity implements View.OnClickListener{

    WebView web_view;
    ImageButton bt_title_left;
    TextView tv_title_name;
    String url_link;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_around);
        initViews();
        initData();
        setListeners();
    }

    private ProgressBar progress;

    @Override
    public void initViews() {
        progress=(ProgressBar)findViewById(R.id.progress);
        web_view=(WebView)findViewById(R.id.web_view);
        tv_title_name=(TextView)findViewById(R.id.tv_title_name);
        bt_title_left=(ImageButton)findViewById(R.id.bt_title_left);
    }

    @Override
    public void initData() {
        // Above KitKat images load with the page; on KitKat or lower they are held back until
        // onPageFinished turns image loading on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            web_view.getSettings().setLoadsImagesAutomatically(true);
        } else {
            web_view.getSettings().setLoadsImagesAutomatically(false);
        }
        web_view.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB application cache, stored in the app's cache
        // directory set next.
        web_view.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);

        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        web_view.getSettings().setAppCachePath(appCachePath);
        web_view.getSettings().setAllowFileAccess(true);
        web_view.getSettings().setAppCacheEnabled(true);
        web_view.getSettings().setJavaScriptEnabled(true);
        String url = "http://h5.travel-app.example/unionPayCode/pages/instructions.html";
        web_view.loadUrl(url);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.loa_d("tag", "onPageFinished: " + view.getUrl());
            }
        });
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // At 100 the bar hides and the WebView is shown; at 45, for example, the bar is
                // visible and shows 45.
                if (newProgress >= 100) {
                    progress.setVisibility(View.GONE);
                    web_view.setVisibility(View.VISIBLE);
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
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                web_view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The check means the setting is changed only once, on the first finished page of
                // a device where it started off.
                if (!web_view.getSettings().getLoadsImagesAutomatically()) {
                    web_view.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_title_left:
                finish();
                break;
        }
    }

}
