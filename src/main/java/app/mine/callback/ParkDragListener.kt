/*
 * Drag handler for the parking payment list. It does the same work as the online car handler but
 * operates on parkList and parkAdapter. Each drag swaps the entries through swapSortOrder and, for
 * lists longer than one entry, saves the order through savePaymentSort.
 */
package app.mine.callback

import androidx.recyclerview.widget.RecyclerView
import app.callback.DragItemTouchHelper
import com.telrolio.glcxw.ui.my.PaymentSettingsFragment

class ParkDragListener(private val paymentSettingsFragment: PaymentSettingsFragment) : DragItemTouchHelper.DragListener {
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {

    }

    /**
     * The dragged holder's position is the source and the target holder's position is the
     * destination of the swap.
     */
    override fun onItemDragged(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition
        paymentSettingsFragment.swapSortOrder(
            fromPosition,
            toPosition,
            paymentSettingsFragment.parkList,
            paymentSettingsFragment.parkAdapter!!.innerAdapter
        )
        // The order is persisted only when parkList holds more than one entry.
        if (paymentSettingsFragment.parkList.size > 1) {
            paymentSettingsFragment.savePaymentSort(paymentSettingsFragment.parkList)
        }
        // True is returned in every case.
        return true
    }

    override fun onItemCleared(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
    }

    override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, swipeDir: Int) {
    }

    override fun onItemSelected(adapterPosition: Int) {
    }
}
