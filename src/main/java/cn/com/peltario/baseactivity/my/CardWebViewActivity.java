/*
 * Shows a card-binding web page inside a WebView and hands the user back to the app when the page
 * says it is done. initData reads the caller's extras and the outer IP, then either builds the
 * page URL at once or first asks for READ_PHONE_STATE and builds it in onRequestPermissionsResult.
 * The URL carries the member id from shared preferences, the device id from getid and the IP, plus
 * applicant fields when a card is already bound. The activity registers itself as a JavaScript
 * object, so the page ends the flow by calling backPage or test.
 */
package cn.com.peltario.baseactivity.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.bean.CardApplyBean;
import cn.com.peltario.baseactivity.my.bean.SmallAccoutCard;
import cn.com.peltario.baseactivity.my.event.FindEvent;
import cn.com.peltario.util.LogUtils;
import cn.com.peltario.util.NetIpUtils;

import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;

/**
 * 注册，申請（开户申请）
 * 方式：GET
 * 參數：
 * 参数名称	参数解释
 * memberID	用户的ID
 * device_id	设备号
 * device_Type	客户端类型	1:Android
 * sourceIp	客户端ip
 */
public class CardWebViewActivity extends AbActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    WebView web_view;
    TextView tv_title_name;
    ImageButton bt_title_left;
    ImageButton bt_title_reload;
    private String ip;
    /**
     * Device id from getid, or an empty string when the system refuses to give it out.
     */
    private String sId;
    /**
     * Caller-supplied marker; when it is null, backPage and test open MineCardActivity instead of
     * returning a result to the caller.
     */
    private String decsType;
    //是否已绑定银行卡
    private boolean isBoundCard;
    private SmallAccoutCard smallAccoutCard;
    /**
     * Source of the optional certifId, customerNm, phoneNo and accNo query parameters. It is read
     * without a null check, so it must be passed whenever isBoundCard is true.
     */
    private CardApplyBean applyBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_webview);
        // Views must be bound before initData, because setLoadData writes to web_view and
        // tv_title_name.
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        web_view = (WebView) findViewById(R.id.web_content);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        bt_title_reload = (ImageButton) findViewById(R.id.bt_title_reload);
        bt_title_reload.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        decsType = intent.getStringExtra("decs_type");
        isBoundCard = intent.getBooleanExtra("isBoundCard", false);
        smallAccoutCard = (SmallAccoutCard) intent.getSerializableExtra("smallAccoutCard");
        applyBean = (CardApplyBean) intent.getSerializableExtra("applyBean");
        ip = NetIpUtils.getOuterNetIP();
        LogUtils.loa_d("urlstring", ip);
        // Without an outer IP the sourceIp parameter cannot be filled, so the screen closes before
        // any permission request or page load.
        if (TextUtils.isEmpty(ip)) {
            ToastUtil.show(this, "无法识别当前设备ip");
            finish();
            return;
        }
        // When the permission is missing, loading waits for onRequestPermissionsResult. Otherwise
        // the page is built and loaded here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            //请求权限，第一个参数：上下文，第二个参数：请求的权限，第三个参数，请求码，唯一值
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
        } else {  //已经获取权限，所进行的操作
            try {
                setLoadData();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void setLoadData() throws UnsupportedEncodingException {
        String url = "";
        sId = this.getid(CardWebViewActivity.this);
        // The flag picks the endpoint. Unbound cards get four query parameters. Bound cards also
        // get certifTp=01 and any non-empty applicant fields. For example, memberId 42 with an
        // empty device id gives "?memberID=42&device_id=&device_Type=1&sourceIp=" followed by the
        // IP.
        if (!isBoundCard) {
            url = "https://ssl2.travel-api.example/tmp_api_member/unionpay/TieCardToken" + "?memberID=" + AbSharedUtil.getInt(this, "memberId") + "&device_id=" + sId +
                    "&device_Type=1&sourceIp=" + ip + "";
            web_view.loadUrl(url);
        } else {
            url = "https://api.member.travel-api.example/unionpay/TieCardToken/consumCodeTieCard" + "?memberID=" + AbSharedUtil.getInt(this, "memberId") + "&device_id=" + sId +
                    "&device_Type=1&sourceIp=" + ip + "&certifTp=01";
            if (!TextUtils.isEmpty(applyBean.getCertifId())) {
                url = url + "&certifId=" + applyBean.getCertifId();
            }
            if (!TextUtils.isEmpty(applyBean.getCustomerNm())) {
                url = url + "&customerNm=" + applyBean.getCustomerNm();
            }
            if (!TextUtils.isEmpty(applyBean.getPhoneNo())) {
                url = url + "&phoneNo=" + applyBean.getPhoneNo();
            }
            if (!TextUtils.isEmpty(applyBean.getPriAccNo())) {
                url = url + "&accNo=" + applyBean.getPriAccNo();
            }
            // 只记录地址，不记录证件号、手机号、卡号等参数
            LogUtils.loa_d("resultUrl", url.substring(0, url.indexOf('?')));
            web_view.loadUrl(url);
        }
        WebSettings webSettings = web_view.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
//支持多个窗口
        web_view.getSettings().setSupportMultipleWindows(true);
        // An empty client keeps links the page follows inside this WebView instead of passing them
        // to another app.
        web_view.setWebViewClient(new WebViewClient() {
        });
        // Each load and each reload fetches the page from the network rather than from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, final String title) {
                super.onReceivedTitle(view, title);
                // The header shows the loaded page's own title.
                tv_title_name.setText(title);
            }
        });

        // 页面通过 backJSAction 调用 backPage() / test()
        web_view.addJavascriptInterface(this, "backJSAction");
    }

    /**
     * Returns TelephonyManager's device id. A SecurityException is caught and turned into an empty
     * string, so the URL is still built with an empty device_id.
     */
    public synchronized String getid(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (ActivityCompat.checkSelfPermission(CardWebViewActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return telephonyManager.getDeviceId();
            }
            return telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            // 系统不允许读取设备号时返回空串
            return "";
        }
    }

    //申请 获取设备信息 Manifest.permission.READ_PHONE_STATE 的请求码
    public static final int REQUEST_READ_PHONE_STATE = 1;

    /**
     * Grant loads the page, and denial closes the screen. If grantResults is empty, neither branch
     * runs and the WebView stays blank.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

//        grantResults  授权结果 PackageManager.PERMISSION_DENIED 或者PERMISSION_GRANTED
        if (requestCode == REQUEST_READ_PHONE_STATE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getid(CardWebViewActivity.this);
                try {
                    setLoadData();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                finish();
            }
        }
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
                // Reloads the current page, which the no-cache mode fetches again from the
                // network.
                web_view.reload();
                break;
            default:
                break;
        }
    }


    /**
     * 绑卡返回
     */
    @JavascriptInterface
    public void backPage() {
        LogUtils.loa_d("boundCardResutlt", "商家backPage放回");
        if (decsType == null) {
            LogUtils.loa_d("decsType is null");
            finish();
            EventBus.getDefault().post(new FindEvent("back_bind"));
            startActivityForResult(new Intent(this, MineCardActivity.class), 1);
        } else {
            LogUtils.loa_d("decsType value");
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 绑卡返回
     */
    @JavascriptInterface
    public void test() {
        // Same outcome as backPage, including the "back_bind" event and RESULT_OK branches, under
        // a second name the page may call.
        LogUtils.loa_d("boundCardResutlt", "商家test放回");
        if (decsType == null) {
            finish();
            EventBus.getDefault().post(new FindEvent("back_bind"));
            startActivityForResult(new Intent(this, MineCardActivity.class), 1);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    protected boolean isPreventScreenShot() {
        return true;
    }
}
