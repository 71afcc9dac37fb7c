// Stand-in for AutoLocateHorizontalView (com.jianglei.view): a horizontal RecyclerView whose items
// snap to the centre; the centred (or tapped) item becomes the selected one, the adapter restyles
// items through IAutoLocateHorizontalView and the listener hears the new position.
package com.jianglei.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class AutoLocateHorizontalView extends RecyclerView {
    public interface IAutoLocateHorizontalView {
        View getItemView();

        void onViewSelected(boolean isSelected, int pos, RecyclerView.ViewHolder holder, int itemWidth);
    }

    public interface OnSelectedPositionChangedListener {
        void selectedPositionChanged(int pos);
    }

    private OnSelectedPositionChangedListener listener;
    private int selectedPos = -1;
    private int initPos;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();

    public AutoLocateHorizontalView(Context context) {
        this(context, null);
    }

    public AutoLocateHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = getChildAdapterPosition(v);
                        if (pos != NO_POSITION) moveToPosition(pos);
                    }
                });
                refreshSelection();
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public void setOnSelectedPositionChangedListener(OnSelectedPositionChangedListener l) {
        listener = l;
    }

    /** The item selected (and reported) when the list first shows. */
    public void setInitPos(int pos) {
        initPos = pos;
        scrollToPosition(pos);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (selectedPos < 0 && getAdapter() != null && getAdapter().getItemCount() > initPos) {
            select(initPos);
        }
    }

    /** Selects an item and scrolls it to the middle. */
    public void moveToPosition(int pos) {
        smoothScrollToPosition(pos);
        select(pos);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && getLayoutManager() instanceof LinearLayoutManager) {
            View center = snapHelper.findSnapView(getLayoutManager());
            if (center != null) select(getChildAdapterPosition(center));
        }
    }

    private void select(int pos) {
        if (pos == NO_POSITION || pos == selectedPos) return;
        selectedPos = pos;
        refreshSelection();
        if (listener != null) listener.selectedPositionChanged(pos);
    }

    private void refreshSelection() {
        if (!(getAdapter() instanceof IAutoLocateHorizontalView)) return;
        IAutoLocateHorizontalView a = (IAutoLocateHorizontalView) getAdapter();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewHolder holder = getChildViewHolder(child);
            int pos = holder.getAdapterPosition();
            a.onViewSelected(pos == selectedPos, pos, holder, child.getWidth());
        }
    }
}
