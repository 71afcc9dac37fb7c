/*
 * Extends the AppBarLayout behavior to halt a running fling as soon as the user touches and to end
 * non-touch nested scrolls at the app bar's edges. Non-touch pre-scrolls set flinging, and
 * onStopNestedScroll clears it. A touch intercepted while flinging sets scrollBlocked, so
 * pre-scroll and nested scroll skip the superclass until the scroll stops. On ACTION_DOWN,
 * reflection reaches the fling runnable and scroller fields of an ancestor class, trying one field
 * name first and switching for good to another after the first lookup fails.
 */
package com.telrolio.glcxw.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

import androidx.core.view.ViewCompat;

/**
 * 禁止appbarlayout里面的recyclerview过度滑动的behavior
 */

public class NoBounsBehavior extends AppBarLayout.Behavior {

    /**
     * True from the first non-touch pre-scroll until onStopNestedScroll.
     */
    public boolean flinging;
    /**
     * Recomputed on every intercepted event, so it stays true only while events keep arriving
     * during a fling.
     */
    public boolean scrollBlocked;
    /**
     * Cleared by the first NoSuchFieldException on "mFlingRunnable"; later lookups go straight to
     * "flingRunnable", and scrollerFieldValid works the same way for the scroller.
     */
    public boolean flingFieldValid = true;
    public boolean scrollerFieldValid = true;

    public NoBounsBehavior() {

    }

    public NoBounsBehavior(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        scrollBlocked = false;

        // 惯性滚动尚未结束时按下，本轮不再交给父类滚动
        if (flinging) {
            scrollBlocked = true;
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // stopFling aborts the scroller only when it has not finished; the block below aborts
            // it regardless.
            stopFling(child);
            try {
                Field mScrollerField = getScrollerField();
                if (mScrollerField != null) {
                    mScrollerField.setAccessible(true);
                    Object o = mScrollerField.get(this);
                    if (o != null && o instanceof OverScroller) {
                        ((OverScroller) o).abortAnimation();
                    }
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        try {
            // Any exception from the superclass is swallowed and reported as intercepting the
            // event.
            return super.onInterceptTouchEvent(parent, child, ev);
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {


        // 1：非触摸（惯性）滚动
        if (type == 1) {
            // The flag survives until onStopNestedScroll, so a later touch sees the fling as still
            // running.
            flinging = true;
        }

        if (!scrollBlocked) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }

        // Edge checks run even when the superclass was skipped.
        checkOverscroll(dy, child, target, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
        flinging = false;
        scrollBlocked = false;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (!scrollBlocked) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
        // Unconsumed dy reveals whether the fling is pushing past an edge.
        checkOverscroll(dyUnconsumed, child, target, type);
    }

    public final void checkOverscroll(int dyUnconsumed, AppBarLayout child, View target, int type) {
        if (type == 1) {
            // Offset 0 is fully expanded and -getTotalScrollRange() is fully collapsed. With a
            // range of 300, an offset of -300 and dy 20, the non-touch nested scroll on the target
            // is stopped, which ends the fling.
            int topAndBottomOffset = getTopAndBottomOffset();
            // 已到达顶部或底部边界
            if (dyUnconsumed < 0 && topAndBottomOffset == 0 || dyUnconsumed > 0 && topAndBottomOffset == -child.getTotalScrollRange()) {
                ViewCompat.stopNestedScroll(target, 1);
            }
        }
    }

    public final Field getFlingRunnableField() throws NoSuchFieldException {
        Class<NoBounsBehavior> clazz = NoBounsBehavior.class;
        Class<? super NoBounsBehavior> superclass = clazz.getSuperclass();
        try {
            // 先查找旧字段名，找不到时改用新字段名
            Class<?> supClz = superclass != null ? superclass.getSuperclass() : null;
            if (!flingFieldValid) {
                Class<?> baseClz = superclass.getSuperclass().getSuperclass();
                return baseClz != null ? baseClz.getDeclaredField("flingRunnable") : null;

            }
            if (supClz != null && flingFieldValid) {
                return supClz.getDeclaredField("mFlingRunnable");
            }
        } catch (NoSuchFieldException e) {
            flingFieldValid = false;
            e.printStackTrace();
            Class<?> baseClz = superclass.getSuperclass().getSuperclass();
            return baseClz != null ? baseClz.getDeclaredField("flingRunnable") : null;
        }
        // Reached only when no superclass was found to search.
        return null;
    }

    public final Field getScrollerField() throws NoSuchFieldException {
        Class<NoBounsBehavior> clazz = NoBounsBehavior.class;
        Class<? super NoBounsBehavior> superclass = clazz.getSuperclass();
        try {
            // 先查找旧字段名，找不到时改用新字段名
            Class<?> supClz = superclass != null ? superclass.getSuperclass() : null;
            if (!scrollerFieldValid) {
                Class<?> baseClz = superclass.getSuperclass().getSuperclass();
                // Follows the same two-name, two-level lookup as getFlingRunnableField.
                return baseClz != null ? baseClz.getDeclaredField("scroller") : null;
            }
            if (supClz != null && scrollerFieldValid) {
                return supClz.getDeclaredField("mScroller");
            }
        } catch (NoSuchFieldException e) {
            scrollerFieldValid = false;
            e.printStackTrace();
            Class<?> baseClz = superclass.getSuperclass().getSuperclass();
            return baseClz != null ? baseClz.getDeclaredField("scroller") : null;
        }
        return null;
    }

    /**
     * Removing the posted fling runnable and nulling its field stops further fling steps, and
     * aborting an unfinished scroller freezes the position; reflection failures are printed, not
     * thrown.
     */
    public void stopFling(AppBarLayout abl) {
        try {
            Field scrollerField = getFlingRunnableField();
            Field mScrollerField = getScrollerField();
            if (scrollerField != null) {
                scrollerField.setAccessible(true);
            }
            if (mScrollerField != null) {
                mScrollerField.setAccessible(true);
            }
            Runnable flingRunnable = scrollerField != null ? (Runnable) scrollerField.get(this) : null;
            OverScroller scroller = mScrollerField != null ? (OverScroller) mScrollerField.get(this) : null;

            if (flingRunnable != null) {
                abl.removeCallbacks(flingRunnable);
                // Nulling the field lets the superclass see that no fling is pending.
                scrollerField.set(this, null);
            }
            if (scroller != null && !scroller.isFinished()) {
                scroller.abortAnimation();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
