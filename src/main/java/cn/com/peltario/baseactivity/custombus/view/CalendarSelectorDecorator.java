/*
 * Calendar decorator that gives every day cell the same selection background. The drawable is
 * loaded once from a resource in the constructor and reused for each cell.
 */
package cn.com.peltario.baseactivity.custombus.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.com.peltario.R;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class CalendarSelectorDecorator implements DayViewDecorator {
    private final Drawable drawable;

    public CalendarSelectorDecorator(Context context){
        drawable = context.getResources().getDrawable(R.drawable.selector_calendar
        );
    }

    @Override
    public boolean shouldDecorate(CalendarDay calendarDay) {
        // Returning true for every day applies the selection drawable across the whole calendar,
        // not just to chosen dates.
        return true;
    }

    @Override
    public void decorate(DayViewFacade dayViewFacade) {
        dayViewFacade.setSelectionDrawable(drawable);
    }
}
