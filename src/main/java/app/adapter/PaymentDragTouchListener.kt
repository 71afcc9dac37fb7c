/*
 * Starts an ItemTouchHelper drag for a payment row as soon as its drag handle is pressed down.
 */
package app.adapter

import android.view.MotionEvent
import android.view.View
import app.ui.adapter.ListViewHolder

class PaymentDragTouchListener(val owner: PaymentListAdapter,
                                       val viewHolder: ListViewHolder
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (MotionEvent.ACTION_DOWN == event.action) {
            // Throws if the adapter was built without an actionListener.
            owner.actionListener!!.startDrag(viewHolder)
        }
        // Returning false leaves the event unconsumed, so other handlers still receive it.
        return false
    }
}
