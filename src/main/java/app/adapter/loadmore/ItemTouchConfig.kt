/*
 * Holds drag and swipe flags, an ItemTouchHelper and touch, long-click, drag and swipe listeners
 * as plain mutable fields. The two DraggableListenerImp setters only store the listener they are
 * given, and nothing in this class reads the flags or listeners back. Other code is expected to
 * read these fields.
 */
package app.adapter.loadmore

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import com.chad.library.adapter.base.listener.DraggableListenerImp
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.listener.OnItemSwipeListener

open class ItemTouchConfig : DraggableListenerImp {

    var dragFlags = 0

    var swipeEnabled = false
    var dragEnabled = false

    var itemTouchHelper: ItemTouchHelper? = null
    var longClickListener: View.OnLongClickListener? = null

    var touchListener: View.OnTouchListener? = null

    var dragListener: OnItemDragListener? = null
    var swipeListener: OnItemSwipeListener? = null

    override fun setOnItemDragListener(onItemDragListener: OnItemDragListener?) {
        dragListener = onItemDragListener
    }

    override fun setOnItemSwipeListener(onItemSwipeListener: OnItemSwipeListener?) {
        swipeListener = onItemSwipeListener
    }

    /**
     * Returns false unless a subclass overrides it, whatever dragEnabled or swipeEnabled hold.
     */
    open fun isEnabled(): Boolean {
        return false
    }
}
