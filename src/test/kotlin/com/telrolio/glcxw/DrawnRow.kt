package com.telrolio.glcxw

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list's row at the position as the list's adapter draws it and binds its listeners: the host window's own layout
 * passes may leave a row of the home grid unlaid, so tests do not look it up among the laid-out children.
 */
fun drawnRow(list: RecyclerView, at: Int): View {
    @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return adapter.createViewHolder(list, adapter.getItemViewType(at)).also { adapter.bindViewHolder(it, at) }.itemView
}
