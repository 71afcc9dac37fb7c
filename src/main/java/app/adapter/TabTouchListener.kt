/*
 * Starts a drag of the given row through the controller's fragmentManager as soon as a finger
 * touches it.
 */
package app.adapter

import android.view.MotionEvent
import android.view.View
import app.ui.adapter.ListViewHolder

// 按下时立即把该条目交给 fragmentManager 处理
class TabTouchListener(private val controller: TabController, private val holder: ListViewHolder): View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // This throws if fragmentManager is null. Returning false lets the same press also reach
        // other listeners.
        if (event!!.action == MotionEvent.ACTION_DOWN) controller.fragmentManager!!.startDrag(holder)
        return false
    }
}
