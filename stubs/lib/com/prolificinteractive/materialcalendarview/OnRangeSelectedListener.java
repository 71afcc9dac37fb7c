// Stand-in for material-calendarview's OnRangeSelectedListener (served 1.4.3 is support-library based).
package com.prolificinteractive.materialcalendarview;

public interface OnRangeSelectedListener {
    void onRangeSelected(MaterialCalendarView widget, java.util.List<CalendarDay> dates);
}
