/*
 * In vertical mode, a page transformer cancels the horizontal scroll offset and moves each page by
 * its height instead. Touch coordinates are also mapped across axes before the ViewPager sees
 * them, so a vertical drag is handled as a horizontal one. Horizontal mode keeps plain ViewPager
 * behaviour.
 */
package cn.com.peltario.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager that pages horizontally (0) or vertically (1, setOrientation). */
public class DirectionalViewPager extends ViewPager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private int orientation = HORIZONTAL;

    public DirectionalViewPager(Context context) {
        super(context);
    }

    public DirectionalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation == VERTICAL) {
            // Pages slide in from below: undo the horizontal slide and move by height instead.
            setPageTransformer(true, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // position is the page's offset in page widths. At position 1 the page is
                    // moved left by one width and down by one height, so it sits directly below
                    // the current page.
                    page.setTranslationX(page.getWidth() * -position);
                    page.setTranslationY(position * page.getHeight());
                }
            });
        } else {
            setPageTransformer(false, null);
        }
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float w = getWidth(), h = getHeight();
        // Maps each coordinate proportionally onto the other axis and changes the event in place.
        // In a 400x800 view, (100, 400) becomes (200, 200), and mapping again gives back (100,
        // 400).
        ev.setLocation((ev.getY() / h) * w, (ev.getX() / w) * h);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (orientation != VERTICAL) return super.onInterceptTouchEvent(ev);
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Maps the coordinates back, so child views that receive this same event see its real
        // coordinates.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (orientation != VERTICAL) return super.onTouchEvent(ev);
        return super.onTouchEvent(swapXY(ev));
    }
}
