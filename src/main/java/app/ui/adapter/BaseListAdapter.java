/*
 * Base RecyclerView adapter over a list of items: subclasses supply a layout id per view type and
 * fill each row through bindItem or convert. Each bound row carries its position, item and holder
 * as view tags. The shared clickListener and this adapter's onLongClick read those tags back to
 * call the optional ItemListener and the subclass hooks. When a HeaderFooterAdapter wraps this
 * adapter, innerAdapter points at that wrapper, and change notifications go to it with positions
 * shifted by the header count. Otherwise the adapter notifies itself.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.glcxw.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: RecyclerView的基础Adapter
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter implements View.OnLongClickListener {
    /**
     * Never null, because the constructor substitutes an empty ArrayList. Updates change this
     * list's contents rather than replacing it, so a list passed to the constructor is the one
     * that gets mutated.
     */
    public final List<T> items;
    public LayoutInflater inflater;
    public Context context;
    public ItemListener itemListener;
    /**
     * Set by the HeaderFooterAdapter constructor; when non-null, notifications are routed through
     * the wrapper.
     */
    public HeaderFooterAdapter innerAdapter;


    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items == null ? new ArrayList<>() : items;
    }

    public void updateItems(List<T> items) {
        // A null list is ignored. Passing the adapter's own list skips the copy, because clearing
        // first would empty the source before addAll reads it.
        if (items == null) return;
        // The size before the copy decides between a full refresh and a range change.
        int count = this.items.size();
        if (items != this.items) {
            this.items.clear();
            this.items.addAll(items);
        }
        // Without a wrapper the adapter refreshes itself. With a wrapper, a size change gives a
        // full refresh, and an equal size gives a range change starting after the headers. For
        // example, 2 headers, 5 items and 1 footer give start 2 and count 5 + 1 = 6.
        if (innerAdapter == null) {
            this.notifyDataSetChanged();
        } else if (count != this.items.size()) {
            innerAdapter.notifyDataSetChanged();
        } else {
            innerAdapter.notifyItemRangeChanged(innerAdapter.getHeaderCount(), count + innerAdapter.getFooterCount());
        }
    }

    /**
     * int getItemCount()
     *
     * @Description: 重写RecyclerView.Adapter中的方法 getItemCount
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports view type 0, so getItemLayoutId receives 0 unless a subclass overrides
        // this.
        return 0;
    }

    /**
     * void onBindViewHolder(ViewHolder holder, int position)
     *
     * @Description: 重写RecyclerView.Adapter中的方法 onBindViewHolder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder or inflateViewHolder, both of which build a
        // ListViewHolder, so this cast holds.
        onBindViewHolder((ListViewHolder) holder, position);
    }

    /**
     * ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
     *
     * @Description: 重写RecyclerView.Adapter中的方法 onCreateViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent only for layout params, not attached, because
        // RecyclerView attaches item views itself.
        int layoutID = getItemLayoutId(viewType);
        View rowView = inflater.inflate(layoutID, parent, false);
        return new ListViewHolder(context, rowView);
    }

    /**
     * Returns the layout resource for a view type; both onCreateViewHolder and inflateViewHolder
     * depend on it.
     */
    public abstract int getItemLayoutId(int viewType);


    /**
     * A row was clicked. Adapters name this step onItemClicked, onItemClick, convertExtra or
     * onItemLongClick; each overrides one of them.
     */
    public void onItemClicked(View v, T item, int position, ListViewHolder holder) {
        // All three hooks run on every tap, in this order, so a subclass that overrides more than
        // one of them gets each one called.
        onItemClick(v, item, position, holder);
        convertExtra(v, item, position, holder);
        onItemLongClick(v, item, position, holder);
    }

    public void onItemClick(View v, T item, int position, ListViewHolder holder) {
    }

    public void convertExtra(View v, T item, int position, ListViewHolder holder) {
    }

    public void onItemLongClick(View v, T item, int position, ListViewHolder holder) {
    }

    @SuppressWarnings("unchecked")
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // These tags are set only in onBindViewHolder(ListViewHolder, int), which is also the
            // only place this listener is attached.
            int position = (Integer) view.getTag(R.id.view_holder_position);
            T item = (T) view.getTag(R.id.view_holder_data);
            ListViewHolder holder = (ListViewHolder) view.getTag(R.id.view_holder);
            // The external listener is called before the subclass hooks.
            if (BaseListAdapter.this.itemListener != null) {
                BaseListAdapter.this.itemListener.onItemClick(view, item, position);
            }
            onItemClicked(view, item, position, holder);
        }
    };

    @Override
    public boolean onLongClick(View view) {
        // Reads the same tags the click path uses; only the ItemListener is called, not the
        // subclass hooks.
        int position = (Integer) view.getTag(R.id.view_holder_position);
        T item = (T) view.getTag(R.id.view_holder_data);
        ListViewHolder holder = (ListViewHolder) view.getTag(R.id.view_holder);
        if (BaseListAdapter.this.itemListener != null) {
            BaseListAdapter.this.itemListener.onItemLongClick(view, item, position);
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow((ListViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow((ListViewHolder) holder);
    }

    public void updateItemsAndNotify(List<T> items, boolean clear) {
        // Appends instead of replacing: the given items go after the current ones, and the
        // adapter's own list is never added to itself.
        if (items == null) return;
        if (items != this.items) {
            this.items.addAll(items);
        }
        // With a wrapper, clear == false or the adapter's own list gives a full refresh; otherwise
        // only the appended block is announced. For example, 1 header and 4 items after appending
        // 3 give start 1 + 4 - 3 = 2 and count 3.
        if (innerAdapter == null) {
            this.notifyDataSetChanged();
        } else if (!clear || items == this.items) {
            innerAdapter.notifyDataSetChanged();
        } else {
            int if_start = innerAdapter.getHeaderCount() + this.items.size() - items.size();
            int count = items.size();
            innerAdapter.notifyItemRangeInserted(if_start, count);
        }

    }


    public ListViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Same inflation as onCreateViewHolder; HeaderFooterAdapter calls this for types that are
        // neither header nor footer.
        int layoutID = getItemLayoutId(viewType);
        View rowView = inflater.inflate(layoutID, parent, false);
        return new ListViewHolder(context, rowView);
    }

    public void onBindViewHolder(ListViewHolder holder, int position) {
        // The subclass fills the row before the tags and listeners are set.
        bindItem(holder, items.get(position), position);
        View view = holder.itemView;
        T item = items.get(position);
        if (view != null) {
            // The position is stored at bind time, so a click reports the position from this
            // view's most recent bind.
            view.setTag(R.id.view_holder_position, new Integer(position));
            view.setTag(R.id.view_holder_data, item);
            view.setTag(R.id.view_holder, holder);
            view.setOnClickListener(clickListener);
        }
        if (view != null) {
            view.setTag(R.id.view_holder_position, new Integer(position));
            view.setTag(R.id.view_holder_data, item);
            view.setTag(R.id.view_holder, holder);
            // The adapter itself is the long-click listener, and it reads these same tags in
            // onLongClick.
            view.setOnLongClickListener(this);
        }
    }

    /** Fills a row. Adapters name this step bindItem or convert; each overrides one of them. */
    public void bindItem(ListViewHolder holder, T item, int position) {
        convert(holder, item, position);
    }

    public void convert(ListViewHolder holder, T item, int position) {
    }

    /**
     * Optional callback set through itemListener: it is called on a tap before the subclass hooks,
     * and on a long press it is the only callback.
     */
    public interface ItemListener<T> {
        void onItemClick(View itemView, T item, int position);

        void onItemLongClick(View itemView, T item, int position);
    }

    public void refreshAll() {
        // With a wrapper, the wrapper is refreshed, so header and footer rows are redrawn along
        // with the items.
        if (innerAdapter != null) {
            innerAdapter.notifyDataSetChanged();
        } else {
            this.notifyDataSetChanged();
        }
    }

    public void notifyItemChangedAt(int position) {
        // Out-of-range positions are ignored. With a wrapper the position is shifted past the
        // headers, so item 3 with 2 headers notifies row 5.
        if (position < 0 || position >= items.size()) return;
        if (innerAdapter != null) {
            int headerCount = innerAdapter.getHeaderCount();
            this.innerAdapter.notifyItemChanged(headerCount + position);
        } else {
            notifyItemChanged(position);
        }
    }
}
