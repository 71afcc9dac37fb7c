// Stand-in for AMap's com.amap.api.maps.model.animation.TranslateAnimation: moves a marker to a point.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    @Override
    protected void end(Marker m) {
        m.setPosition(target);
    }
}
