/*
 * Runs a countdown on the advert screen. On each animation frame it reads the animator's current
 * integer, makes the detail text clickable and shows that number in it. Once the number reaches
 * zero or less, it calls the fragment's finish handler instead.
 */
package app.charging.ui;

import android.animation.ValueAnimator;

import com.telrolio.glcxw.ui.charging_pile.AdvertFragment;

import app.databinding.AdvertBaseBinding;

public class AdvertAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final AdvertFragment advertFragment;

    public AdvertAnimationListener(AdvertFragment advertFragment) {
        this.advertFragment = advertFragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs an animator built with integer values, such as ofInt. A float animator
        // would throw ClassCastException here.
        Integer itemCount = (Integer) valueAnimator.getAnimatedValue();
        ((AdvertBaseBinding) AdvertFragment.getBinding(advertFragment)).advertDetailText.setClickable(true);
        if (itemCount > 0) {
            ((AdvertBaseBinding) AdvertFragment.getBinding(advertFragment)).advertDetailText.setText("" + itemCount + "");
        } else {
            advertFragment.onAdvertFinished();
        }
    }
}
