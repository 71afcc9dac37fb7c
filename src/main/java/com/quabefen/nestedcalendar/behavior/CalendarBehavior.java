/*
 * Lets a MaterialCalendarView slide with a vertically scrolling dependency view and settle into
 * either a week or a month layout when the scroll ends. Pre-scroll events are handled only while
 * the target cannot scroll further up, and only in month mode. In that case the calendar's own
 * offset moves, and so does the target's CalendarScrollBehavior offset, which takes the scroll
 * while that offset lies strictly inside its range. dayHeight, weekTop, monthTop and
 * scrollableRange are all computed on the first such pre-scroll, and settleScroll does nothing
 * until then. When scrolling stops, a target resting on weekTop or monthTop switches the mode; any
 * other position starts a Scroller that SettleRunnable drives.
 */
package com.quabefen.nestedcalendar.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.quabefen.nestedcalendar.helper.ViewOffsetBehavior;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import app.calendar.SettleRunnable;
import e.u.a.c;

import java.util.Calendar;

import o.b.a.r_2;
import o.h.i.s_2;

/**
 * CoordinatorLayout的Behavior，使CalendarView能够随着滚动偏移，
 * 并在滚动停止时自动调整伸展收缩
 */

public class CalendarBehavior extends ViewOffsetBehavior {

    /**
     * Starts as c.MONTHS and is null only while a switch method runs; handlePreScroll moves views
     * only in c.MONTHS, and each switch method acts only from the opposite mode.
     */
    public c calendarMode = c.MONTHS;
    /**
     * 日历伸展收缩时，日历的顶部位置
     */
    public int monthTop;
    /**
     * Target top at which settleScroll switches to weeks: 2 * dayHeight, just as monthTop is 7 *
     * dayHeight. With a measured height of 700 these are dayHeight 100, weekTop 200, monthTop 700
     * and scrollableRange 500.
     */
    public int weekTop;
    /**
     * 每天的高度
     */
    public int dayHeight;
    /**
     * 可滚动的范围
     */
    public int scrollableRange;
    /**
     * 通过时间估算当前周的位置
     */
    public int weekOfMonth = Calendar.getInstance().get(Calendar.WEEK_OF_MONTH);
    /**
     * 手势快速滑动时的速度
     */
    public float flingVelocity;
    /**
     * When false, a target left between weekTop and monthTop is not animated to either stop.
     */
    public boolean flingEnabled = true;


    public CalendarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nested scrolls are accepted only on the vertical axis and only while the target is already
     * at its top, so scrolling list content never moves the calendar.
     */
    public boolean canStartScroll(View dependency, int nestedScrollAxes) {
        //判断竖直方向是否可以滚动（2：竖直方向）
        return ((nestedScrollAxes & 2) != 0) && !dependency.canScrollVertically(-1);
    }

    /**
     * The velocity is stored even when false is returned, because settleScroll reads it later;
     * true (pre-fling taken) only while the target rests between the two stops at the top of its
     * content.
     */
    public boolean canPreFling(View dependency, float velocityY) {
        this.flingVelocity = velocityY;
        return dependency.getTop() != weekTop && dependency.getTop() != monthTop && !dependency.canScrollVertically(-1);
    }

    public void handlePreScroll(MaterialCalendarView child, View dependency, int deltaY, int[] consumed) {

        //如果不滚动到最顶部，则不处理
        if (dependency.canScrollVertically(-1)) {
            return;
        }
        // Runs on every pre-scroll: when in week mode, dragging first returns the calendar to
        // month mode before any offset moves.
        switchToMonths(child);

        if (calendarMode == c.MONTHS) {

            // Zero means not measured yet; the calendar must already be measured so that its
            // height divided into 7 rows gives dayHeight.
            if (dayHeight == 0) {
                dayHeight = (child.getMeasuredHeight()) / 7;
                weekTop = 2 * dayHeight;
                monthTop = 7 * dayHeight;
                scrollableRange = 5 * dayHeight;
            }

            // Lower offset bound for the calendar: with dayHeight 100 and weekOfMonth 3 it is
            // -200, so the calendar can rise by two rows.
            int offset = -dayHeight * (weekOfMonth - 1);
            int oldOffset = getTopAndBottomOffset();
            setTopAndBottomOffset(r_2.i.a(oldOffset - deltaY, offset, 0));
            // Only a dependency that uses CalendarScrollBehavior is moved, and only then is any of
            // the scroll taken.
            CoordinatorLayout.Behavior behavior =
                    ((CoordinatorLayout.LayoutParams) dependency.getLayoutParams()).getBehavior();
            if (behavior instanceof CalendarScrollBehavior) {
                ViewOffsetBehavior scrollBehavior = (CalendarScrollBehavior) behavior;
                int oldScrollOffset = scrollBehavior.getTopAndBottomOffset();
                int newScrollOffset = r_2.i.a(oldScrollOffset - deltaY, -scrollableRange, 0);
                scrollBehavior.setTopAndBottomOffset(newScrollOffset);
                // deltaY counts as taken only when the new target offset is strictly between
                // -scrollableRange and 0; with range 500, an offset of -150 takes it, while -500
                // or 0 passes the scroll on to the target.
                if (newScrollOffset > -scrollableRange && newScrollOffset < 0) {
                    consumed[1] = deltaY;
                }
            }

        }
    }

    public void settleScroll(CoordinatorLayout parent, final MaterialCalendarView child, View dependency) {

        // Zero means no pre-scroll has computed the layout, so there are no stops to settle
        // toward.
        if (dayHeight == 0)
            return;
        if (dependency.getTop() == weekTop) {
            switchToWeeks(child);
        } else if (dependency.getTop() == monthTop) {
            switchToMonths(child);
        } else if (flingEnabled) {
            if (calendarMode == c.MONTHS) {
                Scroller scroller = new Scroller(parent.getContext());
                int distance;
                // Slow flings go by position: with dayHeight 100, a top of 450 (above 400) gives
                // 700 - 450 = 250 toward monthTop, and a top of 300 gives 200 - 300 = -100 toward
                // weekTop. A fast positive velocity collapses toward weekTop and a fast negative
                // one expands toward monthTop.
                if (Math.abs(flingVelocity) < 1000)
                    //如果快递滑动太小，那么会收缩到月或周
                    distance = dependency.getTop() > dayHeight * 4 ? monthTop - dependency.getTop() : weekTop - dependency.getTop();
                else {
                    //否则会跟着当前滑动方向改变
                    distance = flingVelocity > 0 ? weekTop - dependency.getTop() : monthTop - dependency.getTop();
                }
                //重置fling速度，这样下次就不会执行该部分
                flingVelocity = 0;
                //估算滚动时间（最多800ms）
                int duration = Math.abs(distance) * 800 / scrollableRange;
                // Duration scales with distance against the full range: 250 px of a 500 px range
                // gives 250 * 800 / 500 = 400 ms.
                scroller.startScroll(0, dependency.getTop(), 0, distance, duration);
                // The scroller, the target and this behavior go to SettleRunnable, which carries
                // on the animation from the target's current top.
                s_2.a(child, new SettleRunnable(this, scroller, dependency, child));
            }
        }
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target,
                                 float velocityX, float velocityY, boolean consumed) {
        // Casts the child to MaterialCalendarView, so any other child type throws here.
        return onNestedFling(coordinatorLayout, (MaterialCalendarView) child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target,
                                    float velocityX, float velocityY) {
        // Pre-fling is judged from the target's position and velocity alone; the child is not
        // consulted.
        return canPreFling(target, velocityY);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target,
                                  int dx, int dy, int[] consumed, int type) {
        // Horizontal movement dx is ignored.
        handlePreScroll((MaterialCalendarView) child, target, dy, consumed);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild,
                                       View target, int nestedScrollAxes, int type) {
        return canStartScroll(target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int type) {
        // Every stop, touch or fling, leads to a settle attempt.
        settleScroll(coordinatorLayout, (MaterialCalendarView) child, target);
    }

    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, MaterialCalendarView child, View target,
                                 float velocityX, float velocityY, boolean consumed) {

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    /**
     * 切换到月份
     */
    public final void switchToMonths(MaterialCalendarView child) {
        // Returning unless in week mode, and clearing the mode while switching, makes any call
        // made during the switch skip both switch methods and handlePreScroll's movement.
        if (this.calendarMode != c.WEEKS)
            return;
        else
            this.calendarMode = null;
        //切换日历显示模式
        MaterialCalendarView.g state = child.a_6().a();
        state.a_6 = c.MONTHS;
        state.a();
        // Month mode restarts at the same lower offset that handlePreScroll uses, shifted up by
        // weekOfMonth - 1 day heights.
        int offset = -dayHeight * (weekOfMonth - 1);
        setTopAndBottomOffset(offset);
        calendarMode = c.MONTHS;
    }

    public final void switchToWeeks(MaterialCalendarView child) {
        if (this.calendarMode != c.MONTHS)
            return;
        else
            this.calendarMode = null;
        //切换日历显示模式
        MaterialCalendarView.g state = child.a_6().a();
        state.a_6 = c.WEEKS;
        state.a();

        // Week mode shows the calendar unshifted.
        setTopAndBottomOffset(0);
        calendarMode = c.WEEKS;
    }


}
