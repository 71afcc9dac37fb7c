// Stand-in for yanzhenjie SwipeMenuRecyclerView (served 1.1.4 is built on the old support
// library): a RecyclerView whose rows are dragged with AndroidX ItemTouchHelper; moves and swipes
// go to the OnItemMoveListener.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

public class SwipeMenuRecyclerView extends RecyclerView {
    private OnItemMoveListener onItemMoveListener;
    private boolean longPressDragEnabled;
    private final ItemTouchHelper touchHelper;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView rv, @NonNull ViewHolder vh) {
                // Swipe flags are always 0 here, so onSwiped and the listener's onItemDismiss
                // never run and rows drag only up or down, unlike the yanzhenjie
                // SwipeMenuRecyclerView, where item swipes can be switched on.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull ViewHolder src, @NonNull ViewHolder target) {
                return onItemMoveListener != null && onItemMoveListener.onItemMove(src, target);
            }

            @Override
            public void onSwiped(@NonNull ViewHolder vh, int direction) {
                if (onItemMoveListener != null) onItemMoveListener.onItemDismiss(vh);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return longPressDragEnabled;
            }
        });
        touchHelper.attachToRecyclerView(this);
    }

    public void setLongPressDragEnabled(boolean enabled) {
        longPressDragEnabled = enabled;
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        onItemMoveListener = listener;
    }

    public void startDrag(ViewHolder holder) {
        touchHelper.startDrag(holder);
    }
}
