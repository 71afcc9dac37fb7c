/*
 * Turns a quick press and release over the station list into an item click. It passes the captured
 * holder's root view, station and index to the adapter's itemListener.
 */
package app.adapter

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.ListViewHolder
import com.telrolio.glcxw.base.respmodels.AnnexBusBean

/**
 * 站点列表触摸事件：在列表区域内按下后100毫秒内抬起视为点击站点
 */
class StationTouchListener(private val fragment: StationAdapter, private val rvList: RecyclerView, private val viewHolder: ListViewHolder, private val station: AnnexBusBean.StationListBean, private val index: Int): View.OnTouchListener {

    /**
     * Holds the time of the last ACTION_DOWN inside the list, and stays 0 until one happens.
     */
    private var startTime = 0L

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (fragment.isInside(rvList, event!!.rawX, event.rawY)) {
            // For example, a down at 1000 ms and an up at 1080 ms gives 80, which is under 100, so
            // the click fires. An up at 1100 ms does not fire. Events that isInside rejects are
            // ignored, so a release outside the list never fires.
            if (event!!.action == MotionEvent.ACTION_DOWN) startTime = System.currentTimeMillis()
            else if (event!!.action == MotionEvent.ACTION_UP && System.currentTimeMillis() - startTime < 100) {
                fragment.itemListener.onItemClick(viewHolder.rootView, station, index)
            }
        }
        // Returning false leaves the event unconsumed, so other touch handling still runs.
        return false
    }
}
