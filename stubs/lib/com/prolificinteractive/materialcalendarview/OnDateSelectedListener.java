// Stand-in for material-calendarview's OnDateSelectedListener (served 1.4.3 is support-library based).
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
