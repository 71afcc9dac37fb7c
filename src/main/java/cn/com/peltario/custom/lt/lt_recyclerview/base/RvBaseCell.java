package cn.com.peltario.custom.lt.lt_recyclerview.base;

import android.view.ViewGroup;

import cn.com.peltario.custom.lt.lt_recyclerview.callback.OnItemClick;

/** One cell of an RvBaseAdapter list: the item makes and binds its own row. */
public abstract class RvBaseCell {
    public abstract int getItemType();

    public abstract RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RVBaseViewHolder holder, int position, OnItemClick onItemClick);
}
