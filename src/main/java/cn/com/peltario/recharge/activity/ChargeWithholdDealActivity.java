/*
 * Shows an agreement page in a WebView and, when the user accepts it, records the acceptance and
 * routes them onward. startActivity packs the page url and an entry type into the intent; initData
 * reads them back and closes the screen if the url is empty. Accepting sends a logged-out user to
 * login, while a logged-in user triggers a POST that asks for the current charge order state,
 * guarded by isNeting and a loading dialog. The response's failCode and orderStatus decide whether
 * the scan screen, the map screen or the charging screen opens, or only a toast appears.
 */
package cn.com.peltario.recharge.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.ScanCodeActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.recharge.bean.ChargeDeviceInfoBean;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeWithholdDealActivity extends AbActivity implements View.OnClickListener {

    private ImageButton bt_title_left;
    private TextView tv_title_name;
    private WebView webView;
    private String url;
    private TextView consent;
    private TextView cancel;
    private ProgressBar progressBar;
    private Dialog dialog;

    /**
     * intoType selects the onward screen after acceptance: 1 leads to the scan screen and any
     * other value to the map screen, except where the order state decides otherwise.
     */
    public static void startActivity(Context context, String url, int intoType) {
        Intent intent = new Intent(context, ChargeWithholdDealActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("intoType", intoType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_withhold_deal_);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        bt_title_left = findViewById(R.id.bt_title_left);
        tv_title_name = findViewById(R.id.tv_title_name);
        consent = findViewById(R.id.consent);
        cancel = findViewById(R.id.cancel);
        tv_title_name = findViewById(R.id.tv_title_name);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressbar);
    }

    @Override
    public void initData() {
        tv_title_name.setText("扣款协议");
        url = getIntent().getStringExtra("url");
        // A missing extra defaults to 0, which takes the map-screen branches.
        intoType = getIntent().getIntExtra("intoType", 0);
        // An empty or null url closes the screen before the WebView is set up, so initWebView
        // never runs with it.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(ChargeWithholdDealActivity.this, "url 不能为空");
            finish();
            return;
        }
        initWebView();
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        consent.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * True while the order-state request is outstanding; both callbacks reset it, so a failed
     * request does not lock the accept button.
     */
    private boolean isNeting = false;
    private int intoType = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.consent:
                // The acceptance flag is saved before the login check, so it persists even when
                // the user is sent to log in first.
                AbSharedUtil.putBoolean(this, "isAgreeProtocol", true);
                if (!AbSharedUtil.getBoolean(getContext(), "islogin", false)) {
                    startActivity(new Intent(this, ToLoginActivity.class));
                    finish();
                } else {
                    // A second tap while the request is running is ignored instead of sending
                    // another POST.
                    if (isNeting) {
                        return;
                    }
                    isNeting = true;
                    dialog = LoadingDialog.createLoadingDialog(ChargeWithholdDealActivity.this, "数据查询中...");
                    dialog.show();
                    checkProcessGuidance();
                }
                // The login branch closes right away; the order check closes the screen from its
                // success callback, after the dialog is dismissed.
                break;
        }
    }

    private void initWebView() {
        webView.loadUrl(url);

        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        WebSettings webSettings = webView.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);

        // LOAD_NO_CACHE makes each load fetch the page from the network rather than from the
        // cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
    }

    /**
     * Back first steps through the page's own history; only when there is none does the default
     * handling run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //改写物理按键——返回的逻辑
        if (webView.canGoBack()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(final WebView view, String url, String message, final android.webkit.JsResult result) {
            //1、定义Builder对象
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            //2、设置Message消息
            b.setMessage(message).setPositiveButton("确定", null);
            b.setCancelable(false);
            //3、创建AlertDialog
            AlertDialog dialog = b.create();
            //4、显示dialog
            dialog.show();
            // The JavaScript alert is confirmed right after the native dialog is shown, so the
            // page continues without waiting for a tap, and returning true keeps the WebView's
            // default dialog from appearing.
            result.confirm();

            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress from 0 to 100 drives the bar; onPageStarted and onPageFinished in the
            // WebViewClient show and hide it.
            progressBar.setProgress(newProgress);

        }
    };

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * 拦截url：返回 true 终止加载该 URL，否则交由默认处理。
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("ansen", "拦截url:" + url);
            // Only this one exact URL is blocked with a toast; any other link falls through to the
            // default handling.
            if (url.equals("http://www.google.com/")) {
                ToastUtil.show(ChargeWithholdDealActivity.this, "国内不能访问google,拦截该url");
                return true;//表示我已经处理过了
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    @JavascriptInterface
    public void getClient(String str) {
        Log.i("ansen", "html调用客户端:" + str);
    }


    // 查询当前充电订单状态，并据此跳转到相应页面
    private void checkProcessGuidance() {
        // The endpoint is fixed; the userId form field comes from the stored memberId.
        String url = "https://gateway.example/uat_api_gateway/charge/process_guidance";
        HashMap<String, String> formBody = new HashMap<>();
        formBody.put("userId", String.valueOf(AbSharedUtil.getInt(getContext(), "memberId")));
        // Headers are built after the form body is filled, from both the url and that body.
        HashMap<String, String> headers = HeadersUtils.builderHeader(url, formBody);
        HttpRequestPresenter.getInstance().post(url, headers, formBody, new ICallback() {
            @Override
            public void onSuccess(String json) {
                // The dialog is dismissed and the flag cleared before parsing, so a parse failure
                // still leaves nothing blocked.
                if (dialog != null) {
                    dialog.dismiss();
                }
                isNeting = false;
                finish();
                LogUtils.loa_d("connectorId_PROCESS_GUIDANCE", json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // code and message are read first, data only for code 200. A missing key
                    // throws JSONException, which shows a failure message, and no screen is opened.
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    // Only code 200 leads to routing; any other code shows the server's message.
                    if (code == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        int failCode = data.getInt("failCode");
                        int orderStatus = data.getInt("orderStatus");
                        // failCode 1 ignores orderStatus and goes to the scan screen when intoType
                        // is 1, otherwise to the map screen.
                        if (failCode == 1) {
                            if (intoType == 1) {
                                ScanCodeActivity.startActivity(getContext(), 1);
                            } else {
                                startActivity(new Intent(getContext(), ChargeMapActivity.class));
                            }
                        } else if (failCode == 0 && (orderStatus == 0 || orderStatus == 4 || orderStatus == 5 || orderStatus == 6)) {
                            // failCode 0 with orderStatus 0, 4, 5 or 6 takes the same route as
                            // failCode 1.
                            if (intoType == 1) {
                                ScanCodeActivity.startActivity(getContext(), 1);
                            } else {
                                startActivity(new Intent(getContext(), ChargeMapActivity.class));
                            }
                        } else if (failCode == 0 && (orderStatus == 2)) {//充电中
                            // For example, failCode 0 with orderStatus 2 opens the charging screen
                            // whatever intoType is.
                            startActivity(new Intent(getContext(), ChargingActiviity.class));
                        } else if (failCode == 0 && (orderStatus == 1)) {
                            // Statuses 1 and 3 open no screen; the toast is the only feedback, and
                            // this activity still closes.
                            ToastUtil.show(getContext(), "充电启动中，请稍后再试");
                        } else if (failCode == 0 && (orderStatus == 3)) {
                            ToastUtil.show(getContext(), "充电停止中，请稍后再试");
                        } else {
                            // Any other combination, such as failCode 2 or orderStatus 7, falls
                            // back to the scan or map route.
                            if (intoType == 1) {
                                ScanCodeActivity.startActivity(getContext(), 1);
                            } else {
                                startActivity(new Intent(getContext(), ChargeMapActivity.class));
                            }
                        }
                    } else {
                        ToastUtil.show(getContext(), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(getContext(), "查询订单状态失败");
                }
            }

            // 返回覆盖当前时刻的计费策略，没有则返回 null
            public ChargeDeviceInfoBean.PolicyListBean getCurTimeCost(ChargeDeviceInfoBean chargeDeviceInfoBean) {
                ChargeDeviceInfoBean.PolicyListBean localCost = null;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmmss");
                String curTime = simpleDateFormat.format(new Date());
                int curTimeInt = Integer.parseInt(curTime);
                for (ChargeDeviceInfoBean.PolicyListBean policyListBean : chargeDeviceInfoBean.getPolicyList()) {
                    String startTime = policyListBean.getStartTime().replace(":", "");
                    String endTime = policyListBean.getEndTime().replace(":", "");
                    int startTimeInt = Integer.parseInt(startTime);
                    int endTimeInt = Integer.parseInt(endTime);
                    if (startTimeInt <= curTimeInt && curTimeInt <= endTimeInt) {
                        localCost = policyListBean;
                        break;
                    }
                }
                return localCost;
            }


            @Override
            public void onFailure(int what, Throwable e) {
                // Unlike the success path, failure does not finish the activity, so the user can
                // tap accept again.
                isNeting = false;

                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtil.show(getContext(), "查询订单状态失败，请检查网络");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy() releases the WebView's resources before the field is cleared; the field is set
        // in initViews even when initData closes the screen early.
        webView.destroy();
        webView = null;
    }
}
