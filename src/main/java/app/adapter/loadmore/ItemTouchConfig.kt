package app.adapter.loadmore

import android.view.View
import e.b.a.a.a.j.b
import o.r.a.k

/**
 * Touch settings holder; isEnabled() below reports false unless a subclass overrides it.
 */
open class ItemTouchConfig : b {

    var dragFlags = 0

    var swipeEnabled = false
    var dragEnabled = false

    var itemTouchHelper: k? = null
    var longClickListener: View.OnLongClickListener? = null

    var touchListener: View.OnTouchListener? = null

    open fun isEnabled(): Boolean {
        return false
    }
}
