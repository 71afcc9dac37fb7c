/*
 * Shows a web page in a WebView, uses the page's title to set the native title bar, and exposes
 * this activity to the page's JavaScript as "backJSAction". onCreate calls initViews, initData and
 * setListeners in that order, so the views exist before initData sets up the WebView and loads the
 * list URL. From script, the page can get signed parameters built from the stored member id and
 * token, check the login flag, open the payment or login screens, or go back in history. When
 * either of those screens returns, onActivityResult reloads the page so it shows the new state.
 */
package cn.com.peltario.baseactivity.myguilin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.peltario.PayContentActivity;
import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.network.constant.MyGlContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.AbSharedUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class RetireListActivity extends AbActivity implements View.OnClickListener {

    private ImageButton bt_title_left;
    private ImageButton bt_title_right;
    /**
     * Last title copied into the title bar; both title callbacks write it, but only when the title
     * is not a plain letter-and-digit string.
     */
    String titleName;
    private TextView tv_title_name;
    private WebView web_view;
    private ProgressBar progress;
    /**
     * Request code for the payment screen; onActivityResult treats it like the login request code
     * 3.
     */
    private final int PAY_DETAILS = 1;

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
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        bt_title_right = (ImageButton) findViewById(R.id.bt_title_right);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        web_view = (WebView) findViewById(R.id.web_view);
        progress= (ProgressBar) findViewById(R.id.progress);
    }

    @Override
    public void initData() {
        // The page's script needs JavaScript, DOM storage and database support enabled; wide
        // viewport with overview mode fits the page to the screen width.
        WebSettings webSettings = web_view.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        web_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web_view.getSettings().setSupportMultipleWindows(true);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation goes through NetWork.openOtherSiteOutside: true stops the
                // WebView from loading the URL itself, false lets it load here.
                return NetWork.openOtherSiteOutside(view.getContext(), url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.loa_d("tag", "onPageFinished: "+view.getTitle());


                //判断标题是否只由字母和数字混合组成
                if (isLetterDigit(view.getTitle())) {
                    tv_title_name.setVisibility(View.INVISIBLE);
                }else {
                    tv_title_name.setVisibility(View.VISIBLE);
                    tv_title_name.setText(view.getTitle());
                    titleName = view.getTitle();
                }

            }
        });

        // Cache is off, so every load, including the reloads after payment or login, fetches fresh
        // content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        LogUtils.loa_d("tag", "initData: ---"+MyGlContant.RETIRE_LIST);
        web_view.loadUrl(MyGlContant.RETIRE_LIST);
        web_view.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progress.setProgress(newProgress);

                // At 100 the bar is hidden and the WebView shown; below 100 the bar stays visible.
                if(newProgress >= 100){
                    progress.setVisibility(View.GONE);
                    web_view.setVisibility(View.VISIBLE);
                 }else{
                    progress.setVisibility(View.VISIBLE);
                }
            }

            //webview的title
            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtils.loa_d("tag", "onReceivedTitle: "+title+"---"+web_view.getUrl()+"----"+view.getTitle());


                //判断标题是否只由字母和数字混合组成
                if (isLetterDigit(view.getTitle())) {
                    tv_title_name.setVisibility(View.INVISIBLE);
                }else {
                    tv_title_name.setVisibility(View.VISIBLE);
                    tv_title_name.setText(view.getTitle());
                    titleName = view.getTitle();
                }

                super.onReceivedTitle(view, title);
            }


        });

        // The page's script reaches each @JavascriptInterface method as backJSAction.name();
        // methods without that annotation stay hidden from it.
        web_view.addJavascriptInterface(this,"backJSAction");
    }

    /**
     * True only when str is made only of ASCII letters and digits and has at least one of each:
     * "abc123" gives true, "abc" false (no digit), "ab-12" false (fails the regex). A Chinese
     * title also gives false: Character.isLetter accepts it, but the regex does not. Titles that
     * return true are hidden instead of shown.
     */
    public boolean isLetterDigit(String str) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        for (int i = 0; i < str.length(); i++) {   //循环遍历字符串
            if (Character.isDigit(str.charAt(i))) {     //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            }
            if (Character.isLetter(str.charAt(i))) {   //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        // The loop accepts any Unicode letter or digit and ignores other characters; the regex
        // then limits the string to ASCII letters and digits only.
        String regex = "^[a-zA-Z0-9]+$";
        boolean isRight = isDigit && isLetter && str.matches(regex);
        return isRight;
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.bt_title_left) {
            String currentUrl=web_view.getUrl();
            LogUtils.loa_d("tag", "onClick: "+currentUrl);
            // If the current URL contains "toOrderList", the activity closes even when history
            // exists; otherwise it goes back one page, and with no history it destroys the WebView
            // and finishes.
            if (web_view.canGoBack()) {

                if(currentUrl.contains("toOrderList")){
                    web_view.destroy();
                    finish();
                    return;
                }

                    web_view.goBack();


            } else {
                web_view.destroy();
                finish();
            }

        }
    }
    /**
     * 生成带签名的查询参数（js调用此方法）
     */
    @JavascriptInterface
    public String getStrSign() {
        // Fourteen-digit timestamp, from year to second; the same value is passed to the signature
        // and to the datetime parameter, so both carry the same time.
        String StringDate = new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis());
        // Returns a query string starting with "?", holding sign, memberId and datetime, ready to
        // append to a URL.
        return "?sign=" + MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"),
                AbSharedUtil.getString(TheApp.instance, "token"), StringDate) + "&memberId=" + AbSharedUtil.getInt(this,
                "memberId") + "&datetime=" + StringDate;
    }

    @JavascriptInterface
    // sign校验
    public String getSign() {
        // Same three values as getStrSign, returned as a JSON object with keys sign, memberId and
        // datetime instead of a query string.
        String StringDate = new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis());
        String sign = MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"),
                AbSharedUtil.getString(TheApp.instance, "token"), StringDate);
        int memeberId = AbSharedUtil.getInt(this, "memberId");
        JSONObject json = new JSONObject();
        try {
            json.put("sign", sign);
            json.put("memberId", memeberId);
            json.put("datetime", StringDate);
        } catch (JSONException e) {
            // On a JSON error the stack trace is printed, and any fields already added are still
            // returned.
            e.printStackTrace();
        }
        return json.toString();
    }

    @JavascriptInterface
    public void toFinish() {
        this.finish();
    }

    /**
     * 打开支付页面(js调用此方法)
     */
    @JavascriptInterface
    public void callPayList(String strParams) {
        // The page's parameter string is passed on unparsed as the "json" extra with call type
        // "ss_type"; starting for a result makes the page reload when payment returns.
        LogUtils.loa_d("tag", "callPayList: "+strParams);
        Intent intent = new Intent(this, PayContentActivity.class);
        intent.putExtra("json", strParams);
        intent.putExtra("callType", "ss_type");
        startActivityForResult(intent, PAY_DETAILS);
    }

    /**
     * webview返回上一页（js调用此方法）
     */
    @JavascriptInterface
    public void backPage() {
        LogUtils.loa_d("tag", "backPage: ----------");
        // Bridge methods are not called on the UI thread, and the WebView must be used on that
        // thread, so goBack is posted through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                web_view.goBack();
            }
        });
    }

    /**
     * 判断是否登录
     */
    @JavascriptInterface
    public boolean isLogin() {
        // Reads the stored "islogin" flag; false when it was never set.
        if (AbSharedUtil.getBoolean(this, "islogin", false)) {
            return true;
        }
        return false;
    }

    /**
     * 跳转到登录页面
     */
    @JavascriptInterface
    public void toLogin() {
        Intent intent = new Intent(this, ToLoginActivity.class);
        // Request code 3 is one that onActivityResult reloads on, so the page refreshes after the
        // login screen closes.
        startActivityForResult(intent, 3);
    }

    // sign校验
    private String getLocalStrSign() {
        String StringDate = new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis());
        return "?sign=" + MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"),
                AbSharedUtil.getString(TheApp.instance, "token"), StringDate) + "&memberId=" + AbSharedUtil.getInt(this,
                "memberId") + "&datetime=" + StringDate;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever resultCode is, so a cancelled payment or login also refreshes the page.
        if (requestCode == PAY_DETAILS || requestCode == 3) {
            web_view.reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity's simple class name is the page name; onPause closes the matching page and
        // session calls.
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); // 每个activity的名字作为页面名称统计
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
