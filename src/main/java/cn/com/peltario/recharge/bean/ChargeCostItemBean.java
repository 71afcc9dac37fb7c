/*
 * Describes one time band of a charging price table and binds it into a list row.
 * onCreateViewHolder inflates the cost-detail row layout. onBindViewHolder then parses the two
 * price strings and fills in the service fee, the electricity price, the start–end time range and
 * the combined price. The combined price is worked out by PriceShowUtil from the same two strings.
 */
package cn.com.peltario.recharge.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.peltario.R;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RVBaseViewHolder;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RvBaseCell;
import cn.com.peltario.custom.lt.lt_recyclerview.callback.OnItemClick;
import cn.com.peltario.util.PriceShowUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 充电费用item
 */

public class ChargeCostItemBean extends RvBaseCell implements Serializable{
    private String elecPrice;//电价
    private String servicePrice;//服务费
    private String endTime;//结束时间
    private String startTime;//开始时间


    /**
     * Parameters come in a different order from the fields: both prices first, then startTime
     * before endTime. The bind step prints the times as start-end, so "08:00" and "12:00" show as
     * "08:00-12:00".
     */
    public ChargeCostItemBean(String elecPrice, String servicePrice, String startTime, String endTime) {
        this.elecPrice = elecPrice;
        this.servicePrice = servicePrice;
        this.endTime = endTime;
        this.startTime = startTime;
    }

    public String getElecPrice() {
        return elecPrice;
    }

    public void setElecPrice(String elecPrice) {
        this.elecPrice = elecPrice;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_charge_cost_detail_layout, parent, false);
        RVBaseViewHolder holder = new RVBaseViewHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, OnItemClick onItemClick) {
        // Both price strings must be numeric text. new BigDecimal throws NumberFormatException for
        // other text and NullPointerException for null, so one bad price aborts the whole bind.
        BigDecimal price = new BigDecimal(servicePrice);
        BigDecimal price2 = new BigDecimal(elecPrice);
        holder.setText(R.id.servicePrice,PriceShowUtil.getShowPrice(price)+"元");
        holder.setText(R.id.elecPrice,PriceShowUtil.getShowPrice(price2)+"元/度");
        holder.setText(R.id.time,startTime+"-"+endTime);
        // This line passes the raw strings, not the parsed BigDecimals, to getShowTotalPrice. It
        // formats that result with getShowPrice and appends 元/度.
        holder.setText(R.id.curClecPrice,PriceShowUtil.getShowPrice(PriceShowUtil.getShowTotalPrice(servicePrice,elecPrice))+"元/度");
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
