/*
 * Shows an H5 page in a WebView, first loading LyBusContant.H5_TUI with a sign, memberId and
 * datetime query built from the stored login. Page script can request a fresh signature through
 * the "backJSAction" bridge. getStrSign and getSign answer only while the current page's scheme,
 * host and port match H5_TUI. The WebViewClient keeps currentPageUrl updated for that check. It
 * also clears history when an H5_TUI page finishes loading, so the back button then closes the
 * activity.
 */
package cn.com.peltario.baseactivity.my;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.network.constant.LyBusContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.AbSharedUtil;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class TuiWebViewActivity extends AbActivity implements View.OnClickListener {
    private WebView web_view;
    private ProgressBar progress;
    private ImageButton bt_title_left;
    private TextView tv_title_name;
    /**
     * volatile because bridge methods run on a WebView thread, not on the UI thread that writes
     * this value.
     */
    private volatile String currentPageUrl;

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
        web_view = (WebView) findViewById(R.id.web_view);
        progress = (ProgressBar) findViewById(R.id.progress);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        web_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // Above API 19 images load at once; on older versions they are held back and switched on
        // in onPageFinished.
        if (Build.VERSION.SDK_INT > 19) {
            web_view.getSettings().setLoadsImagesAutomatically(true);
            // Remote WebView debugging is enabled only for debuggable builds.
            if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        } else {
            web_view.getSettings().setLoadsImagesAutomatically(false);
        }
        web_view.getSettings().setJavaScriptEnabled(true);

        String url = LyBusContant.H5_TUI +getLocalStrSign();
        LogUtils.loa_d("tag","initData: "+url);
        web_view.loadUrl(url);

        web_view.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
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
            }
        });
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that NetWork.openOtherSiteOutside handles are consumed. Everything else
                // loads in this same WebView, and returning true stops the default handling.
                if (NetWork.openOtherSiteOutside(view.getContext(), url)) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Set at start as well as finish, so the bridge check follows the page being
                // loaded, including redirects.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                currentPageUrl = url;
                LogUtils.loa_d("tag","onPageFinished: "+url);
                if (!web_view.getSettings().getLoadsImagesAutomatically()) {
                    web_view.getSettings().setLoadsImagesAutomatically(true);
                }

                //回到首页时清除历史记录
                if (url.contains(LyBusContant.H5_TUI)) {
                    web_view.clearHistory();
                }
            }

        });
        // Page script reaches only this activity's @JavascriptInterface methods, under the name
        // backJSAction.
        web_view.addJavascriptInterface(this,"backJSAction");

    }

    /**
     * Builds "?sign=…&memberId=…&datetime=…". datetime is the current local time as fourteen
     * digits (yyyyMMddHHmmss), and sign comes from MD5String.SignUser over the stored memberId,
     * token and that time.
     */
    private String getLocalStrSign() {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String format1 = format.format(currentTime);
        String sign = MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"), AbSharedUtil.getString(TheApp.instance, "token"), format1);
        String param = "?sign=" + sign + "&memberId=" + AbSharedUtil.getInt(this,"memberId") + "&datetime=" + format1;
        return param;
    }

    /**
     * Compares only scheme and host, both ignoring case, and the port; path and query are not
     * checked. Uri.getPort gives -1 when no port is written, so ":443" on one side and no port on
     * the other do not match. Returns false before any page has started.
     */
    private boolean isH5TuiPage() {
        String pageUrl = currentPageUrl;
        if (pageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(LyBusContant.H5_TUI);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getPort() == page.getPort();
    }

    @JavascriptInterface
    public String getStrSign() {
        if (!isH5TuiPage()) {
            return null;
        }
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String format1 = format.format(currentTime);
        String sign = MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"), AbSharedUtil.getString(TheApp.instance, "token"), format1);
        String param = "?sign=" + sign + "&memberId=" + AbSharedUtil.getInt(this,"memberId") + "&datetime=" + format1;
        return param;
    }

    //供H5获取登录签名，返回JSON
    @JavascriptInterface
    public String getSign() {
        if (!isH5TuiPage()) {
            return null;
        }
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String format1 = format.format(currentTime);
        String sign = MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"), AbSharedUtil.getString(TheApp.instance, "token"), format1);
        int memberId = AbSharedUtil.getInt(this,"memberId");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sign",sign);
            jsonObject.put("memberId",memberId);
            jsonObject.put("datetime",format1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_title_left) {
            if (web_view.canGoBack()) {

                // -1 is Activity.RESULT_OK, set whether the WebView goes back or the activity
                // finishes.
                setResult(-1);

                web_view.goBack();
            } else {
                web_view.destroy();
                setResult(-1);
                finish();
            }
        }
    }
}
