package cn.com.peltario.custom.view;

import android.view.View;

/** A click on a list row, with the row's position. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
