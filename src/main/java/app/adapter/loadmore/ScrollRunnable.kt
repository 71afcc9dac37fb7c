package app.adapter.loadmore

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Posted by LoadMoreHelper.loadMoreComplete: once the list has
 * settled, auto-load is enabled again if the list does not show all its rows (mode 0 linear, 1 staggered).
 */
class ScrollRunnable(
    private val mode: Int,
    private val helper: LoadMoreHelper,
    private val layoutManager: RecyclerView.LayoutManager
) : Runnable {
    override fun run() {
        if (mode == 0) {
            if (helper.isNotFullyVisible(layoutManager as LinearLayoutManager)) helper.autoLoadEnabled = true
        } else {
            val manager = layoutManager as StaggeredGridLayoutManager
            val positions = IntArray(manager.spanCount)
            manager.findLastCompletelyVisibleItemPositions(positions)
            if (helper.findMaxPosition(positions) + 1 != helper.baseQuickAdapter.itemCount) helper.autoLoadEnabled = true
        }
    }
}
