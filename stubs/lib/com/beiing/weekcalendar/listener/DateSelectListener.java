// Stand-in for WeekCalendar's date listener (com.beiing.weekcalendar, not served).
package com.beiing.weekcalendar.listener;

import org.joda.time.DateTime;

public interface DateSelectListener {
    void onDateSelect(DateTime dateTime);
}
