/*
 * Forwards every global layout pass to the resizer so content height is rechecked.
 */
package app.ui.support

import android.view.ViewTreeObserver

class GlobalLayoutListener(
        val resizer: KeyboardResizer
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        resizer.adjustContentHeight()
    }
}
