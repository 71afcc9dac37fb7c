// Stand-in for the com.ugiant (pickerview-style) TimePickerView: a dialog with Android's date/time pickers that reports the picked Date.
package com.ugiant.widget.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Dialog dialog;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final TextView title;
    private final Button submit;
    private final Button cancel;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        cancel = new Button(context);
        cancel.setText("取消");
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        submit = new Button(context);
        submit.setText("确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1f));
        bar.addView(submit);
        root.addView(bar);
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        // Every type but HOURS_MINS gets the whole platform DatePicker, so YEAR_MONTH and
        // MONTH_DAY_HOUR_MIN still show and return every date field, unlike the pickerview
        // TimePickerView, whose wheels for a type leave out the fields the type does not name.
        if (type != Type.HOURS_MINS) root.addView(datePicker);
        if (type == Type.ALL || type == Type.HOURS_MINS || type == Type.MONTH_DAY_HOUR_MIN) root.addView(timePicker);
        dialog.setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                c.set(Calendar.MILLISECOND, 0);
                dialog.dismiss();
                if (listener != null) listener.onTimeSelect(c.getTime());
            }
        });
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    /** The platform pickers always wrap; kept for the callers. */
    public void setCyclic(boolean cyclic) {
    }

    public void setRange(int startYear, int endYear) {
        Calendar c = Calendar.getInstance();
        c.set(startYear, Calendar.JANUARY, 1, 0, 0, 0);
        datePicker.setMinDate(c.getTimeInMillis());
        c.set(endYear, Calendar.DECEMBER, 31, 23, 59, 59);
        datePicker.setMaxDate(c.getTimeInMillis());
    }

    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) c.setTime(date);
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public View getSubmitButton() {
        return submit;
    }

    public View getCancelButton() {
        return cancel;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
