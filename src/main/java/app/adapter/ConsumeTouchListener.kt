/*
 * Shared touch listener that claims every touch on its view by always returning true.
 */
package app.adapter

import android.view.MotionEvent
import android.view.View

object ConsumeTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // 仅用来自消化TouchEvent事件
        return true
    }
}
