/*
 * Builds, in code, a vertical column holding a swipe-refresh layout around a RecyclerView with a
 * linear layout manager, and a hidden tip text below it. A pull calls the listener's onRefresh.
 * When scrolling stops at the bottom and load-more is enabled, onLoadMore is called. The caller
 * ends the spinner with OnRefreshCompleted and shows the tip with setTipText.
 */
package cn.com.peltario.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** A vertical list with pull-to-refresh, load-more at its end and a tip line under it (e.g. "no more"). */
public class PulltoRefreshRecyclerView extends LinearLayout {
    public interface onRefreshListener {
        void onRefresh(RecyclerView recyclerView);

        void onLoadMore(RecyclerView recyclerView);
    }

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final TextView tip;
    private boolean loadMoreEnable = true;

    public PulltoRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PulltoRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.addView(recyclerView);
        // Height 0 with weight 1 lets the list take all the height the tip line leaves.
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        tip.setVisibility(GONE);
        addView(tip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setOnRefreshListener(final onRefreshListener listener) {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(recyclerView);
            }
        });
        // Scroll listeners accumulate, one per call to this method, while the refresh listener is
        // replaced each time.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // canScrollVertically(1) is false once the end of the list is reached. A list
                // shorter than the view also passes this test, so a scroll stop there also asks
                // for more.
                if (loadMoreEnable && newState == RecyclerView.SCROLL_STATE_IDLE && !rv.canScrollVertically(1)) {
                    listener.onLoadMore(recyclerView);
                }
            }
        });
    }

    public void setPullRefreshEnable(boolean enable) {
        // Turns off only the pull gesture; load-more is controlled separately by
        // setLoadMoreEnable.
        refreshLayout.setEnabled(enable);
    }

    /** Whether the list asks for more at its end. */
    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void OnRefreshCompleted() {
        refreshLayout.setRefreshing(false);
    }

    public void setTipText(String text) {
        tip.setText(text);
        // The tip stays visible once shown; nothing in this class hides it again.
        tip.setVisibility(VISIBLE);
    }
}
