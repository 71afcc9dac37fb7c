/*
 * Wraps a BaseListAdapter and places its rows between header and footer views, each of which gets
 * its own view type. Positions run headers first, then inner items, then footers. getItemViewType,
 * onBindViewHolder and the grid span lookup all use that split, and inner positions are shifted
 * back by the header count before reaching the inner adapter. The constructor links both adapters,
 * so the inner one sends its change notifications through this one.
 */
package app.ui.adapter;

import android.view.View;

import androidx.collection.SparseArrayCompat;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description: RecyclerView的增强型Adapter-带Header和Footer
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter {

    /**
     * Header types start at 100000 and footer types at 200000. Inner view types must stay clear of
     * these keys, because onCreateViewHolder checks the header and footer maps before the inner
     * adapter.
     */
    private static final int BASE_HEADER_VIEW_TYPE = 100000;
    private static final int BASE_FOOTER_VIEW_TYPE = 200000;

    /**
     * Keys are view types and values are the views. The add methods reject a view already present,
     * so each view appears at most once.
     */
    public SparseArrayCompat<View> headerViews = new SparseArrayCompat<>(10);
    public SparseArrayCompat<View> footerViews = new SparseArrayCompat<>(10);

    public BaseListAdapter innerAdapter;

    public HeaderFooterAdapter(BaseListAdapter adapter) {
        this.innerAdapter = adapter;
        // Back-link that BaseListAdapter uses to route its notifications here.
        innerAdapter.innerAdapter = this;
    }

    private boolean isHeader(int position) {
        return position < getHeaderCount();
    }

    public boolean isFooter(int position) {
        int headerCount = getHeaderCount();
        // Everything past the headers and inner items is a footer; with 2 headers and 5 items,
        // positions 7 and up are footers.
        return position >= getInnerItemCount() + headerCount;
    }

    public void addHeaderView(View header) {
        if (header == null) return;
        if (headerViews.indexOfValue(header) != -1) return;
        // Each new header gets one more than the last key, e.g. 100002 after 100000 and 100001.
        // SparseArrayCompat keeps keys sorted, so keyAt order is insertion order.
        int key = headerViews.size() == 0 ? BASE_HEADER_VIEW_TYPE : headerViews.keyAt(headerViews.size() - 1) + 1;
        headerViews.put(key, header);
        this.notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        if (view == null) return;
        int index = headerViews.indexOfValue(view);
        if (index == -1) return;
        // mark the slot as deleted; the array is compacted lazily
        headerViews.removeAt(index);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + getInnerItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // The i-th header position returns the i-th key, and that view type is how
            // onCreateViewHolder finds the header view.
            return headerViews.keyAt(position);
        }
        if (isFooter(position)) {
            // Subtracting the headers and inner items turns the position into a footer index, e.g.
            // position 8 with 2 headers and 5 items is footer 1.
            return footerViews.keyAt(position - getHeaderCount() - getInnerItemCount());
        }
        // The inner adapter sees positions counted from its first item.
        return innerAdapter.getItemViewType(position - getHeaderCount());
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // If no layout manager is set at attach time, no span lookup is installed.
        if (manager == null) return;
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager spanManager = (GridLayoutManager) manager;
            spanManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers and footers fill a whole grid row, while each inner item takes one
                    // span.
                    return (isHeader(position) || isFooter(position)) ? spanManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListViewHolder holder2 = (ListViewHolder) holder;
        // Header and footer views are fixed and have nothing to bind.
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        innerAdapter.onBindViewHolder(holder2, position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerViews.get(viewType, null) != null) {
            // obtain returns the holder already stored in the view's tag when there is one, so a
            // header view keeps a single holder. Layout id 0 is never inflated here because the
            // view is non-null.
            return ListViewHolder.obtain(parent.getContext(), headerViews.get(viewType, null), parent, 0);
        } else if (footerViews.get(viewType, null) != null) {
            return ListViewHolder.obtain(parent.getContext(), footerViews.get(viewType, null), parent, 0);
        }
        return innerAdapter.inflateViewHolder(parent, viewType);
    }

    public void addFooterView(View footer) {
        if (footer == null) return;
        if (footerViews.indexOfValue(footer) != -1) return;
        // Footer key is the current count plus 200000, so after 2 footers the next key is 200002.
        this.footerViews.put(footerViews.size() + BASE_FOOTER_VIEW_TYPE, footer);
        this.notifyDataSetChanged();
    }

    /**
     * 获取头部数量
     */
    public int getHeaderCount() {
        return headerViews.size();
    }

    /**
     * 获取脚部数量
     */
    public int getFooterCount() {
        return footerViews.size();
    }

    /**
     * 获取内部Adapter的数据数量
     */
    public final int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }

}
