/*
 * Singleton item click listener that ignores every click, so one instance can be shared by any
 * number of lists.
 */
package app.charging.ui

import android.view.View

/**
 * 空的列表项点击监听
 */
object NoOpItemClickListener : com.chad.library.adapter.base.listener.OnItemClickListener {
    override fun onItemClick(
        adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {}
}
