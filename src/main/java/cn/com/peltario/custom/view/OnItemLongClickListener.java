package cn.com.peltario.custom.view;

import android.view.View;

/** A long click on a list row, with the row's position; true when handled. */
public interface OnItemLongClickListener {
    boolean onItemLongClick(View view, int position);
}
