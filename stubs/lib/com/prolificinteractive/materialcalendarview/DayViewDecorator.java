// Stand-in for material-calendarview's DayViewDecorator (served 1.4.3 is support-library based).
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
