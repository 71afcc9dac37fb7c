/*
 * Tracks the state of a BaseQuickAdapter's load-more footer row and triggers the listener's
 * onLoadMore. The row's position comes from getLoadMoreViewCount. Each status change
 * (loadMoreLoading, loadMoreComplete, loadMoreEnd) sets loadMoreStatus and notifies the adapter at
 * that position. canLoadMore gates completion, ending and auto-loading on a listener,
 * loadMoreEnabled and non-empty data. autoLoadMore is fed bound positions and fires near the end
 * of the list, while bindFooterClick lets a tap retry. setOnLoadMoreListener is the only place in
 * this class that sets loadMoreEnabled to true, so it must run before anything can load.
 */
package app.adapter.loadmore

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.listener.LoadMoreListenerImp
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus

open class LoadMoreHelper(
    val baseQuickAdapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>
): LoadMoreListenerImp {

    /**
     * Exposed as a plain Java field; while it is null, canLoadMore is false and loadMore invokes
     * nothing.
     */
    @JvmField
    var loadMoreListener: OnLoadMoreListener? = null
    /**
     * Set only by loadMoreEnd(gone); when true in End status, canLoadMore returns false.
     */
    var loadEnd = false
    /**
     * Read only by the footer click handler, where it lets a tap in End status start loading
     * again.
     */
    var loadMoreEndGone = false
    var loadMoreEnabled = false
    /**
     * autoLoadMore stops early when this is false; loadMoreComplete clears it when
     * loadMoreOnlyOnce is false, and nothing here sets it back.
     */
    var autoLoadEnabled = true
    /**
     * Starts at Complete, which is the only status that lets autoLoadMore fire.
     */
    var loadMoreStatus = LoadMoreStatus.Complete
    /**
     * Read from LoadMoreDefaults when the helper is constructed, so a later change to the default
     * leaves existing helpers unchanged.
     */
    var loadMoreView: BaseLoadMoreView = LoadMoreDefaults.defaultView

    /**
     * Checked only by autoLoadMore, so turning it off stops automatic loads but not clicks or
     * loadMoreLoading.
     */
    var enableLoadMore = true
    var loadMoreOnlyOnce = true

    // 距离列表末尾多少条时开始自动加载
    var preLoadNumber = 1

    /**
     * 加载更多视图的位置（头部、数据与尾部的数量），显示空视图时为 -1
     * @return
     */
    fun getLoadMoreViewCount(): Int {
        // Returns -1 when hasEmptyView() is true. Otherwise it counts hasHeaderLayout(), each data entry and hasFooterLayout(): with
        // hasHeaderLayout() true, 20 entries and hasFooterLayout() true, it returns 22.
        if (baseQuickAdapter.hasEmptyView()) {
            return -1
        }
        var index = 0
        if (baseQuickAdapter.hasHeaderLayout()) {
            index++
        }
        index += baseQuickAdapter.data.size

        if (baseQuickAdapter.hasFooterLayout()) {
            index++
        }
        return index
    }

    /**
     * 加载完成
     */
    fun loadMoreComplete() {
        // Without a listener, enablement or data, nothing changes, not even the status.
        if (!canLoadMore()) {
            return
        }
        loadMoreStatus = LoadMoreStatus.Complete
        baseQuickAdapter.notifyItemChanged(getLoadMoreViewCount())
        // When this is false, automatic loading is switched off and a ScrollRunnable is posted 50
        // ms later, but only for linear or staggered layout managers.
        if (!loadMoreOnlyOnce) {
            autoLoadEnabled = false
            val recyclerView = baseQuickAdapter.recyclerViewOrNull ?: return
            val layoutManager = recyclerView.layoutManager ?: return
            if (layoutManager is LinearLayoutManager) {
                recyclerView.postDelayed(
                    ScrollRunnable(
                        0,
                        this,
                        layoutManager
                    ), 50L
                )
            } else if (layoutManager is StaggeredGridLayoutManager) {
                recyclerView.postDelayed(
                    ScrollRunnable(
                        1,
                        this,
                        layoutManager
                    ), 50L
                )
            }
        }
    }

    /**
     * 加载更多
     */
    fun loadMoreLoading() {
        // Stops re-entry: a second call while Loading neither redraws the row nor calls the
        // listener again.
        if (loadMoreStatus == LoadMoreStatus.Loading) {
            return
        }
        loadMoreStatus = LoadMoreStatus.Loading
        baseQuickAdapter.notifyItemChanged(getLoadMoreViewCount())
        loadMore()
    }

    fun bindFooterClick(holder: BaseViewHolder) {
        // Replaces any click listener already on the footer item view.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                //仅在状态为加载失败、加载完成，或开启时的加载结束状态下点击有效
                when {
                    loadMoreStatus === LoadMoreStatus.Fail -> {
                        loadMoreLoading()
                    }
                    loadMoreStatus === LoadMoreStatus.Complete -> {
                        loadMoreLoading()
                    }
                    else -> {
                        // In End status a tap only retries when loadMoreEndGone is set; taps
                        // during Loading are ignored.
                        if (loadMoreEndGone && loadMoreStatus === LoadMoreStatus.End) {
                            loadMoreLoading()
                        }
                    }
                }
            }
        })
    }

    /**
     * 是否可以开启loadMore
     *
     * @return true if could enable auto load more, or false for disable
     */
    fun canLoadMore(): Boolean {
        // Without a listener, or while disabled, this is false. Outside End, data must be
        // non-empty. In End, loadEnd must also be false.
        if (loadMoreListener == null || !loadMoreEnabled) {
            return false
        }

        if (loadMoreStatus !== LoadMoreStatus.End) {
            return baseQuickAdapter.data.isNotEmpty()
        }
        // For example, after loadMoreEnd(false) with 5 data items this returns true, and after
        // loadMoreEnd(true) it returns false.
        val res = !loadEnd

        if (res) {
            return baseQuickAdapter.data.isNotEmpty()
        }
        return res
    }

    /**
     *  @param position The current position
     */
    fun autoLoadMore(position: Int) {
        if (!enableLoadMore) {
            return
        }
        if (!canLoadMore()) {
            return
        }
        // With itemCount 22 and preLoadNumber 1, position 20 returns here and positions 21 and
        // above continue.
        if (position < baseQuickAdapter.itemCount - preLoadNumber) {
            return
        }
        // Only Complete passes, so Fail and End never trigger automatic loading.
        if (loadMoreStatus !== LoadMoreStatus.Complete) {
            return
        }
        if (loadMoreStatus === LoadMoreStatus.Loading) {
            return
        }
        if (!autoLoadEnabled) {
            return
        }
        // Unlike loadMoreLoading, this path does not notify the adapter, so the footer row is not
        // redrawn here.
        loadMore()
    }

    fun loadMore() {
        // Setting Loading before the callback makes loadMoreLoading and autoLoadMore ignore
        // further calls until the status changes.
        loadMoreStatus = LoadMoreStatus.Loading
        val recyclerView = baseQuickAdapter.recyclerViewOrNull
        if (recyclerView != null) {
            // While attached, the callback is posted to the view's queue and runs after the
            // current pass; otherwise it runs synchronously.
            recyclerView.post { loadMoreListener?.onLoadMore() }
        } else {
            loadMoreListener?.onLoadMore()
        }
    }

    override fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        // Compares canLoadMore before and after forcing loadMoreEnabled on. For example, going
        // from no listener to a listener with data inserts the row, while replacing a working
        // listener with null removes it.
        loadMoreListener = listener
        val hasListener = canLoadMore()
        loadMoreEnabled = true
        val listenerChanged = canLoadMore()
        if (hasListener) {
            if (!listenerChanged) {
                baseQuickAdapter.notifyItemRemoved(getLoadMoreViewCount())
            }
        } else {
            if (listenerChanged) {
                loadMoreStatus = LoadMoreStatus.Complete
                baseQuickAdapter.notifyItemInserted(getLoadMoreViewCount())
            }
        }
    }

    /**
     * False only when item 0 is the first completely visible item and the last completely visible
     * one is the final item. For example, 10 items all on screen give 0 and 9, so it returns
     * false.
     */
    fun isNotFullyVisible(layoutManager: LinearLayoutManager): Boolean {
        return (layoutManager.findLastCompletelyVisibleItemPosition() + 1 != baseQuickAdapter.getItemCount() || layoutManager.findFirstCompletelyVisibleItemPosition() != 0)
    }

    /**
     * Returns the largest value, or -1 for a null or empty array; for [3, 7, 5] it returns 7.
     */
    fun findMaxPosition(lastPositions: IntArray?): Int {
        var maxSize = -1
        if (lastPositions != null && lastPositions.isNotEmpty()) {
            for (position in lastPositions) {
                if (position > maxSize) {
                    maxSize = position
                }
            }
        }
        return maxSize
    }

    /**
     * 加载到最后一页的情况
     * @param gone
     */
    fun loadMoreEnd(gone: Boolean) {
        // With gone true the row is removed and canLoadMore turns false afterwards; with false the
        // row stays and is redrawn in End status.
        if (!canLoadMore()) {
            return
        }
        this.loadEnd = gone
        loadMoreStatus = LoadMoreStatus.End
        if (gone) {
            baseQuickAdapter.notifyItemRemoved(getLoadMoreViewCount())
        } else {
            baseQuickAdapter.notifyItemChanged(getLoadMoreViewCount())
        }
    }

}
