/*
 * Converts dp to pixels with the system display density, and reads the platform's status bar
 * height dimension for a context.
 */
package app.util

import android.content.Context
import android.content.res.Resources

object DimenUtil {

    /**
     * dp 转 px
     */
    fun dpToPx(dp: Int): Float {
        val metrics = Resources.getSystem().displayMetrics
        // The result is not rounded: 10 dp at density 2.75 gives 27.5 px as a Float.
        return dp * metrics.density
    }

    /**
     * 获取状态栏高度（单位：像素）
     */
    fun getStatusBarHeight(context: Context): Int {
        val resources = context.resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }

}
