/*
 * Keeps a CoordinatorLayout child at the spot its parent lays it out, moved by a vertical and a
 * horizontal offset that outlast every new layout. onLayoutChild lets the parent place the child,
 * records that top/left as the base, and then puts the stored offsets back on top of it. Offsets
 * set before the first layout are parked and applied once a view exists. Until then the getters
 * report 0 and the setters return false.
 */
package com.quabefen.nestedcalendar.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * A CoordinatorLayout behavior that lays the child out as usual and then keeps it moved by a
 * top/bottom and left/right offset (the nested calendar's base behavior).
 */
public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * Stays null until the first onLayoutChild. The setters and getters test it to know whether a
     * layout has happened yet.
     */
    private V view;
    /**
     * The child's top as the parent placed it, before any offset. applyOffsets measures the
     * current shift from this base.
     */
    private int layoutTop;
    private int layoutLeft;
    /**
     * The wanted offsets from the base. They persist across layouts and are put back after each
     * one.
     */
    private int offsetTop;
    private int offsetLeft;
    /**
     * Offsets requested while view was null. A pending 0 is skipped, which loses nothing because
     * the offsets already start at 0.
     */
    private int tempTopBottomOffset = 0;
    private int tempLeftRightOffset = 0;

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // The parent's layout moves the child back to its plain position, so the top and left read
        // next are the unoffset base.
        layoutChild(parent, child, layoutDirection);
        view = child;
        layoutTop = child.getTop();
        layoutLeft = child.getLeft();
        // Restores the current offsets that the layout just dropped.
        applyOffsets();
        // Pending offsets wait until the base is recorded, because setTopAndBottomOffset needs
        // view to be non-null to apply them.
        if (tempTopBottomOffset != 0) {
            setTopAndBottomOffset(tempTopBottomOffset);
            tempTopBottomOffset = 0;
        }
        if (tempLeftRightOffset != 0) {
            setLeftAndRightOffset(tempLeftRightOffset);
            tempLeftRightOffset = 0;
        }
        return true;
    }

    protected void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    /**
     * Returns true only when the offset changed and was applied. Before the first layout it stores
     * the value and returns false; an unchanged value also returns false.
     */
    public boolean setTopAndBottomOffset(int offset) {
        if (view == null) {
            tempTopBottomOffset = offset;
            return false;
        }
        if (offsetTop != offset) {
            offsetTop = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public boolean setLeftAndRightOffset(int offset) {
        if (view == null) {
            tempLeftRightOffset = offset;
            return false;
        }
        if (offsetLeft != offset) {
            offsetLeft = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public int getTopAndBottomOffset() {
        return view != null ? offsetTop : 0;
    }

    public int getLeftAndRightOffset() {
        return view != null ? offsetLeft : 0;
    }

    private void applyOffsets() {
        // Moves the child by the wanted offset minus its current shift, so repeated calls are
        // idempotent. For example, with layoutTop 100, a current top of 130 and offsetTop 50, the
        // child moves 50 - 30 = 20, to 150.
        ViewCompat.offsetTopAndBottom(view, offsetTop - (view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(view, offsetLeft - (view.getLeft() - layoutLeft));
    }
}
