/*
 * Collects the six-digit SMS code for a card-binding order, submits it, then polls for the final
 * result and posts a CodeAuthResult event on success. initData reads the launch extras and calls
 * requestCode. The first requestCode call only starts the 60-second resend countdown; later calls
 * go through resendCode, which builds its own signed headers. A confirm tap runs requestBoundCard,
 * and a pending answer hands off to requestDealResult, which reschedules itself every 2 seconds on
 * the shared MyHandler. The flags isAuthing, isRequestDealResulting and isCountDowning block
 * duplicate requests, and onDestroy clears every pending handler message.
 */
package cn.com.peltario.baseactivity.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.bean.CardApplyBean;
import cn.com.peltario.baseactivity.upcustombus.eventbusBean.CodeAuthResult;
import cn.com.peltario.commutils.DES3Utils;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.RandomKeyBean;
import cn.com.peltario.commutils.SignUtils;
import cn.com.peltario.custom.lt.custom.PhoneCode;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.lt_libs.net.data_verify.Identification;
import cn.com.peltario.network.lt_constant.NetConfig;
import cn.com.peltario.util.LogUtils;
import cn.com.peltario.util.RandomUtils;

import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SmallAccoutCodeAuthActivity extends AbActivity implements View.OnClickListener{
    private static final String TAG="boundCardAtvt";
    private String coBankCode;
    /**
     * Holds -1 when the extra is absent; initData treats -1 as invalid and closes the screen.
     */
    private int coBankId;
    private String orderNo;
    private CardApplyBean applyBean;
    private PhoneCode pc_1;
    private Dialog dialog;
    /**
     * True from a confirm tap until the bind request answers or fails; repeated taps in that
     * window do nothing.
     */
    private boolean isAuthing=false;
    /**
     * Serves both the countdown ticks and the delayed polling retries, so one
     * removeCallbacksAndMessages call in onDestroy stops both.
     */
    private MyHandler handler=new MyHandler(this);
    /**
     * Counts status queries for the current submission; it is reset on each confirm tap and capped
     * in requestDealResult.
     */
    private int requestCount=0;
    private boolean isRequestDealResulting=false;
    /**
     * Makes the first requestCode call start the countdown without sending a request; every later
     * call sends a real resend.
     */
    private boolean isFristInto=true;
    private boolean isCountDowning=false;
    private TextView countDownText;
    private TextView phone_number;
    /**
     * The extra keys must match the ones initData reads; applyBean is read back with
     * getSerializableExtra.
     */
    public static void startInfoAuth(Context context,String coBankCode, int coBankId, String orderNo, CardApplyBean applyBean){
        Intent intent=new Intent(context,SmallAccoutCodeAuthActivity.class);
        intent.putExtra("coBankCode",coBankCode);
        intent.putExtra("coBankId",coBankId);
        intent.putExtra("orderNo",orderNo);
        intent.putExtra("applyBean",applyBean);

        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_accout_code_auth);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        pc_1 = (PhoneCode) findViewById(R.id.pc_1);
        findViewById(R.id.bt_title_left).setOnClickListener(this);
        findViewById(R.id.code_finish).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title_name)).setText("短信验证");
        phone_number= (TextView) findViewById(R.id.phone_number);
        countDownText= (TextView) findViewById(R.id.count_down_text);
        countDownText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        dialog= LoadingDialog.createLoadingDialog(this,"");
        Intent intent=getIntent();
        coBankCode=intent.getStringExtra("coBankCode");
        coBankId=intent.getIntExtra("coBankId",-1);
        orderNo=intent.getStringExtra("orderNo");
        applyBean= (CardApplyBean) intent.getSerializableExtra("applyBean");
        if(applyBean!=null){
            // The phone text is set before validation, so it can appear briefly even when the
            // screen then closes.
            phone_number.setText("短信验证码发送至 "+applyBean.getPhoneNo());
        }
        // Any missing extra closes the screen without a code request; only a complete set goes on
        // to requestCode.
        if(TextUtils.isEmpty(coBankCode)||TextUtils.isEmpty(orderNo)||coBankId==-1||applyBean==null){
            finish();
            ToastUtil.show(this,"程序异常 coBankCode value is null or orderNo value is null or coBankId value is -1");
        }else{
            requestCode();
        }
    }

    @Override
    public void setListeners() {
        pc_1.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSucess(String code) {

            }

            @Override
            public void onInput() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.code_finish:
                String code=pc_1.getPhoneCode();
                // Only exactly six characters are accepted; shorter or longer input shows a prompt
                // and sends nothing.
                if(code.length()!=6){
                    ToastUtil.show(this,"请输入完整验证码");
                    return;
                }
                // Taps are ignored while a result is being polled or a bind request is in flight.
                if(isRequestDealResulting){
                    return;
                }
                if(isAuthing){
                    return;
                }
                isAuthing=true;
                // Resetting here gives each new submission its own five status queries.
                requestCount=0;
                if(dialog!=null){
                    dialog.show();
                }
                requestBoundCard(code);
                break;
            case R.id.count_down_text:
                if(isCountDowning){
                    return;
                }
                requestCode();
                break;
        }
    }
    /**
     * Sends the code, orderNo and coBankId (as a decimal string) with headers that
     * HeadersUtils.builderHeader derives from the URL and these same parameters.
     */
    private void requestBoundCard(final String msgCode){
        HashMap<String,String> terminalParams=new HashMap<>();
        terminalParams.put("msgCode",msgCode);
        terminalParams.put("orderNo",orderNo);
        terminalParams.put("coBankId",(coBankId+""));
        String url=NetConfig.TwoThreeAccout.CARD_BIND;
        HashMap<String,String> headParams= HeadersUtils.builderHeader(url,terminalParams);
        HttpRequestPresenter.getInstance().post(url, headParams, terminalParams, new ICallback() {
           @Override
           public void onSuccess(String s) {
               // The flag and dialog are cleared before parsing, so a malformed reply still lets
               // the user retry.
               isAuthing=false;
               if (dialog != null) dialog.dismiss();
               LogUtils.loa_d(TAG,s);
               try {
                   JSONObject jsonObject=new JSONObject(s);
                   int code=jsonObject.getInt("code");
                   String message=jsonObject.getString("message");
                       // 10303 is treated as not yet final: the returned queryId and txnType start
                       // the polling loop, and any other code only shows the server message.
                       if(code==10303){
                           JSONObject data=jsonObject.getJSONObject("data");
                           final String  queryId=data.getString("queryId");
                           final String txnType=data.getString("txnType");
                           requestDealResult(queryId,txnType);
                       }else{
                           ToastUtil.show(SmallAccoutCodeAuthActivity.this,message);
                       }
               } catch (JSONException e) {
                   e.printStackTrace();
               }

           }

           @Override
           public void onFailure(int i, Throwable throwable) {
               throwable.printStackTrace();
               isAuthing=false;
               if (dialog != null) dialog.dismiss();
           }
       });
    }
    /**
     * Increments first, so calls 1 to 5 each send a query and the sixth gives up; with 2-second
     * gaps that means at most five queries over about 8 seconds of waiting.
     */
    private void requestDealResult(final String queryId, final String txnType){
        isRequestDealResulting=true;
        requestCount++;
        if(requestCount>=6){
            isRequestDealResulting=false;
            ToastUtil.show(this,"业务进行中");
            finish();
            return;
        }
        String url=NetConfig.TwoThreeAccout.TRADE_RESULT;
        HashMap<String,String> terminalParams=new HashMap<>();
        terminalParams.put("queryId",queryId);
        terminalParams.put("txnType",txnType);
        HashMap<String,String> headParams= HeadersUtils.builderHeader(url,terminalParams);
        HttpRequestPresenter.getInstance().post(url, headParams, terminalParams, new ICallback() {
            @Override
            public void onSuccess(String s) {

                LogUtils.loa_d(TAG,"交易结果:"+s);
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    int code=jsonObject.getInt("code");
                    String message=jsonObject.getString("message");
                    // 200 completes the flow, 10303 schedules another query in 2 seconds, and any
                    // other code shows the message and closes the screen.
                    if (code==200){
                        codeAuthFinish();
                    }else if(code==10303){
                        // Posted on the activity's handler so onDestroy can cancel a pending
                        // retry.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestDealResult(queryId,txnType);
                            }
                        },2000);
                    }else{
                        ToastUtil.show(SmallAccoutCodeAuthActivity.this,message);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Throwable throwable) {
                throwable.printStackTrace();
                // Clearing the flag lets the user tap confirm again after a network error.
                isRequestDealResulting=false;
                ToastUtil.show(SmallAccoutCodeAuthActivity.this,"网络异常，请重试");
            }
        });
    }
    /**
     * Builds the JSON by string concatenation: coBankId is an unquoted number and the card fields
     * are quoted strings nested under applyCardData. resendCode uses this exact text as both the
     * request body and the signed message, so the two must stay identical.
     */
    private String getJsonString(){
        StringBuffer buffer=new StringBuffer();
        buffer.append("{");
        buffer.append("\"coBankId\":"+applyBean.getCoBankId()+",");
        buffer.append("\"applyCardData\":"+"{");
        buffer.append("\"certifId\":\"").append(applyBean.getCertifId()+"\",");
        buffer.append("\"customerNm\":\"").append(applyBean.getCustomerNm()+"\",");
        buffer.append("\"phoneNo\":\"").append(applyBean.getPhoneNo()+"\",");
        buffer.append("\"priAccNo\":\"").append(applyBean.getPriAccNo()+"\",");
        buffer.append("\"validUntil\":\"").append(applyBean.getValidUntil()+"\"");
        buffer.append("}");
        buffer.append("}");
        return buffer.toString();
    }
    // Message 0 starts the resend countdown, message 1 ticks it once per second
    private static class MyHandler extends Handler {
        /**
         * The weak reference keeps pending messages from holding a closed activity; handleMessage
         * returns early once it is gone.
         */
        private WeakReference<Activity> activity;
        /**
         * Kept across countdowns on this one handler and restored to 60 when a countdown ends.
         */
        private int count=60;
        public MyHandler(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            final SmallAccoutCodeAuthActivity smallAccoutCodeAuthActivity = (SmallAccoutCodeAuthActivity) activity.get();
            if (smallAccoutCodeAuthActivity == null) {
                return;
            }
            switch (msg.what){
                case 0:
                    // The flag is set before the first tick so a resend tap during the countdown
                    // is ignored.
                    smallAccoutCodeAuthActivity.isCountDowning = true;
                    sendEmptyMessage(1);
                    break;
                case 1:
                    TextView countDownText=smallAccoutCodeAuthActivity.countDownText;
                    countDownText.setTextColor(Color.parseColor("#E1E1E1"));
                    // The label shows the value before decrementing: 60 first, then 59, down to 1.
                    // The tick that drops count to 0 restores the resend label instead of
                    // scheduling another, giving 60 one-second steps.
                    countDownText.setText(count+"S后重新发送");
                    count--;
                    if(count<=0){
                        count=60;
                        smallAccoutCodeAuthActivity.isCountDowning=false;
                        countDownText.setTextColor(Color.parseColor("#333333"));
                        countDownText.setText("重新发送");
                    }else{
                        sendEmptyMessageDelayed(1,1000);
                    }
                    break;
            }
        }
    }
    private void requestCode(){
        if(isFristInto){
            isFristInto=false;
            handler.sendEmptyMessage(0);
        }else{
            resendCode();
        }
    }
    /**
     * Builds headers by hand rather than through builderHeader, because the body is raw JSON and
     * is part of the signature.
     */
    private void resendCode(){
        String url= NetConfig.TwoThreeAccout.APPLY_CARD;
        HashMap<String,String> headerParams=new HashMap<>();
        headerParams.put("Content-Type", "application/json");
        headerParams.put("Version","1.0");
        headerParams.put("Appid",Identification.getAppid(NetConfig.TwoThreeAccout.APPLY_CARD));
        String sequence= RandomUtils.getSequence();
        headerParams.put("Sequence",sequence);
        String timestamp=System.currentTimeMillis()+"";
        String nonce=RandomUtils.getRandomString(16);
        headerParams.put("Timestamp",timestamp);
        headerParams.put("Nonce",nonce);
        // The returned bean supplies two values: getMingText is the key for encrypting the token,
        // and getMiText goes into the signed string.
        RandomKeyBean randomKeyBean=HeadersUtils.putRandomKey(url,headerParams);
        // The plaintext is "memberId,token" from shared preferences; if encryption throws, the
        // Token header is sent as an empty string.
        String str=AbSharedUtil.getInt(this, "memberId")+","+AbSharedUtil.getString(this,"token");
        String token="";
        try {
            token=DES3Utils.encryptThreeDESECB(str,randomKeyBean.getMingText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        headerParams.put("Token",token);
        String jsonString=getJsonString();
        LogUtils.loa_d("jsonString",jsonString);
        // The field order and names in this string make up the signed text, so changing either
        // changes the signature.
        String sign="appid="+ Identification.getAppid(url)+"&"+
                "message="+jsonString+"&"+
                "nonce="+nonce+"&"+
                "timestamp="+timestamp+"&"+
                "Sequence="+sequence+"&"+
                "Random="+randomKeyBean.getMiText();
        String signature= SignUtils.sign(sign, Identification.getPrivateKeyString(url));
        headerParams.put("Signature",signature);
        HttpRequestPresenter.getInstance().post(url, headerParams, jsonString, new ICallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    int code=jsonObject.getInt("code");
                    String message=jsonObject.getString("message");
                    if(code==200){
                        ToastUtil.show(SmallAccoutCodeAuthActivity.this,"发送成功");
                        // Only a 200 reply restarts the countdown; on an error reply or a network
                        // failure the label stays tappable, so the user can retry at once.
                        handler.sendEmptyMessage(0);
                    }else{
                        ToastUtil.show(SmallAccoutCodeAuthActivity.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Throwable throwable) {

            }
        });
    }
    private void codeAuthFinish(){
        // Subscribers on the default EventBus learn the binding succeeded before this screen
        // closes.
        EventBus.getDefault().post(new CodeAuthResult());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick and polling retry so neither runs after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }
}
