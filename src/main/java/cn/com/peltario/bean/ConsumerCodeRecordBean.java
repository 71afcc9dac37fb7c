/*
 * Holds one consumer-code order record and shows it as a list row. Fields come in through setters
 * and the public flags. onCreateViewHolder inflates the record row layout, and onBindViewHolder
 * fills it with optional year and month headers, the merchant name, the detail time, the amount
 * and a payment-status label. A tap on the row's click area reports the row position and this
 * record to the supplied callback.
 */
package cn.com.peltario.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RVBaseViewHolder;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RvBaseCell;
import cn.com.peltario.custom.lt.lt_recyclerview.callback.OnItemClick;

import java.io.Serializable;

/**
 * 消费码记录
 */
public class ConsumerCodeRecordBean extends RvBaseCell implements Serializable{
    public String year;
    public String month;
    private String orderNo;//订单号
    private long createTime;//下单时间
    /**
     * Amount in hundredths of the currency unit; the bind divides it by 100 for display.
     */
    private int txnAmt;//订单金额
    private int origTxnAmt;
    private int userId;//订单所属用户
    private String merName;//商户名称
    private String accNo;
    private int pay_status;//支付状态  1- 成功  2-全额退款   3-部分退款 4-冲正交易 5-撤销交易
    /**
     * When true, the bind shows the year header above this row. The bind reads year, month,
     * isFristMonth and showDetailTime, but nothing in this class sets them, so a null year would
     * print as "null年".
     */
    public boolean isFristYear;
    public boolean isFristMonth;
    public String showDetailTime;
    /**
     * The merchant name starts as "主扫", so the row still shows a name if setMerName is never
     * called.
     */
    public ConsumerCodeRecordBean() {
        merName = "主扫";
    }


    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_consumer_code_record_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, final OnItemClick onItemClick) {
        TextView textView = holder.getTextView(R.id.yearText);
        // Both branches set visibility, so a header shown for one record does not stay visible
        // when the holder is bound again for a record without the flag.
        if(isFristYear){
            textView.setVisibility(View.VISIBLE);
            textView.setText(year+"年");
        }else{
            textView.setVisibility(View.GONE);
        }
        TextView monthText = holder.getTextView(R.id.monthText);
        if(isFristMonth){
            monthText.setVisibility(View.VISIBLE);
            monthText.setText(month+"月");
        }else{
            monthText.setVisibility(View.GONE);
        }

        holder.setText(R.id.name,merName);
        holder.setText(R.id.showDetailTime,showDetailTime);
        // The amount is cast to double before dividing, which keeps the fraction instead of
        // truncating: txnAmt 1250 shows as "￥ 12.5" and 100 as "￥ 1.0".
        holder.setText(R.id.price,"￥ "+((double)txnAmt)/100);
        TextView state = holder.getTextView(R.id.state);
        // Codes 1 to 5 each get their own label; zero, negatives and any other value show "未知".
        if(pay_status == 1){
            state.setText("支付成功");
        }else if(pay_status == 2){
            state.setText("交易退款(全款)");
        }else if(pay_status == 3){
            state.setText("交易退款(部分)");
        }else if(pay_status == 4){
            state.setText("冲正交易");
        }else if(pay_status == 5){
            state.setText("撤销交易");
        }else{
            state.setText("未知");
        }
        View main = holder.getView(R.id.item_click);
        // Each bind replaces the previous listener, so a tap reports the position captured by the
        // latest bind. When onItemClick is null, taps do nothing.
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClick != null){
                    onItemClick.ItemClick(position,ConsumerCodeRecordBean.this);
                }
            }
        });
    }


    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getOrigTxnAmt() {
        return origTxnAmt;
    }

    public void setOrigTxnAmt(int origTxnAmt) {
        this.origTxnAmt = origTxnAmt;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getTxnAmt() {
        return txnAmt;
    }

    public void setTxnAmt(int txnAmt) {
        this.txnAmt = txnAmt;
    }

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }
}
