// Stand-in for AMap's com.amap.api.maps.model.animation.Animation: a marker animation (applied at once).
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;
import com.amap.api.maps.model.Marker;

public abstract class Animation {
    protected long duration = 250;
    protected Interpolator interpolator;
    protected AnimationListener listener;

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public void setDuration(long d) {
        duration = d;
    }

    public void setInterpolator(Interpolator i) {
        interpolator = i;
    }

    public void setAnimationListener(AnimationListener l) {
        listener = l;
    }

    /** Brings the marker to the animation's end state and tells the listener. */
    public void applyTo(Marker m) {
        if (listener != null) listener.onAnimationStart();
        end(m);
        if (listener != null) listener.onAnimationEnd();
    }

    protected abstract void end(Marker m);
}
