/*
 * Runs one screen for moving money between a small account and its bank card, either as a
 * withdrawal (fromType 1) or a top-up (fromType 2), using the Intent extras written by
 * startWithdrawWithTopupActivity. onCreate reads the extras, binds the views, labels them for the
 * mode and asks the server for the main card text, while a text watcher keeps the amount to two
 * decimals. A tap on the request button validates the amount, sets isRequetNeting, shows the
 * loading dialog and posts the amount in fen; the callback clears the flag, hides the dialog and
 * opens WithdrawWithTopupResultActivity with a result code. When that screen posts a
 * WithdrawOrTopupResult event on LTBus, this screen asks for an account refresh and closes.
 */
package cn.com.peltario.baseactivity.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.upcustombus.eventbusBean.WithdrawOrTopupResult;
import cn.com.peltario.bean.SmallAccount;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.bus.LtSubscribe;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.network.lt_constant.NetConfig;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小额账户提现提现与充值
 */

public class WithdrawWithTopupActivity extends AbActivity implements View.OnClickListener,IResultView {

    private Dialog dialog;

    private SmallAccount mSmallAccount;             //小额账户信息
    /**
     * Shown as the withdrawal limit and copied in by the withdraw-all button; it is -1 when the
     * extra is absent.
     */
    private double accountMomey;                    //账户余额
    /**
     * 1 means withdraw and 2 means top-up; setTypeView lays out the top-up form for every value
     * other than 1, while onClick only submits for 1 or 2.
     */
    private int mFromType = -1;                     //进入当前界面类型
    /**
     * Set when a withdraw or top-up request starts and cleared in both the success and failure
     * callbacks, so extra taps while a request is pending are ignored.
     */
    private boolean isRequetNeting = false;         //正在请求网络

    private TextView tv_title_name;                 //标题view
    private TextView obtain_all;                    //全部提现TextView
    private TextView withdrawDepositTipText;        //提现文字标题
    private EditText moneySumEt;                    //提现输入View
    private TextView bankName;                      //银行卡名称
    private TextView type_text;                     //提现银行卡/充值银行卡  类型
    private TextView maxTipText;                    //提现文字提示
    private TextView requestBtn;                    //提现/充值按钮

    /**
     * Writes the mode, the account (as a Serializable extra) and the balance under the keys
     * initFromData reads back, so both sides must use the same key strings.
     */
    public static void startWithdrawWithTopupActivity(Context mContext, int fromType, SmallAccount mSmallAccount, double accountMomey) {
        Intent intent = new Intent(mContext, WithdrawWithTopupActivity.class);
        intent.putExtra("fromType",fromType);
        intent.putExtra("smallAccount",mSmallAccount);
        intent.putExtra("accountMomey",accountMomey);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_topup);
        // Registering before the early return below pairs with the unregister in onDestroy, which
        // runs however the screen closes.
        LTBus.getDefault().register(this);
        initFromData();
        // Without an account the views are never set up, because the card query and both requests
        // read fields of mSmallAccount.
        if (mSmallAccount == null) {
            return;
        }
        initViews();
        setListeners();
        initData();
    }

    //初始化数据
    private void initFromData() {
        dialog = LoadingDialog.createLoadingDialog(this,"");
        Intent intent = getIntent();
        mFromType = intent.getIntExtra("fromType",-1);
        mSmallAccount = (SmallAccount) intent.getSerializableExtra("smallAccount");
        if (mSmallAccount == null) {
            ToastUtil.show(this, "SmallAccount值为空");
            finish();
            return;
        }

        // -1 stands for a missing balance; with it, every positive withdrawal fails the amount >
        // accountMomey check.
        accountMomey =  intent.getDoubleExtra("accountMomey",-1);

        // A missing mode (the default -1) closes the screen with a toast.
        if (mFromType < 0 ){
            finish();
            ToastUtil.show(this,"进入当前页面必须声明类型");
        }
    }

    //查询主卡银行卡
    private void requestMainCardInfo() {
        // Asks for the display text of the main bank card, keyed by priAccNo and cardNo; a success
        // writes data.cardInfo into bankName, while a failure or an unexpected reply leaves the
        // label unchanged.
        String url = NetConfig.TwoThreeAccout.MAIN_CARD_INFO;
        HashMap<String,String> params = new HashMap<>();
        params.put("priAccNo",mSmallAccount.getPriAccNo());
        params.put("cardNo",mSmallAccount.getCardNo());

        // Headers are computed from the url and the parameter map, so every parameter is put in
        // before this call.
        HashMap<String, String> headparams = HeadersUtils.builderHeader(url, params);
        HttpRequestPresenter.getInstance().post(url, headparams, params, new ICallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.loa_d("MAIN_CARD_INFO",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");
                    String cardInfo = data.getString("cardInfo");
                    bankName.setText(cardInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, Throwable t) {

            }
        });
    }

    @Override
    public void initViews() {
        //取消按钮
        findViewById(R.id.bt_title_left).setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);

        obtain_all = (TextView) findViewById(R.id.obtain_all);
        withdrawDepositTipText = (TextView) findViewById(R.id.withdraw_deposit_tip_text);
        moneySumEt = (EditText) findViewById(R.id.money_sum);
        maxTipText = (TextView) findViewById(R.id.max_tip_text);
        requestBtn = (TextView) findViewById(R.id.request_btn);
        bankName = (TextView) findViewById(R.id.bank_name);
        type_text = (TextView) findViewById(R.id.type_text);

        // setTypeView and requestMainCardInfo both write into views, so they run only after every
        // findViewById above.
        setTypeView();

        requestMainCardInfo();

    }

    /**
     * Fired by the result screen's button; it asks refreshAccoutDetail listeners to reload and
     * then closes this form.
     */
    @LtSubscribe("WithdrawOrTopupResult")
    public void onEventMainThread(WithdrawOrTopupResult withdrawOrTopupResult){
        LTBus.getDefault().post("refreshAccoutDetail");
        finish();
    }

    //区分提现/充值进行界面设置
    private void setTypeView() {
        // Only mode 1 shows the balance hint and the withdraw-all button; every other mode hides
        // both.
        if (mFromType == 1){
            type_text.setText("提现银行卡");
            tv_title_name.setText("提现");
            withdrawDepositTipText.setText("提现金额");
            maxTipText.setText("可提现余额：￥" + accountMomey);
            moneySumEt.setHint("请输入提现金额");
            requestBtn.setText("立即提现");
            obtain_all.setVisibility(View.VISIBLE);
        }else {
            type_text.setText("充值银行卡");
            tv_title_name.setText("充值");
            withdrawDepositTipText.setText("充值金额");
            maxTipText.setVisibility(View.GONE);
            moneySumEt.setHint("请输入充值金额");
            requestBtn.setText("立即充值");
            obtain_all.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        moneySumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String num = s.toString();
                int pointIndex = num.indexOf(".");
                int length = num.length();
                //不需要截取
                if (pointIndex <= 0){
                    return;
                }
                //需要进行截取
                if (length - pointIndex - 1 > 2){
                    s.delete(pointIndex + 2 + 1,pointIndex + 2 + 2);
                }
            }
        });
    }

    @Override
    public void setListeners() {
        obtain_all.setOnClickListener(this);
        requestBtn.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.request_btn:
                String amountStr = moneySumEt.getEditableText().toString();
                double amount;
                try {
                    // An empty field becomes 0 instead of failing the parse, so each mode branch
                    // reports it through its own empty check; text such as "." throws and shows
                    // the format toast.
                    amount = TextUtils.isEmpty(amountStr) ? 0 : Double.parseDouble(amountStr);
                } catch (NumberFormatException e) {
                    ToastUtil.show(this,"请输入正确的金额");
                    return;
                }
                if (mFromType == 1){
                    if (TextUtils.isEmpty(amountStr)){
                        ToastUtil.show(this,"请输入提现金额");
                        return;
                    }

                    // Both sides are in yuan; with a balance of 50.0, "50.01" is rejected and "50"
                    // passes.
                    if (amount > accountMomey){
                        ToastUtil.show(this,"提现金额已超过可提现金额");
                        return;
                    }

                    if (amount == 0){
                        ToastUtil.show(this,"请输入正确的提现金额");
                        return;
                    }

                    // The guard comes after validation, and the flag is set before the dialog and
                    // the request, so a second tap during a pending request is dropped without a
                    // message.
                    if (isRequetNeting){
                        return;
                    }
                    isRequetNeting = true;
                     //弹出loading
                    if (dialog != null){
                        dialog.show();
                    }
                    //去请求服务器提现操作
                    requestWithdraw(amount);
                }else if (mFromType == 2){
                    if (TextUtils.isEmpty(amountStr)){
                        ToastUtil.show(this,"请输入充值金额");
                        return;
                    }

                    if (amount == 0){
                        ToastUtil.show(this,"请输入正确的金额");
                        return;
                    }

                    if (isRequetNeting){
                        return;
                    }
                    isRequetNeting = true;
                    //弹出loading
                    if (dialog != null){
                        dialog.show();
                    }
                    //去请求服务器进行充值操作
                    requestTopUp(amount);

                }
                break;
            case R.id.obtain_all:
                // Double's string form goes into the field, e.g. 100.5 becomes "100.5" and 100
                // becomes "100.0"; the text watcher then applies its two-decimal trim.
                moneySumEt.setText(accountMomey + "");
                break;
        }
    }


    /**
     * 提现操作
     * @param amount 提现金额（元）                      备注；amount*100 为真实提交数值
     */
    private void requestWithdraw(double amount){
        String url = NetConfig.TwoThreeAccout.WITHDRAW_DEPOSIT;
        HashMap<String,String> params = new HashMap<>();
        params.put("subAccNo",mSmallAccount.getSubAccNo());
        params.put("cardNo",mSmallAccount.getCardNo());
        // The server takes fen, so yuan is multiplied by 100 and rounded rather than cast:
        // 0.29*100 is 28.999999999999996 as a double, which a plain cast would turn into 28, while
        // Math.round gives 29.
        params.put("txnAmt",(((int)Math.round(amount *100)))+""); //注意！！

        HashMap<String, String> headparams = HeadersUtils.builderHeader(url, params);
        HttpRequestPresenter.getInstance().post(url, headparams, params, new ICallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.loa_d("WITHDRAW_DEPOSIT",result);
                // Flag and dialog are reset before parsing, so a reply that is not the expected
                // JSON still lets the user submit again.
                isRequetNeting = false;
                if (dialog != null){
                    dialog.dismiss();
                }

                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    String message = json.getString("message");

                    // Only code 200 opens the result screen as success (1); every other code opens
                    // it as failure (2).
                    if (code == 200){
                        //结果 1  成功
                        WithdrawWithTopupResultActivity.startResultActivity(WithdrawWithTopupActivity.this,mFromType,1);
                    }else {
                        //结果 2  失败
                        WithdrawWithTopupResultActivity.startResultActivity(WithdrawWithTopupActivity.this,mFromType,2);
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int code, Throwable t) {
                // A transport failure only resets the flag and dialog; no result screen or message
                // appears, so the user can tap again.
                isRequetNeting = false;
                if (dialog != null){
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * 充值操作
     * @param amount 充值金额（元）                      充值金额（元）  amount*100 为真实提交数值
     */
    private void requestTopUp(double amount){
        // Same parameters and fen conversion as requestWithdraw, sent to the deposit endpoint.
        String url = NetConfig.TwoThreeAccout.ACCOUNT_DEPOSIT;
        HashMap<String,String> params = new HashMap<>();
        params.put("subAccNo",mSmallAccount.getSubAccNo());
        params.put("cardNo",mSmallAccount.getCardNo());
        params.put("txnAmt",(((int)Math.round(amount *100)))+""); //注意！！

        HashMap<String, String> headparams = HeadersUtils.builderHeader(url, params);

        HttpRequestPresenter.getInstance().post(url, headparams, params, new ICallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.loa_d("ACCOUNT_DEPOSIT",result);

                isRequetNeting = false;
                if (dialog != null){
                    dialog.dismiss();
                }

                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");                     //10303 在审核中
                    String message = json.getString("message");

                    // Four outcomes: 200 opens success (1); 10929 stays on this form and toasts
                    // the server message with the substring "S8资金" removed; 10303 opens the
                    // pending result (0); any other code opens failure (2).
                    if (code == 200){
                        //结果 1  成功
                        WithdrawWithTopupResultActivity.startResultActivity(WithdrawWithTopupActivity.this,mFromType,1);
                    }else if (code == 10929){
                        ToastUtil.show(WithdrawWithTopupActivity.this, message.replace("S8资金",""));
                    } else if (code == 10303){
                        //结果 0 审核中
                        WithdrawWithTopupResultActivity.startResultActivity(WithdrawWithTopupActivity.this,mFromType,0);
                    } else {
                        //结果 2  失败
                        WithdrawWithTopupResultActivity.startResultActivity(WithdrawWithTopupActivity.this,mFromType,2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int code, Throwable t) {
                isRequetNeting = false;
                if (dialog != null){
                    dialog.dismiss();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so the bus stops delivering events to this destroyed
        // screen.
        LTBus.getDefault().unregister(this);
    }

    @Override
    public void showProgressView(String progressTitle, int progress) {

    }

    @Override
    public void showLoadView(String loadText) {

    }

    @Override
    public void showResultView(String successTitle, String successMessage) {

    }

    @Override
    public void showErrorView(String errorTitle, String errorMessage) {

    }
}
