/*
 * Wraps ItemTouchHelper around a callback that tints the picked-up row, records where a gesture
 * began and ended, and reports the outcome to a DragListener. ItemTouchHelper drives the callback:
 * onSelectedChanged at pickup, onMove for each step over another row, onSwiped when a swipe
 * completes, and clearView at release. These calls share moveState and the two positions. Pickup
 * resets them, onMove or onSwiped marks the gesture, and clearView reads it to choose between
 * onItemMoved and onItemSelected before calling onItemCleared. DragHelperListener reduces the
 * listener to a shorter form for callers that only need each step and the release.
 */
package app.callback;

import android.graphics.Canvas;
import android.graphics.Color;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


/**
 * Description : 封装动拖拽item
 */

public class DragItemTouchHelper extends ItemTouchHelper {

    /**
     * The gesture in progress lives in the callback's fields, so each helper needs its own
     * callback instance.
     */
    public DragItemTouchHelper(DragCallback callback) {
        super(callback);
    }

    /**
     * 拖拽时，item背景的颜色变化
     */
    public static class DragCallback extends Callback {

        /**
         * 设置拖拽时的背景颜色
         */
        public int dragBackgroundColor = 0xffcccccc;

        /**
         * 设置拖拽完成后的背景颜色
         */
        public int idleBackgroundColor = Color.TRANSPARENT;

        /**
         * 拖拽的初始位置
         */
        public int fromPosition;

        /**
         * 拖拽的终点位置
         */
        public int toPosition;

        /**
         * 设置是否可以拖拽，默认true（网格四个方向，线性上下方向）
         */
        public boolean dragAllDirections = true;

        /**
         * 长按拖放item，默认false（关闭状态）
         */
        public boolean longPressDrag = false;

        /**
         * 滑动删除，默认false（关闭状态）
         */
        public boolean swipeEnabled = false;
        /*
         * 移动状态
         * 0   未移动
         * 1   移动
         * 2   滑动
         * -1  已松开
         */
        public int moveState;

        /**
         * May stay null: then nothing is reported and onMove refuses every step, so rows never
         * move.
         */
        public DragListener listener;

        /**
         * With this off, ItemTouchHelper starts a drag only when startDrag is called on the
         * helper.
         */
        @Override
        public boolean isLongPressDragEnabled() {
            return longPressDrag;
        }

        /**
         * With this off, getMovementFlags also returns no swipe directions, so no swipe can start.
         */
        @Override
        public boolean isItemViewSwipeEnabled() {
            return swipeEnabled;
        }

        /**
         * Grids drag in all four directions and lists only up and down, both only if
         * dragAllDirections is set. Swipe directions follow swipeEnabled. Other
         * layout managers get neither.
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            int dragFlags = 0;
            int swipFlags = 0;

            // GridLayoutManager extends LinearLayoutManager, so it has to be tested first or grids
            // would get the list flags.
            if (manager instanceof GridLayoutManager) {//网格型使用的manager
                //如果可以拖拽，四个方向都可以
                if (dragAllDirections) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else {
                    dragFlags = 0;
                }
                //横向网格上下滑动，纵向网格向左滑动
                if (swipeEnabled) {
                    if (((GridLayoutManager) manager).getOrientation() == GridLayoutManager.HORIZONTAL) {
                        swipFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    } else {
                        swipFlags = ItemTouchHelper.LEFT;
                    }
                } else {
                    swipFlags = 0;
                }

            } else if (manager instanceof LinearLayoutManager) {//线性型使用的manager
                //如果可以拖拽，只能上下拖拽
                if (dragAllDirections) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                } else {
                    dragFlags = 0;
                }
                //向左滑动
                if (swipeEnabled) {
                    swipFlags = ItemTouchHelper.LEFT;
                } else {
                    swipFlags = 0;
                }
            }
            //在这里将指定的拖拽方向和滑动删除的方向告诉系统
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Rows of different view types never trade places; returning false leaves the data as
            // it is and moveState unchanged.
            if (viewHolder.getItemViewType() != target.getItemViewType()) {
                return false;
            }
            // Set before the listener answers, so even a refused step makes the release count as a
            // drag.
            moveState = 1;
            //调用listener执行具体的移动
            if (listener != null) {
                // The listener's answer is what ItemTouchHelper takes as whether the row really
                // moved.
                return listener.onItemDragged(recyclerView, viewHolder, target);
            }
            return false;
        }


        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            //设置拖拽item时的颜色，并记录初始位置
            if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(dragBackgroundColor);
                // Both positions start at the pickup row, so a release in place gives equal
                // positions and no onItemMoved.
                fromPosition = viewHolder.getAdapterPosition();
                toPosition = viewHolder.getAdapterPosition();
                moveState = 0;
            }
            super.onSelectedChanged(viewHolder, actionState);
        }
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (viewHolder != null) {
                // Resets the translation left by drawing before the idle color is applied.
                getDefaultUIUtil().clearView(viewHolder.itemView);
                viewHolder.itemView.setBackgroundColor(idleBackgroundColor);
                // Example: a row picked up at 2 whose steps were each applied to the adapter is at
                // 5 on release, so toPosition becomes 5 and onItemMoved(2, 5) follows. A holder
                // with no adapter position keeps the last recorded toPosition.
                if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION)
                    toPosition = viewHolder.getAdapterPosition();
                if (listener != null) {
                    if (moveState == 1) {  //拖拽
                        // A negative value comes from NO_POSITION at pickup, and such a pair is
                        // not reported.
                        if (fromPosition != toPosition && fromPosition >= 0 && toPosition >= 0) {
                            listener.onItemMoved(fromPosition, toPosition);
                        }
                    } else if (moveState == 2) { //滑动
                        // A swipe reports the position recorded at pickup, not the holder's
                        // current one.
                        listener.onItemSelected(fromPosition);
                    }
                    // Called once a gesture, on its release, whatever the gesture was: the listener's
                    // detaching of the helper clears the view again, which reports nothing.
                    if (moveState != -1) {
                        moveState = -1;
                        listener.onItemCleared(recyclerView, viewHolder);
                    }
                }
            }
        }
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            moveState = 2;
            if (listener != null) {
                listener.onItemSwiped(viewHolder, direction);
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Drawing is handed to the default util, which shifts the row by dX and dY; a null
            // holder is skipped.
            if (viewHolder != null) {
                getDefaultUIUtil().onDraw(c, recyclerView, viewHolder.itemView, dX, dY, actionState, isCurrentlyActive);
            }
        }

        @Override
        public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (viewHolder != null) {
                // Same delegation as onChildDraw, for the pass drawn over the list.
                getDefaultUIUtil().onDraw(c, recyclerView, viewHolder.itemView, dX, dY, actionState, isCurrentlyActive);
            }
        }
    }



    /**
     * Reports that DragCallback makes: onItemDragged for each step, whose answer becomes onMove's
     * result, and at release onItemMoved or onItemSelected, then onItemCleared.
     */
    public interface DragListener {

        void onItemMoved(int fromPosition, int toPosition);

        void onItemSelected(int adapterPosition);

        void onItemCleared(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        void onItemSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir);

        boolean onItemDragged(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

    }

    /**
     * The form the payment settings lists listen in: onMove for each step of a drag (the move is
     * always accepted), afterViewIdle when the row is let go.
     */
    public interface DragHelperListener extends DragListener {

        void afterViewIdle();

        void onMove(int from, int to);

        /**
         * Positions are read at the time of the step: dragging row 2 over row 3 calls onMove(2,
         * 3).
         */
        default boolean onItemDragged(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        /**
         * Runs once for each release, because clearView calls onItemCleared only while moveState
         * isn't -1.
         */
        default void onItemCleared(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            afterViewIdle();
        }

        /**
         * Empty defaults: implementers of this form get no end-of-drag move, swipe-result or swipe
         * reports.
         */
        default void onItemMoved(int fromPosition, int toPosition) {
        }

        default void onItemSelected(int adapterPosition) {
        }

        default void onItemSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        }
    }
}
