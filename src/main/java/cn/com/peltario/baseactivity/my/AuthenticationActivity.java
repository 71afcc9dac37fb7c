/*
 * Runs a bank-account opening flow in four stages. It first loads the list of supported banks and
 * keeps the first one; only then does it show the form. When the form is submitted, it sends a
 * signed, encrypted card application and opens a popup for the SMS code, with a 60-second resend
 * countdown driven by MyHandler. It then posts the code to bind the card and polls the
 * trade-result endpoint until success, failure or a retry limit. The flags canSendCodeAgain,
 * isRequestDealResulting and isRequestBoundCarding are shared between click handlers, network
 * callbacks and the handler, and they decide which branch the next tap takes.
 */
package cn.com.peltario.baseactivity.my;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.WebViewActivity;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.bean.CardApplyBean;
import cn.com.peltario.baseactivity.my.bean.SmallAccoutCard;
import cn.com.peltario.baseactivity.upcustombus.eventbusBean.CodeAuthResult;
import cn.com.peltario.baseactivity.upcustombus.eventbusBean.CodeAuthResultFromAuthentication;
import cn.com.peltario.bean.SupportedSmallBankCard;
import cn.com.peltario.commutils.DES3Utils;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.RandomKeyBean;
import cn.com.peltario.commutils.SignUtils;
import cn.com.peltario.custom.lt.dateSelector.CustomDatePicker;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.bus.LtSubscribe;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.lt_libs.net.callback.ListCallback;
import cn.com.peltario.lt_libs.net.data_verify.Identification;
import cn.com.peltario.network.lt_constant.NetConfig;
import cn.com.peltario.popup.CustomPopWindow;
import cn.com.peltario.util.LogUtils;
import cn.com.peltario.util.NetIpUtils;
import cn.com.peltario.util.RandomUtils;

import com.google.gson.Gson;
import com.smartown.codeView.LtBase64;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * The activity is its own click listener for the title back button, the next button, the protocol
 * text, the reload text, the supported-card entry, the date row, and also the popup's resend
 * button, which is registered later in disposePwView.
 */
public class AuthenticationActivity extends AbActivity implements View.OnClickListener{
    private TextView protocol,tvTitleName;
    private CheckBox checkProtocol;
    private TextView next;
    /**
     * Guards the reload tap so a second bank-list request is not started while one is in flight;
     * both bank-list callbacks clear it.
     */
    private boolean isRequestReloading=false;
    /**
     * False from the moment an application or resend is sent until the countdown reaches zero or
     * the application fails; while it is false, the next button only reopens the code popup.
     */
    private boolean canSendCodeAgain=true;
    /**
     * Set once result polling gives up after its retry limit or hits a parse error; the next tap
     * on the next button then re-queries with the saved queryId and txnType instead of applying
     * again.
     */
    private boolean isRequestDealResulting=false;
    private ScrollView globalLayout;
    private LinearLayout loadingLayout;
    private ProgressBar progressBar;
    private TextView reloadText;
    private String orderNo;
    /**
     * -1 means no application response has been received yet, and checkAppyForm rejects binding in
     * that state.
     */
    private int coBankId=-1;
    private String coBankCode;
    private Dialog dialog;
    /**
     * One handler serves two jobs: the countdown messages and the delayed polling runnables, so
     * onDestroy can clear both in one call.
     */
    private MyHandler handler=new MyHandler(this);
    private TextView sendAgainTv;
    private TextView complete;
    private EditText codeInputEt;
    private String codeNumber;
    /**
     * Counts result queries in the current polling round; it is reset to 0 when the round stops at
     * the limit or on a parse error.
     */
    private int requestCount=0;
    /**
     * Sent as riskInfo.ip in the bind request.
     */
    private String ip;
    private TextView idcardIndate;
    private CustomDatePicker customDatePicker;
    private EditText nameEt;
    private EditText idcardNumberEt;
    private EditText bankCardNumberEt;
    private EditText phoneNumberEt;
    private String userName;
    private String userIdCardNum;
    private String userBankCardNum;
    private String userPhoneNum;
    /**
     * Expiry date of the identity document as eight digits with no dashes, filled only by the date
     * picker callback.
     */
    private String validUntil;
    private SupportedSmallBankCard selectCard;//默认是下面获取的银行列表的第一张银行卡
    /**
     * Snapshot of the form built when the application is sent; it is later handed to the next
     * screen and saved to shared preferences once the result succeeds.
     */
    private CardApplyBean applyBean;
    private String txnType;
    /**
     * queryId and txnType come from the bind response and are kept so a later manual re-query can
     * reuse them.
     */
    private String queryId;

    private final static String TAG="Authentication";

    private static final int COUNT_DOWM_CODE = 0;
    /**
     * COUNT_DOWM_CODE runs one countdown tick; ACCIDENT_528 only resets the counter so the next
     * countdown starts from 60.
     */
    private static final int ACCIDENT_528=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        // Registered on both buses: EventBus delivers CodeAuthResult, and LTBus delivers the
        // "boundCardSucceed" message; both are unregistered in onDestroy.
        EventBus.getDefault().register(this);
        LTBus.getDefault().register(this);
        dialog = LoadingDialog.createLoadingDialog(this, "");
        //获取ip地址
        ip= NetIpUtils.getOuterNetIP();
        LogUtils.loa_d("codeIp",ip);
        // An empty IP closes the screen, because the bind request reports the IP in its risk data.
        if(TextUtils.isEmpty(ip)){
            ToastUtil.show(this,"无法识别当前设备ip");
            finish();
        }
        initViews();
        initData();
        setListeners();
        addTextChangedListener();
    }

    /**
     * Mirrors each input into a String field after every edit. The fields stay null until the user
     * types, which TextUtils.isEmpty in checkForm treats the same as empty.
     */
    private void addTextChangedListener() {
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                userName=s.toString();
            }
        });

        idcardNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                userIdCardNum=s.toString();
            }
        });

        bankCardNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                userBankCardNum=s.toString();
            }
        });
        phoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                userPhoneNum=s.toString();
            }
        });
    }

    @Override
    public void initViews() {
        protocol=(TextView)findViewById(R.id.protocol);
        checkProtocol=(CheckBox)findViewById(R.id.checkProtocol);
        findViewById(R.id.bt_title_left).setOnClickListener(this);
        next = (TextView)findViewById(R.id.auth_idcard_next);
        tvTitleName=(TextView)findViewById(R.id.tv_title_name);
        globalLayout=(ScrollView)findViewById(R.id.global_layout);
        loadingLayout=(LinearLayout)findViewById(R.id.loading_layout);
        progressBar=(ProgressBar)findViewById(R.id.progress);
        reloadText=(TextView)findViewById(R.id.reload);
        nameEt=(EditText)findViewById(R.id.name_et);
        idcardNumberEt=(EditText)findViewById(R.id.idcard_number_et);
        bankCardNumberEt=(EditText)findViewById(R.id.bank_card_number_et);
        idcardIndate=(TextView) findViewById(R.id.idcard_indate);
        phoneNumberEt=(EditText)findViewById(R.id.phone_number_et);

        initDatePicker();
        globalLayout.setVisibility(View.GONE);
        reloadText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        setShowGlobalLayout(false,false);

        //发送网络请求获取可用的银行列表---网络出错时显示重新加载布局
        getBankAccoutList();
    }

    /**
     * Despite its name, passing true for the first flag shows the form and hides the loading area.
     * Passing false shows the loading area, with the reload text when the second flag is true or
     * the spinner when it is false.
     */
    private void setShowGlobalLayout(boolean isShowReloading,boolean isShowReTv) {
        if(isShowReloading){
            //显示主布局
            globalLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            reloadText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }else{
            //默认加载布局
            globalLayout.setVisibility(View.GONE);
            reloadText.setVisibility(View.GONE);
            // The spinner and reload visibility set here are overridden by the branch below, which
            // picks exactly one of the two.
            loadingLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            if(isShowReTv){
                progressBar.setVisibility(View.GONE);
                reloadText.setVisibility(View.VISIBLE);
            }else{
                progressBar.setVisibility(View.VISIBLE);
                reloadText.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void initData() {
        protocol.setText(Html.fromHtml("本账户由浦发银行提供，点击“下一步”即标识您已阅读并同意<font color='#FF0000'>《浦发银行直销银行电子账户服务协议》</font>"));
        tvTitleName.setText("开通信息验证");

    }

    /**
     * The outcome of this request decides whether the form is ever shown. A non-empty list on
     * status 200 stores its first entry as selectCard and reveals the form. An empty list offers
     * reload. Any other status shows the message and closes the screen.
     */
    private void getBankAccoutList() {
        String path=NetConfig.TwoThreeAccout.GET_COOPERATION_BANK_LIST;
        HashMap<String, String> requestHeaders = HeadersUtils.builderHeader(path, null);
        HttpRequestPresenter.getInstance().post(path, requestHeaders, (HashMap)null, (ICallback) new ListCallback<SupportedSmallBankCard>() {
            @Override
            public void onFailure(int statusCode, Throwable e) {
                // Cleared on both outcomes so the reload text accepts a new tap.
                isRequestReloading=false;
                ToastUtil.show(AuthenticationActivity.this,"数据请求超时");
                setShowGlobalLayout(false,true);
            }
            @Override
            public void onSuccess(int statusCode, String message, List<SupportedSmallBankCard> allCoBankCardList) {
                isRequestReloading=false;
                if(allCoBankCardList!=null&&allCoBankCardList.size()>0){
                    LogUtils.loa_d("bank_list",allCoBankCardList.get(0).toString());
                }

                if(statusCode==200){
                    if(allCoBankCardList!=null&&allCoBankCardList.size()>0){
                        selectCard=allCoBankCardList.get(0);
                        setShowGlobalLayout(true,false);
                    }else{
                        setShowGlobalLayout(false,true);
                    }
                }else{
                    ToastUtil.show(AuthenticationActivity.this,message);
                    finish();
                }
            }
        }.addLevel("data"));
    }

    /**
     * Accepts 15 digits, 18 digits, or 17 digits followed by a digit or X, x, Y, y. A 17-digit
     * string ending in "x" passes; 16 digits or a letter in the middle fails; null returns false.
     */
    public static boolean isIDCard(String str){
        if ( str!=null){
            return str.matches("(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x|Y|y)$)");
        }else{
            return  false;
        }
    }
    @Override
    public void setListeners() {
        next.setOnClickListener(this);
        protocol.setOnClickListener(this);
        findViewById(R.id.support_card).setOnClickListener(this);
        findViewById(R.id.idcard_indate_layout).setOnClickListener(this);
        // The next button is enabled only while the agreement box is checked, and its background
        // switches between the green and gray drawables to match.
        checkProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.layout_radius_green02);
                }else{
                    next.setEnabled(false);
                    next.setBackgroundResource(R.drawable.layout_radius_gray);
                }
            }
        });
        reloadText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.idcard_indate_layout:
                // When no date has been picked yet, the picker opens on today's date in yyyy-MM-dd
                // form.
                String idCardDate= idcardIndate.getText().toString();
                if(TextUtils.isEmpty(idCardDate)){
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    idCardDate=sdf.format(new Date());
                }
                customDatePicker.show(idCardDate);
                break;
            case R.id.protocol:
                String webUrl="http://admin.distribute.travelapp.example/pdyhfwxy.htm";
                WebViewActivity.startWebViewActivity(this,webUrl);
                break;
            case R.id.reload:
                // Ignores taps while a bank-list request started from here is still pending.
                if(isRequestReloading){
                    return;
                }
                isRequestReloading=true;
                setShowGlobalLayout(false,false);
                getBankAccoutList();
                break;
            case R.id.auth_idcard_next:
                //校验数据
                if(!checkForm()){
                    return;
                }
                //是否需要重新查询交易结果
                if(isRequestDealResulting){
                    isRequestDealResulting=false;
                    dialog = LoadingDialog.createLoadingDialog(this, "查询交易结果中...");
                    dialog.show();
                    //重新查询
                    requestDealResult(queryId,txnType);
                }else{
                    //请求接口前，置为false
                    if(canSendCodeAgain){
                        canSendCodeAgain=false;
                        if(dialog!=null){
                            dialog.show();
                        }
                        //申请卡号
                        applyBean=new CardApplyBean(selectCard.getCoBankId(),userIdCardNum,userName,userPhoneNum,userBankCardNum,validUntil);
                        requestDate();
                    }else{//倒计时中，直接打开验证码弹窗
                        // Reached while a countdown is running after a successful application, so
                        // the existing order is reused and no new code is requested.
                        openAuthCodeView(userPhoneNum);
                    }
                }
                break;
            case R.id.send_again:
                if(canSendCodeAgain){
                    canSendCodeAgain=false;
                    requestAuthCodeAgain();
                    // The countdown starts right away, before requestAuthCodeAgain's response
                    // arrives, and is not cancelled if that request fails.
                    handler.sendEmptyMessage(COUNT_DOWM_CODE);
                }
                break;
            case R.id.support_card://支持的银行列表
                String path="http://admin.distribute.travelapp.example/banklist/index.html";
                WebViewActivity.startWebViewActivity(this,path);
                break;
        }
    }



    /**
     * Restricts the picker to the range from now through December 31 of the year 100 years ahead,
     * showing dates only.
     */
    private void initDatePicker() {
        String now;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        SimpleDateFormat idLast = new SimpleDateFormat("yyyy", Locale.CHINA);
        now = sdf.format(new Date());
        // Takes the current year as a number and adds 100; a year Y gives the end "(Y+100)-12-31
        // 23:59".
        String end_time_idcard_last=Integer.parseInt(idLast.format(new Date()))+100+"-12-31 23:59";
        // 初始化日期控件(后两个参数表示开始时间和结束时间)
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String dateTime) { // 回调接口，获得选中的时间
                LogUtils.loa_d("customDatePicker",dateTime);
                // The picker returns "yyyy-MM-dd HH:mm". Splitting at the space keeps "yyyy-MM-dd"
                // for display, and removing the dashes gives the eight-digit yyyyMMdd stored in
                // validUntil.
                String dateString=dateTime.replace(" ","_");
                String day = dateString.split("_")[0];
                idcardIndate.setText(day);
                validUntil=day.replace("-","");
            }
        }, now, end_time_idcard_last);

        // 不显示时和分
        customDatePicker.showSpecificTime(false);
        // 不允许循环滚动
        customDatePicker.setIsLoop(false);
    }
    /**
     * EventBus calls this on the main thread; it passes the result on as a
     * CodeAuthResultFromAuthentication event and closes this screen.
     */
    public void onEventMainThread(CodeAuthResult codeAuthResult){
        EventBus.getDefault().post(new CodeAuthResultFromAuthentication());
        finish();
    }

    /**
     * Checks the fields in a fixed order and toasts the first problem: name, ID present, ID
     * format, card present, expiry chosen, card non-blank, phone present, phone length.
     */
    private boolean checkForm() {
        if(TextUtils.isEmpty(userName)){
            ToastUtil.show(this,"请输入本人真实姓名");
            return false;
        }
        if(TextUtils.isEmpty(userIdCardNum)){
            ToastUtil.show(this,"请输入本人身份证号码");
            return false;
        }
        // Spaces are stripped only for the check; the stored value keeps them and is sent as
        // typed.
        if(!isIDCard(userIdCardNum.replace(" ",""))){
            ToastUtil.show(this,"请输入正确的身份证号码");
            return false;
        }
        if(TextUtils.isEmpty(userBankCardNum)){
            ToastUtil.show(this,"请输入卡号");
            return false;
        }
        if(TextUtils.isEmpty(validUntil)){
            ToastUtil.show(this,"请选择证件有效期");
            return false;
        }
        // Catches a card number made only of spaces, which passed the earlier emptiness check.
        if(TextUtils.isEmpty(userBankCardNum.replace(" ",""))){
            ToastUtil.show(this,"请输入正确的卡号");
            return false;
        }
        if(TextUtils.isEmpty(userPhoneNum)){
            ToastUtil.show(this,"请输入银行卡预留手机号");
            return false;
        }
        // Length is counted without spaces; a 13-character entry containing two spaces becomes 11
        // and passes.
        if(userPhoneNum.replace(" ","").length()!=11){
            ToastUtil.show(this,"请输入正确的手机号码");
            return false;
        }
        return true;
    }

    //申请卡号
    private void requestDate() {
        // Builds the same signed header set as requestAuthCodeAgain and requestBoundCard: Appid,
        // Sequence, Timestamp, a 16-character Nonce, an encrypted Token and a Signature. The body
        // is the encrypted application from getJsonString.
        String path= NetConfig.TwoThreeAccout.APPLY_CARD;
        HashMap<String, String> headersMap=new HashMap<>();
        headersMap.put("Content-Type","application/json");
        headersMap.put("Version","1.0");
        String appid = Identification.getAppid(path);
        headersMap.put("Appid", appid);
        String sequenceStr = RandomUtils.getSequence();
        headersMap.put("Sequence",sequenceStr);
        String timestampStr = System.currentTimeMillis() + "";
        String nonce = RandomUtils.getRandomString(16);
        headersMap.put("Timestamp",timestampStr);
        headersMap.put("Nonce",nonce);

        //设置随机密钥
        RandomKeyBean keyBean = HeadersUtils.putRandomKey(path,headersMap);
        // The key bean's getMingText value is the 3DES key used for both the Token header and the
        // request body. Its getMiText value only goes into the signed string as Random.
        String dataStr = keyBean.getMingText();

        String token ="";
        // The token plaintext is "memberId,token" from shared preferences; if encryption throws,
        // the Token header is sent as an empty string.
        String tokenDesText=AbSharedUtil.getInt(this,"memberId")+","+AbSharedUtil.getString(this,"token");
        try {
            token = DES3Utils.encryptThreeDESECB(tokenDesText,dataStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        headersMap.put("Token",token);//设置headers/token

        String bizData = getJsonString(dataStr);
        //加签名

        //随机数,私钥,appid,data
        String randomStr = keyBean.getMiText();
        String privateKeyStr=Identification.getPrivateKeyString(path);
        // The signed string keeps this exact field order and key spelling (appid, message, nonce,
        // timestamp, Sequence, Random). message is the encrypted body, so it must be computed
        // before signing.
        String StringSign = "appid=" + appid + "&message=" + bizData + "&nonce=" + nonce + "&timestamp=" + timestampStr + "&Sequence=" + sequenceStr + "&Random=" + randomStr;
        String signature = SignUtils.sign(StringSign, privateKeyStr);
        headersMap.put("Signature",signature);

        HttpRequestPresenter.getInstance().post(path, headersMap, bizData, new ICallback() {
            @Override
            public void onSuccess(String content) {
                if(dialog!=null){
                    dialog.dismiss();
                }
                LogUtils.loa_d("APPLY_CARD",content);
                //解析返回的数据，如果状态码正确打开验证码弹窗并开启计时
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int resultCode = jsonObject.getInt("code");
                    String msg = jsonObject.getString("message");
                    // On code 200, the order data needed later by checkAppyForm and
                    // getBoundCardJsonString is stored, and then the code popup and the countdown
                    // start.
                    if(resultCode==200){
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        coBankCode = dataObject.getString("coBankCode");
                        coBankId = dataObject.getInt("coBankId");
                        orderNo = dataObject.getString("orderNo");

                        //开启定时器计时
                        openAuthCodeView(userPhoneNum);
                        handler.sendEmptyMessage(COUNT_DOWM_CODE);
                    }else{
                        // On a rejected application, any pending tick is removed and the counter
                        // is reset to 60, so the next successful application starts a full
                        // countdown.
                        canSendCodeAgain=true;
                        handler.removeMessages(COUNT_DOWM_CODE);
                        handler.sendEmptyMessage(ACCIDENT_528);
                        ToastUtil.show(AuthenticationActivity.this,msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    canSendCodeAgain=true;
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable e) {
                e.printStackTrace();
                canSendCodeAgain=true;
                if(dialog!=null){
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Resends the same application to the same endpoint for a fresh code. On success it only
     * replaces coBankCode, coBankId and orderNo; the popup is already open, and the countdown was
     * started by the caller.
     */
    private void requestAuthCodeAgain(){
        String path= NetConfig.TwoThreeAccout.APPLY_CARD;
        HashMap<String, String> headersMap=new HashMap<>();
        headersMap.put("Content-Type","application/json");
        headersMap.put("Version","1.0");
        String appid = Identification.getAppid(path);
        headersMap.put("Appid", appid);
        String sequenceStr = RandomUtils.getSequence();
        headersMap.put("Sequence",sequenceStr);
        String timestampStr = System.currentTimeMillis() + "";
        String nonce = RandomUtils.getRandomString(16);
        headersMap.put("Timestamp",timestampStr);
        headersMap.put("Nonce",nonce);

        //设置随机密钥
        RandomKeyBean keyBean = HeadersUtils.putRandomKey(path,headersMap);
        String dataStr = keyBean.getMingText();

        String token ="";
        String tokenDesText=AbSharedUtil.getInt(this,"memberId")+","+AbSharedUtil.getString(this,"token");
        try {
            token = DES3Utils.encryptThreeDESECB(tokenDesText,dataStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        headersMap.put("Token",token);//设置headers/token

        String bizData = getJsonString(dataStr);
        //加签名

        //随机数,私钥,appid,data
        String randomStr = keyBean.getMiText();
        String privateKeyStr=Identification.getPrivateKeyString(path);
        String StringSign = "appid=" + appid + "&message=" + bizData + "&nonce=" + nonce + "&timestamp=" + timestampStr + "&Sequence=" + sequenceStr + "&Random=" + randomStr;
        String signature = SignUtils.sign(StringSign, privateKeyStr);
        headersMap.put("Signature",signature);

        HttpRequestPresenter.getInstance().post(path, headersMap, bizData, new ICallback() {
            @Override
            public void onSuccess(String content) {
                LogUtils.loa_d("Authentication",content);
                //解析返回的数据
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int resultCode = jsonObject.getInt("code");
                    String msg = jsonObject.getString("message");
                    if(resultCode==200){
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        coBankCode = dataObject.getString("coBankCode");
                        coBankId = dataObject.getInt("coBankId");
                        orderNo = dataObject.getString("orderNo");
                    }else{
                        ToastUtil.show(AuthenticationActivity.this,msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable e) {
                e.printStackTrace();
                if(dialog!=null){
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Builds a new popup on each call, sized to 85% of the width and centred over the protocol
     * view; disposePwView wires its fields.
     */
    private void openAuthCodeView(String phoneNumber) {
        View contentView = LayoutInflater.from(AuthenticationActivity.this).inflate(R.layout.popup_small_riding_code, null);
        CustomPopWindow popupWindow = new CustomPopWindow.PopupWindowBuilder(AuthenticationActivity.this)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .size(0.85f,0f)//设置宽和高,宽占85%
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setAnimationStyle(R.style.CustomPopWindowStyle)
                .setOnDissmissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })//popWindow销毁回调
                .create();
        // showAtLocation returns the window that is then passed on, so the cancel and complete
        // handlers act on the one that is shown.
        popupWindow = popupWindow.showAtLocation(protocol, Gravity.CENTER, 0, 0);
        disposePwView(popupWindow,contentView,phoneNumber);
    }

    /**
     * Reassigns the activity's sendAgainTv, complete and codeInputEt to this popup's views, so the
     * countdown handler updates the latest popup's resend text.
     */
    private void disposePwView(CustomPopWindow popWindow, View contentView, String phoneNumber) {
        sendAgainTv=(TextView)contentView.findViewById(R.id.send_again);
        complete = ((TextView) contentView.findViewById(R.id.complete));
        TextView codeNumberTv=(TextView) contentView.findViewById(R.id.code_number);
        codeInputEt=((EditText) contentView.findViewById(R.id.code_input_et));

        codeInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String codeText=s.toString();
                codeNumber=codeText;
                // The complete button is enabled only for exactly six characters; any other
                // length, including empty, disables it and turns it gray.
                if(!TextUtils.isEmpty(codeText)&&codeText.length()==6){
                    complete.setEnabled(true);
                    complete.setBackgroundResource(R.drawable.layout_radius_green02);
                }else{
                    complete.setEnabled(false);
                    complete.setBackgroundResource(R.drawable.layout_radius_gray_auth_auth01);
                }
            }
        });

        codeNumberTv.setText(phoneNumber);
        // Routes the resend tap to the activity's onClick, case send_again.
        sendAgainTv.setOnClickListener(this);
        contentView.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popWindow!=null){
                    popWindow.onDismiss();
                }
            }
        });
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Binding needs a finished application and a code. isRequestBoundCarding blocks a
                // second bind until the first one calls back.
                if(checkAppyForm()){
                 //防止重复点击
                 if(isRequestBoundCarding){
                     return;
                 }
                 isRequestBoundCarding=true;
                 dialog = LoadingDialog.createLoadingDialog(AuthenticationActivity.this, "");
                 dialog.show();
                 //绑定银行卡
                 requestBoundCard(codeNumber,popWindow);
                }
            }
        });
    }

    /**
     * orderNo, coBankCode and coBankId are filled only by a code-200 application or resend
     * response, so this fails if the user somehow reaches the popup without one.
     */
    private boolean checkAppyForm() {
        if(applyBean==null||TextUtils.isEmpty(orderNo)||TextUtils.isEmpty(coBankCode)||coBankId==-1){
            ToastUtil.show(AuthenticationActivity.this,"数据请求失败");
            return false;
        }
        if(TextUtils.isEmpty(codeNumber)){
            ToastUtil.show(AuthenticationActivity.this,"验证码不能为空");
            return false;
        }
        return true;
    }

    private boolean isRequestBoundCarding=false;
    /**
     * Sends the SMS code with the order data and device risk info, signed the same way as the
     * application. Code 10303 means the bind is accepted and still pending, which moves the flow
     * into result polling.
     */
    private void requestBoundCard(String codeStr,CustomPopWindow popWindow) {
        String path= NetConfig.TwoThreeAccout.CARD_BIND;
        HashMap<String, String> headersMap=new HashMap<>();
        headersMap.put("Content-Type","application/json");
        headersMap.put("Version","1.0");
        headersMap.put("Appid", Identification.getAppid(NetConfig.TwoThreeAccout.CARD_BIND));
        String sequenceStr = RandomUtils.getSequence();
        headersMap.put("Sequence",sequenceStr);
        String timestampStr = System.currentTimeMillis() + "";
        String nonce = RandomUtils.getRandomString(16);
        headersMap.put("Timestamp",timestampStr);
        headersMap.put("Nonce",nonce);

        //设置随机密钥
        RandomKeyBean keyBean = HeadersUtils.putRandomKey(path,headersMap);
        String dataStr = keyBean.getMingText();

        String token ="";
        String tokenDesText=AbSharedUtil.getInt(this,"memberId")+","+AbSharedUtil.getString(this,"token");
        try {
            token = DES3Utils.encryptThreeDESECB(tokenDesText,dataStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        headersMap.put("Token",token);//设置headers/token

        String jsonStirng = getBoundCardJsonString();
        LogUtils.loa_d("jsonStirng",jsonStirng);
        //加签名

        //随机数,私钥,appid,data
        String randomStr = keyBean.getMiText();
        String privateKeyStr=Identification.getPrivateKeyString(NetConfig.TwoThreeAccout.CARD_BIND);
        String StringSign = "appid=" + Identification.getAppid(path) + "&message=" + jsonStirng + "&nonce=" + nonce + "&timestamp=" + timestampStr + "&Sequence=" + sequenceStr + "&Random=" + randomStr;
        String signature = SignUtils.sign(StringSign, privateKeyStr);
        headersMap.put("Signature",signature);

        HttpRequestPresenter.getInstance().post(path, headersMap, jsonStirng, new ICallback() {
            @Override
            public void onSuccess(String content) {
                isRequestBoundCarding=false;
                if(dialog!=null){
                    dialog.dismiss();
                }
                LogUtils.loa_d("CARD_BIND",content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int resultCode = jsonObject.getInt("code");
                    String msg = jsonObject.getString("message");
                    // Only 10303 leads on. It closes the popup and saves queryId and txnType for a
                    // possible manual re-query. Any other code just shows the server message and
                    // leaves the popup open for another try.
                    if(resultCode==10303){
                        //关闭popWindow
                        if(popWindow!=null){
                            popWindow.onDismiss();
                        }
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        queryId = dataObject.getString("queryId");
                        txnType = dataObject.getString("txnType");
                        //查询交易结果
                        dialog = LoadingDialog.createLoadingDialog(AuthenticationActivity.this, "查询交易结果中...");
                        dialog.show();
                        requestDealResult(queryId,txnType);
                    }else{
                        ToastUtil.show(AuthenticationActivity.this,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable e) {
                e.printStackTrace();
                isRequestBoundCarding=false;
                if(dialog!=null){
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds the bind body by string concatenation; unlike the application body, it is sent
     * unencrypted, and coBankId is written as a quoted string.
     */
    private String getBoundCardJsonString() {
        StringBuffer buffer=new StringBuffer();
        buffer.append("{");
        buffer.append("\"msgCode\":\""+codeNumber+"\",");
        buffer.append("\"orderNo\":\""+orderNo+"\",");
        buffer.append("\"coBankId\":\""+coBankId+"\",");
        buffer.append("\"riskInfo\":{");
        buffer.append("\"ip\":\"").append(ip+"\",");
        // The device ID is empty when READ_PHONE_STATE has not been granted; deviceType is the
        // fixed string "1".
        buffer.append("\"deviceId\":\"").append(getid(this)+"\",");
        buffer.append("\"deviceType\":\"").append("1\"");
        buffer.append("}");
        buffer.append("}");
        return buffer.toString();
    }

    /**
     * Returns the application JSON encrypted with 3DES-ECB under desText and then Base64-encoded
     * from its UTF-8 bytes. The values come from the live input fields rather than applyBean.
     */
    private String getJsonString(String desText) {
        StringBuffer buffer=new StringBuffer();
        buffer.append("{");
        // coBankId is written here as a bare number, unlike in the bind body.
        buffer.append("\"coBankId\":"+selectCard.getCoBankId()+",");
        buffer.append("\"applyCardData\":{");
        buffer.append("\"certifId\":\"").append(userIdCardNum+"\",");
        buffer.append("\"customerNm\":\"").append(userName+"\",");
        buffer.append("\"phoneNo\":\"").append(userPhoneNum+"\",");
        buffer.append("\"priAccNo\":\"").append(userBankCardNum+"\",");
        buffer.append("\"validUntil\":\"").append(validUntil+"\"");
        buffer.append("}");
        buffer.append("}");
        String jsonStirng=buffer.toString();
        LogUtils.loa_d("encryptData",jsonStirng);
        String bytesEncode;
        // Any exception during encryption or encoding returns null, which then becomes both the
        // request body and the signed message.
        try {
            //加密
            String encryptData = DES3Utils.encryptThreeDESECB(jsonStirng, desText);
            //转成Base64
            bytesEncode = LtBase64.encode(encryptData.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            bytesEncode = null;
        }
        LogUtils.loa_d("encryptData","LtBase64 加密之后的数据:"+bytesEncode);
        return bytesEncode;
    }
    /**
     * Returns an empty string when the READ_PHONE_STATE permission is missing; otherwise it
     * returns TelephonyManager.getDeviceId.
     */
    public  synchronized String  getid(Context context){
        TelephonyManager tm = (TelephonyManager)this.getSystemService(TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        return  tm.getDeviceId();
    }
    //查询交易结果--每隔2秒轮询，超过次数后停止
    private void requestDealResult(String queryIdStr,String txnTypeStr) {
        // The counter is raised before each query, so one round runs at most five queries: calls 1
        // to 5 go out, and the sixth call stops the round. With 2 seconds between queries, that is
        // about 8 seconds of waiting.
        requestCount=requestCount+1;
        // On hitting the limit, the dialog closes and the counter resets. isRequestDealResulting
        // makes the next tap on the next button start a new round.
        if(requestCount>=6){//超过查询次数，等待用户再次点击重新查询
            if(dialog!=null){
                dialog.dismiss();
            }
            requestCount=0;
            isRequestDealResulting=true;
            ToastUtil.show(this,"业务进行中");
            return;
        }
        String path=NetConfig.TwoThreeAccout.TRADE_RESULT;
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("queryId",queryIdStr);
        paramsMap.put("txnType",txnTypeStr);
        HashMap<String, String> headerMap = HeadersUtils.builderHeader(path, paramsMap);
        HttpRequestPresenter.getInstance().post(path, headerMap, paramsMap, new ICallback() {
            @Override
            public void onSuccess(String content) {
                LogUtils.loa_d(TAG,"交易结果:"+content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int resultCode = jsonObject.getInt("code");
                    String msg = jsonObject.getString("message");
                    // Success parses the data object into a SmallAccoutCard and opens the binding
                    // screen with applyBean. This screen stays open until the "boundCardSucceed"
                    // bus message arrives.
                    if(resultCode==200){//成功
                        if(dialog!=null){
                            dialog.dismiss();
                        }
                        JSONObject dataObject = jsonObject.getJSONObject("data");

                        // The saved applicant fields come from applyBean, the snapshot taken when
                        // the application was sent.
                        Gson gson=new Gson();
                        SmallAccoutCard accoutCard = gson.fromJson(dataObject.toString(), SmallAccoutCard.class);
                        BoundRealCardActivity.startBoundActivity(AuthenticationActivity.this,accoutCard,applyBean);

                        //保存申卡信息
                        AbSharedUtil.putString(AuthenticationActivity.this,"certifId",applyBean.getCertifId());
                        AbSharedUtil.putString(AuthenticationActivity.this,"customerNm",applyBean.getCustomerNm());
                        AbSharedUtil.putString(AuthenticationActivity.this,"phoneNo",applyBean.getPhoneNo());
                        AbSharedUtil.putString(AuthenticationActivity.this,"accNo",applyBean.getPriAccNo());
                        AbSharedUtil.putString(AuthenticationActivity.this,"validUntil",applyBean.getValidUntil());

                    }else if(resultCode==10303){//处理中，稍后再次查询
                        // Still processing: the same query is scheduled again 2 seconds later on
                        // the shared handler, so onDestroy cancels any pending retry.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestDealResult(queryIdStr,txnTypeStr);
                            }
                        },2000);
                    } else{//失败
                        // Any code other than 200 or 10303 is a final failure: the dialog closes,
                        // the message is shown and the screen closes.
                        if(dialog!=null){
                            dialog.dismiss();
                        }
                        ToastUtil.show(AuthenticationActivity.this,msg);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(dialog!=null){
                        dialog.dismiss();
                    }
                    // An unparsable reply ends the round the same way the retry limit does,
                    // leaving a manual re-query available.
                    requestCount=0;
                    isRequestDealResulting=true;
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable e) {
                e.printStackTrace();
                if(dialog!=null){
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Called through LTBus when the binding screen reports success; it closes this form and posts
     * "boundCardResutlt" for other listeners.
     */
    @LtSubscribe(value = "boundCardSucceed")//绑卡成功回调
    public void boundCardResult(){
        //接收到消息后，关闭申请卡号界面
        LogUtils.loa_d("boundCardResutlt", "绑卡成功回调到申卡填写数据");
        finish();
        //通知其他界面绑卡成功
        LTBus.getDefault().post("boundCardResutlt");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending countdown tick and polling runnable, so none of them
        // runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        LTBus.getDefault().unregister(this);
    }

    public void testStartBoundCard(View view) {
        BoundRealCardActivity.startBoundActivity(AuthenticationActivity.this,new SmallAccoutCard(),new CardApplyBean());
    }

    //静态handler，用于验证码倒计时
   public static class MyHandler extends Handler{
       //弱引用持有Activity，避免内存泄漏
       private WeakReference<Activity> activity;
       /**
        * Static and holding the activity only through a WeakReference, so pending delayed messages
        * do not keep a destroyed activity alive; ticks after collection are ignored.
        */
       public MyHandler(Activity activity){
           this.activity=new WeakReference<>(activity);
       }

       /**
        * Seconds left in the countdown; it belongs to this handler, so one countdown runs per
        * activity.
        */
       private int count=60;

       @Override
       public void handleMessage(Message msg) {
           // The cast assumes the handler was created by AuthenticationActivity, as the field
           // initializer does.
           AuthenticationActivity mActivity = (AuthenticationActivity) activity.get();
           if (mActivity == null) {
               return;
           }
           switch (msg.what) {
               case COUNT_DOWM_CODE://计时
                   // Reached on the tick after the text shows 0s. It resets the counter to 60,
                   // allows resending, and stops rescheduling, so a countdown lasts about 60
                   // seconds over 61 messages.
                   if(count<=0){
                       count=60;
                       //开启重新获取按钮
                       mActivity.canSendCodeAgain=true;
                       mActivity.sendAgainTv.setText("发送验证码");
                       mActivity.sendAgainTv.setTextColor(Color.parseColor("#333333"));
                       break;
                   }
                   // The first tick moves 60 to 59, so the text starts at 59s and counts down to
                   // 0s.
                   count--;
                   //设置倒计时文本
                   mActivity.sendAgainTv.setText(count + "s后重新发送");
                   mActivity.sendAgainTv.setTextColor(Color.parseColor("#676767"));
                   // Each tick schedules the next one a second later; removeMessages or the zero
                   // branch is the only way the chain stops.
                   sendEmptyMessageDelayed(COUNT_DOWM_CODE, 1000);
                   break;
               case ACCIDENT_528://出现异常，重置计时
                   // Only resets the counter; the caller removes pending ticks first, so the
                   // countdown does not keep running.
                   count=60;
                   break;
           }
       }
   }
}
