/*
 * Shows the details of one consumption record, passed in as a Serializable extra by
 * startConsumeRecordDetailActivity. initData turns the stored amount in cents into a decimal and
 * maps the numeric status to a label. It also cuts the card number down to its last four
 * characters and formats the creation time in milliseconds as a date string, filling views that
 * initViews looked up.
 */
package cn.com.peltario.baseactivity.my.consumption;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.bean.ConsumerCodeRecordBean;

import com.ugiant.util.ToastUtil;

import java.text.SimpleDateFormat;

/**
 * 消费记录详情
 */
public class ConsumeRecordDetailActivity extends AbActivity implements View.OnClickListener {
    private TextView tv_title_name;
    private ConsumerCodeRecordBean codeRecordBean;
    private RelativeLayout pay_way_layout;
    private TextView price1;
    private TextView pay_state;
    private TextView pay_type;
    private TextView pay_way;
    private TextView order_id;
    private TextView price;
    private TextView pay_time;

    /**
     * The extra key must match the one read in initData.
     */
    public static void startConsumeRecordDetailActivity(Context context, ConsumerCodeRecordBean codeRecordBean) {
        Intent intent = new Intent(context, ConsumeRecordDetailActivity.class);
        intent.putExtra("ConsumerCodeRecordBean", codeRecordBean);
        context.startActivity(intent);
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_record_detail);
        initViews();
        initData();
        setListeners();
    }

    @Override public void initViews() {
        findViewById(R.id.bt_title_left).setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("消费详情");

        pay_way_layout = (RelativeLayout) findViewById(R.id.pay_way_layout);
        price1 = (TextView) findViewById(R.id.price1);
        pay_state = (TextView) findViewById(R.id.pay_state);
        pay_type = (TextView) findViewById(R.id.pay_type);
        pay_way = (TextView) findViewById(R.id.pay_way);
        order_id = (TextView) findViewById(R.id.order_id);
        price = (TextView) findViewById(R.id.price);
        pay_time = (TextView) findViewById(R.id.pay_time);
    }

    @Override public void initData() {
        codeRecordBean =
                (ConsumerCodeRecordBean) getIntent().getSerializableExtra("ConsumerCodeRecordBean");
        // With no record, the toast is shown and every field keeps its layout default.
        if (codeRecordBean == null) {
            ToastUtil.show(this, "item不能为空");
            return;
        }
        // Amount is divided by 100 and shown by plain string conversion, e.g. 1250 becomes "12.5",
        // not "12.50".
        double txnAmt = codeRecordBean.getTxnAmt()/100.0;
        price1.setText(txnAmt + "");

        int pay_status = codeRecordBean.getPay_status();
        // Statuses 1 to 5 each have a label; any other value, including 0, shows "未知".
        if (pay_status == 1) {
            pay_state.setText("支付成功");
        } else if (pay_status == 2) {
            pay_state.setText("交易退款(全款)");
        } else if (pay_status == 3) {
            pay_state.setText("交易退款(部分)");
        } else if (pay_status == 4) {
            pay_state.setText("冲正交易");
        } else if (pay_status == 5) {
            pay_state.setText("撤销交易");
        } else {
            pay_state.setText("未知");
        }
        pay_type.setText(codeRecordBean.getMerName());
        // A null or empty account number hides the whole payment-method row instead of showing a
        // blank.
        if (TextUtils.isEmpty(codeRecordBean.getAccNo())) {
            pay_way_layout.setVisibility(View.GONE);
        } else {
            String cardNo = codeRecordBean.getAccNo();
            int len = cardNo.length();
            // Keeps the last four characters, e.g. "6222000012345678" gives "5678"; it needs at
            // least four characters.
            String last4String = cardNo.substring(len - 4, len);
            pay_way.setText(last4String);
        }
        order_id.setText(codeRecordBean.getOrderNo());
        price.setText("￥ " + txnAmt);
        long orderTime = codeRecordBean.getCreateTime();
        // createTime is taken as epoch milliseconds and formatted in the device's default time
        // zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = formatter.format(orderTime);
        pay_time.setText(time);
    }

    @Override public void setListeners() {

    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
        }
    }
}
