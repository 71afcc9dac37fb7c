/*
 * Every row is inflated from the single layoutId and filled by the subclass in convert(). The list
 * is held by reference and is swapped whole through updateView() or setDatas().
 */
package cn.com.peltario.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A RecyclerView adapter over a list and one row layout; rows are bound in convert() and report taps. */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseRecycleHolder> {
    /** A tap on a row. */
    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    private OnItemClickListener onItemClickListener;
    protected Context mContext;
    protected List<T> mDatas;
    private final int layoutId;

    public BaseRecycleAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.mDatas = datas;
    }

    /**
     * Replaces the reference and redraws every row; changes made to the list object itself show
     * only after a notify.
     */
    public void updateView(List<T> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setDatas(List<T> datas) {
        updateView(datas);
    }

    @Override
    public BaseRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecycleHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseRecycleHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
        // Passing null when no listener is set clears a handler left on a recycled row. A listener
        // set later reaches only rows bound after it was set.
        holder.itemView.setOnClickListener(onItemClickListener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition() is read at tap time, so a row moved since binding reports
                // its current place; during removal it is -1 (NO_POSITION).
                onItemClickListener.onClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract void convert(BaseRecycleHolder holder, T item, int position);
}
