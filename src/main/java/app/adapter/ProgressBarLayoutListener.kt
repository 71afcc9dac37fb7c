/*
 * Once the item's root view is laid out, gives the progress bar that same height, removing itself
 * first so it runs for one layout pass only.
 */
package app.adapter

import android.view.View
import android.view.ViewTreeObserver
import app.ui.adapter.ListViewHolder

/**
 * 为了ProgressBar的Item固定高度
 */
class ProgressBarLayoutListener(val holder: ListViewHolder, val progressBar: View) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        holder.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)

        progressBar.layoutParams.height = holder.rootView.height
        progressBar.requestLayout()
    }

}
