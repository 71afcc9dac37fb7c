/*
 * Serves both as a data holder for one charging order read from a reply and as a RecyclerView cell
 * that inflates and binds its own row. Through the RvBaseCell contract, the list adapter asks the
 * bean for its item type, lets it create the view holder, then calls onBindViewHolder with the row
 * position and an optional click callback.
 */
package cn.com.peltario.recharge.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import cn.com.peltario.R;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RVBaseViewHolder;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RvBaseCell;
import cn.com.peltario.custom.lt.lt_recyclerview.callback.OnItemClick;

/** One charging order of the charge/list reply, shown as a ChargeOrderListFragment row. */
public class ChargeOrderItemBean extends RvBaseCell implements Serializable {
    /**
     * Has the same ten String fields as ChargeAccomplishRecord but no shared type, so a key added
     * to one is not picked up by the other.
     */
    private String orderNo;
    private String stationName;
    private String connectorName;
    private String equipmentId;
    private String startTime;
    private String endTime;
    private String totalPower;
    private String totalMoney;
    private String totalElecMoney;
    private String totalServiceMoney;
    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public String getStationName() { return stationName; }
    public void setStationName(String stationName) { this.stationName = stationName; }
    public String getConnectorName() { return connectorName; }
    public void setConnectorName(String connectorName) { this.connectorName = connectorName; }
    public String getEquipmentId() { return equipmentId; }
    public void setEquipmentId(String equipmentId) { this.equipmentId = equipmentId; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getTotalPower() { return totalPower; }
    public void setTotalPower(String totalPower) { this.totalPower = totalPower; }
    public String getTotalMoney() { return totalMoney; }
    public void setTotalMoney(String totalMoney) { this.totalMoney = totalMoney; }
    public String getTotalElecMoney() { return totalElecMoney; }
    public void setTotalElecMoney(String totalElecMoney) { this.totalElecMoney = totalElecMoney; }
    public String getTotalServiceMoney() { return totalServiceMoney; }
    public void setTotalServiceMoney(String totalServiceMoney) { this.totalServiceMoney = totalServiceMoney; }

    @Override
    public int getItemType() {
        // Every instance reports type 0, so all rows of this cell share a single view type and
        // view-holder pool.
        return 0;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing the
        // parent still applies the layout's own layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_charge_order_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, final OnItemClick onItemClick) {
        holder.setText(R.id.name, stationName);
        holder.setText(R.id.time, startTime);
        // The amount is shown as received with 元 appended, so "12.50" becomes "12.50元"; no number
        // formatting happens here.
        holder.setText(R.id.money, totalMoney + "元");
        holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick != null) {
                    // Hands the callback the position given at bind time together with this bean,
                    // so the handler gets the whole order, not only its index.
                    onItemClick.ItemClick(position, ChargeOrderItemBean.this);
                }
            }
        });
    }
}
