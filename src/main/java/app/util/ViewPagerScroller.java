/*
 * A Scroller that makes every scroll last scrollDuration milliseconds, 2000 unless changed;
 * applyTo installs it into a ViewPager so that page changes use it.
 */
package app.util;

import android.content.Context;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ViewPagerScroller extends Scroller {

    public int scrollDuration = 2000;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public void applyTo(ViewPager pager) {
        try {
            // Replaces the pager's declared field named "a" with this scroller; if the lookup or
            // assignment throws, the trace is printed and the pager stays as it was.
            Field field = ViewPager.class.getDeclaredField("a");
            field.setAccessible(true);
            field.set(pager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is ignored, and scrollDuration is read at each call, so changing
        // it affects the next scroll.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
