/*
 * A list cell that inflates the same row layout as ConnectorInfosBean but binds nothing. Each row
 * keeps whatever the layout XML defines and gets no click listener. It has no fields, so every
 * instance renders the same.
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
 * 充电桩
 */

public class ChargingPile extends RvBaseCell implements Serializable{
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_charging_pile_layout, parent, false);
        RVBaseViewHolder holder = new RVBaseViewHolder(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, final OnItemClick onItemClick) {

    }
}
