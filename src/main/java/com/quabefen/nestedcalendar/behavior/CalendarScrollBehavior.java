/*
 * Lays out a RecyclerView below a MaterialCalendarView it depends on, pushing it down by the
 * calendar's measured height after the base offset layout. CalendarBehavior reads and sets this
 * behavior's top-and-bottom offset during nested scrolls to slide the list over the calendar.
 */
package com.quabefen.nestedcalendar.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quabefen.nestedcalendar.helper.ViewOffsetBehavior;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.List;

/**
 * CoordinatorLayout的Behavior，在RecyclerView滚动时由CalendarBehavior驱动
 */
public class CalendarScrollBehavior extends ViewOffsetBehavior {

    /**
     * Cached from the first layout that finds a measured calendar; while it is still 0 the
     * dependencies are searched again on each layout.
     */
    public int calendarHeight;

    public CalendarScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isCalendarView(View child) {
        return child instanceof MaterialCalendarView;
    }

    @Override
    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Casts the child, so this behavior works only on a RecyclerView.
        layoutChild(parent, (RecyclerView) child, layoutDirection);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Any MaterialCalendarView sibling becomes a dependency, which CoordinatorLayout lays out
        // before this child.
        return isCalendarView(dependency);
    }

    public void layoutChild(CoordinatorLayout parent, RecyclerView child, int layoutDirection) {
        super.layoutChild(parent, child, layoutDirection);
        if (calendarHeight == 0) {
            //找到dependency calendar
            List<View> views = parent.getDependencies(child);
            // With several calendar dependencies, the last one in the list sets the height.
            for (int i = 0, count = views.size(); i < count; i++) {
                View view = views.get(i);
                if (view instanceof MaterialCalendarView) {
                    calendarHeight = view.getMeasuredHeight();
                }
            }
        }
        // Top is set to the calendar height while bottom is raised by it, so the list keeps its
        // laid-out height only if the base layout put its top at 0.
        child.setTop(calendarHeight);
        child.setBottom(child.getBottom() + calendarHeight);
    }

}
