/*
 * Shows one sub-account's bank name, card number and balance, with links to top-up or withdraw, a
 * consumption log and a recharge screen. The SmallAccount comes from the launch intent; without it
 * the screen closes and skips all setup. requestBalance runs once from initData and again whenever
 * LTBus delivers "refreshAccoutDetail", since the activity registers in onCreate and unregisters
 * in onDestroy. accountMomey stays at -1 until a balance loads, and the top-up and withdraw rows
 * ignore taps until then.
 */
package cn.com.peltario.baseactivity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.bean.SmallAccount;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.bus.LtSubscribe;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.network.lt_constant.NetConfig;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SmallAccoutDetailActivity extends AbActivity implements View.OnClickListener {
    private TextView tv_title_name;
    private SmallAccount mSmallAccount;
    private TextView tv_title_right;
    private TextView tup_up_btn;
    private ImageView consumerLogBtn;
    private TextView bankName,balanceText;
    private TextView tvCardNo;
    /**
     * -1 means no balance loaded yet; any loaded value is zero or more, which is what onClick
     * checks.
     */
    private double accountMomey=-1;

    public static void startSmallAccoutDetail(Context context, SmallAccount smallAccount) {
        Intent intent = new Intent(context, SmallAccoutDetailActivity.class);
        intent.putExtra("smallAccount", smallAccount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_accout_detail);
        // Registration happens before the account check, so the screen is registered on both paths
        // and onDestroy's unregister applies to both.
        LTBus.getDefault().register(this);
        checkSmallAccount();
        // A missing account has already triggered finish in checkSmallAccount; returning here
        // skips view setup that would read the null account.
        if (mSmallAccount == null) {
            return;
        }
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        findViewById(R.id.bt_title_left).setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tup_up_btn = (TextView) findViewById(R.id.tup_up_btn);
        tup_up_btn.setOnClickListener(this);
        consumerLogBtn = (ImageView) findViewById(R.id.consumer_log_btn);
        consumerLogBtn.setVisibility(View.VISIBLE);
        consumerLogBtn.setOnClickListener(this);
        bankName= (TextView) findViewById(R.id.bank_name);
        balanceText= (TextView) findViewById(R.id.balance);
        tvCardNo= (TextView) findViewById(R.id.tv_card_no);

        tv_title_name.setText("账户详情");
        findViewById(R.id.withdraw_deposit_layout).setOnClickListener(this);
        findViewById(R.id.top_up_layout).setOnClickListener(this);

        // A null or empty bank name shows as blank text.
        bankName.setText(TextUtils.isEmpty(mSmallAccount.getCoBankName())?"":mSmallAccount.getCoBankName());
        tvCardNo.setText(mSmallAccount.getCardNo());
    }

    @Override
    public void initData() {
        requestBalance();
    }

    @Override
    public void setListeners() {

    }

    /**
     * Also called by LTBus for the "refreshAccoutDetail" event, so other screens can trigger a
     * reload of the balance.
     */
    @LtSubscribe("refreshAccoutDetail")
    public void requestBalance() {
        String accountBalanceUrl = NetConfig.TwoThreeAccout.ACCOUNT_BALANCE;
        HashMap<String, String> terminalParams = new HashMap<>();
        // The query is keyed by the account's subAccNo and cardNo, sent with headers built from
        // the same parameters.
        terminalParams.put("subAccNo", mSmallAccount.getSubAccNo());
        terminalParams.put("cardNo", mSmallAccount.getCardNo());
        HashMap<String, String> headParams = HeadersUtils.builderHeader(accountBalanceUrl, terminalParams);
        HttpRequestPresenter.getInstance().post(accountBalanceUrl, headParams, terminalParams, new ICallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.loa_d("ACCOUNT_BALANCE", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    if (code == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        int balance = data.getInt("balance");
                        // balance is returned in cents
                        accountMomey=balance/100.0;
                        // The pattern always keeps two decimals and at least one integer digit:
                        // 12345 becomes "123.45" and 5 becomes "0.05".
                        String balanceStr=new DecimalFormat("######0.00").format(accountMomey);
                        balanceText.setText(balanceStr);
                    } else {
                        // On an error code the old balance text and accountMomey stay as they
                        // were.
                        ToastUtil.show(SmallAccoutDetailActivity.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Throwable throwable) {
                ToastUtil.show(SmallAccoutDetailActivity.this, "获取余额失败，请稍后重试");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.top_up_layout:
                if(accountMomey<0)return;
                // The top-up row passes 2 and the withdraw row below passes 1, each with the
                // account and the balance shown.
                WithdrawWithTopupActivity.startWithdrawWithTopupActivity(this,2,mSmallAccount,accountMomey);
                break;
            case R.id.withdraw_deposit_layout:
                if(accountMomey<0)return;
                WithdrawWithTopupActivity.startWithdrawWithTopupActivity(this,1,mSmallAccount,accountMomey);
                break;
            case R.id.consumer_log_btn://消费记录
                Intent intent=new Intent(this, ConsumerLogActivity.class);
                intent.putExtra("smallAccount",mSmallAccount);
                startActivity(intent);
                break;
            case R.id.tup_up_btn://充值界面
                Intent intent2 = new Intent(this, CommWeChatActivity.class);
                intent2.putExtra("comm_type", true);
                startActivity(intent2);
                break;
        }
    }

    private void checkSmallAccount() {
        // Reads the account passed by startSmallAccoutDetail under the same "smallAccount" key.
        mSmallAccount = (SmallAccount) getIntent().getSerializableExtra("smallAccount");
        if (mSmallAccount == null) {
            ToastUtil.show(this,"进入当前界面必须带入一个账号");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LTBus.getDefault().unregister(this);
    }
}
