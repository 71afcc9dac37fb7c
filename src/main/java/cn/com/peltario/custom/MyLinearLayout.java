/*
 * Each show call removes any earlier status view, hides every child and adds a freshly inflated
 * layout that fills the area. Children's visibilities are recorded only on the first switch away
 * from content, and showData restores them after removing the status view. Text and image set with
 * setText and setImage persist across status pages and fill the first TextView and ImageView found
 * depth-first. Only the error page reacts to taps.
 */
package cn.com.peltario.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A content area with status pages: showLoading/showEmpty/showError put an inflated status layout
 * in place of the content (setText/setImage fill its first text and image), showData shows the
 * content again. A tap on an error page calls this layout's callback, set with setCallBack, and its click listener.
 */
public class MyLinearLayout extends LinearLayout {
    public interface onclickCallBack {
        void onclickCallBack();
    }

    private onclickCallBack callBack;
    private View statusView;
    private String text;
    private Integer imageRes;
    /**
     * Holds each child's visibility from before the first status page, and is null while content
     * is shown. Keeping it across consecutive status pages stops an already hidden child from
     * being recorded as gone.
     */
    private Map<View, Integer> savedVisibility;

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(onclickCallBack back) {
        callBack = back;
    }

    public void setText(String text) {
        this.text = text;
        apply();
    }

    public void setImage(int resId) {
        this.imageRes = resId;
        apply();
    }

    public View showLoading(int layoutId) {
        return showStatus(layoutId, false);
    }

    public View showEmpty(int layoutId) {
        return showStatus(layoutId, false);
    }

    public View showError(int layoutId) {
        return showStatus(layoutId, true);
    }

    public void showData() {
        removeStatus();
        for (int i = 0; i < getChildCount(); i++) {
            Integer v = savedVisibility == null ? null : savedVisibility.get(getChildAt(i));
            // Children missing from the map, such as ones added while a status page was up, become
            // visible. A child that was invisible before showLoading is invisible again after
            // showData.
            getChildAt(i).setVisibility(v != null ? v : VISIBLE);
        }
        savedVisibility = null;
    }

    private View showStatus(int layoutId, boolean retryOnClick) {
        // Removing the old status view first keeps it out of both the saved map and the hiding
        // loop.
        removeStatus();
        if (savedVisibility == null) {
            savedVisibility = new HashMap<>();
            for (int i = 0; i < getChildCount(); i++) savedVisibility.put(getChildAt(i), getChildAt(i).getVisibility());
        }
        // The status view is added after this loop, so it is not hidden.
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setVisibility(GONE);
        statusView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(statusView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (retryOnClick) {
            statusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) callBack.onclickCallBack();
                    // performClick also fires any click listener set on this layout itself, after
                    // the callback runs.
                    MyLinearLayout.this.performClick();
                }
            });
        }
        // Text or an image set earlier is applied to the new page at once.
        apply();
        return statusView;
    }

    private void removeStatus() {
        if (statusView != null) {
            removeView(statusView);
            statusView = null;
        }
    }

    private void apply() {
        // Before any status page exists, text and image are only stored and used by the next page.
        if (statusView == null) return;
        if (text != null) {
            TextView tv = find(statusView, TextView.class);
            if (tv != null) tv.setText(text);
        }
        if (imageRes != null) {
            ImageView iv = find(statusView, ImageView.class);
            if (iv != null) iv.setImageResource(imageRes);
        }
    }

    /**
     * Pre-order depth-first search: it returns v itself when it matches, and null when nothing in
     * the tree has the type.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
