/*
 * Builds its layout in code: a swipe-refresh RecyclerView, with an empty-state text over it, fills
 * the space above two footer texts, one for loading and one for no more data. Subclasses get
 * onRecyclerViewInitialized once the view exists, onPullRefresh on a pull, and onLoadMore when
 * scrolling stops at the bottom. They report back through setRefreshing, hideLoadMore,
 * showLoadMoreUp and hideLoadMoreUp, and must reset isLoadmore themselves.
 */
package cn.com.peltario.custom.lt.lt_recyclerview.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.peltario.custom.lt.lt_recyclerview.base.RvBaseAdapter;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RvBaseCell;
import cn.com.peltario.custom.lt.lt_recyclerview.callback.OnItemClick;

/**
 * A list page of cells: pull down to refresh (onPullRefresh), scroll to the end to load more
 * (onLoadMore, with isLoadmore set and a footer shown), a "no more" footer, an empty view, and
 * the cells' adapter.
 */
public abstract class AbsBaseFragment<T extends RvBaseCell> extends Fragment {
    protected RvBaseAdapter<T> mBaseAdapter;
    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set to true when a load-more starts and never cleared here; while it is true, reaching the
     * end fires no further onLoadMore.
     */
    protected boolean isLoadmore;
    private TextView loadMoreView;
    private TextView emptyView;
    private TextView noMoreView;
    /**
     * False after showLoadMoreUp, which blocks load-more until hideLoadMoreUp.
     */
    private boolean loadMoreUpEnabled = true;

    public abstract void onRecyclerViewInitialized();

    public abstract void onPullRefresh();

    public abstract void onLoadMore();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout frame = new FrameLayout(getContext());
        mSwipeRefreshLayout = new SwipeRefreshLayout(getContext());
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBaseAdapter = new RvBaseAdapter<>();
        mRecyclerView.setAdapter(mBaseAdapter);
        mSwipeRefreshLayout.addView(mRecyclerView);
        frame.addView(mSwipeRefreshLayout);
        emptyView = new TextView(getContext());
        emptyView.setText("暂无数据");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        frame.addView(emptyView, new FrameLayout.LayoutParams(-1, -1));
        // Height 0 with weight 1 gives the list frame all the space left after the two
        // wrap-content footers.
        root.addView(frame, new LinearLayout.LayoutParams(-1, 0, 1f));
        loadMoreView = new TextView(getContext());
        loadMoreView.setText("正在加载...");
        loadMoreView.setGravity(Gravity.CENTER);
        loadMoreView.setVisibility(View.GONE);
        root.addView(loadMoreView, new LinearLayout.LayoutParams(-1, -2));
        noMoreView = new TextView(getContext());
        noMoreView.setText("没有更多了");
        noMoreView.setGravity(Gravity.CENTER);
        noMoreView.setVisibility(View.GONE);
        root.addView(noMoreView, new LinearLayout.LayoutParams(-1, -2));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onPullRefresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                // Fires only once scrolling settles with the list unable to move further down,
                // more pages allowed, no load-more running and no pull refresh in progress, so a
                // load-more never starts during a pull refresh.
                if (state == RecyclerView.SCROLL_STATE_IDLE && !rv.canScrollVertically(1)
                        && loadMoreUpEnabled && !isLoadmore && !mSwipeRefreshLayout.isRefreshing()) {
                    // The flag is raised before the call so that another idle event during the
                    // load is ignored.
                    isLoadmore = true;
                    loadMoreView.setVisibility(View.VISIBLE);
                    onLoadMore();
                }
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the adapter, list and refresh layout already exist when
        // subclasses configure them.
        onRecyclerViewInitialized();
    }

    public void setColorSchemeColors(int... colors) {
        mSwipeRefreshLayout.setColorSchemeColors(colors);
    }

    /** A gap of dp between rows. */
    public void setLinearItemDecoration(int dp) {
        // The dp to px conversion truncates: 5dp at density 2.75 is 13.75px, stored as 13. Each
        // call adds another decoration, and RecyclerView sums the offsets, so the gaps add up.
        final int px = (int) (dp * getResources().getDisplayMetrics().density);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the bottom offset is set, so the last row also gets the gap below it.
                outRect.bottom = px;
            }
        });
    }

    public void setItemClick(OnItemClick<T> onItemClick) {
        mBaseAdapter.setOnItemClick(onItemClick);
    }

    public void setRefreshing(boolean refreshing) {
        // Turning the spinner on here does not call onPullRefresh, but while it spins, load-more
        // is blocked.
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    /** Hides the load-more footer. */
    public void hideLoadMore() {
        // Only hides the footer; isLoadmore stays as it is.
        loadMoreView.setVisibility(View.GONE);
    }

    /** Hides the "no more" footer; the list end asks for more pages again. */
    public void hideLoadMoreUp() {
        loadMoreUpEnabled = true;
        noMoreView.setVisibility(View.GONE);
    }

    /** Shows the "no more" footer (every page has come); the list end asks no more. */
    public void showLoadMoreUp() {
        loadMoreUpEnabled = false;
        noMoreView.setVisibility(View.VISIBLE);
    }

    public void showEmtypList(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
