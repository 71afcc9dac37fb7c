/*
 * Holds one process-wide load-more view that new helpers start with.
 */
package app.adapter.loadmore

object LoadMoreDefaults {
    var defaultView: com.chad.library.adapter.base.loadmore.BaseLoadMoreView = com.chad.library.adapter.base.loadmore.SimpleLoadMoreView()
}
