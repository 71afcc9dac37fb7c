/*
 * Places visible children in rows from left to right and starts a new row when the next child
 * would pass the right padding edge. onMeasure and onLayout use the same wrapping rule, so
 * measured row breaks match the placement. Each row is as tall as its tallest child, and gone
 * children take no space.
 */
package cn.com.peltario.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Lays its children out left to right, wrapping to a new line when a row is full. */
public class FlowLayout extends ViewGroup {
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The usable row width is the given width minus the horizontal padding.
        int max = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            measureChild(c, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test gives a child wider than the row a row of its own instead of wrapping
            // forever. With max 300 and children 200 and 150, 200+150 > 300, so the second child
            // starts row two.
            if (x + c.getMeasuredWidth() > max && x > 0) {
                x = 0;
                y += rowH;
                rowH = 0;
            }
            x += c.getMeasuredWidth();
            rowH = Math.max(rowH, c.getMeasuredHeight());
        }
        // Width is always the given size. Height is the sum of the rows plus vertical padding,
        // clamped by the height spec through resolveSize.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(y + rowH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int max = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            // Same test as in onMeasure, but offset by the left padding because x starts there.
            if (x + c.getMeasuredWidth() > max && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowH;
                rowH = 0;
            }
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
            x += c.getMeasuredWidth();
            rowH = Math.max(rowH, c.getMeasuredHeight());
        }
    }
}
