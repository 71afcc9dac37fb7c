/*
 * Base view holder that makes the whole item view report clicks and long clicks to optional
 * listeners, giving each the clicked view and the holder's layout position. Subclasses pass both
 * listeners up through this constructor, and either may be null.
 */
package cn.com.peltario.baseadapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public BaseRecyclerViewHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLonglickListener) {
        super(itemView);

        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLonglickListener;
        // Route item clicks and long clicks through this holder
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no click listener set, a click does nothing.
        if (null != itemClickListener)
        itemClickListener.onItemClick(v, getLayoutPosition());
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false when no long-click listener is set, so the long click is not consumed;
        // otherwise the listener's return value decides.
        return null != itemLongClickListener && itemLongClickListener.onItemLongClick(v, getLayoutPosition());

    }
}
