/*
 * Hosts a payment page in a WebView and returns to the caller once the page signals that it is
 * done. initData shows a loading dialog, loads either a URL or raw HTML from the intent, and
 * exposes this activity to page scripts as "backJSAction". The dialog and progress bar are cleared
 * when progress reaches 100. When page script calls returnPage, the pay_type extra decides which
 * follow-up screen opens, a flag is stored in shared preferences and the activity finishes. The
 * back key, the title bar's left button and returnPage all set RESULT_OK before finishing.
 */
package cn.com.peltario;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.custombus.bean.MyPicketBean;
import cn.com.peltario.baseactivity.my.RechargeRecordActivity;
import cn.com.peltario.baseactivity.upcustombus.PaySuccessActivity;
import cn.com.peltario.baseactivity.upcustombus.bean.CommitOrderBean;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.AbSharedUtil;
import com.umeng.analytics.MobclickAgent;

public class PayWebViewActivity extends AbActivity implements View.OnClickListener {

    private WebView web_view;
    private ImageButton bt_title_left;
    private ProgressBar progress;
    private String h5url, name;
    private TextView tv_title_name;
    private Dialog progressDialog;
    /**
     * When true, the "to_url" extra holds HTML markup rather than an address.
     */
    private boolean is_stop_type;
    private CommitOrderBean customBusBean;
    private MyPicketBean noPayOrder;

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
    }

    @Override
    public void initData() {
        progressDialog = LoadingDialog.createLoadingDialog(PayWebViewActivity.this, "请稍后...");
        h5url = getIntent().getStringExtra("to_url");
        is_stop_type = getIntent().getBooleanExtra("is_stop_type", false);
        // The dialog stays up until onProgressChanged reports 100.
        progressDialog.show();
        web_view.getSettings().setJavaScriptEnabled(true);//设置WebView属性，能够执行Javascript脚本
        web_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web_view.getSettings().setSupportMultipleWindows(true);
        web_view.setWebViewClient(new WebViewClient());
        LogUtils.loa_d("ta", "initData: " + h5url);


        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                progress.setProgress(newProgress);
                if (newProgress >= 100) {
                    progressDialog.dismiss();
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
        if (is_stop_type) {
            // Renders the extra's text as an HTML document with a null base URL, so relative links
            // inside it have no address to resolve against.
            web_view.loadDataWithBaseURL(null, h5url, "text/html", "utf-8", null);
        } else {
            web_view.loadUrl(h5url);
        }
        //同js互相调用方法
        web_view.addJavascriptInterface(this, "backJSAction");

    }

    //js返回点击事件
    @JavascriptInterface
    public void returnPage() {
        LogUtils.loa_d("tag", "returnPage: ");
        // A pay_type of "cz" opens the recharge record screen with a fixed page address. A
        // pay_type of "cus_pay" opens the payment success screen and passes on the order objects
        // this activity was started with. Any other value opens nothing, but the method still
        // records the payment and finishes.
        String pay_type = getIntent().getStringExtra("pay_type");
        if (pay_type.equals("cz")) {
            Intent intent = new Intent(PayWebViewActivity.this, RechargeRecordActivity.class);
            intent.putExtra("h5url", "http://tmp.api.member.example/mobile/person_center/jump?page=cardrechargerecord.html");
            startActivity(intent);
        } else if (pay_type.equals("cus_pay")) {
            customBusBean = (CommitOrderBean) getIntent().getSerializableExtra("commit_data");
            noPayOrder = (MyPicketBean) getIntent().getSerializableExtra("noPayOrder");
            Intent intent = new Intent(PayWebViewActivity.this, PaySuccessActivity.class);
            intent.putExtra("commit_data", customBusBean);
            intent.putExtra("noPayOrder", noPayOrder);
            startActivity(intent);
        }
        // Stores "isPay" as true for every pay_type, before the result is set.
        AbSharedUtil.putBoolean(PayWebViewActivity.this, "isPay", true);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                // Leaving through the title bar also reports RESULT_OK, the same result as
                // returnPage, so the caller cannot tell the two apart by result code.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before the base call finishes the activity, which hands the caller the result set by then.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
        finish();
    }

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
