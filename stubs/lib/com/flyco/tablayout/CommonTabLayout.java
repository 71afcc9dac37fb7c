// Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout, not served): a row of child
// tabs; clicking a child selects it and tells the listener.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class CommonTabLayout extends LinearLayout {
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) { this(context, null); }

    public CommonTabLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * Every added child becomes a tab; FlycoTabLayout instead builds its tabs from the entities
     * given to setTabData.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> {
            int position = indexOfChild(v);
            if (position == currentTab) {
                if (listener != null) listener.onTabReselect(position);
            } else {
                setCurrentTab(position);
                if (listener != null) listener.onTabSelect(position);
            }
        });
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == position);
    }

    public int getCurrentTab() { return currentTab; }

    public void setOnTabSelectListener(OnTabSelectListener listener) { this.listener = listener; }
}
