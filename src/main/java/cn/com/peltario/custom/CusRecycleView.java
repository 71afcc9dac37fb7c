/*
 * Decides vertical scrollability from the adapter's first and last visible positions rather than
 * from pixel offsets, so it returns false while no adapter is set, and the layout manager must be
 * a LinearLayoutManager or the cast fails.
 */
package cn.com.peltario.custom;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 根据首尾可见条目判断能否纵向滚动的 RecyclerView
 */
public class CusRecycleView extends RecyclerView {
    public CusRecycleView(Context context) {
        super(context);
    }

    public CusRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusRecycleView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        final Adapter adapter = getAdapter();
        if (adapter == null) return false;
        LinearLayoutManager llm = (LinearLayoutManager) getLayoutManager();
        // -1 asks about upward scrolling, true unless item 0 is the first visible; 1 asks about
        // downward scrolling, e.g. 10 items with last visible 8 gives 8 < 9, true.
        if (direction == -1) {
            int topPosition = llm.findFirstVisibleItemPosition();
            return topPosition != 0;
        } else if (direction == 1) {
            int bottomPosition = llm.findLastVisibleItemPosition();
            int childCount = getAdapter().getItemCount();
            return bottomPosition < childCount - 1;
        }
        return super.canScrollVertically(direction);
    }
}
