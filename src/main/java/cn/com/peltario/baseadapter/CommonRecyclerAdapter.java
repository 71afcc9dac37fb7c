/*
 * Binds a list to a RecyclerView and leaves holder creation and row binding to subclasses. The
 * click and long-click listeners are handed to each holder when it is created. Rows are removed by
 * value through a task posted to the main thread.
 */
package cn.com.peltario.baseadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import java.util.List;

/**
 * A RecyclerView adapter over a list: subclasses create holders that take the row click
 * listeners (BaseRecyclerViewHolder) and bind each row's item.
 */
public abstract class CommonRecyclerAdapter<T, VH extends BaseRecyclerViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected List<T> mDatas;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public CommonRecyclerAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    /**
     * Holders receive the listener only when created, so set it before the RecyclerView creates
     * rows; holders made earlier keep the old value.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /** Shows a new list. */
    /** Takes item out of the list (after the current layout pass) and tells the view. */
    public void removeItem(final T item) {
        // The index is looked up when the task runs, not at call time, so list changes in between
        // count. indexOf uses equals() and removes only the first match, and an item that is not
        // present changes nothing.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int i = mDatas == null ? -1 : mDatas.indexOf(item);
                if (i >= 0) {
                    mDatas.remove(i);
                    notifyItemRemoved(i);
                }
            }
        });
    }

    /**
     * Replaces the reference, so a removal posted after this works on the new list.
     */
    public void updateView(List<T> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType, itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    protected abstract VH onCreateViewHolder(ViewGroup parent, int viewType, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener);

    protected abstract void onBindViewHolder(VH holder, int position, T item);
}
