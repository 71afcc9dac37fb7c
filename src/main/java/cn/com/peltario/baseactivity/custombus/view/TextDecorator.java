/*
 * Calendar decorator that writes a short label, such as a price, under chosen days by attaching a
 * TextSpan to each matching cell. Which days match depends on the constructor: one holds a set of
 * dates, the four-argument ones hold a single date. The first four-argument constructor turns a
 * color resource id into a color value and delegates to the second, which takes the value
 * directly.
 */
package cn.com.peltario.baseactivity.custombus.view;

import android.content.Context;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

/**
 * 在日历上显示价格
 */
public class TextDecorator implements DayViewDecorator {

        private int textColor;//颜色
        private CalendarDay calendarDay;//日期
        private HashSet<CalendarDay> dates;//日期
        private String textNum;//价格
        Context context;

        public TextDecorator(CalendarDay date,Context context, int textColor,String textNum){
                // textColor is a resource id here and is resolved to a color, whereas the next
                // constructor expects an already resolved color value.
                this(context,date,context.getResources().getColor(textColor),textNum);
        }
        public TextDecorator( Context context,CalendarDay date,int textColor,String textNum){
                this.context=context;
                this.calendarDay=date;
                this.textColor=textColor;
                this.textNum=textNum;
        }

        public TextDecorator(Context context, Collection<CalendarDay> dates, int textColor) {
                this.context=context;
                // The collection is copied into a HashSet, so lookups in shouldDecorate are
                // constant time and later changes to the caller's collection have no effect.
                this.dates=new HashSet<>(dates);
                // textNum stays null on this path, and TextSpan draws no label when its text is
                // null, so these dates get no visible text.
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
        view.addSpan(new TextSpan(context,textNum,textColor));
        }
    }
