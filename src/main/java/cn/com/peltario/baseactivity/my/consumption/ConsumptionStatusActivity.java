/*
 * Polls a payment code's status from screen load until the reply says paid, the server returns a
 * non-200 code, a reply fails to parse, or the poll budget runs out. getStatus posts qrNo, userId
 * and risk info; each unpaid reply or network failure bumps the shared polls counter and schedules
 * the next call on the main-thread handler. onDestroy sets stopped and clears the handler so
 * nothing runs after the screen closes.
 */
package cn.com.peltario.baseactivity.my.consumption;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ugiant.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.bean.CardListBean;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.network.constant.ConsumptionCodeContant;
import cn.com.peltario.util.RiskInfoUtils;

/**
 * Waits for the result of a merchant-scanned (bs_s) payment: polls the code's status every two
 * seconds and opens ConsumptionPaySuccessActivity once the order is paid (status 4).
 */
public class ConsumptionStatusActivity extends AbActivity implements View.OnClickListener {
    private static final int STATUS_PAID = 4;
    /**
     * With MAX_POLLS at 30, the first request goes out at once and each of the next 29 waits
     * POLL_MS, so the wait spans about 29 × 2 s = 58 s plus request time.
     */
    private static final long POLL_MS = 2000;
    private static final int MAX_POLLS = 30;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String qrNo;
    private String userId;
    private String scanType;
    private CardListBean.ListEntity payTypeBean;
    private TextView tvStatus;
    /**
     * Counts finished requests, replied or failed; after the 30th reply polls equals MAX_POLLS and
     * no further request is scheduled.
     */
    private int polls;
    /**
     * Set in onDestroy so a reply that lands after the screen is gone neither touches views nor
     * schedules another poll.
     */
    private boolean stopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_status);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        tvStatus = (TextView) findViewById(R.id.tv_pay_status);
    }

    @Override
    public void initData() {
        qrNo = getIntent().getStringExtra("qrNo");
        userId = getIntent().getStringExtra("userId");
        scanType = getIntent().getStringExtra("scanType");
        // payTypeBean is only forwarded, unchanged, to the success screen.
        payTypeBean = (CardListBean.ListEntity) getIntent().getSerializableExtra("payTypeBean");
        tvStatus.setText("支付结果查询中...");
        getStatus();
    }

    @Override
    public void setListeners() {
        findViewById(R.id.bt_title_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_title_left) finish();
    }

    @Override
    protected void onDestroy() {
        stopped = true;
        // Drops a poll already queued by postDelayed; the stopped flag covers a request that is
        // still in flight.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void getStatus() {
        HashMap<String, String> values = new HashMap<>();
        values.put("qrNo", qrNo);
        values.put("userId", userId);
        values.put("riskInfo", RiskInfoUtils.getRiskInfoJson(this));
        // Headers are built from the finished values map, so every field must be put before this
        // call.
        HashMap<String, String> headers = HeadersUtils.builderHeader(ConsumptionCodeContant.GETSTATUS, values);
        HttpRequestPresenter.getInstance().post(ConsumptionCodeContant.GETSTATUS, headers, values, new ICallback() {
            @Override
            public void onSuccess(String result) {
                if (stopped) return;
                try {
                    JSONObject object = new JSONObject(result);
                    // A non-200 code shows the server message and schedules nothing, which ends
                    // polling.
                    if (object.getInt("code") != 200) {
                        tvStatus.setText(object.getString("message"));
                        return;
                    }
                    JSONObject data = object.getJSONObject("data");
                    if (data.getInt("status") == STATUS_PAID) {
                        Intent intent = new Intent(ConsumptionStatusActivity.this, ConsumptionPaySuccessActivity.class);
                        intent.putExtra("qrNo", qrNo);
                        intent.putExtra("scanType", scanType);
                        intent.putExtra("payTypeBean", payTypeBean);
                        // The amount is read from "txnAmt" with optString, giving an empty string
                        // when absent, and is passed on under the key "txtAmt", so the success
                        // screen must read that key.
                        intent.putExtra("txtAmt", data.optString("txnAmt"));
                        startActivity(intent);
                        // Finishing here keeps the waiting screen out of the back stack behind the
                        // success screen.
                        finish();
                    } else if (++polls < MAX_POLLS) {
                        handler.postDelayed(ConsumptionStatusActivity.this::getStatus, POLL_MS);
                    } else {
                        tvStatus.setText("暂未查询到支付结果，请稍后在消费记录中查看");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, Throwable t) {
                ToastUtil.show(ConsumptionStatusActivity.this, "网络异常");
                if (stopped) return;
                // Network failures use the same counter, so failures and unpaid replies together
                // stop at 30 requests.
                if (++polls < MAX_POLLS) {
                    handler.postDelayed(ConsumptionStatusActivity.this::getStatus, POLL_MS);
                } else {
                    tvStatus.setText("暂未查询到支付结果，请稍后在消费记录中查看");
                }
            }
        });
    }
}
