/*
 * Shows the payment result. The "scanType" extra chooses where the amount and card label come
 * from. "bs_s" asks the server (GET_INFO with qrNo and userId) for the actual amount; "zs_q" reads
 * a MainOrderInfoBean; "zs_s" and "zs_m" read a ConsumptionQueryInfo; "bs_m" uses the "txtAmt"
 * extra. Each branch divides an amount in cents by 100 and shows it with two decimals. Leaving
 * through the back button or tv_pay posts "pay_finish" on LTBus before finishing.
 */
package cn.com.peltario.baseactivity.my.consumption;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.bean.CardListBean;
import cn.com.peltario.baseactivity.my.consumption.bean.ConsumptionQueryInfo;
import cn.com.peltario.baseactivity.my.consumption.bean.MainOrderInfoBean;
import cn.com.peltario.baseactivity.my.consumption.bean.PaySuccessBean;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.network.constant.ConsumptionCodeContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 支付结果成功页面
 */
public class ConsumptionPaySuccessActivity extends AbActivity implements View.OnClickListener, IResultView {

    private ImageButton bt_title_left;
    private TextView tv_pay;
    private TextView tv_much;
    private TextView tv_merName;
    private TextView tv_pay_type;
    private ConsumptionQueryInfo consumptionQueryInfo;
    private BaseController mBaseController;
    private String scanType, userId;

    private CardListBean.ListEntity payTypeBean;
    private OkRequestParams params;
    private String qrNo;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_pay_success);
        initViews();
        initData();
        setListeners();
    }

    @Override public void initViews() {
        TextView tv_title_name = (TextView) findViewById(R.id.tv_title_name);//设置标题
        tv_title_name.setText("付款结果");
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);//返回

        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_much = (TextView) findViewById(R.id.tv_much);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        tv_merName = (TextView) findViewById(R.id.tv_merName);
    }

    @Override public void initData() {
        qrNo = getIntent().getStringExtra("qrNo");
        // The member id is kept as an int in shared preferences and turned into text for the
        // request parameters.
        userId = AbSharedUtil.getInt(this, "memberId") + "";
        mBaseController = new BaseController(this);

        scanType = getIntent().getStringExtra("scanType");//可能是被扫或者主扫等
        payTypeBean = (CardListBean.ListEntity) getIntent().getSerializableExtra("payTypeBean");
        // scanType must be present, because switching on a null String throws; any value other
        // than the cases below leaves the views at their layout defaults.
        switch (scanType) {
            case "bs_s": //被扫
                tv_merName.setText("支付成功");
                tv_merName.setTextColor(getResources().getColor(R.color.pay_success));
                // The card label is optional in this branch and is set only when payTypeBean was
                // passed.
                if (payTypeBean != null) {
                    // Label format is issuer code + card type + "(" + account number + ")".
                    String s = payTypeBean.getIssInsCode() + payTypeBean.getPayCardType() + "(" + payTypeBean.getAccNo() + ")";
                    tv_pay_type.setText(String.valueOf(s));
                }
                // The amount for "bs_s" is filled later, when the query returns.
                QureyOrederInfo();//查询订单实际金额
                break;
            case "zs_q":  //主扫确认
                // This branch reads MainOrderInfoBean and aCardPay without null checks, so the
                // caller must supply both.
                MainOrderInfoBean mainOrderInfo =
                        (MainOrderInfoBean) getIntent().getSerializableExtra("MainOrderInfoBean");
                CardListBean.ListEntity aCardPay =
                        (CardListBean.ListEntity) getIntent().getSerializableExtra("aCardPay");
                String s1 = aCardPay.getIssInsCode() + (aCardPay.getPayCardType()) + "(" + aCardPay.getAccNo() + ")";
                tv_pay_type.setText(String.valueOf(s1));
                tv_merName.setText("支付成功");
                double v1 = mainOrderInfo.getData().getTxnAmt() / 100.0;
                // The pattern always prints two decimals, e.g. 123456 cents gives "1234.56".
                DecimalFormat df0 = new DecimalFormat("######0.00");
                String money0 = df0.format(v1);//保留两位小数
                tv_much.setText(String.valueOf(money0));
                break;
            case "zs_s":
            case "zs_m": //主扫模式
                // "zs_s" and "zs_m" share this path and need both ConsumptionQueryInfo and
                // aCardPay.
                consumptionQueryInfo =
                        (ConsumptionQueryInfo) getIntent().getSerializableExtra("ConsumptionQueryInfo");
                CardListBean.ListEntity aCardPay1 =
                        (CardListBean.ListEntity) getIntent().getSerializableExtra("aCardPay");
                tv_merName.setText("支付成功");
                tv_merName.setTextColor(getResources().getColor(R.color.pay_success));
                double v = consumptionQueryInfo.getData().getTxnAmt() / 100.0;
                DecimalFormat df = new DecimalFormat("######0.00");
                String money = df.format(v);//保留两位小数
                tv_much.setText(money);
                String s = aCardPay1.getIssInsCode() + (aCardPay1.getPayCardType()) + "(" + aCardPay1.getAccNo() + ")";
                tv_pay_type.setText(String.valueOf(s));
                break;
            case "bs_m": //被扫模式
                // This amount is treated as cents, like the others: "1500" is shown as "15.00".
                String txnAmt = getIntent().getStringExtra("txtAmt");//上个界面传过来的金额
                if (payTypeBean != null) {
                    String s2 = payTypeBean.getIssInsCode() + (payTypeBean.getPayCardType()) + "(" + payTypeBean.getAccNo() + ")";
                    tv_pay_type.setText(String.valueOf(s2));
                }
                // With no amount the method returns before setting the success label; the card
                // label above is already shown.
                if (StringUtils.isEmpty(txnAmt)) return;
                tv_merName.setText("支付成功");
                tv_merName.setTextColor(getResources().getColor(R.color.pay_success));
                double v2 = Double.parseDouble(txnAmt) / 100.0;
                DecimalFormat df1 = new DecimalFormat("######0.00");
                String money1 = df1.format(v2);//保留两位小数
                tv_much.setText(String.valueOf(money1));
                break;
        }
    }

    /**
     * 被扫模式：查询订单状态和订单实际金额
     */
    private void QureyOrederInfo() {
        String url = ConsumptionCodeContant.GET_INFO;
        HashMap<String, String> param = new HashMap<>();
        param.put("qrNo", qrNo);
        param.put("userId", String.valueOf(userId));
        // Headers are built from the URL and the finished parameter map, so every parameter must
        // be added before this call.
        HashMap<String, String> header = HeadersUtils.builderHeader(url, param);
        HttpRequestPresenter.getInstance().post(url, header, param, new ICallback() {
            @Override public void onSuccess(String result) {
                LogUtils.loa_d("GET_INFO", result);
                // The response is parsed as PaySuccessBean, whose code and data drive the display.
                PaySuccessBean resultBean = AbJsonUtil.fromJson(result, PaySuccessBean.class);
                // For any other code, tv_much keeps its layout default.
                if (resultBean.getCode() == 200) { //只有查询成功时才显示实际交易的金额
                    // Only "bs_s" starts this query, so it is the only case handled.
                    switch (scanType) {
                        case "bs_s": //被扫
                            double v = resultBean.getData().getTxnAmt() / 100.0;
                            // "######0.00" keeps the leading zero, so 5 cents shows as "0.05", like
                            // the format used in initData.
                            String money = new DecimalFormat("######0.00").format(v);
                            tv_much.setText(String.valueOf(money));
                            break;
                    }
                }
            }

            // Failures are ignored, leaving the amount unset.
            @Override public void onFailure(int errorCode, Throwable ex) {

            }
        });
    }

    @Override public void setListeners() {
        bt_title_left.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
            case R.id.tv_pay:
                // Subscribers to "pay_finish" hear of it before this screen closes.
                LTBus.getDefault().post("pay_finish");
                finish();
                break;
        }
    }

    /**
     * These IResultView callbacks do nothing; the GET_INFO result arrives through the ICallback in
     * QureyOrederInfo instead.
     */
    @Override public void showLoadView(String method) {

    }

    @Override public void showProgressView(String method, int count) {

    }

    @Override public void showResultView(String method, String result) {
        if (method.equals(ConsumptionCodeContant.GET_INFO)) {

        }
    }

    @Override public void showErrorView(String method, String erroMsg) {

    }

}
