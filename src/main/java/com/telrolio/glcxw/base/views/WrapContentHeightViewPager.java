/*
 * Makes a ViewPager as tall as its tallest child page. After the pager's normal measure pass, each
 * child is measured with the pager's width and no height limit, and the pager is then measured
 * again with exactly the largest height found.
 */
package com.telrolio.glcxw.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * @description: 控制高度可以适应childview
 */
public class WrapContentHeightViewPager extends ViewPager {


    public int maxChildHeight = 0;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Reset on each pass so the height can shrink when pages change; with no children it ends
        // at 0.
        maxChildHeight = 0;
        if (maxChildHeight == 0) {
            for (int i = 0, n = getChildCount(); i < n; i++) {
                View view = getChildAt(i);
                // Only the pages the pager currently holds as child views are counted. For heights
                // 300 and 450, the pager becomes exactly 450.
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
                int h = view.getMeasuredHeight();
                if (h > maxChildHeight) {
                    maxChildHeight = h;
                }
            }
        }
        int heightSpec = MeasureSpec.makeMeasureSpec(maxChildHeight,MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

}
