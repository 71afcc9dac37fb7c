/*
 * Adds nothing to ViewPager; both constructors pass straight through, so it behaves exactly like
 * the plain pager.
 */
package cn.com.peltario.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The ViewPager of the order-list tabs. */
public class MyViewPager extends ViewPager {
    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
