/*
 * Lays child views out left to right in rows, starting a new row when the next child would pass
 * the group's right edge. onMeasure first measures every child at its own preferred size, and
 * onLayout then places the children from those measured sizes with a 2-pixel gap before and above
 * each one. The group's own size still comes from RelativeLayout's measuring, not from the rows.
 */
package com.telrolio.glcxw.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 标签 布局
 */
public class TagViewGroup extends RelativeLayout {

    public TagViewGroup(Context context) {
        super(context);
    }


    public TagViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public TagViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int rowsTemp = 0;//目前行数
        int left = 0;//目前x位置
        int space = 2;//保持间距

        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);
            int itemWidth = childView.getMeasuredWidth();
            int itemHeight = childView.getMeasuredHeight();

            // "left" becomes this child's right edge. With width 100 and children 40 wide, the
            // edges are 42, then 84, then 126; 126 exceeds 100, so the third child starts a new
            // row with right edge 42.
            left += itemWidth + space;
            // Row pitch uses the current child's height, so rows line up only when children share
            // one height.
            int top = space + itemHeight + (itemHeight + space) * rowsTemp;

            if (left > r - l) {
                rowsTemp++;
                left = itemWidth + space;
                top = space + itemHeight + (itemHeight + space) * rowsTemp;
            }

            childView.layout(left - itemWidth, top - itemHeight, left, top);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);
            // A spec of 0 has size 0 and mode UNSPECIFIED, so each child reports its wrap-content
            // size.
            childView.measure(0, 0);
        }
    }
}
