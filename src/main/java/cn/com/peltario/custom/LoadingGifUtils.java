/*
 * Shows the given image view and spins it about its centre once per second without end, or stops
 * the spin and removes the view from layout. The context argument is not kept.
 */
package cn.com.peltario.custom;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/** The loading animation of a screen: its loading image shown spinning, or hidden. */
public class LoadingGifUtils {
    private final ImageView imageView;

    public LoadingGifUtils(Context context, ImageView imageView) {
        this.imageView = imageView;
    }

    public void showGif() {
        imageView.setVisibility(View.VISIBLE);
        RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(1000);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(spin);
    }

    public void hideGif() {
        // Clearing stops the infinite rotation started by showGif before the view is set to gone.
        imageView.clearAnimation();
        imageView.setVisibility(View.GONE);
    }
}
