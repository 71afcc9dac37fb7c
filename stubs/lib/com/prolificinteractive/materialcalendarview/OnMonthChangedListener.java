// Stand-in for material-calendarview's OnMonthChangedListener (served 1.4.3 is support-library based).
package com.prolificinteractive.materialcalendarview;

public interface OnMonthChangedListener {
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
