/*
 * Calendar decorator that writes a fixed note under chosen days by attaching a TextSpan carrying
 * only the text. Days are matched either against a set or against one date, depending on the
 * constructor used. Because decorate passes no color, the span draws in whatever color the Paint
 * already has.
 */
package cn.com.peltario.baseactivity.custombus.view;

import android.content.Context;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

/**
 * 在日历上显示暂无该车次
 */
public class TextNoDecorator implements DayViewDecorator {

    private int textColor;//颜色
    private CalendarDay calendarDay;//日期
    private HashSet<CalendarDay> dates;//日期
    private String textNum;//文字
    Context context;

    public TextNoDecorator(CalendarDay date, Context context, int textColor, String textNum){
        // textColor is a resource id here and is resolved to a color before delegating to the
        // constructor below.
        this(context,date,context.getResources().getColor(textColor),textNum);
    }
    public TextNoDecorator(Context context, CalendarDay date, int textColor, String textNum){
        this.context=context;
        this.calendarDay=date;
        this.textColor=textColor;
        this.textNum=textNum;
    }

    public TextNoDecorator(Context context, Collection<CalendarDay> dates, int textColor) {
        this.context=context;
        // The HashSet copy makes day lookups constant time and independent of the caller's
        // collection.
        this.dates=new HashSet<>(dates);
        this.textColor=textColor;

    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // The dates given to the collection constructor are decorated, or else the single date
        // given to a four-argument constructor.
        return dates!=null ? dates.contains(day) : day.equals(calendarDay);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new TextSpan(context,textNum));
    }
}
