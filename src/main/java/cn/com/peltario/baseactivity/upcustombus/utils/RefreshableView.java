package cn.com.peltario.baseactivity.upcustombus.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Vertical layout with pull-down refresh: a downward drag of more than a fifth of its height,
 * started while not refreshing, calls the RefreshListener; finishRefresh() ends the refresh.
 */
public class RefreshableView extends LinearLayout {

    public interface RefreshListener {
        void onRefresh(RefreshableView refreshableView);
    }

    private RefreshListener refreshListener;
    private float downY;
    private boolean refreshing;

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_UP && !refreshing && ev.getY() - downY > getHeight() / 5f) {
            refreshing = true;
            if (refreshListener != null) refreshListener.onRefresh(this);
        }
        return false;
    }
}
