/*
 * An adapter whose cells decide their own view type, holder creation and binding; the adapter only
 * keeps the list, maps a position to its cell and passes the click listener into each bind.
 */
package cn.com.peltario.custom.lt.lt_recyclerview.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.peltario.custom.lt.lt_recyclerview.callback.OnItemClick;

import java.util.ArrayList;
import java.util.List;

/** A RecyclerView adapter of cells: setData appends a page, refreshData replaces the list. */
public class RvBaseAdapter<T extends RvBaseCell> extends RecyclerView.Adapter<RVBaseViewHolder> {
    private final List<T> list = new ArrayList<>();
    private OnItemClick<T> onItemClick;

    public void setOnItemClick(OnItemClick<T> onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setData(List<T> data) {
        if (data != null) list.addAll(new ArrayList<>(data));
        notifyDataSetChanged();
    }

    public void refreshData(List<T> data) {
        // The incoming list is copied before clearing, so passing getList() itself keeps its items
        // instead of emptying them.
        List<T> copy = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        list.clear();
        list.addAll(copy);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getItemType();
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holder creation goes to the first cell whose type matches, so cells that share a type
        // should build the same kind of holder.
        for (T cell : list) {
            if (cell.getItemType() == viewType) return cell.onCreateViewHolder(parent, viewType);
        }
        return list.get(0).onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position) {
        list.get(position).onBindViewHolder(holder, position, onItemClick);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
