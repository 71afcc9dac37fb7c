// Stand-in for WeekCalendar (com.beiing.weekcalendar, not served): one row of the seven days of the
// week that holds the selected date, each cell made by the GetViewHelper; a click selects a day.
package com.beiing.weekcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.beiing.weekcalendar.listener.DateSelectListener;
import com.beiing.weekcalendar.listener.GetViewHelper;

import org.joda.time.DateTime;

public class WeekCalendar extends LinearLayout {
    private GetViewHelper helper;
    private DateSelectListener listener;
    private DateTime selected = DateTime.now();

    public WeekCalendar(Context context) { this(context, null); }

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setGetViewHelper(GetViewHelper helper) {
        this.helper = helper;
        render();
    }

    public void setDateSelectListener(DateSelectListener listener) { this.listener = listener; }

    public DateTime getSelectDateTime() { return selected; }

    public void setSelectDateTime(DateTime dateTime) {
        selected = dateTime;
        render();
    }

    private void render() {
        if (helper == null) return;
        DateTime monday = selected.withDayOfWeek(1);
        for (int i = 0; i < 7; i++) {
            DateTime day = monday.plusDays(i);
            View old = i < getChildCount() ? getChildAt(i) : null;
            View cell = helper.getDateView(i, old, this, day,
                    day.toLocalDate().equals(selected.toLocalDate()));
            if (cell != old) {
                if (old != null) removeViewAt(i);
                addView(cell, i, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            cell.setOnClickListener(v -> {
                selected = day;
                render();
                if (listener != null) listener.onDateSelect(day);
            });
        }
    }
}
