package app.scan.view;

import android.animation.ValueAnimator;

import com.telrolio.glcxw.utils.zxing.view.ViewfinderView;

/** Moves the viewfinder's scan line to the animated position and redraws it. */
public class ViewfinderAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final ViewfinderView view;

    public ViewfinderAnimatorListener(ViewfinderView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.laserY = (int) animation.getAnimatedValue();
        view.invalidate();
    }
}
