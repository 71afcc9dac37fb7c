/*
 * Wraps an Android PopupWindow that is configured through the nested builder, created by create()
 * and then shown by the instance's show methods. The builder writes straight into the private
 * fields of the instance it owns. build() turns those fields into the PopupWindow, so a show call
 * made before create() finds popupWindow still null. Showing can darken the host Activity's
 * window, and the listener installed in build() undoes that on each dismiss before passing the
 * event on to the caller's listener.
 */
package cn.com.peltario.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built step by step: content view, size as fractions of the screen (0 = wrap),
 * focus/outside touch, a dimmed background behind it, animation, soft-input mode and a dismiss
 * listener.
 */
public class CustomPopWindow implements PopupWindow.OnDismissListener {
    private final Context context;
    private View contentView;
    private PopupWindow popupWindow;
    /**
     * Fractions of the display size in pixels; 0 or below means wrap the content.
     */
    private float widthRatio, heightRatio;
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    private boolean backgroundDark;
    private float bgDarkAlpha = 0.7f;
    /**
     * -1 in this field and softInputMode means unset, and build() then leaves the PopupWindow's
     * own default in place.
     */
    private int animationStyle = -1;
    private int softInputMode = -1;
    private PopupWindow.OnDismissListener onDismissListener;
    /**
     * The Activity window darkened by the last show, kept so restoreBackground knows what to undo;
     * null when nothing is dimmed.
     */
    private Window dimmedWindow;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    private CustomPopWindow build() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, widthRatio 0.8 on a display 1080 pixels wide gives (int) 864.0 = 864 px.
        // The fraction is applied to the whole display, not to the parent view.
        int w = widthRatio > 0 ? (int) (dm.widthPixels * widthRatio) : ViewGroup.LayoutParams.WRAP_CONTENT;
        int h = heightRatio > 0 ? (int) (dm.heightPixels * heightRatio) : ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(contentView, w, h);
        popupWindow.setFocusable(focusable);
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (animationStyle != -1) popupWindow.setAnimationStyle(animationStyle);
        if (softInputMode != -1) popupWindow.setSoftInputMode(softInputMode);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the window before calling the caller's listener, so that listener
                // already sees the normal alpha.
                restoreBackground();
                if (onDismissListener != null) onDismissListener.onDismiss();
            }
        });
        return this;
    }

    private void dimBackground() {
        // Runs only when darkening was enabled and the context is an Activity; with any other
        // Context the popup is shown without dimming.
        if (backgroundDark && context instanceof Activity) {
            dimmedWindow = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = dimmedWindow.getAttributes();
            lp.alpha = bgDarkAlpha;
            dimmedWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dimmedWindow.setAttributes(lp);
        }
    }

    private void restoreBackground() {
        if (dimmedWindow != null) {
            WindowManager.LayoutParams lp = dimmedWindow.getAttributes();
            lp.alpha = 1.0f;
            dimmedWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dimmedWindow.setAttributes(lp);
            // Clearing the reference turns a second dismiss into a no-op instead of restoring an
            // already restored window.
            dimmedWindow = null;
        }
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // Dims first and shows second. Each show repeats the dimming, and only a dismiss through
        // the PopupWindow's listener undoes it.
        dimBackground();
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        dimBackground();
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        // Does nothing before create(). After create(), PopupWindow.dismiss fires the listener
        // from build(), which restores the background.
        if (popupWindow != null) popupWindow.dismiss();
    }

    /** Closes the popup (as a dismiss listener it also closes it). */
    @Override
    public void onDismiss() {
        dissmiss();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public static class PopupWindowBuilder {
        /**
         * The instance under construction. create() returns this same object, so calling create()
         * twice rebuilds its PopupWindow and replaces the reference.
         */
        private final CustomPopWindow window;

        public PopupWindowBuilder(Context context) {
            window = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            window.contentView = view;
            return this;
        }

        public PopupWindowBuilder size(float widthRatio, float heightRatio) {
            window.widthRatio = widthRatio;
            window.heightRatio = heightRatio;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            window.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            window.outsideTouchable = touchable;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            window.backgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            window.bgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int style) {
            window.animationStyle = style;
            return this;
        }

        public PopupWindowBuilder setSoftInputMode(int mode) {
            window.softInputMode = mode;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            window.onDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            return window.build();
        }
    }
}
