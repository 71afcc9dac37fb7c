/*
 * Keeps the status bar height in pixels in a process-wide field, looking it up from the platform
 * dimension only on the first call.
 */
package app.util

import android.content.Context

object StatusBarHeightHolder {
    private var statusBarHeightCache: Int = 0  // 缓存状态栏高度

    /**
     * 获取状态栏的缓存高度，如果没有缓存则计算并缓存
     */
    fun getCachedStatusBarHeight(context: Context): Int {
        // Zero doubles as "not cached", so a height that resolves to 0 is looked up again on every
        // call.
        if (statusBarHeightCache == 0) {
            val resources = context.resources
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            statusBarHeightCache = resources.getDimensionPixelSize(resourceId)
        }
        return statusBarHeightCache
    }
}
