// Stand-in for material-calendarview's MaterialCalendarView (the served 1.4.3 is built on the old
// support library, which cannot run beside AndroidX): one month as a 6x7 grid of day cells, with
// the library's selection modes, minimum/maximum dates, decorators and listeners.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MaterialCalendarView extends LinearLayout {
    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_MULTIPLE = 2;
    public static final int SELECTION_MODE_RANGE = 3;
    public static final int SHOW_NONE = 0;
    public static final int SHOW_OTHER_MONTHS = 1;
    public static final int SHOW_OUT_OF_RANGE = 2;
    public static final int SHOW_DECORATED_DISABLED = 4;

    private final TextView title;
    private final LinearLayout grid;
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final List<CalendarDay> selected = new ArrayList<>();
    private CalendarDay current = CalendarDay.today();
    private CalendarDay minDate;
    private CalendarDay maxDate;
    private int selectionMode = SELECTION_MODE_SINGLE;
    private int showOtherDates = SHOW_NONE;
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;
    private OnRangeSelectedListener rangeListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(title);
        LinearLayout week = new LinearLayout(context);
        // The weekday labels are fixed Chinese characters starting on Sunday, whereas the library
        // formats them from the device locale.
        for (String w : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView t = new TextView(context);
            t.setText(w);
            t.setGravity(Gravity.CENTER);
            week.addView(t, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(week);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        render();
    }

    public class State {
        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public class StateBuilder {
        private CalendarDay min = minDate;
        private CalendarDay max = maxDate;

        public StateBuilder setMinimumDate(CalendarDay day) {
            min = day;
            return this;
        }

        public StateBuilder setMaximumDate(CalendarDay day) {
            max = day;
            return this;
        }

        public void commit() {
            minDate = min;
            maxDate = max;
            render();
        }
    }

    public State state() {
        return new State();
    }

    public void setTopbarVisible(boolean visible) {
        title.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setShowOtherDates(int showOtherDates) {
        this.showOtherDates = showOtherDates;
        render();
    }

    /**
     * The resource is ignored, so day text keeps the TextView default, whereas the library applies
     * this appearance to every day label.
     */
    public void setDateTextAppearance(int resId) {
    }

    public void setPagingEnabled(boolean enabled) {
    }

    /**
     * Always Sunday, matching the grid that render() builds, whereas the library can be set to
     * start its weeks on another day.
     */
    public int getFirstDayOfWeek() {
        return Calendar.SUNDAY;
    }

    public void setSelectionMode(int mode) {
        selectionMode = mode;
        if (mode == SELECTION_MODE_NONE) clearSelection();
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        render();
    }

    public void removeDecorator(DayViewDecorator decorator) {
        decorators.remove(decorator);
        render();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        rangeListener = listener;
    }

    public List<CalendarDay> getSelectedDates() {
        return new ArrayList<>(selected);
    }

    public void clearSelection() {
        selected.clear();
        render();
    }

    public void setDateSelected(CalendarDay day, boolean select) {
        if (day == null) return;
        selected.remove(day);
        if (select) selected.add(day);
        render();
    }

    public void setSelectedDate(Calendar calendar) {
        setSelectedDate(CalendarDay.from(calendar));
    }

    public void setSelectedDate(Date date) {
        setSelectedDate(CalendarDay.from(date));
    }

    public void setSelectedDate(CalendarDay day) {
        selected.clear();
        setDateSelected(day, true);
    }

    /** Selects every day from first to last and tells the range listener, as the library does. */
    public void selectRange(CalendarDay first, CalendarDay last) {
        selected.clear();
        if (first == null || last == null) {
            render();
            return;
        }
        if (first.isAfter(last)) {
            CalendarDay t = first;
            first = last;
            last = t;
        }
        List<CalendarDay> days = new ArrayList<>();
        Calendar c = first.getCalendar();
        while (!CalendarDay.from(c).isAfter(last)) {
            days.add(CalendarDay.from(c));
            c.add(Calendar.DATE, 1);
        }
        selected.addAll(days);
        render();
        if (rangeListener != null) rangeListener.onRangeSelected(this, days);
    }

    public void setCurrentDate(CalendarDay day) {
        setCurrentDate(day, true);
    }

    public void setCurrentDate(CalendarDay day, boolean animate) {
        if (day == null) return;
        current = day;
        render();
    }

    /**
     * Moves even past the months of the minimum or maximum date, unlike the library, which stops
     * paging at the months those dates bound.
     */
    public void goToPrevious() {
        moveMonth(-1);
    }

    public void goToNext() {
        moveMonth(1);
    }

    private void moveMonth(int delta) {
        Calendar c = CalendarDay.from(current.getYear(), current.getMonth(), 1).getCalendar();
        c.add(Calendar.MONTH, delta);
        current = CalendarDay.from(c);
        render();
        if (monthListener != null) monthListener.onMonthChanged(this, current);
    }

    private boolean inRange(CalendarDay d) {
        return (minDate == null || !d.isBefore(minDate)) && (maxDate == null || !d.isAfter(maxDate));
    }

    private void onDayClicked(CalendarDay day) {
        switch (selectionMode) {
            case SELECTION_MODE_MULTIPLE: {
                boolean now = !selected.contains(day);
                setDateSelected(day, now);
                if (dateListener != null) dateListener.onDateSelected(this, day, now);
                break;
            }
            case SELECTION_MODE_RANGE:
                if (selected.size() == 1 && !selected.get(0).equals(day)) {
                    selectRange(selected.get(0), day);
                } else {
                    setSelectedDate(day);
                    if (dateListener != null) dateListener.onDateSelected(this, day, true);
                }
                break;
            case SELECTION_MODE_SINGLE:
                setSelectedDate(day);
                if (dateListener != null) dateListener.onDateSelected(this, day, true);
                break;
            default:
                break;
        }
    }

    private void render() {
        if (grid == null) return;
        grid.removeAllViews();
        // The title uses a fixed Chinese year-month format, whereas the library formats it from
        // the locale.
        title.setText(current.getYear() + "年" + (current.getMonth() + 1) + "月");
        Calendar c = CalendarDay.from(current.getYear(), current.getMonth(), 1).getCalendar();
        c.add(Calendar.DATE, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(getContext());
            for (int col = 0; col < 7; col++) {
                final CalendarDay day = CalendarDay.from(c);
                c.add(Calendar.DATE, 1);
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                boolean thisMonth = day.getMonth() == current.getMonth();
                DayViewFacade facade = new DayViewFacade();
                for (DayViewDecorator d : decorators) {
                    if (d.shouldDecorate(day)) d.decorate(facade);
                }
                boolean enabled = thisMonth && inRange(day) && !facade.daysDisabled;
                // Only SHOW_OTHER_MONTHS is read here: days of this month outside the minimum and
                // maximum are always drawn (greyed), where the library hides them unless
                // SHOW_OUT_OF_RANGE is set, and SHOW_DECORATED_DISABLED has no effect.
                boolean shown = thisMonth || (showOtherDates & SHOW_OTHER_MONTHS) != 0;
                if (shown) {
                    SpannableString text = new SpannableString(String.valueOf(day.getDay()));
                    for (Object span : facade.spans) {
                        text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    cell.setText(text);
                }
                cell.setTextColor(enabled ? Color.BLACK : Color.LTGRAY);
                boolean isSelected = selected.contains(day);
                Drawable bg = isSelected
                        ? (facade.selectionDrawable != null ? facade.selectionDrawable : new ColorDrawable(Color.rgb(0x9e, 0xcb, 0xf5)))
                        : facade.backgroundDrawable;
                if (bg != null) {
                    bg = bg.getConstantState() != null ? bg.getConstantState().newDrawable().mutate() : bg;
                    bg.setState(isSelected ? new int[]{android.R.attr.state_checked, android.R.attr.state_selected} : new int[0]);
                }
                cell.setBackground(bg);
                cell.setSelected(isSelected);
                cell.setEnabled(enabled);
                if (enabled) cell.setOnClickListener(v -> onDayClicked(day));
                line.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            grid.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }
}
