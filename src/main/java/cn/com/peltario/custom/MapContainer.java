package cn.com.peltario.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/** Holds a map inside a scrolling page: while a finger is on the map, the page does not scroll. */
public class MapContainer extends RelativeLayout {
    private ScrollView scrollView;

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page that must not scroll while the map is touched. */
    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean up = ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL;
        if (scrollView != null) scrollView.requestDisallowInterceptTouchEvent(!up);
        else getParent().requestDisallowInterceptTouchEvent(!up);
        return false;
    }
}
