/*
 * Wraps the platform date and time dialogs. show parses the starting time, opens a date dialog
 * bounded by the parsed start and end, then, when specificTime is on, opens a 24-hour time dialog.
 * Finally it formats the calendar as yyyy-MM-dd HH:mm for the ResultHandler. A bound that cannot
 * be parsed is null and leaves that side open.
 */
package cn.com.peltario.custom.lt.dateSelector;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date (and, with showSpecificTime(true), a time) between a start and an end
 * ("yyyy-MM-dd HH:mm"); hands the pick back as "yyyy-MM-dd HH:mm".
 */
public class CustomDatePicker {
    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private final Context context;
    private final ResultHandler handler;
    private final Date start, end;
    private boolean specificTime = true;

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        this.start = parse(startDate);
        this.end = parse(endDate);
    }

    private static Date parse(String s) {
        // The full date-time pattern is tried first, then date only; a date with no time fails the
        // first and parses as midnight. Null is returned when neither matches, and a null input
        // also ends as null, because every exception is caught.
        for (String f : new String[]{FORMAT, "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f).parse(s);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public void showSpecificTime(boolean show) {
        specificTime = show;
    }

    /** The platform pickers scroll without looping; kept for the callers. */
    public void setIsLoop(boolean loop) {
    }

    public void show(String time) {
        final Calendar c = Calendar.getInstance();
        Date d = parse(time);
        // When the starting time cannot be parsed, the dialogs start from the current moment.
        if (d != null) c.setTime(d);
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int day) {
                // Only year, month and day change here, so the hour and minute of the starting
                // time stay in the result when specificTime is off, and become the time dialog's
                // initial values when it is on.
                c.set(y, m, day);
                if (specificTime) {
                    new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker v, int h, int min) {
                            c.set(Calendar.HOUR_OF_DAY, h);
                            c.set(Calendar.MINUTE, min);
                            handler.handle(new SimpleDateFormat(FORMAT).format(c.getTime()));
                        }
                    }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
                } else {
                    handler.handle(new SimpleDateFormat(FORMAT).format(c.getTime()));
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        if (start != null) dialog.getDatePicker().setMinDate(start.getTime());
        if (end != null) dialog.getDatePicker().setMaxDate(end.getTime());
        dialog.show();
    }
}
