/*
 * Loads a web page from the "toUrl" extra, with the stored login name appended as a "&mobileNo="
 * query parameter. If no login name is stored, it opens the login screen first and loads the page
 * only after a RESULT_OK return. The JavaScript bridge "backJSAction" is registered only when
 * NetWork.isAppPage accepts the starting URL. It lets the page get signatures, check or start
 * login, open payment, go back or close the screen. onActivityResult maps a payment result to a
 * signed order list and login results to loading or reloading the page.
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

public class ParkingLotActivity extends AbActivity implements View.OnClickListener{

    private ImageButton bt_title_left;
    private TextView tv_title_name;
    private ProgressBar progress;
    private WebView web_view;
    private final int PAY_DETAILS = 1;
    /**
     * Base page address; a login result for request 2 appends the mobileNo parameter to this field
     * itself.
     */
    private String toUrl;
    private String params;
    private String toLogin;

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
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        web_view = (WebView) findViewById(R.id.web_view);
        progress = (ProgressBar) findViewById(R.id.progress);

        // Placeholder until onReceivedTitle supplies the page title.
        tv_title_name.setText("加载中");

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

        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return NetWork.openOtherSiteOutside(view.getContext(), url);
            }
        });


        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        toUrl = getIntent().getStringExtra("toUrl");

        // Needs a non-null, non-empty loginName. Because the parameter starts with "&", toUrl must
        // already hold a query string. For example, toUrl .../park?id=5 with loginName u1 loads
        // .../park?id=5&mobileNo=u1.
        if (AbSharedUtil.getString(this,"loginName")!= null &&
                !AbSharedUtil.getString(this,"loginName").equals("")){
            params = "&mobileNo="+AbSharedUtil.getString(this,"loginName");
            web_view.loadUrl(toUrl+params);
        }else {
            Intent intent = new Intent(this,ToLoginActivity.class);
            // Request code 2; if login is cancelled nothing is loaded and the title stays at the
            // placeholder.
            startActivityForResult(intent,2);
        }

        web_view.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                progress.setProgress(newProgress);
                if (newProgress >= 100) {
                    progress.setVisibility(View.GONE);//加载完网页进度条消失
                    web_view.setVisibility(View.VISIBLE);

                } else {
                    progress.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                }
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                tv_title_name.setText(title);
            }
        });

        // Decided once from the starting URL; once added, the interface stays on this WebView for
        // pages it navigates to later.
        if (NetWork.isAppPage(toUrl)) {
            web_view.addJavascriptInterface(this,"backJSAction");
        }


    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
    }

    @JavascriptInterface
    public String getStrSign() {
        String datetime = new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis());
        String sign = MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"), AbSharedUtil.getString(TheApp.instance, "token"), datetime);
        int memberId = AbSharedUtil.getInt(this, "memberId");
        String sign_str = "?sign="+sign+"&memberId="+memberId+"&datetime="+datetime;

        return sign_str;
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
    public void toFinish(){
        this.finish();
    }

    @JavascriptInterface
    public void callPayList(String json) {
        LogUtils.loa_d("tag", "callPayList: " + json);
        Intent intent = new Intent(this, PayContentActivity.class);
        intent.putExtra("json", json);
        intent.putExtra("callType", "stop_type");
        startActivityForResult(intent, PAY_DETAILS);

    }

    @JavascriptInterface
    public void backPage(){
        LogUtils.loa_d("tag", "backPage: ----------" );

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                web_view.goBack();
            }
        });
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
        startActivityForResult(intent, 3);
    }

    /**
     * Builds the same "?sign=…" suffix as getStrSign for native use. Since it starts with "?", the
     * order list URL it is appended to must carry no query string of its own.
     */
    private String getLocalStrSign() {
        String datetime = new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis());
        String sign = MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"), AbSharedUtil.getString(TheApp.instance, "token"), datetime);
        int memberId = AbSharedUtil.getInt(this, "memberId");
        String sign_str = "?sign="+sign+"&memberId="+memberId+"&datetime="+datetime;

        return sign_str;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PAY_DETAILS:
                    //直接刷新更多订单
                    web_view.loadUrl(MyGlContant.SAI_SHI_ORDER+getLocalStrSign());
                    break;

                case 2:
                    params = "&mobileNo="+AbSharedUtil.getString(this,"loginName");
                    // Request 2 comes from the initial login in initData, so this is the first
                    // load of the page.
                    toUrl += params;
                    web_view.loadUrl(toUrl);
                    break;

                case 3:
                    web_view.reload();
                    //刷新页面
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // The left button closes the screen directly, without walking WebView history.
            case R.id.bt_title_left:
                this.finish();
                break;

            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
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
