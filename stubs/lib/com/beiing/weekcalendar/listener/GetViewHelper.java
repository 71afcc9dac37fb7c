// Stand-in for WeekCalendar's GetViewHelper (com.beiing.weekcalendar, not served): builds header and day cells.
package com.beiing.weekcalendar.listener;

import android.view.View;
import android.view.ViewGroup;

import org.joda.time.DateTime;

public interface GetViewHelper {
    View getWeekView(int position, View convertView, ViewGroup parent, String week);

    View getDateView(int position, View convertView, ViewGroup parent, DateTime dateTime, boolean select);
}
