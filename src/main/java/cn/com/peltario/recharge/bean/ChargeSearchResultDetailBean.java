/*
 * Holds one location search result in public fields and renders it as a clickable list row. The
 * bind step shows the name as the title and the district joined to the street as the address. A
 * tap hands the row's position and this bean back through OnItemClick.
 */
package cn.com.peltario.recharge.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.peltario.R;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RVBaseViewHolder;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RvBaseCell;
import cn.com.peltario.custom.lt.lt_recyclerview.callback.OnItemClick;

import java.io.Serializable;

/**
 * 充电搜索详情
 */

public class ChargeSearchResultDetailBean extends RvBaseCell implements Serializable{
    public String name;//详细地址
    public String district;//当前地市
    public double latitude;//纬度
    public double longitude;//经度
    public String address;//街道

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_charge_search_result_layout, parent, false);
        RVBaseViewHolder holder = new RVBaseViewHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, final OnItemClick onItemClick) {
        holder.setText(R.id.title,name);
        // Joined with no separator. A null part prints as "null" through string concatenation.
        holder.setText(R.id.address,district+address);
        holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is optional. When it is present it gets the adapter position and
                // this bean, from which the listener can read latitude and longitude.
                if(onItemClick!=null){
                    onItemClick.ItemClick(position,ChargeSearchResultDetailBean.this);
                }
            }
        });
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
