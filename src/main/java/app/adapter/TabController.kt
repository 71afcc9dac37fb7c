package app.adapter

import androidx.recyclerview.widget.ItemTouchHelper

/** A list adapter whose rows start a drag on their handle (TabTouchListener) through this helper. */
interface TabController {
    val fragmentManager: ItemTouchHelper?
}
