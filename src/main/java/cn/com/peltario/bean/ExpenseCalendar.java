/*
 * Holds one expense-calendar transaction and shows it as a list row with optional year and month
 * headers, the description, the detail time, the amount and a status label. onCreateViewHolder
 * chooses one of two row layouts by view type. onBindViewHolder then looks up the same view ids in
 * whichever layout was inflated. Fields are filled through setters and the public header fields
 * before binding.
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

public class ExpenseCalendar extends RvBaseCell {
    /**
     * Amount in hundredths of the currency unit, divided by 100 when bound.
     */
    private int tradeAmt;
    private long tradeTime;
    private String orderNo;
    private String description;
    private int type;//交易类型
    private int userId;//用户id
    private int status;//交易状态  0-已消费, 1-交易进行中, 其他-交易失败
    public String year;
    public String month;
    /**
     * Set from outside to show the year header on this row; the month flag works the same way for
     * the month header.
     */
    public boolean isFristYear;
    public boolean isFristMonth;
    public String showDetailTime;

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // viewType 0 gets the first layout and any other value gets the second; this class's own
        // getItemType reports 0.
        if(viewType == 0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rv_item_expense_calendar_layout, parent, false);
        }else{
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rv_item_expense_calendar_layout2, parent, false);
        }
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, final OnItemClick onItemClick) {
        TextView textView = holder.getTextView(R.id.yearText);
        // Visibility is written in both branches, so a holder bound again does not keep a header
        // from an earlier item.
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

        holder.setText(R.id.name,description);
        holder.setText(R.id.showDetailTime,showDetailTime);
        // The cast keeps the fraction: tradeAmt 305 shows as "￥ 3.05" rather than a truncated
        // integer.
        holder.setText(R.id.price,"￥ "+((double)tradeAmt)/100);
        TextView state = holder.getTextView(R.id.state);
        // Only 0 and 1 have their own labels; every other code, including negatives, shows "交易失败".
        if(status == 0){
            state.setText("已消费");
        }else if(status == 1){
            state.setText("交易进行中");
        }else{
            state.setText("交易失败");
        }
    }


    public int getTradeAmt() {
        return tradeAmt;
    }

    public void setTradeAmt(int tradeAmt) {
        this.tradeAmt = tradeAmt;
    }

    public long getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(long tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
