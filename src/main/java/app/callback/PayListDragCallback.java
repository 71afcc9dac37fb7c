/*
 * An ItemTouchHelper callback that accepts every move and hands the two adapter positions of each
 * step to the listener; swipes are allowed in lists but do nothing here.
 */
package app.callback;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.telrolio.glcxw.ui.my.PayListFragment;

public class PayListDragCallback extends ItemTouchHelper.Callback {

    /**
     * onMove casts this to PayListFragment.ItemMoveListener, so it must implement that as well and
     * be set before a drag starts.
     */
    public PayListDragListener listener;


    public interface PayListDragListener {

    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        ((PayListFragment.ItemMoveListener) listener).onItemMoved(fromPosition, toPosition);
        // Always true, so ItemTouchHelper treats every step as done, whatever the listener did.
        return true;
    }

    /**
     * A completed swipe reports nothing and changes no data here.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        // Staggered grids drag like grids; every other layout manager drags only vertically and
        // may swipe right.
        int dragFlags;
        int swipeFlags;
        // 网格可四向拖拽；列表上下拖拽、向右滑动
        if ((recyclerView.getLayoutManager() instanceof GridLayoutManager) ||
                (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.RIGHT;
        }
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

}
