// Stand-in for AMap's com.amap.api.maps.UiSettings: the map's controls and gestures (kept as set).
package com.amap.api.maps;

public final class UiSettings {
    private boolean myLocationButton, zoomControls = true, scaleControls, compass;
    private boolean rotate = true, tilt = true, zoom = true, scroll = true;
    private int logoPosition, zoomPosition;

    public void setMyLocationButtonEnabled(boolean b) {
        myLocationButton = b;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButton;
    }

    public void setZoomControlsEnabled(boolean b) {
        zoomControls = b;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControls;
    }

    public void setScaleControlsEnabled(boolean b) {
        scaleControls = b;
    }

    public boolean isScaleControlsEnabled() {
        return scaleControls;
    }

    public void setCompassEnabled(boolean b) {
        compass = b;
    }

    public boolean isCompassEnabled() {
        return compass;
    }

    public void setRotateGesturesEnabled(boolean b) {
        rotate = b;
    }

    public boolean isRotateGesturesEnabled() {
        return rotate;
    }

    public void setTiltGesturesEnabled(boolean b) {
        tilt = b;
    }

    public boolean isTiltGesturesEnabled() {
        return tilt;
    }

    public void setZoomGesturesEnabled(boolean b) {
        zoom = b;
    }

    public boolean isZoomGesturesEnabled() {
        return zoom;
    }

    public void setScrollGesturesEnabled(boolean b) {
        scroll = b;
    }

    public boolean isScrollGesturesEnabled() {
        return scroll;
    }

    public void setAllGesturesEnabled(boolean b) {
        rotate = tilt = zoom = scroll = b;
    }

    public void setLogoPosition(int p) {
        logoPosition = p;
    }

    public int getLogoPosition() {
        return logoPosition;
    }

    public void setZoomPosition(int p) {
        zoomPosition = p;
    }

    public int getZoomPosition() {
        return zoomPosition;
    }

    /**
     * This setter and setLogoBottomMargin ignore their argument in this stub, unlike AMap, which
     * applies the setting to the map.
     */
    public void setGestureScaleByMapCenter(boolean b) {
    }

    public void setLogoBottomMargin(int m) {
    }
}
