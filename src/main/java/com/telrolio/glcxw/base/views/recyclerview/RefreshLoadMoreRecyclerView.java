package com.telrolio.glcxw.base.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * The app's list view: a vertical RecyclerView whose adapter shows the list the screen keeps;
 * setNewData shows a list it is given, notifyDataLoaded redraws after the kept list changed. It keeps the paging flags
 * the screens set (load next page, scroll to top, partial refresh on load-more).
 */
public class RefreshLoadMoreRecyclerView extends RecyclerView {
    private boolean supportLoadNextPage;
    private boolean supportScrollToTop;
    private boolean shouldRefreshPartWhenLoadMore;
    private boolean hasMore;
    private OnLoadNextPageListener onLoadNextPageListener;

    /** Asked for the next page when the list is scrolled to its end while another page may follow. */
    public interface OnLoadNextPageListener {
        void onLoadNextPage();
    }

    public RefreshLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshLoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setSupportLoadNextPage(boolean support) {
        supportLoadNextPage = support;
    }

    public void setSupportScrollToTop(boolean support) {
        supportScrollToTop = support;
    }

    public void setShouldRefreshPartWhenLoadMore(boolean part) {
        shouldRefreshPartWhenLoadMore = part;
    }

    public void setOnLoadNextPageListener(OnLoadNextPageListener listener) {
        onLoadNextPageListener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && supportLoadNextPage && hasMore && onLoadNextPageListener != null
                && !canScrollVertically(1)) {
            onLoadNextPageListener.onLoadNextPage();
        }
    }

    public boolean isSupportLoadNextPage() {
        return supportLoadNextPage;
    }

    /** Shows the given list from its start (the app's list adapters take it over; others redraw). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setNewData(List<?> data) {
        Adapter<?> adapter = getAdapter();
        if (adapter instanceof BaseListAdapter) {
            ((BaseListAdapter) adapter).updateItems(data);
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (supportScrollToTop) {
            scrollToPosition(0);
        }
    }

    /** Redraws the list after a page was loaded into it; hasMore tells whether another page may follow. */
    public void notifyDataLoaded(List<?> data, boolean hasMore) {
        this.hasMore = hasMore;
        Adapter<?> adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean hasMore() {
        return hasMore;
    }
}
