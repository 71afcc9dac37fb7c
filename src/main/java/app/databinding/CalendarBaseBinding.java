/*
 * Keeps the calendar screen's views as final fields that the constructor sets once: a week strip,
 * a month calendar with its icon and drag handle, a tab row with its pager, and a commit text. The
 * subclass resolves the views from its slot array and hands them in by position. Three getters
 * give out some of the same fields, so callers can use either the getter or the field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.beiing.weekcalendar.WeekCalendar;
import com.google.android.material.tabs.TabLayout;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class CalendarBaseBinding extends ViewDataBinding {

    // views
    public final RelativeLayout calendarContainer;
    public final RelativeLayout tabContainer;
    public final TabLayout tabLayout;
    public final RelativeLayout dragHandleLayout;
    public final ViewPager viewPager;
    @NonNull
    public final MaterialCalendarView calendarView;
    @NonNull
    public final ImageView calendarIcon;
    @NonNull
    public final WeekCalendar weekCalendar;
    @NonNull
    public final TextView commitText;

    // Ten views follow the base arguments and are matched only by position. The second and third
    // are both ImageViews, so passing them in the wrong order compiles but puts the wrong icon
    // behind calendarIcon.
    public CalendarBaseBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount,
                               @NonNull MaterialCalendarView calendarView, @NonNull ImageView calendarIcon, @NonNull ImageView nextDayIcon,
                               @NonNull RelativeLayout calendarContainer, @NonNull RelativeLayout tabContainer,
                               @NonNull TabLayout tabLayout, @NonNull TextView commitText, @NonNull RelativeLayout dragHandleLayout,
                               @NonNull ViewPager viewPager, @NonNull WeekCalendar weekCalendar) {
        super(bindingComponent, root, localFieldCount);

        this.calendarView = calendarView;
        this.calendarIcon = calendarIcon;
        this.calendarContainer = calendarContainer;
        this.tabContainer = tabContainer;
        this.tabLayout = tabLayout;
        this.commitText = commitText;
        this.dragHandleLayout = dragHandleLayout;
        this.viewPager = viewPager;
        this.weekCalendar = weekCalendar;
    }

    /** The drag handle, the month calendar and its arrow under the names the booking page's drag listener reads. */
    public RelativeLayout getVDrag() { return dragHandleLayout; }

    public MaterialCalendarView getCalendar() { return calendarView; }

    // Returns the same object as calendarIcon. In CalendarBinding that is bindings[4], the view
    // with id iv_arrow.
    public ImageView getIvArrow() { return calendarIcon; }
}
